/*
 * Shows the home screen of tiles for products and volumes, and each tap opens SongsListActivity
 * with a "productCode" extra naming what to list. onCreate clears the stored navigation id, opens
 * the song database helper, fills the shared products list on a background task, then wires every
 * tile to one click listener. The list is built from defaults and saved as JSON on first run, and
 * parsed back from storage on later runs. Products with several serial codes reuse a stored serial
 * or ask for one in a dialog, and the choice is written back into storage with the whole list.
 */
package com.obrotra.selrovex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import selrovex.SelroVexHelper;
import app.model.ProductItem;
import app.model.VolumeItem;
import app.ui.SelectionStore;
import app.ui.SelroVexUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Relies on the products list keeping the order built in loadProducts, because the click listener
 * reads entries 4 to 11 by fixed position and the navigation ids it stores are the same positions
 * as strings.
 */
public class HomeActivity extends AppCompatActivity {
	
	/**
	 * Holds the navigation id and the products JSON, so a chosen serial number outlives this
	 * activity.
	 */
	SelectionStore productStorage;
	/**
	 * Song database helper. buildVolumeItems queries it from the background task, so it must be
	 * ready before loadProducts starts.
	 */
	SelroVexHelper songCatalog;
	/**
	 * Tile views found by id in bindLayouts. All of them share productClickListener, which tells
	 * them apart by view id.
	 */
	RelativeLayout skipperLayout, symphonyLayout, harmonyLayout,dzpLayout,ndzpLayout,dzLayout,ndztLayout,aspLayout,asLayout,nrvPlusLayout,nrvLayout,rvLayout,harmonyProLayout,vol3Layout,vol4Layout,
		vol5Layout,vol6Layout,vol7Layout,vol8Layout,vol9Layout,vol10Layout,vol11Layout,vol12Layout;

	/**
	 * Read by the click listener and the dialogs, and filled or replaced by the background task.
	 * Reads at click time see whichever list the task left in the field.
	 */
	ArrayList<ProductItem> products = new ArrayList<ProductItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		// Resets the navigation id before any tile is tapped. Volume tiles never set it, so after
		// this reset it holds only what the last product tap stored.
		productStorage = new SelectionStore(this);
		productStorage.setNavigateProductId("");
		
		// Order matters: the catalog must exist before loadProducts runs, because building default
		// volume items calls into it.
		initSongCatalog();
		loadProducts();
		bindLayouts();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Favorites is not a real product. It goes to the same song list screen with the fixed
		// code "Favorites".
		if (id == R.id.action_favorites) {
			Intent intent = new Intent();
			intent.setClass(HomeActivity.this, SongsListActivity.class);
			intent.putExtra("productCode","Favorites");
			startActivity(intent);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds ten volume entries from two parallel lists joined by index, so the lists must stay
	 * the same length. An extra name without an image would make volumeImages.get(i) throw. For
	 * example, i = 0 pairs drawable pepl_vol3 with "Vol-3".
	 */
	private ArrayList<VolumeItem> buildVolumeItems(String productId) {
		ArrayList<VolumeItem> volumeItems = new ArrayList<VolumeItem>();
		ArrayList<Integer> volumeImages = new ArrayList<Integer>();
		volumeImages.add(R.drawable.pepl_vol3);
		volumeImages.add(R.drawable.pepl_vol4);
		volumeImages.add(R.drawable.pepl_vol5);
		volumeImages.add(R.drawable.pepl_vol6);
		volumeImages.add(R.drawable.pepl_vol7);
		volumeImages.add(R.drawable.pepl_vol8);
		volumeImages.add(R.drawable.pepl_vol9);
		volumeImages.add(R.drawable.pepl_vol10);
		volumeImages.add(R.drawable.pepl_vol11);
		volumeImages.add(R.drawable.pepl_vol12);
		
		ArrayList<String> volumeNames = new ArrayList<String>();
		volumeNames.add("Vol-3");
		volumeNames.add("Vol-4");

		volumeNames.add("Vol-5");
		volumeNames.add("Vol-6");
		volumeNames.add("Vol-7");
		volumeNames.add("Vol-8");
		volumeNames.add("Vol-9");
		volumeNames.add("Vol-10");
		volumeNames.add("Vol-11");
		volumeNames.add("Vol-12");

		// Each pass asks the catalog for the volume's display name and song count. The full name
		// list also goes to countProductSongs.
		for (int i = 0; i < volumeNames.size(); i++) {
			String productName =  songCatalog.getProductName(volumeNames.get(i));
			String totalSongs = songCatalog.countProductSongs(volumeNames.get(i), volumeNames);
			
			// Creates each volume item with its last flag set to false.
			VolumeItem volumeItem = new VolumeItem(volumeImages.get(i), volumeNames.get(i),productName, totalSongs, false);
			volumeItems.add(volumeItem);
		}
		return volumeItems;
	}
	/**
	 * One listener for all tiles. Single-code products and volumes reuse the shared intent.
	 * Multi-serial products either launch with the stored serial or open showSerialDialog without
	 * starting anything yet.
	 */
	View.OnClickListener productClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent();
			intent.setClass(HomeActivity.this, SongsListActivity.class);

			// Each product case stores its list position as a string ("0" to "12") before
			// launching. The volume cases leave the stored id unchanged.
			switch (v.getId()) {

			case R.id.productSkipper:
				productStorage.setNavigateProductId("0");
				intent.putExtra("productCode", "Skipper");
				startActivity(intent);
				
				break;

			case R.id.productSymphony:
				productStorage.setNavigateProductId("1");
				intent.putExtra("productCode", "SYMP");
				startActivity(intent);
				
				break;

			case R.id.productHarmony:
				productStorage.setNavigateProductId("2");
				intent.putExtra("productCode", "HRM");
				startActivity(intent);
				break;

			case R.id.productHarmonyPro:
				productStorage.setNavigateProductId("3");
				intent.putExtra("productCode", "HRMP");
				startActivity(intent);
				break;
			case R.id.productNDZP:
				productStorage.setNavigateProductId("4");
				
				 // An empty stored serial means none has been chosen yet. For example, the first
				 // tap here shows NDZPT, NDZPTT and NDZP9V. Picking NDZPTT saves it on entry 4,
				 // and the next tap skips the dialog and launches NDZPTT directly.
				 if(products.get(4).getSelectedSerialNumber().equalsIgnoreCase("")){
					showSerialDialog("NDZPT", "NDZPTT","NDZP9V",4);
				}else {
					// Builds a new intent so the shared one, which has no code set, stays unused
					// on this path.
					Intent intent1 = new Intent();
					intent1.setClass(HomeActivity.this, SongsListActivity.class);
					intent1.putExtra("productCode", products.get(4).getSelectedSerialNumber());
					startActivity(intent1);
				}
				
				break;
			case R.id.productNDZT:
				productStorage.setNavigateProductId("5");
				
				 if(products.get(5).getSelectedSerialNumber().equalsIgnoreCase("")){
					showSerialDialog("NDZT", "NDZTT","NDZ9V",5);
				}else {
					Intent intent1 = new Intent();
					intent1.setClass(HomeActivity.this, SongsListActivity.class);
					intent1.putExtra("productCode", products.get(5).getSelectedSerialNumber());
					startActivity(intent1);
				}
				
				break;
				
			case R.id.productDZP:
				productStorage.setNavigateProductId("6");
				
				if(products.get(6).getSelectedSerialNumber().equalsIgnoreCase("")){
					// Uses the two-option overload. The overload is chosen by how many serial
					// codes the product has, and the last argument is the list position that
					// receives the choice.
					showSerialDialog("DZP", "DZPT",6);
				}else {
					Intent intent1 = new Intent();
					intent1.setClass(HomeActivity.this, SongsListActivity.class);
					intent1.putExtra("productCode", products.get(6).getSelectedSerialNumber());
					startActivity(intent1);
				}
				
				break;
			case R.id.productDZ:
				productStorage.setNavigateProductId("7");
				
				if(products.get(7).getSelectedSerialNumber().equalsIgnoreCase("")){
					showSerialDialog("DZ", "DZT",7);
				}else {
					Intent intent1 = new Intent();
					intent1.setClass(HomeActivity.this, SongsListActivity.class);
					intent1.putExtra("productCode", products.get(7).getSelectedSerialNumber());
					startActivity(intent1);
				}
				
				break;
			case R.id.productASP:
				productStorage.setNavigateProductId("8");
				
				if(products.get(8).getSelectedSerialNumber().equalsIgnoreCase("")){
					// Four codes for this product, so the four-option overload is used.
					showSerialDialog("ASP", "ASPT","ASPTT","ASP9V",8);
				}else {
					Intent intent1 = new Intent();
					intent1.setClass(HomeActivity.this, SongsListActivity.class);
					intent1.putExtra("productCode", products.get(8).getSelectedSerialNumber());
					startActivity(intent1);
				}
				
				break;
			case R.id.productAS:
				productStorage.setNavigateProductId("9");
				
				if(products.get(9).getSelectedSerialNumber().equalsIgnoreCase("")){
					// Five codes, the largest overload.
					showSerialDialog("AS", "AST","ASTT","ASIB","ASD",9);
				}else {
					Intent intent1 = new Intent();
					intent1.setClass(HomeActivity.this, SongsListActivity.class);
					intent1.putExtra("productCode", products.get(9).getSelectedSerialNumber());
					startActivity(intent1);
				}
				
				break;
				
			case R.id.productNRVPlus:
				productStorage.setNavigateProductId("10");
				
				if(products.get(10).getSelectedSerialNumber().equalsIgnoreCase("")){
					showSerialDialog("NRVP", "NRVPT","NRVP9V",10);
				}else {
					Intent intent1 = new Intent();
					intent1.setClass(HomeActivity.this, SongsListActivity.class);
					intent1.putExtra("productCode", products.get(10).getSelectedSerialNumber());
					startActivity(intent1);
				}
				
				break;
			case R.id.productNRV:
				productStorage.setNavigateProductId("11");
				
				if(products.get(11).getSelectedSerialNumber().equalsIgnoreCase("")){
					showSerialDialog("NRV", "NRVT","NRVIB","NRVD",11);
				}else {
					Intent intent1 = new Intent();
					intent1.setClass(HomeActivity.this, SongsListActivity.class);
					intent1.putExtra("productCode", products.get(11).getSelectedSerialNumber());
					startActivity(intent1);
				}
				
				break;
			
			// Single-code product, launched straight away with no serial step.
			case R.id.productRV:
				productStorage.setNavigateProductId("12");
				intent.putExtra("productCode", "RV");
				startActivity(intent);
				break;
				
			// Volume tiles pass their volume name as the product code and never touch the stored
			// serial or the navigation id.
			case R.id.productVol3:
				intent.putExtra("productCode", "Vol-3");
				startActivity(intent);
				break;
			case R.id.productVol4:
				intent.putExtra("productCode", "Vol-4");
				startActivity(intent);
				break;
			case R.id.productVol5:
				intent.putExtra("productCode", "Vol-5");
				startActivity(intent);
				break;
			case R.id.productVol6:
				intent.putExtra("productCode", "Vol-6");
				startActivity(intent);
				break;
			case R.id.productVol7:
				intent.putExtra("productCode", "Vol-7");
				startActivity(intent);
				break;
			case R.id.productVol8:
				intent.putExtra("productCode", "Vol-8");
				startActivity(intent);
				break;
			case R.id.productVol9:
				intent.putExtra("productCode", "Vol-9");
				startActivity(intent);
				break;
			case R.id.productVol10:
				intent.putExtra("productCode", "Vol-10");
				startActivity(intent);
				break;

			case R.id.productVol11:
				intent.putExtra("productCode", "Vol-11");
				startActivity(intent);
				break;
			case R.id.productVol12:
				intent.putExtra("productCode", "Vol-12");
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Shows a single-choice list and acts on the first tap, because it has no OK button. The
	 * tapped index selects the matching raw code, which becomes the intent's product code and the
	 * entry's selected serial. The whole list is then saved as JSON so the choice is reloaded next
	 * time.
	 */
	private void showSerialDialog(String option1, String option2, final int index) {
		// Raw codes that are sent and stored, indexed the same way as the labels below.
		final CharSequence[] navigationsValues = { option1, option2};
		// Labels shown to the user only. Each label is its code plus " XXXX", which never reaches
		// the intent or storage.
		final CharSequence[] navigations = { option1 + " XXXX", option2 + " XXXX"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Serial Number");

		// A checked index of -1 starts with no item preselected, so any tap is a real choice.
		builder.setSingleChoiceItems(navigations, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this, SongsListActivity.class);
						intent.putExtra("productCode", navigationsValues[item].toString());
						startActivity(intent);
						// Updates the in-memory entry first so the JSON written next includes the
						// new serial.
						products.get(index).setSelectedSerialNumber(navigationsValues[item].toString());
						JSONArray j = SelroVexUtil.toJsonArray(products);
						// Overwrites the stored JSON with every product, not just this one.
						// loadProducts takes the parse branch on the next start and restores it.
						productStorage.setProductsJson(j.toString());
						dialog.dismiss();
					}
				});

		builder.create().show();

	}
	
	/**
	 * Same flow for three codes. Here the choice is saved before the activity starts, unlike the
	 * two-option version, but both steps finish inside the same click.
	 */
	private void showSerialDialog(String option1, String option2,final String option3, final int index) {
		final CharSequence[] navigationsValues = { option1, option2,option3};
		
		final CharSequence[] navigations = { option1 + " XXXX", option2 + " XXXX",option3 + " XXXX"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Serial Number");

		builder.setSingleChoiceItems(navigations, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this, SongsListActivity.class);
						intent.putExtra("productCode", navigationsValues[item].toString());
						products.get(index).setSelectedSerialNumber(navigationsValues[item].toString());
						JSONArray j = SelroVexUtil.toJsonArray(products);
						productStorage.setProductsJson(j.toString());
						startActivity(intent);
						dialog.dismiss();
					}
				});

		builder.create().show();

	}
	
	
	/**
	 * Four-code version. The dialog is dismissed before the new activity starts.
	 */
	private void showSerialDialog(String option1, String option2,final String option3, final String option4, final int index) {
		final CharSequence[] navigationsValues = { option1, option2,option3,option4};
		final CharSequence[] navigations = { option1 + " XXXX", option2 + " XXXX",option3 + " XXXX",option4+ " XXXX"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Serial Number");

		builder.setSingleChoiceItems(navigations, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						System.out.println("Home 1");
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this, SongsListActivity.class);
						intent.putExtra("productCode", navigationsValues[item].toString());
						System.out.println("Home 2");
						products.get(index).setSelectedSerialNumber(navigationsValues[item].toString());
						JSONArray j = SelroVexUtil.toJsonArray(products);
						System.out.println("Home 3");
						productStorage.setProductsJson(j.toString());
						dialog.dismiss();
						startActivity(intent);
					}
				});

		builder.create().show();

	}
	
	/**
	 * Five-code version, with the same save-then-launch order as the three-code one.
	 */
	private void showSerialDialog(String option1, String option2,final String option3, final String option4,final String option5, final int index) {
		final CharSequence[] navigationsValues = { option1, option2,option3,option4,option5};
		final CharSequence[] navigations = { option1 + " XXXX", option2 + " XXXX",option3 + " XXXX",option4+ " XXXX",option5+ " XXXX"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Serial Number");

		builder.setSingleChoiceItems(navigations, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this, SongsListActivity.class);
						intent.putExtra("productCode", navigationsValues[item].toString());
						products.get(index).setSelectedSerialNumber(navigationsValues[item].toString());
						JSONArray j = SelroVexUtil.toJsonArray(products);
						productStorage.setProductsJson(j.toString());
						startActivity(intent);
						dialog.dismiss();
					}
				});

		builder.create().show();

	}

	/**
	 * Loads products off the main thread behind a non-cancelable progress dialog. The
	 * empty-or-"null" check picks between building defaults and parsing saved JSON.
	 */
	private void loadProducts() {

		final ProgressDialog progressDialog = new ProgressDialog(HomeActivity.this);
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {
				try {
					JSONArray json;

					// Treats both an empty value and the literal text "null" as no saved data, so
					// either starts the first-run defaults.
					if (productStorage.getProductsJson().equalsIgnoreCase("")|| productStorage.getProductsJson().equalsIgnoreCase("null")) {
						ArrayList<String> productIds = new ArrayList<String>();
						productIds.add("Skipper");
						// Adds entries in this fixed order, positions 0 to 12, which the click
						// listener's hard-coded indexes and navigation ids depend on. The first
						// argument is empty only for products that list several codes.
						products.add(new ProductItem("Skipper",productIds, "Skipper", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("Skipper")));

						productIds = new ArrayList<String>();
						productIds.add("SYMP");
						products.add(new ProductItem("SYMP",productIds, "Symphony", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("Symphony")));

						productIds = new ArrayList<String>();
						productIds.add("HRM");
						products.add(new ProductItem("HRM",productIds, "Harmony", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("Harmony")));
						
						productIds = new ArrayList<String>();
						productIds.add("HRMP");
						products.add(new ProductItem("HRMP",productIds, "Harmony Pro", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("Harmony Pro")));
						
						productIds = new ArrayList<String>();
						productIds.add("NDZPT");
						productIds.add("NDZPTT");
						productIds.add("NDZP9V");
						// Position 4. Its three codes match the options passed to showSerialDialog
						// for the NDZP tile.
						products.add(new ProductItem("", productIds, "New Dzire Plus", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("New Dzire Plus")));
						
						
						productIds = new ArrayList<String>();
						productIds.add("NDZT");
						productIds.add("NDZTT");
						productIds.add("NDZ9V");
						products.add(new ProductItem("", productIds, "New Dzire", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("New Dzire")));
						
						
						productIds = new ArrayList<String>();
						productIds.add("DZP");
						productIds.add("DZPT");
						products.add(new ProductItem("", productIds, "Dzire Plus", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("Dzire Plus")));
						
						productIds = new ArrayList<String>();
						productIds.add("DZ");
						productIds.add("DZT");
						products.add(new ProductItem("", productIds, "Dzire", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("Dzire")));
						
						productIds = new ArrayList<String>();
						productIds.add("ASP");
						productIds.add("ASPT");
						productIds.add("ASPTT");
						productIds.add("ASP9V");
						products.add(new ProductItem("", productIds, "Aspire Plus", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("Aspire Plus")));
						
						productIds = new ArrayList<String>();
						productIds.add("AS");
						productIds.add("AST");
						productIds.add("ASTT");
						productIds.add("ASIB");
						productIds.add("ASD");
						products.add(new ProductItem("", productIds, "Aspire", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("Aspire")));
						
						productIds = new ArrayList<String>();
						productIds.add("NRVP");
						productIds.add("NRVPT");
						productIds.add("NRVP9V");
						products.add(new ProductItem("", productIds, "New Revolution Plus", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("New Revolution Plus")));
						
						productIds = new ArrayList<String>();
						productIds.add("NRV");
						productIds.add("NRVT");
						productIds.add("NRVIB");
						productIds.add("NRVD");
						products.add(new ProductItem("", productIds, "New Revolution", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("New Revolution")));
						
						productIds = new ArrayList<String>();
						productIds.add("RV");
						products.add(new ProductItem("RV",productIds, "Revolution", false, SelroVexUtil.getDefaultLanguages(), buildVolumeItems("Revolution")));
						
						
						// Saves the defaults at once, so later launches take the parse branch
						// instead of rebuilding volume items from the catalog.
						json = SelroVexUtil.toJsonArray(products);
						productStorage.setProductsJson(json.toString());
						System.out.println("product json " + productStorage.getProductsJson());
					} else {
						System.out.println("product json " + productStorage.getProductsJson());
						// Replaces the list field with a new parsed list instead of filling the
						// old one. The listener and dialogs read the field when they run, so they
						// see the replacement.
						products = SelroVexUtil.parseProducts(productStorage
								.getProductsJson());

					}

				} catch (Exception e) {
					// Any failure is only printed. The list keeps whatever was added before the
					// error, and the progress dialog is still dismissed afterwards.
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Runs on the main thread after the background work, and is the only place the
				// loading dialog closes.
				progressDialog.dismiss();
			}

			@Override
			protected void onPreExecute() {

				super.onPreExecute();

				progressDialog.setMessage("Loading ...");

				// Stops the back button from dismissing the loader while the list is still being
				// filled.
				progressDialog.setCancelable(false);

				progressDialog.show();

			}

		}.execute();

	}

	/**
	 * Creates the helper and prepares its database. An IOException is only printed, and the helper
	 * object stays assigned either way.
	 */
	private void initSongCatalog() {
		songCatalog = new SelroVexHelper(this);
		try {
			songCatalog.prepareDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up every tile and gives them all the same listener. Each id found here must have a
	 * matching case in the listener's switch, or taps on that tile do nothing.
	 */
	private void bindLayouts() {

		skipperLayout = findViewById(R.id.productSkipper);
		ndzpLayout = findViewById(R.id.productNDZP);
		symphonyLayout = findViewById(R.id.productSymphony);
		ndztLayout = findViewById(R.id.productNDZT);
		aspLayout = findViewById(R.id.productASP);
		asLayout = findViewById(R.id.productAS);
		nrvPlusLayout = findViewById(R.id.productNRVPlus);
		nrvLayout = findViewById(R.id.productNRV);
		
		
		rvLayout = findViewById(R.id.productRV);
		harmonyLayout = findViewById(R.id.productHarmony);
		harmonyProLayout = findViewById(R.id.productHarmonyPro);
		dzLayout = findViewById(R.id.productDZ);
		dzpLayout = findViewById(R.id.productDZP);
		
		vol3Layout = findViewById(R.id.productVol3);
		vol4Layout = findViewById(R.id.productVol4);
		vol5Layout = findViewById(R.id.productVol5);
		vol6Layout = findViewById(R.id.productVol6);
		vol7Layout = findViewById(R.id.productVol7);
		vol8Layout = findViewById(R.id.productVol8);
		vol9Layout = findViewById(R.id.productVol9);
		vol10Layout = findViewById(R.id.productVol10);
		vol11Layout= findViewById(R.id.productVol11);
		vol12Layout = findViewById(R.id.productVol12);
		

		// Attaching listeners after loadProducts starts is fine, because the progress dialog from
		// onPreExecute is already up while the list loads.
		skipperLayout.setOnClickListener(productClickListener);
		rvLayout.setOnClickListener(productClickListener);
		ndzpLayout.setOnClickListener(productClickListener);
		harmonyLayout.setOnClickListener(productClickListener);
		harmonyProLayout.setOnClickListener(productClickListener);
		
		dzpLayout.setOnClickListener(productClickListener);
		dzLayout.setOnClickListener(productClickListener);
		ndztLayout.setOnClickListener(productClickListener);
		aspLayout.setOnClickListener(productClickListener);
		asLayout.setOnClickListener(productClickListener);
		nrvPlusLayout.setOnClickListener(productClickListener);
		nrvLayout.setOnClickListener(productClickListener);
		
		symphonyLayout.setOnClickListener(productClickListener);
		
		vol3Layout.setOnClickListener(productClickListener);
		vol4Layout.setOnClickListener(productClickListener);
		vol5Layout.setOnClickListener(productClickListener);
		vol6Layout.setOnClickListener(productClickListener);
		vol7Layout.setOnClickListener(productClickListener);
		vol8Layout.setOnClickListener(productClickListener);
		vol9Layout.setOnClickListener(productClickListener);
		vol10Layout.setOnClickListener(productClickListener);
		vol11Layout.setOnClickListener(productClickListener);
		vol12Layout.setOnClickListener(productClickListener);
	}
}
