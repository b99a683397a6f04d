/*
 * Shows a hotel's breakfast description as HTML, or an empty-state label when there is no
 * breakfast text. The hotel details are taken from the fragment arguments in onAttachFragment and
 * read in onCreateViewFragment, after the two views have been bound.
 */
package com.telvator.hotel101.fragment.hotel_details_description;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HotelDetailsBreakfastFragment extends SuperFragment {

    HtmlTextView mTvBreakfast;
    TextView mTvEmpty;

    private HotelDetails mHotelDetails;

    public static HotelDetailsBreakfastFragment newInstance(Bundle args) {
        HotelDetailsBreakfastFragment fragment = new HotelDetailsBreakfastFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_hotel_breakfast;
    }

    @Override
    public void onAttachFragment(Activity context) {
        if (getArguments() != null) {
            // The key must match the one the caller used when building the arguments Bundle.
            mHotelDetails = (HotelDetails) getArguments().getSerializable("extra_hotel_details");
        }
    }

    @Override
    public void onCreateFragment(Bundle arguments) {

    }

    @Override
    public View onCreateViewFragment(View view) {
        // The emptiness check below only decides the label, because the HTML view is given the
        // text either way; null and "" both count as empty.
        mTvBreakfast.setHtml(mHotelDetails.getHotel_text().getBreakfast());
        if (TextUtils.isEmpty(mHotelDetails.getHotel_text().getBreakfast()))
            mTvEmpty.setVisibility(View.VISIBLE);
        else mTvEmpty.setVisibility(View.GONE);
        return view;
    }
}
