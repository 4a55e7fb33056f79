// Stand-in for the support library's action bar under its shrunk name; it hands each call on to
// the framework's ActionBar.
package android.support.v7.a;

import android.app.ActionBar;
import android.view.View;

public class a_2 {
	private final ActionBar bar;

	a_2(ActionBar bar) {
		this.bar = bar;
	}

	/** Sets the title. */
	public void a(CharSequence title) {
		bar.setTitle(title);
	}

	/** Shows or hides the Up arrow. */
	public void a(boolean homeAsUp) {
		bar.setDisplayHomeAsUpEnabled(homeAsUp);
	}

	/** Sets the title from a string resource. */
	public void b(int titleId) {
		bar.setTitle(titleId);
	}

	/** Shows or hides the custom view. */
	public void b(boolean showCustom) {
		bar.setDisplayShowCustomEnabled(showCustom);
	}

	/** Sets the custom view from a layout. */
	public void a(int layoutId) {
		bar.setCustomView(layoutId);
	}

	/** The custom view. */
	public View a() {
		return bar.getCustomView();
	}
}
