/*
 * Lets the user choose, for one product, a serial number and a set of languages to filter by, and
 * keeps these choices as product JSON in a SelectionStore. The product list is parsed from that
 * stored JSON. The current product is found by parsing a stored id as an int and using it as a
 * position in the list, and every handler here finds it the same way. The spinner and a
 * single-choice dialog opened from the label both set the serial number on the in-memory list and
 * store the whole list at once. Saving re-reads the stored JSON, marks the product filtered, and
 * stores it and closes only when a language is selected.
 */
package com.obrotra.selrovex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.model.LanguageItem;
import app.model.ProductItem;
import app.ui.LanguageAdapter;
import app.ui.SelectionStore;
import app.ui.SerialNumberAdapter;
import app.ui.SelroVexUtil;
import selrovex.SelroVexHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FilterActivity extends AppCompatActivity {

    Button saveButton;
    RecyclerView recyclerView;
    Spinner serialSpinner;
    TextView selectedSerialText;
    /**
     * Set by copyDatabase; only prepareDatabase is called on it here.
     */
    SelroVexHelper databaseCopier;
    SelectionStore preferences;
    /**
     * Language list of the current product from the first parse, shown by the RecyclerView
     * adapter.
     */
    ArrayList<LanguageItem> languages = new ArrayList<>();
    /**
     * Parsed product list; the stored navigate id must parse as an int that is a valid index into
     * it.
     */
    ArrayList<ProductItem> products = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        preferences = new SelectionStore(this);
        getSupportActionBar().setTitle(R.string.filterSettings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Order matters: preferences must exist before these steps read them, and initViews reads
        // the products and languages lists loaded here.
        copyDatabase();
        loadSerialNumbers();
        initViews();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu resource is shared, so search and filter are hidden on this screen rather than
        // left out of the layout.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.filter).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_songs_list, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean returnValue = true;

        // Settings, filter and search are consumed with only a log line. Both the app's and the
        // platform's home ids close the screen; for the app's id returnValue stays true.
        if (id == R.id.action_settings) {
            System.out.println("Home " + R.id.home + " = " + item.getItemId());
            return true;
        } else if (id == R.id.home) {
            System.out.println("Home " + R.id.home + " = " + item.getItemId());
            finish();
        } else if (id == R.id.filter) {
            System.out.println("Home " + R.id.home + " = " + item.getItemId());
            return true;
        } else if (id == R.id.action_search) {
            System.out.println("Home " + R.id.home + " = " + item.getItemId());
            return true;
        } else if (id == android.R.id.home) {
            System.out.println("Home " + R.id.home + " = " + item.getItemId());
            finish();
            return true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    /**
     * An IOException is only printed, so onCreate goes on to read preferences even if preparation
     * failed.
     */
    private void copyDatabase() {

        databaseCopier =  new SelroVexHelper(this);
        try {
            databaseCopier.prepareDatabase();
        }catch (IOException ioe){
            ioe.printStackTrace();
        }
    }

    private void loadSerialNumbers() {

        products = SelroVexUtil.parseProducts(preferences.getProductsJson());

        // The id is used as a list position, not matched against a product field: an id of "2"
        // picks the third product.
        languages = products.get(Integer.parseInt(preferences.getNavigateProductId())).getLanguages();


    }

    private void initViews(){
        recyclerView = findViewById(R.id.recycler_view_language);
        serialSpinner = findViewById(R.id.spinner_serial_number);
        selectedSerialText = findViewById(R.id.tv_selected_serial_number);
        saveButton = findViewById(R.id.btn_save);
        // The spinner is set up before the label text and adapter below, but all of them read the
        // same products list.
        setupSerialSpinner();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is rebuilt from stored JSON, so the check below sees only the selection
                // state already written to preferences, not this object's in-memory changes.
                products.clear();

                products = SelroVexUtil.parseProducts(preferences.getProductsJson());

                // This flag lives only in the re-parsed list and is stored only if the check below
                // passes.
                products.get(Integer.parseInt(preferences.getNavigateProductId())).setFiltered(true);

                ArrayList<LanguageItem> languageItems = new ArrayList<>();

                // Collects the selected languages of the current product; only the count is used.
                for(int i=0;i<products.get(Integer.parseInt(preferences.getNavigateProductId())).getLanguages().size();i++){
                    if(products.get(Integer.parseInt(preferences.getNavigateProductId())).getLanguages().get(i).isSelected()){
                        languageItems.add(products.get(Integer.parseInt(preferences.getNavigateProductId())).getLanguages().get(i));
                    }

                }



                // With none selected nothing is stored, the filtered flag is dropped, and the
                // screen stays open with a toast.
                if(languageItems.size()>0){
                    JSONArray jsonArray = SelroVexUtil.toJsonArray(products);
                    preferences.setProductsJson(jsonArray.toString());
                    System.out.println(preferences.getProductsJson());
                    finish();
                }else{
                    Toast.makeText(FilterActivity.this,"Please select atleast one language",Toast.LENGTH_SHORT).show();
                }

            }
        });
        selectedSerialText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSerialDialog();
            }
        });
        // Serial numbers are compared ignoring case, and the label shows the list's own spelling.
        // If nothing matches, the label keeps its layout text.
        List<String> serials = products.get(Integer.parseInt(preferences.getNavigateProductId())).getSerialNumbers();
        for (int i=0;i<serials.size();i++) {
            if(products.get(Integer.parseInt(preferences.getNavigateProductId())).getSelectedSerialNumber().equalsIgnoreCase(serials.get(i))){
                selectedSerialText.setText(serials.get(i));
            }

        }
        // The adapter gets the list from loadSerialNumbers, not the one rebuilt by the save
        // button.
        LanguageAdapter adapter = new LanguageAdapter(this,languages);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void setupSerialSpinner(){
        List<String> serials = products.get(Integer.parseInt(preferences.getNavigateProductId())).getSerialNumbers();
        // The list is copied into an array so the listener can map a spinner position straight to
        // a value.
        final CharSequence[] items = serials.toArray(new CharSequence[serials.size()]);
        SerialNumberAdapter mAdapter = new SerialNumberAdapter(getApplicationContext(),items);
        serialSpinner.setAdapter(mAdapter);
        // Without a break, the last case-insensitive match decides the selection; with no match
        // the spinner keeps its default position.
        for (int i=0;i<items.length;i++) {
            if(products.get(Integer.parseInt(preferences.getNavigateProductId())).getSelectedSerialNumber().equalsIgnoreCase(serials.get(i))){
                serialSpinner.setSelection(i);
            }
        }

        // The listener is attached after the first setSelection call. Each selection writes the
        // whole product list back, not just the changed serial.
        serialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                products.get(Integer.parseInt(preferences.getNavigateProductId())).setSelectedSerialNumber(items[position].toString());
                selectedSerialText.setText(items[position].toString());
                JSONArray jsonArray = SelroVexUtil.toJsonArray(products);
                preferences.setProductsJson(jsonArray.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showSerialDialog() {

        List<String> serials = products.get(Integer.parseInt(preferences.getNavigateProductId())).getSerialNumbers();

        final  CharSequence[] items = serials.toArray(new CharSequence[serials.size()]);

        // Each label is the serial with " XXXX" appended. The stored value still comes from items,
        // so the suffix is never saved.
        CharSequence[] labels = new CharSequence[items.length];
        // Stays -1 when no serial matches, so the dialog opens with no item checked. With several
        // matches the last index wins.
        int selected = -1;
        for(int i = 0;i<items.length;i++){
            labels[i] = items[i]+" XXXX";
            if(products.get(Integer.parseInt(preferences.getNavigateProductId())).getSelectedSerialNumber().equalsIgnoreCase(serials.get(i))){
                selected = i;
            }
            System.out.println("selected serial number "+products.get(Integer.parseInt(preferences.getNavigateProductId())).getSelectedSerialNumber()+" = "+serials.get(i));
        }



        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Serial Number");
        // Choosing a row saves at once and dismisses the dialog; there is no confirm button.
        builder.setSingleChoiceItems(labels, selected,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Same update as the spinner listener, but the spinner's own position is
                        // not changed here, so the two can show different serials.
                        products.get(Integer.parseInt(preferences.getNavigateProductId())).setSelectedSerialNumber(items[item].toString());
                        selectedSerialText.setText(items[item].toString());
                        JSONArray jsonArray = SelroVexUtil.toJsonArray(products);
                        preferences.setProductsJson(jsonArray.toString());
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
