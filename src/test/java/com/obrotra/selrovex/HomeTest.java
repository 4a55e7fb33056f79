/*
 * Tests the Home screen. Every product and volume tile takes clicks, the first launch saves
 * thirteen default products, and a later launch reads the stored text back without rewriting it.
 * Tiles with several serial codes ask for one through a list dialog, and once a code is picked the
 * tile reuses it. PRODUCT_TILES runs in the same order as the stored products, which is why index
 * 4 is NDZP, 9 is AS and 12 is RV.
 */
package com.obrotra.selrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.model.ProductItem;
import app.model.VolumeItem;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	static final int[] PRODUCT_TILES = { R.id.productSkipper, R.id.productSymphony, R.id.productHarmony,
			R.id.productHarmonyPro, R.id.productNDZP, R.id.productNDZT, R.id.productDZP, R.id.productDZ, R.id.productASP,
			R.id.productAS, R.id.productNRVPlus, R.id.productNRV, R.id.productRV };
	static final int[] VOLUME_TILES = { R.id.productVol3, R.id.productVol4, R.id.productVol5, R.id.productVol6,
			R.id.productVol7, R.id.productVol8, R.id.productVol9, R.id.productVol10, R.id.productVol11, R.id.productVol12 };

	@Test
	public void firstLaunchShowsTilesAndSavesTheDefaultProducts() throws Exception {
		HomeActivity home = App.launch().get();
		for (int id : PRODUCT_TILES) {
			assertTrue(((RelativeLayout) home.findViewById(id)).hasOnClickListeners());
		}
		for (int i = 0; i < VOLUME_TILES.length; i++) {
			RelativeLayout tile = home.findViewById(VOLUME_TILES[i]);
			// Volume tiles run Vol-3 to Vol-12, so i = 0 reads Vol-3 from the tile's first child.
			assertEquals("Vol-" + (i + 3), ((TextView) tile.getChildAt(0)).getText().toString());
			assertTrue(tile.hasOnClickListeners());
		}

		List<ProductItem> products = App.stored();
		assertEquals(13, products.size());
		assertEquals(Arrays.asList("NDZPT", "NDZPTT", "NDZP9V"), products.get(4).getSerialNumbers());
		// Products with several codes start with no serial chosen, while RV starts with RV chosen.
		assertEquals("", products.get(4).getSelectedSerialNumber());
		assertEquals("RV", products.get(12).getSelectedSerialNumber());
		for (ProductItem product : products) {
			assertEquals(13, product.getLanguages().size());
			assertEquals(10, product.getVolumes().size());
		}
		VolumeItem vol3 = products.get(0).getVolumes().get(0);
		assertEquals("Vol-3", vol3.getVolumeName());
		assertEquals("Best of Kishore Kumar", vol3.getProductName());
		assertEquals("3", vol3.getTotalSongs());
		assertEquals(R.drawable.pepl_vol3, vol3.getResourceImage());
		// Vol-11's count takes in every volume but Vol-10: nine volumes of three songs.
		assertEquals("27", products.get(0).getVolumes().get(8).getTotalSongs());
	}

	@Test
	public void laterLaunchReadsTheSavedProductsBack() throws Exception {
		App.launch();
		// replace changes every empty selected_serial_number, including that of the DZ product at
		// index 7, so the next launch must read the edited text.
		String saved = App.storedText().replace("\"selected_serial_number\":\"\"", "\"selected_serial_number\":\"DZT\"");
		RuntimeEnvironment.getApplication().getSharedPreferences("PERSANG_PREFS", Context.MODE_PRIVATE).edit()
				.putString("selection_serial_number", saved).commit();

		HomeActivity home = App.launch().get();
		assertEquals("DZT", home.products.get(7).getSelectedSerialNumber());
		// The second launch leaves the stored text exactly as it was written.
		assertEquals(saved, App.storedText());
	}

	@Test
	public void manyCodeTileAsksForTheSerialOnceAndKeepsThePick() throws Exception {
		HomeActivity home = App.launch().get();
		// Each row holds the tile id, the product's stored index and the codes the dialog should
		// list.
		Object[][] tiles = { { R.id.productDZP, 6, new String[] { "DZP", "DZPT" } },
				{ R.id.productNDZP, 4, new String[] { "NDZPT", "NDZPTT", "NDZP9V" } },
				{ R.id.productNRV, 11, new String[] { "NRV", "NRVT", "NRVIB", "NRVD" } },
				{ R.id.productAS, 9, new String[] { "AS", "AST", "ASTT", "ASIB", "ASD" } } };
		for (Object[] tile : tiles) {
			String[] codes = (String[]) tile[2];
			home.findViewById((Integer) tile[0]).performClick();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			List<String> shown = new ArrayList<>();
			for (int i = 0; i < dialog.getListView().getCount(); i++) {
				shown.add(dialog.getListView().getAdapter().getItem(i).toString());
			}
			List<String> expected = new ArrayList<>();
			for (String code : codes) {
				// Each dialog entry is the code followed by " XXXX".
				expected.add(code + " XXXX");
			}
			assertEquals(expected, shown);

			String last = codes[codes.length - 1];
			// Picking the last code closes the dialog, starts the list with that code as
			// productCode, and stores it as the product's serial.
			shadowOf(dialog).clickOnItem(codes.length - 1);
			App.settle();
			assertFalse(dialog.isShowing());
			assertEquals(last, shadowOf(home).getNextStartedActivity().getStringExtra("productCode"));
			assertEquals(last, App.stored().get((Integer) tile[1]).getSelectedSerialNumber());
		}

		HomeActivity again = App.launch().get();
		again.findViewById(R.id.productAS).performClick();
		// With a code already chosen, the AS tile shows the loading dialog instead of asking
		// again, reuses ASD, and stores the product index 9 as the navigate id.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals("ASD", shadowOf(again).getNextStartedActivity().getStringExtra("productCode"));
		assertEquals("9", new app.ui.SelectionStore(again).getNavigateProductId());
	}
}
