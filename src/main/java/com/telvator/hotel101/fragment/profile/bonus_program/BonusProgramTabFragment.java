/*
 * Fetches the user's bonus program through the account client and, once it arrives, fills a
 * two-tab pager. One tab shows the bonus totals and the other shows the bonus history, and both
 * are built from the same response. A progress dialog covers the request and is closed on both
 * success and error. Each view creation makes a new pager adapter and sends a new request.
 */
package com.telvator.hotel101.fragment.profile.bonus_program;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.adapter.ViewPagerAdapter;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.response.BonusProgramResponse;
import com.telvator.hotel101.util.StableCallback;

import retrofit2.Call;
import retrofit2.Response;

public class BonusProgramTabFragment extends SuperFragment {

    PagerSlidingTabStrip mTabs;

    ViewPager mVPager;

    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {

    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_bonus_program;
    }

    @Override
    public View onCreateViewFragment(View view) {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        getBonusData();
        return view;
    }

    @Override
    public void onAttachFragment(Activity activity) {

    }

    private void getBonusData() {
        showProgressDialog();
        AppMain.getAccountClient().getBonusProgram().enqueue(new StableCallback<BonusProgramResponse>(this) {
            @Override
            public void onSuccess(Call<BonusProgramResponse> call, Response<BonusProgramResponse> response) {
                mViewPagerAdapter.addFragment(BonusesFragment.newInstance(response.body()), getString(R.string.title_bonuses));
                mViewPagerAdapter.addFragment(BonusHistoryFragment.newInstance(response.body()), getString(R.string.title_bonus_history));

                mVPager.setAdapter(mViewPagerAdapter);
                // With only two pages, a limit of 2 keeps both page fragments alive while the user
                // switches tabs.
                mVPager.setOffscreenPageLimit(2);
                // The strip reads the pager's adapter to build its tabs, so the adapter is set on
                // the pager first.
                mTabs.setViewPager(mVPager);

                closeProgressDialog();
            }

            @Override
            public void onError(Call<BonusProgramResponse> call, Throwable t) {
                // On failure no pages are added and no adapter is set on the pager, so the tabs
                // stay empty.
                closeProgressDialog();
            }
        });
    }
}
