/*
 * Opens hotel details in one of two ways: with only a hotel id, or with a hotel map plus the
 * search's dates and guest counts. Each newIntent factory writes the extras that onCreateActivity
 * reads back, and whether extra_hotel is present decides which HotelDetailsFragment factory runs.
 * The toolbar is attached and then hidden.
 */
package com.telvator.hotel101.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.HotelDetailsFragment;

import java.util.HashMap;

public class HotelDetailsActivity extends SuperActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the event is still passed on to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().hide();

        // Unchecked cast of the map stored by the second newIntent; it is null when the id-only
        // factory built the intent.
        HashMap<String, Object> hotel = (HashMap<String, Object>) getIntent().getSerializableExtra("extra_hotel");

        // Dates and guest counts travel as strings; they are null for an id-only intent and are
        // used only in the hotel branch.
        String arrival = getIntent().getStringExtra("extra_arrival");

        String departure = getIntent().getStringExtra("extra_departure");

        String adults = getIntent().getStringExtra("extra_adults");

        String children = getIntent().getStringExtra("extra_children");

        // Without hotel data only the id is passed, and the fragment loads the rest
        if (hotel == null)
            setFragment(R.id.container,
                    HotelDetailsFragment.newInstance(getIntent().getStringExtra("extra_hotel_id")));
        else
            setFragment(R.id.container,
                    HotelDetailsFragment.newInstance(hotel,
                            arrival, departure, adults, children));
    }

    public static Intent newIntent(Context context, String hotelId) {
        Intent details = new Intent(context, HotelDetailsActivity.class);
        details.putExtra("extra_hotel_id", hotelId);
        return details;
    }

    public static Intent newIntent(Context context, HashMap<String, Object> hotel, String arrival, String departure, String adults, String children) {
        Intent details = new Intent(context, HotelDetailsActivity.class);
        details.putExtra("extra_hotel", hotel);
        details.putExtra("extra_arrival", arrival);
        details.putExtra("extra_departure", departure);
        details.putExtra("extra_adults", adults);
        details.putExtra("extra_children", children);
        return details;
    }
}
