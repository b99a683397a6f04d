/*
 * Lists a hotel's conference halls in a RecyclerView and shows an empty-state label when there are
 * none. The list and its adapter are created once in onCreateFragment. onCreateViewFragment then
 * attaches the adapter, refills the list from the hotel details read in onAttachFragment, and
 * tells the adapter the data changed. The list must therefore exist before the view is filled.
 */
package com.telvator.hotel101.fragment.hotel_details_description;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvator.hotel101.R;
import com.telvator.hotel101.adapter.ConferenceHallsAdapter;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsBusinessFragment extends SuperFragment {

    RecyclerView mRvConferenceHalls;
    TextView mTvEmpty;

    private HotelDetails mHotelDetails;
    /**
     * Created once and afterwards only cleared and refilled, never reassigned, so it stays the
     * instance that was passed to the adapter's constructor.
     */
    private List<HotelDetails.ConferenceHall> mConferenceHallList;
    private ConferenceHallsAdapter mConferenceHallsAdapter;

    public static HotelDetailsBusinessFragment newInstance(Bundle args) {
        HotelDetailsBusinessFragment fragment = new HotelDetailsBusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_hotel_business;
    }

    @Override
    public void onAttachFragment(Activity context) {
        if (getArguments() != null) {
            mHotelDetails = (HotelDetails) getArguments().getSerializable("extra_hotel_details");
        }
    }

    @Override
    public void onCreateFragment(Bundle arguments) {
        mConferenceHallList = new ArrayList<>();
        mConferenceHallsAdapter = new ConferenceHallsAdapter(mConferenceHallList);
    }

    @Override
    public View onCreateViewFragment(View view) {
        // A new LinearLayoutManager is set each time the view is created, which gives a vertical
        // list.
        mRvConferenceHalls.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvConferenceHalls.setAdapter(mConferenceHallsAdapter);
        // Clearing first means that a repeated view creation replaces the halls instead of
        // appending a second copy.
        mConferenceHallList.clear();
        mConferenceHallList.addAll(mHotelDetails.getConference_halls());
        mConferenceHallsAdapter.notifyDataSetChanged();
        // The label follows the size of the refilled list: zero halls shows it, one or more hides
        // it.
        if (mConferenceHallList.size() == 0)
            mTvEmpty.setVisibility(View.VISIBLE);
        else
            mTvEmpty.setVisibility(View.GONE);
        return view;
    }
}
