/*
 * Shows the future bookings handed in by the tab host; BookingTabFragment opens this page when
 * asked to show the current booking. The argument list read in onAttach backs the adapter made in
 * onCreateFragment. onCreateViewFragment binds that adapter to the list, sets the row and details
 * actions, and chooses the empty text. Pulling to refresh fetches nothing: stopRefreshing just
 * ends the spinner and reattaches the unchanged adapter.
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
import com.telvator.hotel101.activity.WebActivity;
import com.telvator.hotel101.adapter.BookingAdapter;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.BookingItem;
import com.telvator.hotel101.util.OnItemClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FutureBookingFragment extends SuperFragment {

    RecyclerRefreshLayout srLayout;
    RecyclerView mRvBooking;
    TextView mTvEmpty;

    private BookingAdapter mBookingAdapter;
    /**
     * onAttach swaps in the argument list, and no code here changes it afterwards.
     */
    private List<BookingItem> mBookingItems = new ArrayList<>();

    public static FutureBookingFragment newInstance(List<BookingItem> bookingItems) {

        Bundle args = new Bundle();
        args.putSerializable("extra_hotel_bookings", (Serializable) bookingItems);
        FutureBookingFragment fragment = new FutureBookingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // When the stored value is absent, this yields null; the empty check below shows the
            // empty text for it.
            mBookingItems = (List<BookingItem>) getArguments().getSerializable("extra_hotel_bookings");
        }
    }

    @Override
    public void onAttachFragment(Activity activity) {

    }

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {
        mBookingAdapter = new BookingAdapter(mBookingItems);
    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_booking;
    }

    @Override
    public View onCreateViewFragment(View rootView) {
        mRvBooking.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvBooking.setAdapter(mBookingAdapter);
        mBookingAdapter.notifyDataSetChanged();

        mBookingAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void OnItemClick(Object data, View view) {
                startActivity(WebActivity.newIntent(getActivity(), String.valueOf(data)));
            }
        });

        mBookingAdapter.setOnDetails(new OnItemClick() {
            @Override
            public void OnItemClick(Object data, View view) {

                // The details action casts its data to BookingItem, and a value of another type
                // throws ClassCastException.
                startActivity(WebActivity.newIntent(getActivity(), ((BookingItem) data).getUrl()));

            }
        });

        if (mBookingItems == null || mBookingItems.size() == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
        }

        // This listener is set when the view is created, not in onResume, and it only ends the
        // spinner.
        srLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stopRefreshing();
            }
        });


        return rootView;
    }

    private void stopRefreshing() {
        // Posting queues the spinner stop and the adapter reattach on srLayout's UI thread.
        srLayout.post(new Runnable() {
            @Override
            public void run() {
                srLayout.setRefreshing(false);
                mRvBooking.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRvBooking.setAdapter(mBookingAdapter);
                // The empty-text visibility is not recomputed, since the list cannot have changed
                // since onCreateViewFragment set it.
                mBookingAdapter.notifyDataSetChanged();
            }
        });
    }

}
