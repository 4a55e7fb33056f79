/*
 * Tests rules that sit below the screens: parsing stored product JSON, and SelroVexHelper's
 * queries against the catalog database, which each test prepares and opens anew. values drains a
 * cursor into a set of one column's values, so row order and duplicates are lost. The last test
 * builds its own cursor to check SongListAdapter's fast-scroll sections.
 */
package com.obrotra.selrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.ProductItem;
import app.model.VolumeItem;
import app.ui.SelroVexUtil;
import app.ui.SongListAdapter;
import selrovex.SelroVexHelper;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	SelroVexHelper catalog;

	@Before
	public void openCatalog() throws Exception {
		catalog = new SelroVexHelper(RuntimeEnvironment.getApplication());
		// The tests call prepareDatabase before openDatabase, every time.
		catalog.prepareDatabase();
		catalog.openDatabase();
	}

	static Set<String> values(Cursor cursor, String column) {
		Set<String> values = new HashSet<>();
		// Reads from the cursor's current position to its end, so a cursor already drained gives
		// an empty set.
		while (cursor.moveToNext()) {
			values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
		}
		return values;
	}

	@Test
	public void brokenStoredProductsGiveWhatParsedBeforeTheBreak() throws Exception {
		// Null, empty and malformed text all parse to an empty list rather than failing.
		assertTrue(SelroVexUtil.parseProducts(null).isEmpty());
		assertTrue(SelroVexUtil.parseProducts("").isEmpty());
		assertTrue(SelroVexUtil.parseProducts("{not json").isEmpty());

		ArrayList<VolumeItem> volumes = new ArrayList<>();
		volumes.add(new VolumeItem(R.drawable.pepl_vol9, "Vol-9", "Oldies to Goldies", "3", true));
		ArrayList<ProductItem> products = new ArrayList<>();
		products.add(new ProductItem("DZT", new ArrayList<>(Arrays.asList("DZ", "DZT")), "Dzire", true,
				SelroVexUtil.getDefaultLanguages(), volumes));
		String json = SelroVexUtil.toJsonArray(products).toString();

		// The round trip keeps every field, read here through the second set of getter names.
		VolumeItem back = SelroVexUtil.parseProducts(json).get(0).getVolumes().get(0);
		assertEquals(R.drawable.pepl_vol9, back.getImageId());
		assertEquals("Vol-9", back.getName());
		assertEquals("Oldies to Goldies", back.getProduct());
		assertEquals("3", back.getSongCount());
		assertTrue(back.isSelected());

		// Drops the closing bracket and appends an object holding only product_name. Parsing keeps
		// the first product and drops the broken one.
		String withBrokenSecond = json.substring(0, json.length() - 1) + ",{\"product_name\":\"x\"}]";
		assertEquals(1, SelroVexUtil.parseProducts(withBrokenSecond).size());
	}

	@Test
	public void languageFilterMatchesMalayalamUnderTheListedSpelling() {
		// Asking for "Malayalum" returns the one row whose Language is "Malayalam".
		Cursor songs = catalog.queryByLanguage("NRV", new ArrayList<>(Arrays.asList("Malayalum")), "NRV", new ArrayList<>());
		assertEquals(1, songs.getCount());
		assertEquals(new HashSet<>(Arrays.asList("Malayalam")), values(songs, "Language"));
	}

	@Test
	public void checkedVol11TakesTheVolumesOfTheSerial() {
		Cursor songs = catalog.queryByLanguage("HRM", new ArrayList<>(Arrays.asList("Tamil")), "HRM",
				new ArrayList<>(Arrays.asList("Vol-11")));
		Set<String> codes = values(songs, "Product Code");
		// A checked Vol-11 brings in volume songs, but none from Vol-7, Vol-9, Vol-10 or Vol-11
		// itself.
		assertEquals(new HashSet<>(Arrays.asList("HRM", "Vol-3", "Vol-4", "Vol-5", "Vol-6", "Vol-8", "Vol-12")), codes);
		songs.moveToFirst();
		// Volume songs come whatever their language, Hindi first.
		assertEquals("Hindi", songs.getString(songs.getColumnIndexOrThrow("Language")));
	}

	@Test
	public void noSerialChosenListsEveryLanguageAndCode() {
		int all = catalog.rawQuery("SELECT * FROM SelroVexMaster", null).getCount();
		// An empty serial drops both the code and the language filter, so the whole master table
		// comes back.
		assertEquals(all, catalog.queryByLanguage("NDZPT", new ArrayList<>(Arrays.asList("Hindi")), "", new ArrayList<>()).getCount());
		// Each code has one "Mazha Paattu".
		assertEquals(31, catalog.searchSongsFiltered("NDZPT", "paattu", new ArrayList<>(), "", new ArrayList<>()).getCount());
	}

	@Test
	public void vol11CountSkipsVol10WhereverItStands() {
		// Vol-10 adds nothing whether it comes first or last, so only Vol-3's three songs count,
		// and an empty list counts "0".
		assertEquals("3", catalog.countProductSongs("Vol-11", new ArrayList<>(Arrays.asList("Vol-10", "Vol-3"))));
		assertEquals("0", catalog.countProductSongs("Vol-11", new ArrayList<>()));
	}

	@Test
	public void searchTextWithAQuoteStaysInsideTheQuery() {
		ArrayList<String> languages = new ArrayList<>(Arrays.asList("Hindi", "English"));
		// A quote in the search text is matched as text and just finds nothing.
		assertEquals(0, catalog.searchSongsFiltered("DZ", "Dil's", languages, "DZ", new ArrayList<>()).getCount());
		assertEquals(1, catalog.searchSongsFiltered("DZ", "dil", languages, "DZ", new ArrayList<>()).getCount());
		assertEquals(0, catalog.searchSongs("Vol-4", "O'Neil").getCount());
		assertEquals(1, catalog.searchSongs("Vol-4", "baje").getCount());
	}

	@Test
	public void favouritesWithNoneSavedListNothing() {
		// A fresh run has no favourites saved, so the list and its search are both empty.
		assertEquals(0, catalog.queryFavorites().getCount());
		assertEquals(0, catalog.searchSongs("Favorites", "a").getCount());
	}

	@Test
	public void fastScrollSectionsLandOnTheirOwnLetter() {
		// The titles start with C, S and T at positions 0, 1 and 2. The sections for S and T must
		// point at rows 1 and 2.
		MatrixCursor songs = new MatrixCursor(new String[]{"_id", "SongNameLine1"});
		songs.addRow(new Object[]{1, "Chupke Chupke Raat Din"});
		songs.addRow(new Object[]{2, "Suhana Safar"});
		songs.addRow(new Object[]{3, "Tere Bina"});
		SongListAdapter adapter = new SongListAdapter(RuntimeEnvironment.getApplication(), songs, 0, "Vol-4");
		Object[] sections = adapter.getSections();
		int[] positions = new int[sections.length];
		for (int section = 0; section < sections.length; section++) {
			positions[section] = adapter.getPositionForSection(section);
		}
		List<Object> letters = Arrays.asList(sections);
		assertEquals(1, positions[letters.indexOf("S")]);
		assertEquals(2, positions[letters.indexOf("T")]);
	}
}
