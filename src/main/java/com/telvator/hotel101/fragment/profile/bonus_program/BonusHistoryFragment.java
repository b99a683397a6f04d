/*
 * Shows a bonus program's log as a scrolling list, or an empty-state label when the log has no
 * entries. newInstance stores the response in the arguments, onAttachFragment reads it back into a
 * field, and onCreateViewFragment uses that field. The attach step must therefore have run, with
 * arguments present, before the view is built. The item list and the adapter are made once in
 * onCreate, and the same list is refilled on each view creation.
 */
package com.telvator.hotel101.fragment.profile.bonus_program;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvator.hotel101.R;
import com.telvator.hotel101.adapter.BonusHistoryAdapter;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.account.BonusHistoryItem;
import com.telvator.hotel101.pojo.response.BonusProgramResponse;

import java.util.ArrayList;
import java.util.List;

public class BonusHistoryFragment extends SuperFragment {

    RecyclerView mRvBonuses;

    TextView mTvEmpty;

    LinearLayout mLlBonusesList;

    /**
     * Set only in onAttachFragment, and stays null if the fragment has no arguments.
     */
    private BonusProgramResponse mBonusProgramResponse;
    private BonusHistoryAdapter mBonusHistoryAdapter;
    /**
     * This is the object handed to the adapter in onCreate; later code clears and refills it in
     * place instead of assigning a new list.
     */
    private List<BonusHistoryItem> mBonusHistoryItemList;

    public static BonusHistoryFragment newInstance(BonusProgramResponse bonusProgramResponse) {
        Bundle args = new Bundle();
        args.putSerializable("extra_bonuses", bonusProgramResponse);

        BonusHistoryFragment bonusHistoryFragment = new BonusHistoryFragment();
        bonusHistoryFragment.setArguments(args);
        return bonusHistoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBonusHistoryItemList = new ArrayList<>();
        mBonusHistoryAdapter = new BonusHistoryAdapter(mBonusHistoryItemList);
    }

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {

    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_bonus_history;
    }

    @Override
    public View onCreateViewFragment(View view) {
        // A null log and a zero-size log both take the empty branch, which shows the label and
        // removes the list container from layout; a log with three entries takes the other branch.
        if (mBonusProgramResponse.getLog() == null || mBonusProgramResponse.getLog().size() == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mLlBonusesList.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            mLlBonusesList.setVisibility(View.VISIBLE);
        }

        // Clearing first stops a second view creation on the same instance from appending the log
        // twice, since the list outlives the view.
        mBonusHistoryItemList.clear();
        if (mBonusProgramResponse.getLog() != null)
            mBonusHistoryItemList.addAll(mBonusProgramResponse.getLog());

        mRvBonuses.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Attached after the list is filled, so the adapter's first layout already sees the full
        // log.
        mRvBonuses.setAdapter(mBonusHistoryAdapter);
        return view;
    }

    @Override
    public void onAttachFragment(Activity activity) {
        if (getArguments() != null)
            mBonusProgramResponse = (BonusProgramResponse) getArguments().getSerializable("extra_bonuses");
    }
}
