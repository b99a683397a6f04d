/*
 * Shows the registration screen: a toolbar with a back arrow and the registration title above a
 * RegistrationFragment in container; the activity keeps no state of its own.
 */
package com.telvator.hotel101.activity;

import android.os.Bundle;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.RegistrationFragment;

public class RegistrationActivity extends SuperActivity {

	@Override
	protected int getContentViewId() {
		return R.layout.activity_fragment;
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setSupportActionBar(mToolbar);

		getSupportActionBar().setTitle(R.string.title_registration);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setFragment(R.id.container, new RegistrationFragment());
	}
}
