/*
 * Shows hotel reviews: newIntent packs a hotel id and its details into extras, and
 * onCreateActivity hands the whole extras bundle to ReviewsFragment below a toolbar with a back
 * arrow and the reviews title.
 */
package com.telvator.hotel101.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.ReviewsFragment;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;

public class ReviewsActivity extends SuperActivity {

	@Override
	protected int getContentViewId() {
		return R.layout.activity_fragment;
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_reviews);

		setFragment(R.id.container,
				ReviewsFragment.newInstance(getIntent().getExtras()));
	}

	/**
	 * The details go into extras under extra_values through putExtra, so HotelDetails must be
	 * Parcelable or Serializable for this to compile.
	 */
	public static Intent newIntent(Context context, String hotelId, HotelDetails details) {
		Intent intent = new Intent(context, ReviewsActivity.class);
		intent.putExtra("extra_hotel_id", hotelId);
		intent.putExtra("extra_values", details);
		return intent;
	}
}
