/*
 * Home screen that hosts MainFragment without a toolbar and turns its search into a MenuActivity
 * launch. The fragment reports a search through MainSearchInterface as an intent full of extras,
 * and onSearchClicked copies them into MenuActivity.newIntent. Activity results are passed on to
 * the fragment by hand.
 */
package com.telvator.hotel101.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.MainFragment;

public class MainActivity extends SuperActivity implements MainFragment.MainSearchInterface {

    private Fragment mFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment_without_toolbar;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        mFragment = new MainFragment();
        setFragment(R.id.container, mFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so the fragment receives results for activities it started; mFragment is the
        // instance created in onCreateActivity.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The search opens its results in MenuActivity, which runs the search its intent carries.
     */
    @Override
    public void onSearchClicked(Intent data) {
        // A missing extra becomes 0 for the dates, destination id and adult count, and null for
        // the string extras, and MenuActivity receives those values as they are.
        startActivity(MenuActivity.newIntent(this, data.getLongExtra("extra_date_arrival", 0),
                data.getLongExtra("extra_date_departure", 0), data.getIntExtra("extra_destination_id", 0),
                data.getStringExtra("extra_destination_type"), data.getIntExtra("extra_adults", 0),
                data.getStringExtra("extra_children"), data.getStringExtra("extra_image"),
                data.getStringExtra("extra_place_name")));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
