/*
 * Shows the settings screen: a toolbar with a back arrow and the settings title above a
 * ProfileFragment placed in container. Every activity result is forwarded to that fragment.
 */
package com.telvator.hotel101.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.profile.ProfileFragment;

public class ProfileActivity extends SuperActivity {

	private Fragment mFragment;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_fragment;
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setSupportActionBar(mToolbar);

		getSupportActionBar().setTitle(R.string.title_settings);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mFragment = new ProfileFragment();
		setFragment(R.id.container, mFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on unchanged, whatever their request code, to the fragment placed in
		// onCreateActivity.
		mFragment.onActivityResult(requestCode, resultCode, data);
	}
}
