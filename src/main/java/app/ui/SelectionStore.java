/*
 * Reads and writes string selection values in a private shared preferences file and commits each
 * write at once.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds selections in the private PERSANG_PREFS file. The products entry holds the whole product
 * list as JSON, written by LanguageAdapter.
 */
public class SelectionStore {
	private String productsKey = "selection_serial_number";
	private String languageKey = "selection_language";
	private String volumeKey = "selection_volume";
	private String navigateProductIdKey = "navigate_selected_product_id";
	/**
	 * One editor is created in the constructor and reused; each setter puts a value and commits it
	 * synchronously, ignoring the returned success flag.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;

	public SelectionStore(Context context) {
		preferences = context.getSharedPreferences("PERSANG_PREFS", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}


	/**
	 * Returns an empty string when nothing has been saved yet, as getNavigateProductId below also
	 * does.
	 */
	public String getProductsJson() {
		return preferences.getString(productsKey, "");
	}

	public void setProductsJson(String value) {
		editor.putString(productsKey, value).commit();
	}

	public String getNavigateProductId() {
		return preferences.getString(navigateProductIdKey, "");
	}

	public void setNavigateProductId(String value) {
		editor.putString(navigateProductIdKey, value).commit();
	}

}
