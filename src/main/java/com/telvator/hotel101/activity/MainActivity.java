package com.telvator.hotel101.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.MainFragment;

public class MainActivity extends SuperActivity {

    private Fragment mFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment_without_toolbar;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        mFragment = new MainFragment();
        setFragment(R.id.container, mFragment);
    }

    /**
     * Every result is forwarded to MainFragment, including results for requests the activity
     * started itself. mFragment is set in onCreateActivity, which has to run before any result
     * arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
