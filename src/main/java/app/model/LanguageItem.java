/*
 * Value for one language row, holding a sort position, a display name and a selected flag; it has
 * no setters, so changing a selection means building a new item.
 */
package app.model;

public class LanguageItem {
	int sortOrder;
	String languageName;
	boolean selected;

	public LanguageItem() {
	}

	public LanguageItem(int sortOrder, String languageName, boolean selected) {
		this.sortOrder = sortOrder;
		this.languageName = languageName;
		this.selected = selected;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getLanguageName() {
		return languageName;
	}

	public boolean isSelected() {
		return selected;
	}


}
