/*
 * Shows every booking handed in by the tab host in a pull-to-refresh list, and reloads that list
 * from the account service when the user pulls. The list read from the arguments in onAttach backs
 * the adapter built in onCreateFragment. onCreateViewFragment then attaches the adapter to the
 * bound RecyclerView and wires the row callbacks. A pull resets pageNumber to 1 and calls
 * getBookings. Its callback clears and refills that same list object, then stopRefreshing rebuilds
 * the RecyclerView and the empty text on the UI thread.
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
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.activity.WebActivity;
import com.telvator.hotel101.adapter.BookingAdapter;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.BookingItem;
import com.telvator.hotel101.pojo.response.BookingsResponse;
import com.telvator.hotel101.util.OnItemClick;
import com.telvator.hotel101.util.StableCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AllBookingFragment extends SuperFragment {

    /**
     * These three fields are package-private so that AllBookingFragment_ViewBinding can assign
     * them by id; they stay null until the binding runs.
     */
    RecyclerRefreshLayout srLayout;
    RecyclerView mRvBooking;
    TextView mTvEmpty;

    private BookingAdapter mBookingAdapter;

    /**
     * onAttach replaces this with the argument list. After that it is only cleared and refilled in
     * place and never reassigned, so the adapter keeps seeing the same object.
     */
    private List<BookingItem> mBookingItems = new ArrayList<>();
    private boolean loadingInProgress = false;
    private boolean hasLoadedAllItems = false;
    /**
     * This is the page that getBookings requests. The refresh listener sets it to 1, which makes
     * the success callback clear the list before adding to it.
     */
    private int pageNumber = 1;

    public static AllBookingFragment newInstance(List<BookingItem> bookingItems) {

        Bundle args = new Bundle();
        // This cast throws ClassCastException if the caller's list implementation is not
        // Serializable.
        args.putSerializable("extra_hotel_bookings", (Serializable) bookingItems);
        AllBookingFragment fragment = new AllBookingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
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

                // The details button's data must be a BookingItem, or this cast throws
                // ClassCastException.
                startActivity(WebActivity.newIntent(getActivity(), ((BookingItem) data).getUrl()));
            }
        });

        //когда нажимают Забронировать снова
        mBookingAdapter.setOnBookingAgain(new OnItemClick() {
            @Override
            public void OnItemClick(Object data, View view) {
                // The request is started from the host activity, so the result for
                // MenuActivity.RESULT_CODE_BOOKING arrives in the activity's onActivityResult, not
                // in this fragment.
                getActivity().startActivityForResult(HotelDetailsActivity.newIntent(getActivity(), String.valueOf(data)), MenuActivity.RESULT_CODE_BOOKING);
            }
        });

        // A null list counts as empty, so a missing argument shows the empty text instead of
        // failing here.
        if (mBookingItems == null || mBookingItems.size() == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
        }

        // This reassigns srLayout with the view found under rootView for the same id the binding
        // already filled.
        srLayout = (RecyclerRefreshLayout) rootView.findViewById(R.id.srLayout);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is installed in onResume, so srLayout must already be bound by then. Every
        // pull restarts from page 1.
        srLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getBookings();
            }
        });
    }

    private void stopRefreshing() {
        // Posting through srLayout runs the spinner stop and the list rebuild on the view's UI
        // thread.
        srLayout.post(new Runnable() {
            @Override
            public void run() {
                srLayout.setRefreshing(false);
                // Re-setting the layout manager and adapter rebuilds the list views from scratch;
                // the empty text follows the reloaded list.
                mRvBooking.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRvBooking.setAdapter(mBookingAdapter);
                mBookingAdapter.notifyDataSetChanged();
                // mBookingItems must be non-null here. For example, a refresh that returns zero
                // bookings leaves size 0, so the empty text is shown.
                mTvEmpty.setVisibility(mBookingItems.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void getBookings() {

        Call<BookingsResponse> call = AppMain.getAccountClient().getBookings(pageNumber, 1, "2.0.0");
        call.enqueue(new StableCallback<BookingsResponse>() {
            @Override
            public void onSuccess(Call<BookingsResponse> call, Response<BookingsResponse> response) {

                // Only page 1 clears the list first; any later page would be appended to what is
                // already shown.
                if (pageNumber == 1) {
                    AllBookingFragment.this.mBookingItems.clear();
                }

                // All three branches append the booking, so every returned booking ends up in the
                // list in response order, whatever its state text.
                for (int i = 0; i < response.body().getBookings().size(); i++) {
                    if (response.body().getBookings().get(i).getState().getText().equals("Заезд")) {
                        AllBookingFragment.this.mBookingItems.add(response.body().getBookings().get(i));
                    } else if (response.body().getBookings().get(i).getState().getText().equals("Забронировано") || response.body().getBookings().get(i).getState().getText().equals("Ожидает подтверждения")) {
                        AllBookingFragment.this.mBookingItems.add(response.body().getBookings().get(i));
                    } else {
                        AllBookingFragment.this.mBookingItems.add(response.body().getBookings().get(i));
                    }
                }

                AllBookingFragment.this.stopRefreshing();

            }

            @Override
            public void onError(Call<BookingsResponse> call, Throwable t) {
                // On failure the spinner stops and the previous list is redrawn unchanged.
                AllBookingFragment.this.stopRefreshing();
            }
        });

    }


}
