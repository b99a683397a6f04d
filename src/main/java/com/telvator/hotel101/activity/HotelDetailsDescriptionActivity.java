/*
 * Shows the tabbed description of one hotel, titled with its full name. The HotelDetails extra
 * written by newIntent supplies the title, and the whole extras bundle goes on to
 * HotelDetailsDescriptionTabFragment.
 */
package com.telvator.hotel101.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.hotel_details_description.HotelDetailsDescriptionTabFragment;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;

public class HotelDetailsDescriptionActivity extends SuperActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra must be present: with no extra, reading the title below throws, so this screen
        // has to be started through newIntent.
        HotelDetails hotelDetails = (HotelDetails) getIntent().getSerializableExtra("extra_hotel_details");
        getSupportActionBar().setTitle(hotelDetails.getFull_name());
        setFragment(R.id.container, HotelDetailsDescriptionTabFragment.newInstance(getIntent().getExtras()));
    }

    public static Intent newIntent(Context context, HotelDetails hotel) {
        Intent intent = new Intent(context, HotelDetailsDescriptionActivity.class);
        intent.putExtra("extra_hotel_details", hotel);
        return intent;
    }
}
