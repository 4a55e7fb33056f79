/*
 * Models one product entry of the stored selection list and turns it into the JSON object form
 * kept in preferences. The constructor stores the given lists as they are, and the setters swap
 * whole lists, so a caller that keeps a reference shares the same list object with this item.
 * toJson walks the serial numbers, languages and volumes in list order and nests each one as an
 * array of small objects.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product with its serial numbers and its own language and volume settings. toJson writes
 * exactly the keys SelroVexUtil.parseProducts reads back.
 */
public class ProductItem {
	String selectedSerialNumber, productName;
	ArrayList<String> serialNumbers;
	boolean filtered;

	ArrayList<LanguageItem> languages;
	ArrayList<VolumeItem> volumes;

	public ProductItem(String selectedSerialNumber, ArrayList<String> serialNumbers, String productName, boolean filtered, ArrayList<LanguageItem> languages, ArrayList<VolumeItem> volumes) {
		this.selectedSerialNumber = selectedSerialNumber;
		this.productName = productName;
		this.serialNumbers = serialNumbers;
		this.filtered = filtered;
		this.languages = languages;
		this.volumes = volumes;
	}

	public String getSelectedSerialNumber() {
		return selectedSerialNumber;
	}

	public void setSelectedSerialNumber(String selectedSerialNumber) {
		this.selectedSerialNumber = selectedSerialNumber;
	}

	public void setLanguages(ArrayList<LanguageItem> languages) {
		this.languages = languages;
	}

	public void setFiltered(boolean filtered) {
		this.filtered = filtered;
	}

	public ArrayList<String> getSerialNumbers() {
		return serialNumbers;
	}

	public void setVolumes(ArrayList<VolumeItem> volumes) {
		this.volumes = volumes;
	}

	public ArrayList<LanguageItem> getLanguages() {
		return languages;
	}

	public ArrayList<VolumeItem> getVolumes() {
		return volumes;
	}

	/**
	 * Builds a fresh JSONObject on every call; each serial number gets its own object, e.g. the
	 * list [A1, B2] becomes serial_number_list [{serial_number: A1}, {serial_number: B2}].
	 */
	public JSONObject toJson() {
		JSONObject productListItem = new JSONObject();

		// On a JSONException the message is printed and the object comes back with whatever keys
		// were put before the failure, so the caller gets a partial entry rather than an
		// exception.
		try {

			productListItem.put("selected_serial_number",selectedSerialNumber);
			productListItem.put("product_name",productName);

			JSONArray serialArray = new JSONArray();
			for (int i = 0; i < serialNumbers.size(); i++) {
				JSONObject serialNo = new JSONObject();
				serialNo.put("serial_number", serialNumbers.get(i));
				serialArray.put(serialNo);
			}

			JSONArray languageArray = new JSONArray();
			for (int i = 0; i < languages.size(); i++) {
				JSONObject language = new JSONObject();
				language.put("sort_order", languages.get(i).getSortOrder());
				language.put("language_name", languages.get(i).getLanguageName());
				language.put("is_selected", languages.get(i).isSelected());
				languageArray.put(language);
			}

			JSONArray volumeArray = new JSONArray();
			for (int i = 0; i < volumes.size(); i++) {
				JSONObject volume = new JSONObject();
				volume.put("resourceImage", volumes.get(i).getResourceImage());
				volume.put("mVolumeName", volumes.get(i).getVolumeName());
				volume.put("mProductName", volumes.get(i).getProductName());
				volume.put("mTotalSongs", volumes.get(i).getTotalSongs());
				volume.put("isChecked", volumes.get(i).isChecked());
				volumeArray.put(volume);
			}

			// The arrays are attached only after all three loops finish, so a failure inside a
			// loop leaves none of the list keys in the result.
			productListItem.put("serial_number_list", serialArray);
			productListItem.put("is_filtered", filtered);
			productListItem.put("productLanguageSetting", languageArray);
			productListItem.put("productVolumeSetting", volumeArray);

		} catch (JSONException e) {
			System.out.println("DefaultListItem.toString JSONException: " + e.getMessage());
		}

		return productListItem;
	}

}
