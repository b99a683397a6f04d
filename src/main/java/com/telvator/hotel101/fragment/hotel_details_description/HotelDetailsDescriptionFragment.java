/*
 * Fills a hotel's description tab with the nearest metro and airport distances, the address, the
 * first phone number, the HTML description and an optional recommendation line. onAttachFragment
 * reads the hotel details from the arguments, and onCreateViewFragment reads them after the
 * binding class has assigned the views. The metro and airport rows each show only the first entry
 * of their list in the distances map, and each row is hidden when its list is missing or empty.
 */
package com.telvator.hotel101.fragment.hotel_details_description;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;

public class HotelDetailsDescriptionFragment extends SuperFragment {

    TextView mTvAddress;
    TextView mTvPhone;
    TextView mTvSubway;
    LinearLayout mLlSubway;
    TextView mTvAirport;
    LinearLayout mLlAirport;
    TextView mTvHotelDescription;
    TextView mTvRec;
    ImageView mIvPhone;
    ImageView mIvSubway;
    ImageView mIvAirport;
    private HotelDetails mDetails;

    public static HotelDetailsDescriptionFragment newInstance(Bundle args) {
        HotelDetailsDescriptionFragment fragment = new HotelDetailsDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_hotel_description;
    }

    @Override
    public void onAttachFragment(Activity context) {
        if (getArguments() != null)
            mDetails = (HotelDetails) getArguments().getSerializable("extra_hotel_details");
    }

    @Override
    public void onCreateFragment(Bundle arguments) {

    }

    @Override
    public View onCreateViewFragment(View view) {

        // The metro line is built from the metro_distance string resource, with the first entry's
        // distance and facility name as its two arguments; unlike the airport row, no unit
        // conversion is done here.
        if (mDetails.getDistances().get("metro") != null && mDetails.getDistances().get("metro").size() > 0) {
            mLlSubway.setVisibility(View.VISIBLE);
            mTvSubway.setText(String.format(getString(R.string.metro_distance), mDetails.getDistances().get("metro").get(0).getDistance(), mDetails.getDistances().get("metro").get(0).getFacility_name()));
        } else mLlSubway.setVisibility(View.GONE);
        if (mDetails.getDistances().get("airports") != null && mDetails.getDistances().get("airports").size() > 0) {
            String dist = mDetails.getDistances().get("airports").get(0).getDistance();
            // distance comes in metres; above 1000 it is shown in whole kilometres
            String distanceText;
            // Integer division drops the remainder: "2500" gives 2500 / 1000 = 2 and "2 км", while
            // "1000" is not above 1000 and stays "1000 м". The distance string must hold a plain
            // integer for Integer.valueOf to parse it.
            if (Integer.valueOf(dist) > 1000) {
                distanceText = String.valueOf(Integer.valueOf(dist) / 1000);
                distanceText += " км";
            } else distanceText = dist + " м";
            mLlAirport.setVisibility(View.VISIBLE);
            // The airport line uses a fixed Russian-language format instead of a string resource,
            // and puts the distance text before the facility name.
            mTvAirport.setText(String.format("%s до аэропорта %s", distanceText, mDetails.getDistances().get("airports").get(0).getFacility_name()));
        } else mLlAirport.setVisibility(View.GONE);
        mTvAddress.setText(mDetails.getAddress());
        // Only the first phone is shown; when there are none, both the number and its icon are
        // hidden.
        if (mDetails.getPhones() != null && mDetails.getPhones().size() > 0)
            mTvPhone.setText(mDetails.getPhones().get(0));
        else {
            mTvPhone.setVisibility(View.GONE);
            mIvPhone.setVisibility(View.GONE);
        }
        // From API 24 the overload with flags is used in legacy mode; older versions use the
        // single-argument call, which parses in that same legacy way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mTvHotelDescription.setText(Html.fromHtml(mDetails.getHotel_text().getDescription(), Html.FROM_HTML_MODE_LEGACY));
        else {
            mTvHotelDescription.setText(Html.fromHtml(mDetails.getHotel_text().getDescription()));
        }
        // The recommendation is plain text and is shown only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(mDetails.getRecommended_text())) {
            mTvRec.setText(mDetails.getRecommended_text());
            mTvRec.setVisibility(View.VISIBLE);
        } else mTvRec.setVisibility(View.GONE);
        return view;
    }
}
