/*
 * Shows the songs for one product code taken from the launching intent, with search in the action
 * bar. onResume clears the selection lists and calls selectProduct. For product codes that runs
 * loadSongs, filtered by the languages, volumes and serial number stored in SelectionStore; for
 * Favorites and volume codes it runs loadVolumes without those filters. Both loaders query
 * SelroVexHelper in an AsyncTask, then on the main thread either attach a SongListAdapter or show
 * the empty text, and install a FilterQueryProvider that SearchTextWatcher drives with the typed
 * text. The helper opened in initViews, the cursor and the adapter are fields shared by all these
 * steps.
 */
package com.obrotra.selrovex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.TextView;

import app.model.LanguageItem;
import app.model.ProductItem;
import app.model.VolumeItem;

import app.ui.SelectionStore;
import app.ui.SelroVexUtil;
import app.ui.SongListAdapter;

import selrovex.SelroVexHelper;

import android.database.SQLException;
import java.util.ArrayList;

public class SongsListActivity extends AppCompatActivity {

	ListView lv;
	TextView emptyText;
	Button promoButton;
	/**
	 * Holds the stored product list and the index of the chosen product; loadSelections and the
	 * filter providers read both.
	 */
	SelectionStore preferences;
	Menu optionsMenu;
	/**
	 * Filled by loadSelections with the names of selected languages and volumes; both lists are
	 * only appended to, so callers clear them before each load.
	 */
	ArrayList<String> selectedLanguages = new ArrayList<>();
	ArrayList<String> selectedVolumes = new ArrayList<>();
	ArrayList<ProductItem> products = new ArrayList<>();
	ArrayList<LanguageItem> languages = new ArrayList<>();
	ArrayList<VolumeItem> volumes = new ArrayList<>();
	String productCode;
	/**
	 * True while the action-bar search box is shown; the search menu item toggles between
	 * showSearchBar and hideSearchBar on it.
	 */
	boolean searchActive;
    EditText searchBox;
    /**
     * Set in onPrepareOptionsMenu; showSearchBar and hideSearchBar change its icon, so they rely
     * on the menu having been prepared first.
     */
    MenuItem searchItem;
    String query="";
    String lastSearch;
	Drawable searchIcon;
	Drawable closeIcon;
	InputMethodManager inputMethodManager;

	/**
	 * Read when the menu is built. selectProduct sets it false for favorites and volume codes and
	 * nothing here sets it back; onResume calls invalidateOptionsMenu so the new value reaches the
	 * menu.
	 */
	boolean filterVisible = true;

	/**
	 * Reads the product code from the launching intent, using "NDZPT" when the extra is missing or
	 * empty, sets the title from the code's entry in PRODUCT_NAMES and builds the views; loading
	 * the list waits for onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_songs_list);
		preferences = new SelectionStore(this);
		openOptionsMenu();
		closeOptionsMenu();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getIntent().getStringExtra("productCode") != null && !getIntent().getStringExtra("productCode").isEmpty()) {
			productCode = getIntent().getStringExtra("productCode");
		} else {
			productCode = "NDZPT";
		}
		
		getSupportActionBar().setTitle(SelroVexUtil.PRODUCT_NAMES.get(productCode));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
	}

	/**
	 * Keeps a reference to the menu and shows the filter item only while filterVisible is true.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_songs_list, menu);
		optionsMenu = menu;
		if(filterVisible){
			menu.findItem(R.id.filter).setVisible(true);
		}else{
			menu.findItem(R.id.filter).setVisible(false);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the shown cursor and the catalog handle that initViews opened.
		if (songAdapter != null) {
			songAdapter.changeCursor(null);
		}
		database.close();
	}

	/**
	 * Settings does nothing but still consumes the tap; the search item opens the box with
	 * lastSearch or closes it, depending on searchActive.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
		} else if (id == R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
		} else if (id == R.id.filter) {
			// Opening FilterActivity pauses this one; its onResume then reloads the list with
			// whatever selections were stored meanwhile.
			Intent i = new Intent(this,FilterActivity.class);
			startActivity(i);
		}  else if (id == R.id.action_search) {
	       if (searchActive) {
	    	   hideSearchBar();
	       } else {
	    	   showSearchBar(lastSearch);
	       }
	    } else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		searchItem = menu.findItem(R.id.action_search);
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Pushes the full box text to songAdapter after each edit so its filter can re-query; it
	 * assumes a load has already created songAdapter.
	 */
	private class SearchTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void afterTextChanged(Editable s) {
			songAdapter.setSearchQuery(searchBox.getText().toString());
			songAdapter.notifyDataSetChanged();
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
	}
	
	// Product codes load the filtered song list; volumes and favorites load an unfiltered list
	private void selectProduct(String prodCode) {
		// Every listed product code runs loadSongs. Favorites and Vol-3 through Vol-12 hide the
		// filter item and promo button and run loadVolumes instead. Any other code loads nothing
		// and leaves the list as it was.
		System.out.println(prodCode);
		switch (prodCode) {
		case "Skipper": loadSongs();break;
		case "SYMP": loadSongs();break;
		case "HRM": loadSongs(); break;
		case "HRMP": loadSongs(); break;
		case "NDZPT": loadSongs(); break;
		case "NDZPTT": loadSongs(); break;
		case "NDZP9V": loadSongs(); break;
		case "NDZT": loadSongs(); break;
		case "NDZTT": loadSongs(); break;
		case "NDZ9V": loadSongs(); break;
		case "DZ": loadSongs(); break;
		case "DZT": loadSongs();break;
		case "DZP": loadSongs();break;
		case "DZPT": loadSongs();break;
		case "ASP": loadSongs();break;
		case "ASPT": loadSongs();break;
		case "ASPTT": loadSongs();break;
		case "ASP9V": loadSongs();break;
		case "AS": loadSongs();break;
		case "AST": loadSongs();break;
		case "ASTT": loadSongs();break;
		case "ASIB": loadSongs();break;
		case "ASD": loadSongs();break;
		case "NRVP": loadSongs();break;
		case "NRVPT": loadSongs();break;
		case "NRVP9V": loadSongs();break;
		case "NRV": loadSongs();break;
		case "NRVT": loadSongs();break;
		case "NRVIB": loadSongs();break;
		case "NRVD": loadSongs();break;
		case "RV": loadSongs();break;
		case "Favorites":
			filterVisible = false;
			loadVolumes();
			promoButton.setVisibility(View.GONE);
			break;
		case "Vol-3":
			filterVisible = false;
			promoButton.setVisibility(View.GONE);
				loadVolumes();
			break;
		case "Vol-4":
			filterVisible = false;
			loadVolumes();
			promoButton.setVisibility(View.GONE);
			break;
		case "Vol-5":
			filterVisible = false;
			promoButton.setVisibility(View.GONE);
			loadVolumes();
			break;
		case "Vol-6":
			filterVisible = false;
			promoButton.setVisibility(View.GONE);
			loadVolumes();
			break;
		case "Vol-7":
			filterVisible = false;
			promoButton.setVisibility(View.GONE);
			loadVolumes();
			break;
		case "Vol-8":
			filterVisible = false;
			promoButton.setVisibility(View.GONE);
			loadVolumes();
			break;
		case "Vol-9":
			filterVisible = false;
			loadVolumes();
			promoButton.setVisibility(View.GONE);
			break;
		case "Vol-10":
			filterVisible = false;
			loadVolumes();
			promoButton.setVisibility(View.GONE);
			break;
		case "Vol-11":
			filterVisible = false;
			loadVolumes();
			promoButton.setVisibility(View.GONE);
			break;
		case "Vol-12":
			filterVisible = false;
			loadVolumes();
			promoButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Swaps the action-bar title for the search_bar layout. The watcher is attached before
	 * setText, so the restored text reaches songAdapter at once; focus and the soft keyboard then
	 * go to the box, and the menu icon becomes the close icon.
	 */
	private void showSearchBar(String search) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_bar);
        searchBox = actionBar.getCustomView().findViewById(R.id.etSearch);
        searchBox.addTextChangedListener(new SearchTextWatcher());
        searchBox.setText(search);
        searchBox.requestFocus();
        inputMethodManager.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
        searchItem.setIcon(closeIcon);
        searchActive = true;
    }
	
	// Collects the languages and volumes selected for the current product
	private void loadSelections() {
		// Products are parsed again from the stored product list on every call. Names are
		// appended to selectedLanguages and selectedVolumes rather than replacing them, so
		// onResume and hideSearchBar clear both first.
		products = SelroVexUtil.parseProducts(preferences.getProductsJson());
		// The navigate product id is parsed as an index into the parsed products, so a non-numeric
		// id throws NumberFormatException, which inside loadSongs lands in the background catch.
		// The languages and volumes fields are replaced by the chosen product's own lists, and
		// only entries marked selected contribute names.
		languages.clear();
		languages = products.get(Integer.parseInt(preferences.getNavigateProductId())).getLanguages();
		for (int i = 0; i < languages.size(); i++) {
			if(languages.get(i).isSelected()){
				selectedLanguages.add(languages.get(i).getLanguageName());
			}
		}
		
		volumes = products.get(Integer.parseInt(preferences.getNavigateProductId())).getVolumes();
		for (int i = 0; i < volumes.size(); i++) {
			if(volumes.get(i).isSelected()){
				selectedVolumes.add(volumes.get(i).getVolumeName());
			}
		}
	}
	
	SelroVexHelper database;

	/**
	 * Creates and opens a new SelroVexHelper; an SQLException is only printed, so later queries
	 * run on a helper whose open failed.
	 */
	private void initViews() {
		database = new SelroVexHelper(this);
		try {
			database.openDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Kept so the search menu item can swap between the search and close icons.
		searchIcon= getResources().getDrawable(R.drawable.abc_ic_search_api_mtrl_alpha);
		closeIcon= getResources().getDrawable(R.drawable.abc_ic_clear_mtrl_alpha);
		lv = findViewById(R.id.listView);
		emptyText = findViewById(R.id.txtEmpty);
		promoButton = findViewById(R.id.btn_promo_video);
		
		// The promo button chooses by the product's display name from PRODUCT_NAMES, not by its
		// code, and opens the matching page in a browser; names with no case do nothing.
		promoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (SelroVexUtil.PRODUCT_NAMES.get(productCode)) {
				case "Skipper":
					if (!"http://promo.example/_SKIPPER".equalsIgnoreCase("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/_SKIPPER"));
					startActivity(browserIntent);
				}
					break;
				case "Harmony":
					if (!"http://promo.example/_HARMONY".equalsIgnoreCase("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/_HARMONY"));
					startActivity(browserIntent);
				}
					break;
				case "Harmony Pro":
					if (!"http://promo.example/_HARMONY_Pro".equalsIgnoreCase("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/_HARMONY_Pro"));
					startActivity(browserIntent);
				}
					break;
				case "New Dzire Plus":
					if (!"http://promo.example/_NEW_DZIRE_PLUS".equalsIgnoreCase("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/_NEW_DZIRE_PLUS"));
					startActivity(browserIntent);
				}
					break;
				case "New Dzire":
					if (!"http://promo.example/_NEW_DZIRE".equalsIgnoreCase("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/_NEW_DZIRE"));
					startActivity(browserIntent);
				}
					break;
				case "Dzire Plus":
					if (!"http://promo.example/_DZIRE_PLUS".equalsIgnoreCase("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/_DZIRE_PLUS"));
					startActivity(browserIntent);
				}
					break;
				case "Dzire":
					if (!"http://promo.example/_DZIRE".equalsIgnoreCase("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/_DZIRE"));
					startActivity(browserIntent);
				}
					break;
				case "Aspire Plus":
					if (!"http://promo.example/_ASPIRE_PLUS".equalsIgnoreCase("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/_ASPIRE_PLUS"));
					startActivity(browserIntent);
				}
					break;
				case "Aspire":
					if (!"http://promo.example/_ASPIRE".equalsIgnoreCase("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/_ASPIRE"));
					startActivity(browserIntent);
				}
					break;
				case "New Revolution Plus":
					if (!"http://promo.example/_NEW_REVOLUTION_PLUS".equalsIgnoreCase("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/_NEW_REVOLUTION_PLUS"));
					startActivity(browserIntent);
				}
					break;
				case "New Revolution":
					if (!"http://promo.example/_NEW_REVOLUTION".equalsIgnoreCase("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/_NEW_REVOLUTION"));
					startActivity(browserIntent);
				}
					break;
				case "Revolution":
					if (!"http://promo.example/_REVOLUTION".equalsIgnoreCase("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/_REVOLUTION"));
					startActivity(browserIntent);
				}
					break;

				default:
					break;
				}
			}
		});

	}

	/**
	 * Clears the text while the watcher is still attached, so the adapter sees an empty query. It
	 * then empties the selection lists, because loadSelections appends to them, rebuilds the views
	 * and reloads the current product.
	 */
	private void hideSearchBar() {	
		getSupportActionBar().setDisplayShowCustomEnabled(false);
		searchItem.setIcon(searchIcon);
		searchActive = false;
		searchBox.setText("");
		selectedLanguages.clear();
		products.clear();
		languages.clear();
		selectedVolumes.clear();
		initViews();
		selectProduct(productCode);
	}

	Cursor cursor;

	SongListAdapter songAdapter;

	/**
	 * Runs loadSelections and the filtered query off the main thread, then attaches the result on
	 * the main thread; the dialog is non-cancelable, so the user waits for the load to end.
	 */
	private void loadSongs() {

		final ProgressDialog pd = new ProgressDialog(this);
		
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd.setMessage("Loading ...");
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					loadSelections();

					// The filtered query takes the code, the selected language names, the chosen
					// product's selected serial number and the selected volume names.
					if (productCode.equals("Favorites")) {
						cursor = database.queryFavorites();
					} else {
						cursor = database.queryByLanguage(productCode, selectedLanguages,products.get(Integer.parseInt(preferences.getNavigateProductId())).getSelectedSerialNumber(),selectedVolumes);
					}

					songAdapter = new SongListAdapter(SongsListActivity.this, cursor, 0,productCode);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

				// An empty or failed result hides the list and shows the empty text. Any earlier
				// adapter stays attached to the hidden list.
				if (cursor != null && cursor.getCount() > 0) {
					songAdapter.notifyDataSetChanged();
					lv.setAdapter(songAdapter);
					lv.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.GONE);
					
					// Installed after each successful load, so a search re-runs the same filtered
					// query with the typed text added.
					songAdapter.setFilterQueryProvider(new FilterQueryProvider() {
						@Override
						public Cursor runQuery(CharSequence charseq) {
							return database.searchSongsFiltered(productCode, charseq, selectedLanguages,products.get(Integer.parseInt(preferences.getNavigateProductId())).getSelectedSerialNumber(),selectedVolumes);
						}
					});
				} else {
					lv.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
				}
				
				pd.dismiss();
			}

		}.execute();
	}

	/**
	 * Loads favorites or one whole volume as sorted by the helper, without the language and volume
	 * selections; unlike loadSongs, its dialog keeps the default cancelable setting.
	 */
	private void loadVolumes() {

		final ProgressDialog pd = new ProgressDialog(this);
		System.out.println("selected language " + selectedLanguages.size());
		System.out.println("selected voulme size " + selectedVolumes.size());
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd.setMessage("Loading ...");
				pd.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					
					// Favorites uses its own query; any other code, such as Vol-5, is passed to
					// querySongsSorted as the volume to list.
					if (productCode.equals("Favorites")) {
						cursor = database.queryFavorites();
					} else {
						cursor = database.querySongsSorted(productCode);
					}

					songAdapter = new SongListAdapter(SongsListActivity.this, cursor, 0,productCode);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (cursor != null && cursor.getCount() > 0) {

					lv.setAdapter(songAdapter);
					lv.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.GONE);
					// Search here passes only the code and the typed text, so it ignores the
					// stored selections.
					songAdapter.setFilterQueryProvider(new FilterQueryProvider() {
						@Override
						public Cursor runQuery(CharSequence charseq) {
							return database.searchSongs(productCode, charseq);
						}
					});
				} else {
					lv.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
				}
				pd.dismiss();
			}

		}.execute();
	}

	/**
	 * Runs each time the activity comes to the front, including on return from FilterActivity, so
	 * selections are cleared and reloaded for the current code; invalidateOptionsMenu rebuilds the
	 * menu so filterVisible takes effect.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		selectedLanguages.clear();
		products.clear();
		languages.clear();
		selectedVolumes.clear();
		System.out.println("selected product " + productCode);
		selectProduct(productCode);
		invalidateOptionsMenu();
	}
}
