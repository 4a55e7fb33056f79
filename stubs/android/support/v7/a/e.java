// Stand-in for the support library's activity base under its shrunk name; no served package holds
// this name. It hands on to the framework's Activity and its action bar.
package android.support.v7.a;

import android.app.Activity;

public class e extends Activity {

	/** The action bar of this activity. */
	public a_2 f() {
		return new a_2(getActionBar());
	}
}
