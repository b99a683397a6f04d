/*
 * Shows a bonus program's status name and its total, used and available bonus counts, and opens an
 * external page about the program when its button is clicked. The response arrives through the
 * arguments: newInstance serializes it, onAttachFragment reads it back, and onCreateViewFragment
 * needs both it and its status to be non-null.
 */
package com.telvator.hotel101.fragment.profile.bonus_program;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.response.BonusProgramResponse;

public class BonusesFragment extends SuperFragment {

    TextView mTvStatus;

    TextView mTvAllBonuses;

    TextView mTvUsedBonuses;

    TextView mTvAvailableBonuses;

    private BonusProgramResponse mBonusProgramResponse;

    public static BonusesFragment newInstance(BonusProgramResponse bonusProgramResponse) {
        Bundle args = new Bundle();
        args.putSerializable("extra_bonuses", bonusProgramResponse);

        BonusesFragment bonusesFragment = new BonusesFragment();
        bonusesFragment.setArguments(args);
        return bonusesFragment;
    }

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {

    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_bonuses;
    }

    @Override
    public View onCreateViewFragment(View view) {
        mTvStatus.setText(mBonusProgramResponse.getStatus().getName());
        // All three counts share one format string resource, so the labels differ only in the
        // value passed in.
        mTvAllBonuses.setText(String.format(getString(R.string.title_bonuses_count), mBonusProgramResponse.getBonus()));
        mTvUsedBonuses.setText(String.format(getString(R.string.title_bonuses_count), mBonusProgramResponse.getUsed_bonus()));
        mTvAvailableBonuses.setText(String.format(getString(R.string.title_bonuses_count), mBonusProgramResponse.getAvailable_bonus()));
        return view;
    }

    /**
     * Called from the click listener that the binding class sets on the bonus program button.
     */
    void onBonusProgramClicked() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The link comes from a string resource, and ACTION_VIEW lets the system pick an app to
        // open it.
        intent.setData(Uri.parse(getString(R.string.url_bonus_url_source)));
        startActivity(intent);
    }

    @Override
    public void onAttachFragment(Activity activity) {
        if (getArguments() != null)
            mBonusProgramResponse = (BonusProgramResponse) getArguments().getSerializable("extra_bonuses");
    }
}
