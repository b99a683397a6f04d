/*
 * Hosts the login fragment under a toolbar that shows the authorization title and an up arrow.
 */
package com.telvator.hotel101.activity;

import android.os.Bundle;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.LoginFragment;

public class LoginActivity extends SuperActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_auth);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setFragment(R.id.container, new LoginFragment());
    }
}
