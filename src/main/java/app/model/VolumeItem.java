/*
 * Holds one volume's image resource id, volume name, product name, song count text and checked
 * flag. Two sets of getters return the same five fields, so a value set here reads the same under
 * either name, and setChecked is the only way to change anything after construction.
 */
package app.model;

/**
 * One volume of a product. ProductItem.toJson reads it under the names of its JSON keys, and
 * VolumeAdapter under the shorter names; both read the same fields.
 */
public class VolumeItem {
	int resourceImage;
	String mVolumeName;
	String mProductName;
	/**
	 * The song count stays text, for example "3"; nothing here parses it.
	 */
	String mTotalSongs;
	boolean isChecked;

	public VolumeItem(int resourceImage, String mVolumeName, String mProductName, String mTotalSongs, boolean isChecked) {
		this.resourceImage = resourceImage;
		this.mVolumeName = mVolumeName;
		this.mProductName = mProductName;
		this.mTotalSongs = mTotalSongs;
		this.isChecked = isChecked;
	}

	public int getResourceImage() {
		return resourceImage;
	}

	public String getVolumeName() {
		return mVolumeName;
	}

	public String getProductName() {
		return mProductName;
	}

	public String getTotalSongs() {
		return mTotalSongs;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * The checked flag is the only mutable field; isChecked and isSelected both read what this
	 * writes.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getImageId() {
		return resourceImage;
	}

	public String getName() {
		return mVolumeName;
	}

	public String getProduct() {
		return mProductName;
	}

	public String getSongCount() {
		return mTotalSongs;
	}

	public boolean isSelected() {
		return isChecked;
	}
}
