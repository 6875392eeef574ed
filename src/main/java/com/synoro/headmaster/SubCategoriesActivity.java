package com.synoro.headmaster;

import android.content.Intent;
import android.os.Bundle;

import com.synoro.headmaster.Model.Category;
import com.synoro.headmaster.Network.NetworkCall;
import com.synoro.headmaster.Utils.SharedPref;
import com.google.gson.Gson;

/**
 * Lists the sub-categories of the main category given in the "categoryId" extra. That id is kept
 * in SharedPref, so an open without extras (QuestionActivity.resetAndExit) shows the last one. A
 * tap opens QuestionActivity with the chosen Category as JSON in the "data" extra.
 */
public class SubCategoriesActivity extends CategoriesActivity {
    public int categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPref prefs = SharedPref.getPreferences(this);
        if (getIntent().hasExtra("categoryId")) {
            categoryId = getIntent().getIntExtra("categoryId", 0);
            prefs.setIntData("lastMainCategoryId", categoryId);
        } else {
            categoryId = prefs.getIntData("lastMainCategoryId", 0);
        }
        // The list screen loads in onCreate, so the id is known before it runs.
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.sub_categories));
    }

    @Override
    public void loadCategories() {
        new NetworkCall().getSubCategories(categoryId, listCallback);
    }

    @Override
    public void openCategory(Category category) {
        Intent intent = new Intent(SubCategoriesActivity.this, QuestionActivity.class);
        intent.putExtra("data", new Gson().toJson(category));
        startActivity(intent);
    }
}
