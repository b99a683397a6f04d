/*
 * Shows the bonus program tabs in the shared single-container layout, under a toolbar with an up
 * arrow and the my-bonuses title.
 */
package com.telvator.hotel101.activity;

import android.os.Bundle;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.profile.bonus_program.BonusProgramTabFragment;

public class BonusProgramActivity extends SuperActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // setSupportActionBar must come first, because getSupportActionBar returns the toolbar
        // only after it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_my_bonuses);

        setFragment(R.id.container, new BonusProgramTabFragment());
    }
}
