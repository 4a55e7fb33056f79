/*
 * Shows the language list as checkbox rows and keeps the stored product list in step with each
 * toggle. Every checkbox change re-reads the products JSON from SelectionStore, puts this
 * adapter's language list onto the product at the stored navigate index, and writes the whole list
 * back. Row 0, when selected, shows a more-options area that opens VolumeSelectionActivity, and
 * unchecking it clears that product's volume checks.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.LanguageItem;
import app.model.ProductItem;
import app.model.VolumeItem;

import com.obrotra.selrovex.R;
import com.obrotra.selrovex.VolumeSelectionActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

import selrovex.SelroVexHelper;

public class LanguageAdapter extends RecyclerView.Adapter {
	private ArrayList<LanguageItem> languages;
	private Activity activity;
	SelectionStore selectionStore;
	SelroVexHelper songCatalog;

	public LanguageAdapter(Activity activity, ArrayList<LanguageItem> languages) {
		this.languages = languages;
		this.activity = activity;
		selectionStore = new SelectionStore(activity);
	}

	@Override
	public int getItemCount() {
		return languages.size();
	}

	public LanguageViewHolder createLanguageHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_language_layout, parent, false);
		return new LanguageViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindLanguageRow((LanguageViewHolder) holder, position);
	}

	public void bindLanguageRow(final LanguageViewHolder holder, final int position) {
		// update language textview data
		LanguageItem languageItem = languages.get(position);
		holder.languageName.setText(languageItem.getLanguageName());

		// set checkbox position as tag
		holder.checkBox.setTag(position);
		// Drops the listener of the row this holder showed before, so setting the state saves nothing.
		holder.checkBox.setOnCheckedChangeListener(null);
		// Row 0 shows the more-options area only while selected, and every other row hides it,
		// because a recycled holder may still show the area from the row it held before.
		if (languages.get(position).isSelected()) {
			holder.checkBox.setChecked(true);
			if (position == 0) {
				holder.moreOptions.setVisibility(View.VISIBLE);
			} else {
				holder.moreOptions.setVisibility(View.GONE);
			}
		} else {
			holder.checkBox.setChecked(false);
			holder.moreOptions.setVisibility(View.GONE);
		}
		if (languages.get(position).isSelected()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// Add onchange listener on row
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The position comes from the tag set on the latest bind, so the listener edits
				// the row the holder shows now; a holder rebound from row 5 to row 2 writes row 2.
				int pos = (Integer) holder.checkBox.getTag();
				// Starts from a fresh parse of the stored JSON each time, so the write below
				// replaces the whole stored list, not just this product.
				ArrayList<ProductItem> productItems = SelroVexUtil.parseProducts(selectionStore.getProductsJson());

				if (isChecked) {
					languages.set(pos, new LanguageItem(languages.get(pos).getSortOrder(), languages.get(pos).getLanguageName(), true));
					if (pos == 0) {
						// more options icon(volume setting)
						holder.moreOptions.setVisibility(View.VISIBLE);
					}
				} else {
					languages.set(pos, new LanguageItem(languages.get(pos).getSortOrder(), languages.get(pos).getLanguageName(), false));
					// reset selected volumes if the first language gets unselected
					if (pos == 0) {
						holder.moreOptions.setVisibility(View.GONE);
						// Requires the stored navigate id to be a decimal index into the parsed
						// list; Integer.parseInt throws on anything else, including an id that was
						// never set.
						int productIndex = Integer.parseInt(selectionStore.getNavigateProductId());
						productItems.get(productIndex).setVolumes(resetVolumeChecks(productItems.get(productIndex).getVolumes()));
					}
				}

				// Runs for both the checked and the unchecked case, after the volume reset, so one
				// write stores the language and volume changes together.
				productItems.get(Integer.parseInt(selectionStore.getNavigateProductId())).setLanguages(languages);

				// toJsonArray keeps list order, so the navigate index still points at the same
				// product after the round trip.
				JSONArray productArray = SelroVexUtil.toJsonArray(productItems);
				selectionStore.setProductsJson(productArray.toString());
			}
		});

		// add onclick listener on volume selection icon
		holder.moreOptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(activity, VolumeSelectionActivity.class);
				activity.startActivity(in);
			}
		});

		// Setting the checkbox here fires the change listener above, so a tap on the row saves
		// exactly like a tap on the checkbox.
		holder.rowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (holder.checkBox.isChecked()) {
					holder.checkBox.setChecked(false);
				} else {
					holder.checkBox.setChecked(true);
				}
			}
		});
	}

	/**
	 * Clears the checks in place and returns the same list, which setVolumes then stores back on
	 * the product.
	 */
	private ArrayList<VolumeItem> resetVolumeChecks(ArrayList<VolumeItem> volumeItems) {
		for (int i = 0; i < volumeItems.size(); i++) {
			volumeItems.get(i).setChecked(false);
		}
		return volumeItems;
	}

	/**
	 * An IOException from prepareDatabase is only printed, so songCatalog stays assigned even when
	 * preparation fails.
	 */
	private void initSongCatalog() {
		songCatalog = new SelroVexHelper(activity);
		try {
			songCatalog.prepareDatabase();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createLanguageHolder(parent, viewType);
	}

	public class LanguageViewHolder extends RecyclerView.ViewHolder {
		public CheckBox checkBox;
		public TextView languageName;
		public ImageView volumeIcon;
		public LinearLayout moreOptions;
		public LinearLayout rowLayout;

		public LanguageViewHolder(View view) {
			super(view);
			checkBox = view.findViewById(R.id.checkbox_language);
			languageName = view.findViewById(R.id.tvLanguageName);
			volumeIcon = view.findViewById(R.id.imVolumeSelection);
			moreOptions = view.findViewById(R.id.layoutLanguageMoreOption);
			rowLayout = view.findViewById(R.id.layout_language_row);
			// Every holder that gets created builds its own SelroVexHelper and prepares its
			// database.
			initSongCatalog();
		}
	}
}
