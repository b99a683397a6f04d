/*
 * Opens FilterListFragment with one of several kinds of list, chosen by which extras the launching
 * intent carries. Each newIntent overload writes its own set of extras. onCreateActivity checks
 * them in a fixed order: the location list, the id-name list, the service groups, then the
 * four-list form when the global type is 1, and otherwise a fragment built from the global type
 * alone. The chosen fragment is kept in mFragment so that activity results can be passed to it.
 */
package com.telvator.hotel101.activity.filters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.SuperActivity;
import com.telvator.hotel101.fragment.filters.FilterListFragment;
import com.telvator.hotel101.pojo.IdName;
import com.telvator.hotel101.pojo.IdNameCoord;
import com.telvator.hotel101.pojo.ServiceGroup;

import java.io.Serializable;
import java.util.List;

public class FilterListActivity extends SuperActivity {

    private Fragment mFragment;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {

        setSupportActionBar(mToolbar);
        getSupportActionBar().hide();
        List<IdNameCoord> locations;
        List<IdName> idNames;
        List<ServiceGroup> serviceGroups;
        int globalType;


        // Each of these three keys is set by only one overload, so at most one is non-null for
        // intents built by this class; an absent key gives null.
        locations = (List<IdNameCoord>) getIntent().getSerializableExtra("extra_id_name_coords");
        idNames = (List<IdName>) getIntent().getSerializableExtra("extra_id_name");
        serviceGroups = (List<ServiceGroup>) getIntent().getSerializableExtra("extra_service_groups");

        // This is read with -1 as the default, so an intent without the key never takes the
        // four-list branch; the factories below read the same key with 0 as the default.
        globalType = getIntent().getIntExtra("extra_global_type", -1);

        // The first non-null list wins, which matters only if an intent carries several of these
        // extras.
        if (locations != null) {
            mFragment = FilterListFragment.newInstance(locations,
                    getIntent().getIntExtra("extra_type", 0),
                    getIntent().getIntExtra("extra_global_type", 0));
        }
        else if (idNames != null) {
            mFragment = FilterListFragment.newInstance(idNames,
                    getIntent().getIntExtra("extra_global_type", 0));
        }
        else if (serviceGroups != null) {
            mFragment = FilterListFragment.newInstance(serviceGroups, getIntent().getIntExtra("extra_global_type", 0), null);
        }
        else  {
            // Example: newIntent(context, airports, railways, attractions, streets, 1) sets none
            // of the three keys above and sets global type 1, so it lands here; any of the four
            // lists may be null if the caller passed null.
            if (globalType == 1) {
                mFragment = FilterListFragment.newInstance(((List<IdNameCoord>) getIntent().getSerializableExtra("extra_airports")),
                        ((List<IdNameCoord>) getIntent().getSerializableExtra("extra_railways")),
                        ((List<IdNameCoord>) getIntent().getSerializableExtra("extra_attractions")),
                        ((List<IdNameCoord>) getIntent().getSerializableExtra("extra_streets")),
                        getIntent().getIntExtra("extra_global_type", 0));
            }
            else {
                // Reached from the single-argument newIntent, or from any global type other than 1
                // with no list extras.
                mFragment = FilterListFragment.newInstance(getIntent().getIntExtra("extra_global_type", 0));
            }
        }
        setFragment(R.id.container, mFragment);
    }

    /**
     * Each list is cast to Serializable, so at runtime it must be a serializable List such as
     * ArrayList or the cast throws; a null list is stored as null.
     */
    public static Intent newIntent(Context context, List<IdNameCoord> airports, List<IdNameCoord> railwayStations, List<IdNameCoord> attractions, List<IdNameCoord> streets, int globalType) {
        Intent intent = new Intent(context, FilterListActivity.class);
        intent.putExtra("extra_airports", (Serializable) airports);
        intent.putExtra("extra_railways", (Serializable) railwayStations);
        intent.putExtra("extra_attractions", (Serializable) attractions);
        intent.putExtra("extra_streets", (Serializable) streets);
        intent.putExtra("extra_global_type", globalType);
        return intent;
    }

    /**
     * The type value is read back only in the location branch.
     */
    public static Intent newIntent(Context context, List<IdNameCoord> locations, int type, int globalType) {
        Intent intent = new Intent(context, FilterListActivity.class);
        intent.putExtra("extra_id_name_coords", (Serializable) locations);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_global_type", globalType);
        return intent;
    }

    public static Intent newIntent(Context context, List<IdName> idNames, int globalType) {
        Intent intent = new Intent(context, FilterListActivity.class);
        intent.putExtra("extra_id_name", (Serializable) idNames);
        intent.putExtra("extra_global_type", globalType);
        return intent;
    }

    public static Intent newIntent(Context context, List<ServiceGroup> serviceGroups, int globalType, String type) {
        Intent intent = new Intent(context, FilterListActivity.class);
        intent.putExtra("extra_service_groups", (Serializable) serviceGroups);
        intent.putExtra("extra_global_type", globalType);
        return intent;
    }

    public static Intent newIntent(Context context, int globalType) {
        Intent intent = new Intent(context, FilterListActivity.class);
        intent.putExtra("extra_global_type", globalType);
        return intent;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mFragment is assigned in every branch of onCreateActivity, so it is set once creation
        // has run.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
