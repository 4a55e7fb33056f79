/*
 * Static helpers for the product selection list: default language settings, converting the stored
 * JSON to ProductItem objects and back, and a lookup table from product codes to display names.
 * parseProducts and toJsonArray form the round trip that LanguageAdapter runs around each save,
 * and both keep list order, so a product's index stays stable across it.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.LanguageItem;
import app.model.ProductItem;
import app.model.VolumeItem;

public class SelroVexUtil {

	/**
	 * Filled by the static block at the end of the class; several codes share one display name,
	 * e.g. NDZPT, NDZPTT and NDZP9V all map to New Dzire Plus.
	 */
	public static final HashMap<String, String> PRODUCT_NAMES = new HashMap<String, String>();

	/**
	 * Returns a new list on each call with thirteen languages, all selected, whose sort order
	 * equals their index from 0 to 12.
	 */
	public static ArrayList<LanguageItem> getDefaultLanguages() {
		ArrayList<LanguageItem> languages = new ArrayList<LanguageItem>();
		languages.add(new LanguageItem(0, "Hindi", true));
		languages.add(new LanguageItem(1, "Gujarati", true));
		languages.add(new LanguageItem(2, "Punjabi", true));
		languages.add(new LanguageItem(3, "Marathi", true));
		languages.add(new LanguageItem(4, "Bengali", true));
		languages.add(new LanguageItem(5, "Kannada", true));
		languages.add(new LanguageItem(6, "Malayalum", true));
		languages.add(new LanguageItem(7, "Konkani", true));
		languages.add(new LanguageItem(8, "Nepali", true));
		languages.add(new LanguageItem(9, "Tamil", true));
		languages.add(new LanguageItem(10, "Telugu", true));
		languages.add(new LanguageItem(11, "Bhojpuri", true));
		languages.add(new LanguageItem(12, "English", true));
		return languages;
	}

	/**
	 * Reads each array element into a ProductItem and needs every key that ProductItem.toJson
	 * writes; getInt, getString and getBoolean throw on a missing key.
	 */
	public static ArrayList<ProductItem> parseProducts(String jsonData) {
		ArrayList<ProductItem> products = new ArrayList<ProductItem>();

		// Either catch ends the loop, so the result holds the products parsed before the failing
		// one; if the third entry lacks is_filtered, two products come back. Text that is not a
		// JSON array gives an empty list, and any other Throwable is swallowed with no output.
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject productJson = jsonArray.getJSONObject(i);

				ArrayList<String> serialNumbers = new ArrayList<String>();
				for (int j = 0, k = productJson.getJSONArray("serial_number_list").length(); j < k; j++) {
					JSONObject serialJson = productJson.getJSONArray("serial_number_list").getJSONObject(j);
					serialNumbers.add(serialJson.getString("serial_number"));
				}

				ArrayList<LanguageItem> languages = new ArrayList<LanguageItem>();
				for (int j = 0, k = productJson.getJSONArray("productLanguageSetting").length(); j < k; j++) {
					JSONObject languageJson = productJson.getJSONArray("productLanguageSetting").getJSONObject(j);

					languages.add(new LanguageItem(
							languageJson.getInt("sort_order"),
							languageJson.getString("language_name"),
							languageJson.getBoolean("is_selected")
					));
				}

				ArrayList<VolumeItem> volumes = new ArrayList<VolumeItem>();
				for (int j = 0, k = productJson.getJSONArray("productVolumeSetting").length(); j < k; j++) {
					JSONObject volumeJson = productJson.getJSONArray("productVolumeSetting").getJSONObject(j);

					volumes.add(new VolumeItem(
							volumeJson.getInt("resourceImage"),
							volumeJson.getString("mVolumeName"),
							volumeJson.getString("mProductName"),
							volumeJson.getString("mTotalSongs"),
							volumeJson.getBoolean("isChecked")
					));
				}

				// The product is added only after all of its lists have parsed, so a failing entry
				// never leaves a half-built product in the result.
				products.add(new ProductItem(
						productJson.getString("selected_serial_number"),
						serialNumbers,
						productJson.getString("product_name"),
						productJson.getBoolean("is_filtered"),
						languages,
						volumes
				));
			}
		} catch (JSONException ignore) {
			System.out.println("Json error " + ignore.getMessage());
		} catch (Throwable ignore) {
		}
		return products;
	}

	/**
	 * Calls toJson on each item in order; an item whose toJson hit a JSONException goes in as a
	 * partial object, which parseProducts later fails on.
	 */
	public static JSONArray toJsonArray(ArrayList<ProductItem> productItems) {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < productItems.size(); i++) {
			jsonArray.put(productItems.get(i).toJson());
		}

		return jsonArray;
	}

	static {
		// Java runs static initializers in source order, so PRODUCT_NAMES is already constructed
		// when these puts run.
		PRODUCT_NAMES.put("Skipper", "Skipper");
		PRODUCT_NAMES.put("SYMP", "Symphony");
		PRODUCT_NAMES.put("HRM", "Harmony");
		PRODUCT_NAMES.put("HRMP", "Harmony Pro");
		PRODUCT_NAMES.put("NDZPT", "New Dzire Plus");
		PRODUCT_NAMES.put("NDZPTT", "New Dzire Plus");
		PRODUCT_NAMES.put("NDZP9V", "New Dzire Plus");
		PRODUCT_NAMES.put("NDZT", "New Dzire");
		PRODUCT_NAMES.put("NDZTT", "New Dzire");
		PRODUCT_NAMES.put("NDZ9V", "New Dzire");
		PRODUCT_NAMES.put("DZP", "Dzire Plus");
		PRODUCT_NAMES.put("DZPT", "Dzire Plus");
		PRODUCT_NAMES.put("DZ", "Dzire");
		PRODUCT_NAMES.put("DZT", "Dzire");
		PRODUCT_NAMES.put("ASP", "Aspire Plus");
		PRODUCT_NAMES.put("ASPTT", "Aspire Plus");
		PRODUCT_NAMES.put("ASPT", "Aspire Plus");
		PRODUCT_NAMES.put("ASP9V", "Aspire Plus");
		PRODUCT_NAMES.put("AS", "Aspire");
		PRODUCT_NAMES.put("AST", "Aspire");
		PRODUCT_NAMES.put("ASTT", "Aspire");
		PRODUCT_NAMES.put("ASIB", "Aspire");
		PRODUCT_NAMES.put("ASD", "Aspire");
		PRODUCT_NAMES.put("NRV", "New Revolution");
		PRODUCT_NAMES.put("NRVT", "New Revolution");
		PRODUCT_NAMES.put("NRVIB", "New Revolution");
		PRODUCT_NAMES.put("NRVD", "New Revolution");
		PRODUCT_NAMES.put("NRVP", "New Revolution Plus");
		PRODUCT_NAMES.put("NRVPT", "New Revolution Plus");
		PRODUCT_NAMES.put("NRVP9V", "New Revolution Plus");
		PRODUCT_NAMES.put("RV", "Revolution");
		PRODUCT_NAMES.put("Vol-2", "Volume-2");
		PRODUCT_NAMES.put("Vol-3", "Best of Kishore Kumar");
		PRODUCT_NAMES.put("Vol-4", "Best of Mohammed Rafi");
		PRODUCT_NAMES.put("Vol-5", "Best of Mukesh & Asha Bhonsle");
		PRODUCT_NAMES.put("Vol-6", "Best of Lata Mangeshkar");
		PRODUCT_NAMES.put("Vol-7", "Classical Song Collection");
		PRODUCT_NAMES.put("Vol-8", "Latest Songs");
		PRODUCT_NAMES.put("Vol-9", "Oldies to Goldies");
		PRODUCT_NAMES.put("Vol-10", "Legendary Singers");
		PRODUCT_NAMES.put("Vol-11", "Combo");
		PRODUCT_NAMES.put("Vol-12", "Ghazals");
		PRODUCT_NAMES.put("Volume-3-4-5-6", "Volume-3-4-5-6");
		PRODUCT_NAMES.put("Volume-3-4-5-6-7", "Volume-3-4-5-6-7");
		PRODUCT_NAMES.put("Favorites", "Favorites");
	}
}
