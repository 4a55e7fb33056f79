/*
 * Starts activities under Robolectric, then pumps the main looper until the app's loading dialog
 * has closed, so every test sees a finished screen. start opens the activity named by an intent's
 * component; launch passes it the launcher intent, and follow passes it the intent the given
 * activity started last. The read helpers take one column from the list's cursor rows, find the
 * action bar menu by walking the view tree, and read the stored product JSON from shared
 * preferences.
 */
package com.obrotra.selrovex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.model.ProductItem;
import app.ui.SelroVexUtil;

/** Drives the app as a user does: the launcher's intent, the intents the app builds, and waits for its loads. */
final class App {

	/** Lets the main looper and the background loads run until the condition holds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The loop runs at most 500 rounds of 20 ms looper time plus 10 ms real sleep. The real
		// sleep gives background threads time to post their results to the looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
		// One more idle after the loop lets posted work run even when the condition already held
		// on the first check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Waits until no "Loading ..." dialog shows. */
	static void settle() throws InterruptedException {
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// The condition passes when no dialog has been shown, or when the latest dialog is not
			// a ProgressDialog, or when it is no longer showing.
			return !(d instanceof ProgressDialog) || !d.isShowing();
		});
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
		// The activity class is loaded by name from the intent's component, so the intent must be
		// explicit; an intent with no component would throw here.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		settle();
		return controller;
	}

	/** Starts the app as the phone's launcher does. */
	static ActivityController<HomeActivity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Opens the screen that the activity started last. */
	static <T extends Activity> ActivityController<T> follow(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** The menu that the action bar shows. */
	static Menu menu(Activity activity) {
		return toolbar(activity.getWindow().getDecorView()).getMenu();
	}

	private static Toolbar toolbar(View view) {
		// Searches depth first and returns the first Toolbar it finds. With no Toolbar in the tree
		// it returns null, and menu would then throw.
		if (view instanceof Toolbar) return (Toolbar) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** One column of the song rows, in list order. */
	static List<String> column(Activity list, String name) {
		ListView listView = list.findViewById(R.id.listView);
		List<String> values = new ArrayList<>();
		// With no adapter the result is an empty list rather than an error. Each item is read as a
		// Cursor positioned on that row.
		for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
			Cursor row = (Cursor) listView.getAdapter().getItem(i);
			values.add(row.getString(row.getColumnIndexOrThrow(name)));
		}
		return values;
	}

	/** The row view that the list shows for a position. */
	static View row(Activity list, int position) {
		ListView listView = list.findViewById(R.id.listView);
		// Passing null as convertView builds a fresh row view from the adapter instead of reading
		// the one on screen.
		return listView.getAdapter().getView(position, null, listView);
	}

	/** The product list as the app stored it. */
	static List<ProductItem> stored() {
		return SelroVexUtil.parseProducts(storedText());
	}

	static String storedText() {
		// Reads the same preferences file and key the app keeps its product JSON under, and gives
		// the empty string when nothing is stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("PERSANG_PREFS", Context.MODE_PRIVATE)
				.getString("selection_serial_number", "");
	}
}
