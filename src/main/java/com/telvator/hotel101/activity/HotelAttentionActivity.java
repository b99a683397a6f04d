/*
 * Shows the attention notes for one hotel together with its policies. newIntent packs both into
 * extras, and onCreateActivity hands the whole extras bundle unchanged to HotelAttentionFragment,
 * so the extra keys here must match the ones that fragment reads.
 */
package com.telvator.hotel101.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.hotel_details_description.HotelAttentionFragment;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;
import com.telvator.hotel101.pojo.response.GetVariantsResponse;

import java.io.Serializable;
import java.util.List;

public class HotelAttentionActivity extends SuperActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setFragment(R.id.container, HotelAttentionFragment.newInstance(getIntent().getExtras()));
    }

    public static final Intent newIntent(Context context, HotelDetails hotel, List<GetVariantsResponse.Policy> policies) {
        Intent intent = new Intent(context, HotelAttentionActivity.class);
        intent.putExtra("extra_hotel_details", hotel);
        // The cast requires the caller's list to implement Serializable, as ArrayList does; any
        // other list throws here.
        intent.putExtra("extra_policies", (Serializable) policies);
        return intent;
    }
}
