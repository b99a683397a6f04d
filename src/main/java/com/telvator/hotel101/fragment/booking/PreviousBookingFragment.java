/*
 * Shows a list of past bookings handed in at construction time. newInstance stores the list in the
 * fragment arguments, onAttach reads it back, and onCreateFragment wraps it in a BookingAdapter.
 * onCreateViewFragment wires that adapter to the RecyclerView, sets up the two click callbacks and
 * toggles the empty message. The views are filled in by PreviousBookingFragment_ViewBinding and
 * are used without null checks, so they must be bound before onCreateViewFragment runs.
 * Pull-to-refresh loads nothing new; it only redisplays the same list and hides the spinner.
 */
package com.telvator.hotel101.fragment.booking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.activity.WebActivity;
import com.telvator.hotel101.adapter.BookingAdapter;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.BookingItem;
import com.telvator.hotel101.util.OnItemClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviousBookingFragment extends SuperFragment {
    private static final String EXTRA_HOTEL_BOOKINGS = "extra_hotel_bookings";

    /**
     * Package-visible so PreviousBookingFragment_ViewBinding can assign them; they are null until
     * binding and again after unbind.
     */
    RecyclerRefreshLayout srLayout;
    RecyclerView mRvBooking;
    TextView mTvEmpty;

    /**
     * Starts as an empty list, but onAttach replaces it with the list from the arguments. That
     * list is null if the bundle holds no value under EXTRA_HOTEL_BOOKINGS.
     */
    private List<BookingItem> mBookingItems = new ArrayList<>();
    private BookingAdapter mBookingAdapter;

    public static PreviousBookingFragment newInstance(List<BookingItem> items) {
        Bundle args = new Bundle();
        // The cast requires the caller's list to implement Serializable, as ArrayList does; any
        // other List type throws ClassCastException here, before the fragment is created.
        args.putSerializable(EXTRA_HOTEL_BOOKINGS, (Serializable) items);
        final PreviousBookingFragment fragment = new PreviousBookingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter built in onCreateFragment uses whatever list this step leaves in
        // mBookingItems.
        if (getArguments() != null) {
            //noinspection unchecked
            mBookingItems = (List<BookingItem>) getArguments().getSerializable(EXTRA_HOTEL_BOOKINGS);
        }
    }

    @Override public int onInflateViewFragment() {
        return R.layout.fragment_booking;
    }

    @Override public void onAttachFragment(Activity activity) {
    }

    @Override public void onCreateFragment(Bundle savedInstanceState) {
        // Created once per fragment instance; onCreateViewFragment and stopRefreshing both reuse
        // this adapter rather than building a new one.
        mBookingAdapter = new BookingAdapter(mBookingItems);
    }

    @Override public View onCreateViewFragment(View rootView) {
        mRvBooking.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvBooking.setAdapter(mBookingAdapter);
        mBookingAdapter.notifyDataSetChanged();
        mBookingAdapter.setOnItemClick(new OnItemClick() {
            @Override public void OnItemClick(Object obj, View view) {
                // The clicked object is converted to a string for WebActivity; String.valueOf
                // turns a null object into the text "null" rather than throwing.
                startActivity(WebActivity.newIntent(getActivity(), String.valueOf(obj)));
            }
        });
        mBookingAdapter.setOnBookingAgain(new OnItemClick() {
            @Override public void OnItemClick(Object obj, View view) {
                // Started from the host activity rather than the fragment, so the result arrives
                // in the activity's onActivityResult with request code
                // MenuActivity.RESULT_CODE_BOOKING.
                getActivity().startActivityForResult(
                    HotelDetailsActivity.newIntent(getActivity(), String.valueOf(obj)), MenuActivity.RESULT_CODE_BOOKING);
            }
        });

        // Null and empty lists are treated alike: with 0 items, or no list loaded, the empty text
        // shows; with 3 items it is hidden.
        if (mBookingItems != null && mBookingItems.size() != 0) {
            mTvEmpty.setVisibility(View.GONE);

        } else {
            mTvEmpty.setVisibility(View.VISIBLE);
        }

        // A pull gesture only ends the spinner and redisplays the same mBookingItems, so bookings
        // made since the fragment was created do not appear this way.
        srLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stopRefreshing();
            }
        });
        return rootView;
    }

    /**
     * Останавливаем обновление контента
     */
    private void stopRefreshing() {
        // Posting defers the work to the refresh layout's message queue, so it runs on the UI
        // thread after the current refresh callback has returned.
        srLayout.post(new Runnable() { @Override public void run() {
            srLayout.setRefreshing(false);
            // Attaches a fresh layout manager and reattaches the same adapter before notifying,
            // which rebuilds the list display from unchanged data.
            mRvBooking.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRvBooking.setAdapter(mBookingAdapter);
            mBookingAdapter.notifyDataSetChanged();
        } });
    }
}
