/*
 * Hosts FilterFragment as the screen's only content. newIntent packs the filter data, destination
 * id and type, and a parameter map into extras, and onCreateActivity reads the same keys back and
 * hands them to FilterFragment.newInstance. The fragment is kept in mFragment so later result and
 * back events can be passed on to it, which means onCreateActivity must have run before either
 * event arrives.
 */
package com.telvator.hotel101.activity.filters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.SuperActivity;
import com.telvator.hotel101.fragment.filters.FilterFragment;
import com.telvator.hotel101.pojo.FilterData;

import java.util.HashMap;

/**
 * Кастомный фильтр
 */


public class FilterActivity extends SuperActivity {

    private Fragment mFragment;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {

        setSupportActionBar(mToolbar);
        getSupportActionBar().hide();

        FilterData filterData = ((FilterData) getIntent().getSerializableExtra("extra_filter_data"));
        // A missing destination id reads as 0, and missing object extras read as null; both go to
        // the fragment unchanged.
        int destinationId = getIntent().getIntExtra("extra_destination_id", 0);
        String destinationType = getIntent().getStringExtra("extra_destination_type");
        HashMap<String, Object> params = ((HashMap<String, Object>) getIntent().getSerializableExtra("extra_filter_params"));
        mFragment = FilterFragment.newInstance(filterData, destinationId, destinationType, params);
        setFragment(R.id.container, mFragment);
    }

    public static Intent newIntent(Context context, FilterData data, int destinationId, String destinationType, HashMap<String, Object> params) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra("extra_destination_id", destinationId);
        intent.putExtra("extra_destination_type", destinationType);
        intent.putExtra("extra_filter_params", params);
        intent.putExtra("extra_filter_data", data);
        return intent;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered to the activity are forwarded so that the fragment receives them too.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Casts mFragment to FilterFragment and calls its restoreHotels before the superclass handles
     * back, so mFragment must hold a FilterFragment.
     */
    @Override
    public void onBackPressed() {
        ((FilterFragment) mFragment).restoreHotels();
        super.onBackPressed();
    }
}
