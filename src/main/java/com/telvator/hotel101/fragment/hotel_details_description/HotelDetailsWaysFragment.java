/*
 * Shows a hotel's three route descriptions: from the railway, from the airport and other ways.
 * onAttachFragment takes the HotelDetails from the arguments. onCreateViewFragment renders each
 * non-empty text as HTML in its TextView and hides the whole block of any empty one, so only
 * sections with content take space.
 */
package com.telvator.hotel101.fragment.hotel_details_description;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;

public class HotelDetailsWaysFragment extends SuperFragment {

	/**
	 * The bundle has to carry the HotelDetails under "extra_hotel_details", which is how the
	 * parent tab fragment passes it.
	 */
	public static HotelDetailsWaysFragment newInstance(Bundle bundle) {
		HotelDetailsWaysFragment f = new HotelDetailsWaysFragment();
		f.setArguments(bundle);
		return f;
	}

	private HotelDetails mHotelDetails;

	@BindView(R.id.tvRailwayText)
	TextView mTvRailwayText;
	@BindView(R.id.llRailway)
	LinearLayout mLlRailway;
	@BindView(R.id.tvAirportText)
	TextView mTvAirportText;
	@BindView(R.id.llAirport)
	LinearLayout mLlAirport;
	@BindView(R.id.tvOtherText)
	TextView mTvOtherText;
	@BindView(R.id.llOther)
	LinearLayout mLlOther;

	@Override
	public int onInflateViewFragment() {
		return R.layout.fragment_hotel_ways;
	}

	@Override
	public void onCreateFragment(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateViewFragment(View view) {
		// The same steps repeat for each text. From Android N on, Html.fromHtml takes a mode, and
		// FROM_HTML_MODE_LEGACY keeps the behaviour of the one-argument call used on older
		// versions.
		if (!TextUtils.isEmpty(mHotelDetails.getHotel_text().getWays_from_railway())){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				mTvRailwayText.setText(Html.fromHtml(mHotelDetails.getHotel_text().getWays_from_railway(), Html.FROM_HTML_MODE_LEGACY));
			} else {
				mTvRailwayText.setText(Html.fromHtml(mHotelDetails.getHotel_text().getWays_from_railway()));
			}
		} else {
			// GONE, unlike INVISIBLE, takes the block out of the layout, so the remaining sections
			// move up.
			mLlRailway.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mHotelDetails.getHotel_text().getWays_from_airport())){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				mTvAirportText.setText(Html.fromHtml(mHotelDetails.getHotel_text().getWays_from_airport(), Html.FROM_HTML_MODE_LEGACY));
			} else {
				mTvAirportText.setText(Html.fromHtml(mHotelDetails.getHotel_text().getWays_from_airport()));
			}
		} else {
			mLlAirport.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mHotelDetails.getHotel_text().getOther_ways())){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				mTvOtherText.setText(Html.fromHtml(mHotelDetails.getHotel_text().getOther_ways(), Html.FROM_HTML_MODE_LEGACY));
			} else {
				mTvOtherText.setText(Html.fromHtml(mHotelDetails.getHotel_text().getOther_ways()));
			}
		} else {
			mLlOther.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onAttachFragment(Activity activity) {
		if (getArguments() != null) {
			// The only assignment of mHotelDetails, which the view setup reads.
			mHotelDetails = (HotelDetails) getArguments().getSerializable("extra_hotel_details");
		}
	}
}
