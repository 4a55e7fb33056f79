// Stand-in for the support library's navigation helper under its shrunk name; it hands on to the
// framework's own Up navigation.
package android.support.v4.b;

import android.app.Activity;

public class v {

	/** Navigates up to the activity's parent, as the manifest names it. */
	public static void a(Activity activity) {
		activity.navigateUpTo(activity.getParentActivityIntent());
	}
}
