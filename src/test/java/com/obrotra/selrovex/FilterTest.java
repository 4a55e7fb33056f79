/*
 * Tests the filter screen. Each test launches Home, taps a product tile (answering the serial
 * dialog when the tile has several codes), opens the song list and then the filter screen from the
 * list's menu. Changes made on the filter and volume screens are checked in the stored product
 * JSON and, after the list is paused and resumed, in the list's cursor columns. The row helpers
 * scroll a RecyclerView and wait until the holder for that position exists before reading it.
 */
package com.obrotra.selrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.ProductItem;
import app.model.VolumeItem;
import app.ui.SelectionStore;
import app.ui.SelroVexUtil;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

	/**
	 * openFilter sets this, and each call replaces it; tests later pause and resume it to make the
	 * list reload.
	 */
	ActivityController<SongsListActivity> list;

	/** Opens a product's song list from Home, picking the serial when the tile asks for one. */
	FilterActivity openFilter(int tile, int serial) throws Exception {
		HomeActivity home = App.launch().get();
		home.findViewById(tile).performClick();
		// A negative serial means the tile starts the list directly, with no dialog to answer.
		if (serial >= 0) {
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(serial);
		}
		list = App.follow(home);
		// The list's filter menu item starts the filter screen, which follow then opens.
		shadowOf(list.get()).clickMenuItem(R.id.filter);
		return App.<FilterActivity>follow(list.get()).get();
	}

	/** Scrolls the row into view, as the user does. */
	static View row(RecyclerView recycler, int position) throws InterruptedException {
		recycler.scrollToPosition(position);
		// RecyclerView binds holders only for rows that are laid out, so the helper waits until
		// this position has one.
		App.waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
		return recycler.findViewHolderForAdapterPosition(position).itemView;
	}

	static VolumeSelectionActivity openVolumes(FilterActivity filter) throws Exception {
		// The more-option on the first language row starts the volume picker.
		row(filter.findViewById(R.id.recycler_view_language), 0).findViewById(R.id.layoutLanguageMoreOption).performClick();
		return App.<VolumeSelectionActivity>follow(filter).get();
	}

	static List<String> volumeNames(VolumeSelectionActivity screen) throws InterruptedException {
		RecyclerView recycler = screen.findViewById(R.id.recyclerVolumeSelection);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
			names.add(((TextView) row(recycler, i).findViewById(R.id.tvVolumeName)).getText().toString());
		}
		return names;
	}

	static String volumeCount(VolumeSelectionActivity screen, String name) throws InterruptedException {
		RecyclerView recycler = screen.findViewById(R.id.recyclerVolumeSelection);
		// Finds the row by name through volumeNames, so every row is scrolled first. An unknown
		// name gives index -1, and the lookup fails.
		return ((TextView) row(recycler, volumeNames(screen).indexOf(name)).findViewById(R.id.tvNumberofSong)).getText().toString();
	}

	static boolean filtered(int product) throws Exception {
		// The stored array follows the order of Home's product tiles, so index 4 is NDZP and index
		// 2 is Harmony in these tests.
		return new JSONArray(App.storedText()).getJSONObject(product).getBoolean("is_filtered");
	}

	@Test
	public void filterPicksSerialAndLanguagesAndTheListFollows() throws Exception {
		FilterActivity filter = openFilter(R.id.productNDZP, 0);
		assertEquals("Filter Settings", filter.getSupportActionBar().getTitle().toString());
		assertFalse(App.menu(filter).findItem(R.id.filter).isVisible());
		Spinner spinner = filter.findViewById(R.id.spinner_serial_number);
		// NDZP has three serial codes, and the spinner shows the code picked on Home, entry 0.
		assertEquals(3, spinner.getCount());
		assertEquals("NDZPT XXXX", ((TextView) spinner.getSelectedView()).getText().toString());
		TextView serialText = filter.findViewById(R.id.tv_selected_serial_number);
		assertEquals("NDZPT", serialText.getText().toString());

		serialText.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("NDZPTT XXXX", dialog.getListView().getAdapter().getItem(1).toString());
		// The dialog opens with the current serial checked. Picking entry 1 then updates both the
		// label and the stored product at index 4.
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(1);
		assertEquals("NDZPTT", serialText.getText().toString());
		assertEquals("NDZPTT", App.stored().get(4).getSelectedSerialNumber());

		RecyclerView languages = filter.findViewById(R.id.recycler_view_language);
		assertEquals(13, languages.getAdapter().getItemCount());
		assertEquals("English", ((TextView) row(languages, 12).findViewById(R.id.tvLanguageName)).getText().toString());
		// The list has thirteen languages with English last. Clicking the first twelve unchecks
		// them and leaves only English.
		for (int i = 0; i < 12; i++) {
			row(languages, i).performClick();
		}
		filter.findViewById(R.id.btn_save).performClick();
		assertTrue(filter.isFinishing());
		assertTrue(filtered(4));

		// Pausing and resuming makes the list reload with the saved filter, and settle waits for
		// that load.
		list.pause().resume();
		App.settle();
		assertEquals(Collections.nCopies(1, "English"), App.column(list.get(), "Language"));
		assertEquals(Collections.nCopies(1, "NDZPTT"), App.column(list.get(), "Product Code"));
	}

	@Test
	public void saveWithNoLanguageWarnsAndKeepsTheScreen() throws Exception {
		FilterActivity filter = openFilter(R.id.productHarmony, -1);
		RecyclerView languages = filter.findViewById(R.id.recycler_view_language);
		// Clicking all thirteen rows unchecks every language, so the save is refused.
		for (int i = 0; i < 13; i++) {
			row(languages, i).performClick();
		}
		filter.findViewById(R.id.btn_save).performClick();
		assertEquals("Please select atleast one language", ShadowToast.getTextOfLatestToast());
		assertFalse(filter.isFinishing());
		assertFalse(filtered(2));
	}

	@Test
	public void checkedVolumesJoinTheListUntilTheFirstLanguageIsUnchecked() throws Exception {
		FilterActivity filter = openFilter(R.id.productSkipper, -1);
		VolumeSelectionActivity volumes = openVolumes(filter);
		assertEquals("Volumes", volumes.getSupportActionBar().getTitle().toString());
		// Skipper has no Vol-8, and Vol-11's count leaves it out.
		assertEquals(Arrays.asList("Vol-3", "Vol-4", "Vol-5", "Vol-6", "Vol-7", "Vol-9", "Vol-10", "Vol-11", "Vol-12"),
				volumeNames(volumes));
		// 24 equals eight volumes of three songs: the nine listed, less Vol-10.
		assertEquals("24", volumeCount(volumes, "Vol-11"));
		assertEquals("3 Songs", volumeCount(volumes, "Vol-3"));
		RecyclerView recycler = volumes.findViewById(R.id.recyclerVolumeSelection);
		assertEquals("Best of Kishore Kumar", ((TextView) row(recycler, 0).findViewById(R.id.tvProductName)).getText().toString());

		// Checking the first row (Vol-3) writes checked to the product's first stored volume at
		// once, before Done is pressed.
		row(recycler, 0).performClick();
		assertTrue(((CheckBox) row(recycler, 0).findViewById(R.id.chkVolumeSelection)).isChecked());
		assertTrue(App.stored().get(0).getVolumes().get(0).isChecked());
		volumes.findViewById(R.id.btnDone).performClick();
		assertTrue(volumes.isFinishing());

		filter.findViewById(R.id.btn_save).performClick();
		list.pause().resume();
		App.settle();
		List<String> codes = App.column(list.get(), "Product Code");
		// The checked Vol-3 adds its three songs to the product's filtered rows.
		assertEquals(8, codes.size());
		assertEquals(3, Collections.frequency(codes, "Vol-3"));

		// Restarting with the same intent makes the screen read the saved state back.
		FilterActivity again = App.<FilterActivity>start(filter.getIntent()).get();
		View hindi = row(again.findViewById(R.id.recycler_view_language), 0);
		hindi.performClick();
		// Unchecking the first language hides its more-option and clears the checked flag of every
		// stored volume.
		assertEquals(View.GONE, hindi.findViewById(R.id.layoutLanguageMoreOption).getVisibility());
		for (VolumeItem volume : App.stored().get(0).getVolumes()) {
			assertFalse(volume.getVolumeName(), volume.isChecked());
		}
	}

	@Test
	public void volumeListFollowsTheSerialNumber() throws Exception {
		FilterActivity filter = openFilter(R.id.productASP, 3);
		VolumeSelectionActivity volumes = openVolumes(filter);
		// ASP with serial index 3 leaves out Vol-9, giving nine volumes.
		assertFalse(volumeNames(volumes).contains("Vol-9"));
		assertEquals(9, volumeNames(volumes).size());
		assertEquals("24", volumeCount(volumes, "Vol-11"));
		volumes.findViewById(R.id.btnDone).performClick();

		// Another serial of the same product puts the dropped volume back after Vol-8.
		filter.findViewById(R.id.tv_selected_serial_number).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		List<String> names = volumeNames(openVolumes(filter));
		assertEquals(10, names.size());
		assertEquals(names.indexOf("Vol-8") + 1, names.indexOf("Vol-9"));

		// Symphony offers only five volumes.
		List<String> symphony = volumeNames(openVolumes(openFilter(R.id.productSymphony, -1)));
		assertEquals(Arrays.asList("Vol-3", "Vol-4", "Vol-5", "Vol-6", "Vol-12"), symphony);
	}

	/** Keeps only the named volumes of a product, in the order given, as earlier saves may leave them. */
	static void keepVolumes(FilterActivity filter, int product, String... names) {
		List<ProductItem> products = App.stored();
		ArrayList<VolumeItem> kept = new ArrayList<>();
		for (String name : names) {
			// Matches by name in the order of the names given, so unknown names are skipped and
			// repeated stored names are all kept.
			for (VolumeItem volume : products.get(product).getVolumes()) {
				if (volume.getVolumeName().equals(name)) kept.add(volume);
			}
		}
		products.get(product).setVolumes(kept);
		// Writes through SelectionStore directly, without the screen, so the next volume screen
		// reads the trimmed list.
		new SelectionStore(filter).setProductsJson(SelroVexUtil.toJsonArray(new ArrayList<>(products)).toString());
	}

	@Test
	public void harmonyDropsVol7AndVol9WhereverTheyStand() throws Exception {
		FilterActivity harmony = openFilter(R.id.productHarmony, -1);
		keepVolumes(harmony, 2, "Vol-3", "Vol-8", "Vol-9");
		// Vol-9 is dropped here though it stands last; for Harmony Pro, Vol-7 and Vol-9 are
		// dropped from the middle.
		assertEquals(Arrays.asList("Vol-3", "Vol-8"), volumeNames(openVolumes(harmony)));

		FilterActivity harmonyPro = openFilter(R.id.productHarmonyPro, -1);
		keepVolumes(harmonyPro, 3, "Vol-3", "Vol-7", "Vol-9", "Vol-12");
		assertEquals(Arrays.asList("Vol-3", "Vol-12"), volumeNames(openVolumes(harmonyPro)));
	}

	@Test
	public void upAndBackCloseFilterAndVolumeScreens() throws Exception {
		FilterActivity filter = openFilter(R.id.productRV, -1);
		VolumeSelectionActivity volumes = openVolumes(filter);
		// Both Back and Up (android.R.id.home) finish the volume screen; Up also finishes the
		// filter screen.
		volumes.onBackPressed();
		assertTrue(volumes.isFinishing());
		volumes = openVolumes(filter);
		shadowOf(volumes).clickMenuItem(android.R.id.home);
		assertTrue(volumes.isFinishing());
		shadowOf(filter).clickMenuItem(android.R.id.home);
		assertTrue(filter.isFinishing());
	}
}
