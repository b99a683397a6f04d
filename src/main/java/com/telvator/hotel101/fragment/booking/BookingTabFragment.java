/*
 * Hosts the booking tabs. When saved account data exists, it hides the sign-in panel and fetches
 * bookings once; otherwise it shows the panel, whose button asks the host to switch screens. The
 * fetch callback sorts the returned bookings by state text into previous, current and future
 * lists. It then adds four pages to the ViewPager, and the first page gets the whole response
 * list. The openCurrent argument, read in onAttach, decides whether the pager then jumps to the
 * future page.
 */
package com.telvator.hotel101.fragment.booking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.adapter.ViewPagerAdapter;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.BookingItem;
import com.telvator.hotel101.pojo.response.BookingsResponse;
import com.telvator.hotel101.util.MainScreenInterface;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.StableCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BookingTabFragment extends SuperFragment {

    PagerSlidingTabStrip mTabs;
    ViewPager mVPager;
    RelativeLayout mLlAuth;

    private MainScreenInterface mMainScreenInterface;
    private ViewPagerAdapter mViewPagerAdapter;
    private boolean mOpenCurrent = false;

    public static BookingTabFragment newInstance(boolean openCurrent) {

        Bundle args = new Bundle();
        args.putBoolean("extra_open_current", openCurrent);
        BookingTabFragment fragment = new BookingTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // The host context must implement MainScreenInterface, or this cast throws
        // ClassCastException when the fragment attaches.
        mMainScreenInterface = (MainScreenInterface) context;
        if (getArguments() != null) {
            mOpenCurrent = getArguments().getBoolean("extra_open_current");
        }
    }

    @Override
    public void onAttachFragment(Activity activity) {

    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_tab;
    }

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateViewFragment(View rootView) {

        // A fresh adapter is created on every view creation. It is built on the child fragment
        // manager, so the pages are nested inside this fragment.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        // TextUtils.isEmpty is true for null and for an empty string, so either one counts as
        // signed out and no request is made.
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("PREFERENCES_ACCOUNT_DATA"))) {
            mLlAuth.setVisibility(View.GONE);
            getBookings();
        } else {
            mLlAuth.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * BookingTabFragment_ViewBinding wires this to the btnAuth click; it passes 3 to the host's
     * setFragment.
     */
    public void onAuthClicked() {
        mMainScreenInterface.setFragment(3);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getBookings() {

        showProgressDialog();

        // Only the first page is requested, so the tabs show only what that page returns.
        Call<BookingsResponse> call = AppMain.getAccountClient().getBookings(1, 1, "2.0.0");
        call.enqueue(new StableCallback<BookingsResponse>(this) {
            @Override
            public void onSuccess(Call<BookingsResponse> call, Response<BookingsResponse> response) {

                List<BookingItem> previousBookings = new ArrayList<>();
                List<BookingItem> currentBookings = new ArrayList<>();
                List<BookingItem> futureBookings = new ArrayList<>();

                //разложить бронирования по коллекциям
                for (int i = 0; i < response.body().getBookings().size(); i++) {
                    // An exact text match decides the tab. "Заезд" goes to current, the two states
                    // on the next branch go to future, and any other text goes to previous. For
                    // example, "Ожидает подтверждения" lands in futureBookings.
                    if (response.body().getBookings().get(i).getState().getText().equals("Заезд")) {
                        currentBookings.add(response.body().getBookings().get(i));
                    } else if (response.body().getBookings().get(i).getState().getText().equals("Забронировано") || response.body().getBookings().get(i).getState().getText().equals("Ожидает подтверждения")) {
                        futureBookings.add(response.body().getBookings().get(i));
                    } else {
                        previousBookings.add(response.body().getBookings().get(i));
                    }
                }

                // The all tab gets the unsplit response list, so each booking appears there and in
                // exactly one of the other three tabs.
                mViewPagerAdapter.addFragment(AllBookingFragment.newInstance(response.body().getBookings()),
                        getString(R.string.title_all_bookings));
                mViewPagerAdapter.addFragment(PreviousBookingFragment.newInstance(previousBookings),
                        getString(R.string.title_previous));
                mViewPagerAdapter.addFragment(CurrentBookingFragment.newInstance(currentBookings),
                        getString(R.string.title_current));
                mViewPagerAdapter.addFragment(FutureBookingFragment.newInstance(futureBookings),
                        getString(R.string.title_future));

                mVPager.setAdapter(mViewPagerAdapter);
                // With four pages and a limit of 3, every page stays within range of whichever
                // page is selected, so no page is destroyed while swiping.
                mVPager.setOffscreenPageLimit(3);
                // The tab strip takes its tabs from the pager, so this call must come after
                // setAdapter.
                mTabs.setViewPager(mVPager);

                closeProgressDialog();

                if (mOpenCurrent) {
                    // Page indices follow the addFragment order above: 0 all, 1 previous, 2
                    // current, 3 future. A booking just made is a future one, so page 3 holds it.
                    mVPager.setCurrentItem(3);
                }

            }

            @Override
            public void onError(Call<BookingsResponse> call, Throwable t) {
                // On failure no pages are added and the pager is left without an adapter.
                closeProgressDialog();
            }
        });

    }
}
