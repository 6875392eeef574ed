/*
 * Shows a server-loaded list of categories and reacts to taps on it. onCreate sets up logging and
 * fonts, wires the list, and calls loadCategories only when the network is available. listCallback
 * then stores the result in categories and fills the ListView with the titles in the same order,
 * so a tapped position indexes straight into categories. Subclasses change what is loaded and what
 * a tap opens by overriding loadCategories and openCategory; this class keeps the list and
 * callback handling.
 */
package com.synoro.headmaster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.synoro.headmaster.Model.Category;
import com.synoro.headmaster.Network.NetworkCall;
import com.synoro.headmaster.Network.QueryCallback;
import com.synoro.headmaster.Utils.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the main categories from the server. A tap opens SubCategoriesActivity with the
 * category's id in the "categoryId" extra.
 */
public class CategoriesActivity extends AppCompatActivity {
    public AVLoadingIndicatorView loader;
    public ListView listCategories;
    /**
     * Null until the first successful response. Its order always matches the rows of the adapter
     * set in onSuccess.
     */
    public List<Category> categories;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        // Logger is global, so earlier adapters are cleared before one is added; otherwise each
        // screen opened would add another adapter and print every line again.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());

        // Sets the default font that CalligraphyContextWrapper applies through attachBaseContext.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        setTitle(getString(R.string.categories));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loader = findViewById(R.id.loader);
        listCategories = findViewById(R.id.listCategories);
        // Until onSuccess sets an adapter, the ListView has no rows, so no tap can reach a null
        // categories list.
        listCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, a tap on the third row gives position 2, which is
                // categories.get(2), since titles were built in list order.
                openCategory(categories.get(position));
            }
        });

        // When offline, nothing is requested and the loader is never shown, so the screen stays
        // empty apart from the toast.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            loader.show();
            loadCategories();
        } else {
            Toast.makeText(CategoriesActivity.this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back, finishing this screen and returning to the one that started it.
        onBackPressed();
        return true;
    }

    /**
     * Asks the server for the main categories. SubCategoriesActivity asks for sub-categories
     * instead, and both lists are filled by listCallback.
     */
    public void loadCategories() {
        new NetworkCall().getCategories(listCallback);
    }

    /**
     * Opens the sub-categories of the tapped main category.
     */
    public void openCategory(Category category) {
        Intent intent = new Intent(CategoriesActivity.this, SubCategoriesActivity.class);
        // intValue unboxes the Integer id, so a category with a null id would throw here. The
        // receiver reads the value with getIntExtra under the same key.
        intent.putExtra("categoryId", category.getId().intValue());
        startActivity(intent);
    }

    /**
     * Fills the list with the titles of the categories and hides the loader.
     */
    public final QueryCallback<List<Category>> listCallback = new QueryCallback<List<Category>>() {
        @Override
        public void onSuccess(List<Category> result) {
            // Kept so openCategory can map a tapped position back to its Category.
            categories = result;
            List<String> titles = new ArrayList<>();
            for (Category category : categories) {
                titles.add(category.getTitle());
            }
            Log.d("CategoriesActivity", "categories: " + titles.toString());
            // A new adapter replaces any old one, so a repeated load shows only the latest result.
            listCategories.setAdapter(new ArrayAdapter<String>(CategoriesActivity.this,
                    android.R.layout.simple_list_item_1, titles));
            loader.hide();
        }

        @Override
        public void onError(Throwable t) {
            // On failure, categories and the list keep whatever an earlier success left in them.
            loader.hide();
            Toast.makeText(CategoriesActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    };
}
