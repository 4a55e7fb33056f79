/*
 * Tests the song list screen as opened from Home's tiles. Product lists are filtered by language
 * with Hindi first, and volume lists are sorted by title. Favourites are kept as song numbers in a
 * preferences set. The tests also cover the action bar search box, the empty text shown when a
 * load fails, the promo link and Up navigation. open launches Home, taps a tile and follows to the
 * list it starts.
 */
package com.obrotra.selrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.ui.SelectionStore;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

	static SongsListActivity open(int tile) throws Exception {
		HomeActivity home = App.launch().get();
		// Used only with tiles that start the list without a serial dialog.
		home.findViewById(tile).performClick();
		return App.<SongsListActivity>follow(home).get();
	}

	@Test
	public void productListShowsItsCodeInTheSelectedLanguagesHindiFirst() throws Exception {
		SongsListActivity list = open(R.id.productSkipper);
		assertEquals("Skipper", list.getSupportActionBar().getTitle().toString());
		// Two Hindi rows come first, then Malayalam, Tamil and English.
		assertEquals(Arrays.asList("Hindi", "Hindi", "Malayalam", "Tamil", "English"), App.column(list, "Language"));
		assertEquals(Collections.nCopies(5, "Skipper"), App.column(list, "Product Code"));
		assertEquals("Dil Ki Baat Skipper", ((TextView) App.row(list, 0).findViewById(R.id.txtSongName)).getText().toString());
		assertTrue(App.menu(list).findItem(R.id.filter).isVisible());
		assertEquals(View.VISIBLE, list.findViewById(R.id.btn_promo_video).getVisibility());
	}

	@Test
	public void volumeListHoldsItsVolumesSortedWithoutFilterOrPromo() throws Exception {
		SongsListActivity list = open(R.id.productVol11);
		List<String> codes = App.column(list, "Product Code");
		// 24 rows from eight distinct codes, with none from Vol-10 or Vol-12.
		assertEquals(24, codes.size());
		assertEquals(8, new java.util.HashSet<>(codes).size());
		assertFalse(codes.contains("Vol-10"));
		assertFalse(codes.contains("Vol-12"));
		List<String> titles = App.column(list, "SongNameLine1");
		assertTrue(titles.get(0).startsWith("Chandni Raat"));
		// Titles that do not start with a letter sort last.
		assertTrue(titles.get(23).startsWith("9 Baje"));
		assertFalse(App.menu(list).findItem(R.id.filter).isVisible());
		assertEquals(View.GONE, list.findViewById(R.id.btn_promo_video).getVisibility());
	}

	@Test
	public void starMarksAFavouriteThatHomeListsUnderFavorites() throws Exception {
		SongsListActivity list = open(R.id.productSkipper);
		// The star in this row has the song number as its view id.
		String number = App.column(list, "SongNumber").get(0);
		// The bound star carries the song number as its id.
		ImageView star = App.row(list, 0).findViewById(Integer.parseInt(number));
		star.performClick();
		assertEquals(R.drawable.star_filled, shadowOf(star.getDrawable()).getCreatedFromResId());
		// Favourites are stored in SongBankPrefs under keyFavorites as a set of song numbers.
		Set<String> favourites = list.getSharedPreferences("SongBankPrefs", Context.MODE_PRIVATE)
				.getStringSet("keyFavorites", null);
		assertEquals(Collections.singleton(number), favourites);

		HomeActivity home = App.launch().get();
		shadowOf(home).clickMenuItem(R.id.action_favorites);
		SongsListActivity favouritesList = App.<SongsListActivity>follow(home).get();
		assertEquals(Collections.singletonList(number), App.column(favouritesList, "SongNumber"));
		// The favourites list hides the product label with INVISIBLE, which keeps its space in the
		// row.
		assertEquals(View.INVISIBLE, App.row(favouritesList, 0).findViewById(R.id.txtProduct).getVisibility());

		star = App.row(favouritesList, 0).findViewById(Integer.parseInt(number));
		assertEquals(R.drawable.star_filled, shadowOf(star.getDrawable()).getCreatedFromResId());
		// Tapping the filled star on the favourites list empties it and removes the number from
		// the stored set.
		star.performClick();
		assertEquals(R.drawable.star_empty, shadowOf(star.getDrawable()).getCreatedFromResId());
		assertTrue(list.getSharedPreferences("SongBankPrefs", Context.MODE_PRIVATE)
				.getStringSet("keyFavorites", null).isEmpty());
	}

	@Test
	public void searchNarrowsTheListBoldsMatchesAndClosesAgain() throws Exception {
		SongsListActivity list = open(R.id.productSkipper);
		shadowOf(list).clickMenuItem(R.id.action_search);
		ActionBar bar = list.getSupportActionBar();
		// Search swaps the title for a custom view that holds the search box.
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0);
		EditText box = bar.getCustomView().findViewById(R.id.etSearch);
		box.setText("paattu");
		// The list filters asynchronously, so the test waits until one row remains.
		App.waitFor(() -> App.column(list, "SongNameLine1").size() == 1);
		assertEquals("Mazha Paattu Skipper", App.column(list, "SongNameLine1").get(0));
		Spanned title = (Spanned) ((TextView) App.row(list, 0).findViewById(R.id.txtSongName)).getText();
		TextAppearanceSpan[] spans = title.getSpans(0, title.length(), TextAppearanceSpan.class);
		assertEquals(1, spans.length);
		// Only the matched part, "Paattu", carries the span, though the query was "paattu".
		assertEquals("Paattu", title.subSequence(title.getSpanStart(spans[0]), title.getSpanEnd(spans[0])).toString());

		// A second tap closes search, the custom view flag clears, and the list goes back to its
		// five rows.
		shadowOf(list).clickMenuItem(R.id.action_search);
		App.settle();
		assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM);
		App.waitFor(() -> App.column(list, "SongNameLine1").size() == 5);
	}

	@Test
	public void aListThatCannotLoadShowsItsEmptyText() throws Exception {
		Context context = App.launch().get();
		// With the navigate product id set to "x", the product list shows its empty text.
		new SelectionStore(context).setNavigateProductId("x");
		Intent product = new Intent(context, SongsListActivity.class).putExtra("productCode", "HRM");
		assertEquals(View.VISIBLE, App.start(product).get().findViewById(R.id.txtEmpty).getVisibility());

		// After the catalog database file is deleted, a volume list also shows its empty text.
		context.getDatabasePath("Persang_v8.db").delete();
		Intent volume = new Intent(context, SongsListActivity.class).putExtra("productCode", "Vol-3");
		assertEquals(View.VISIBLE, App.start(volume).get().findViewById(R.id.txtEmpty).getVisibility());
	}

	@Test
	public void promoButtonOpensTheProductPage() throws Exception {
		SongsListActivity list = open(R.id.productSkipper);
		list.findViewById(R.id.btn_promo_video).performClick();
		Intent browser = shadowOf(list).getNextStartedActivity();
		// The promo button starts a browser view of the product's page.
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://promo.example/_SKIPPER", browser.getDataString());
	}

	@Test
	public void upOnASongListGoesToHome() throws Exception {
		SongsListActivity list = open(R.id.productRV);
		// Up is handled and returns true, and the declared parent activity is Home.
		assertTrue(list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
		assertEquals(HomeActivity.class.getName(), list.getParentActivityIntent().getComponent().getClassName());
	}
}
