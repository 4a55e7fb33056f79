/*
 * Shows the volumes of the product chosen in SelectionStore as a RecyclerView list. onCreate
 * prepares a SelroVexHelper, then filterVolumes parses the stored product JSON, picks the product
 * at the navigate index and edits its volume list by that product's selected serial number. Some
 * serial numbers lose volumes, while all others get Vol-7, Vol-8 and Vol-9 added when missing,
 * built from helper queries. initViews then passes that list to VolumeAdapter. Done, back and home
 * all finish the activity, and the search and filter items of the shared menu are hidden.
 */
package com.obrotra.selrovex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import app.model.ProductItem;
import app.model.VolumeItem;

import app.ui.SelectionStore;
import app.ui.SelroVexUtil;
import app.ui.VolumeAdapter;

import selrovex.SelroVexHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VolumeSelectionActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Button doneButton;
    SelectionStore preferences;
    SelroVexHelper database;

    /**
     * Volumes of the chosen product after filterVolumes has edited them; this same list is handed
     * to VolumeAdapter.
     */
    ArrayList<VolumeItem> volumes = new ArrayList<>();
    ArrayList<ProductItem> products = new ArrayList<>();

    // Returns the last index of the named volume, or 0 if absent
    private int indexOfVolume(ArrayList<VolumeItem> items, String volume) {
        // The comparison ignores case. Because 0 is also returned when the name is absent, a
        // caller adding at index + 1 then inserts at position 1.
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getVolumeName().equalsIgnoreCase(volume)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Returns true at the first exact, case-sensitive match, unlike indexOfVolume; an empty list
     * gives false.
     */
    private boolean containsVolume(List<VolumeItem> items, String item) {
        boolean contains = false;
        for (int i = 0; i < items.size(); i++) {
            String volumeName = items.get(i).getVolumeName();

            if (volumeName.equals(item)) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    // Removes volumes a product does not support, or adds missing Vol-7 to Vol-9 for the others
    private void filterVolumes() {
        // Both lists come from parsing the stored product JSON again, with the navigate product id
        // used as an index into it; the switch keys on that product's selected serial number.
        products = SelroVexUtil.parseProducts(preferences.getProductsJson());
        volumes = products.get(Integer.parseInt(preferences.getNavigateProductId())).getVolumes();

        switch (products.get(Integer.parseInt(preferences.getNavigateProductId())).getSelectedSerialNumber()) {
            case "SYMP":
                // Walking from the end means a removal never shifts an entry that is still to be
                // checked.
                for (int index = volumes.size() - 1; index >= 0; index--) {
                    if (volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-7") || volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-8") || volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-9") || volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-10") || volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-11")) {
                        volumes.remove(index);
                    }
                }
                break;
            case "HRM":
                for (int index = volumes.size() - 1; index >= 0; index--) {
                    if (volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-9") || volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-7")) {
                        volumes.remove(index);
                    }
                }
                break;
            case "HRMP":
                for (int index = volumes.size() - 1; index >= 0; index--) {
                    if (volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-9") || volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-7")) {
                        volumes.remove(index);
                    }
                }
                break;
            case "NDZ9V":
                // Drops the Vol-9 entry for this serial number.
                for (int index = 0; index < volumes.size(); index++) {
                    if (volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-9")) {
                        volumes.remove(index);
                    }
                }
                break;
            case "NDZP9V":
                for (int index = 0; index < volumes.size(); index++) {
                    if (volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-9")) {
                        volumes.remove(index);
                    }
                }
                break;
            case "NRVD":
                for (int index = 0; index < volumes.size(); index++) {
                    if (volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-9")) {
                        volumes.remove(index);
                    }
                }
                break;
            case "NRVP9V":
                for (int index = 0; index < volumes.size(); index++) {
                    if (volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-9")) {
                        volumes.remove(index);
                    }
                }
                break;
            case "ASP9V":
                for (int index = 0; index < volumes.size(); index++) {
                    if (volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-9")) {
                        volumes.remove(index);
                    }
                }
                break;
            case "Skipper":
                for (int index = 0; index < volumes.size(); index++) {
                    if (volumes.get(index).getVolumeName().equalsIgnoreCase("Vol-8")) {
                        volumes.remove(index);
                    }
                }
                break;
            default:
                // Every other serial number gets Vol-7, Vol-8 and Vol-9 inserted when missing,
                // each built from the helper's product name and song count and not selected.
                // Example: with Vol-7 at index 4 and neither Vol-8 nor Vol-9 present, Vol-8 goes
                // to index 5, then Vol-9 is placed after it at 6.
                if (!containsVolume(volumes, "Vol-8")) {
                    int index = indexOfVolume(volumes, "Vol-7");
                    volumes.add(index + 1, new VolumeItem(R.drawable.pepl_vol8, "Vol-8", database.getProductName("Vol-8"), database.countProductSongs("Vol-8", null), false));
                }

                if (!containsVolume(volumes, "Vol-9")) {
                    int index = indexOfVolume(volumes, "Vol-8");
                    volumes.add(index + 1, new VolumeItem(R.drawable.pepl_vol9, "Vol-9", database.getProductName("Vol-9"), database.countProductSongs("Vol-9", null), false));
                }

                // Vol-7 is checked last, after the other two have been placed relative to it.
                if (!containsVolume(volumes, "Vol-7")) {
                    int index = indexOfVolume(volumes, "Vol-6");
                    volumes.add(index + 1, new VolumeItem(R.drawable.pepl_vol7, "Vol-7", database.getProductName("Vol-7"), database.countProductSongs("Vol-7", null), false));
                }
                break;
        }
    }

    /**
     * prepareDatabase must run before filterVolumes, whose default branch queries the helper; an
     * IOException is only printed.
     */
    private void initDatabase() {
        database = new SelroVexHelper(this);
        try {
            database.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on filterVolumes having filled products and volumes; the adapter also gets the
     * selected serial number.
     */
    private void initViews() {
        doneButton = findViewById(R.id.btnDone);

        recyclerView = findViewById(R.id.recyclerVolumeSelection);

        VolumeAdapter adapter = new VolumeAdapter(volumes, this, products.get(Integer.parseInt(preferences.getNavigateProductId())).getSelectedSerialNumber());

        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getApplicationContext());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Order matters: the helper is prepared, then the volumes are filtered, then the views are
     * built from the filtered list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_selection);
        preferences = new SelectionStore(this);
        getSupportActionBar().setTitle(R.string.volumes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initDatabase();
        filterVolumes();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_songs_list, menu);
        return true;
    }

    /**
     * Both R.id.home and android.R.id.home close the screen; settings, filter and search taps are
     * consumed without any action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {

        } else if (id == R.id.home) {
            finish();
        } else if (id == R.id.filter) {

        } else if (id == R.id.action_search) {

        } else {
            if (item.getItemId() == android.R.id.home) {
                System.out.println("Home " + R.id.home + " = " + item.getItemId());
                finish();
            } else {


                return super.onOptionsItemSelected(item);
            }
        }

        return true;
    }

    /**
     * The songs-list menu is reused here, so its search and filter items are hidden.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.filter).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
