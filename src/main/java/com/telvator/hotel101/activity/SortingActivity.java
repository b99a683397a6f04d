/*
 * Shows sorting options: newIntent stores an int of sorting parameters under extra_sorting_params,
 * and onCreateActivity passes the entire extras bundle to SortingFragment.newInstance below a
 * toolbar with the sorting title and a back arrow.
 */
package com.telvator.hotel101.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.SortingFragment;

public class SortingActivity extends SuperActivity {

	@Override
	protected int getContentViewId() {
		return R.layout.activity_fragment;
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setSupportActionBar(mToolbar);

		getSupportActionBar().setTitle(R.string.title_sorting);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setFragment(R.id.container,
				SortingFragment.newInstance(getIntent().getExtras()));
	}

	/**
	 * The fragment gets whatever extras the starting intent carries; this factory puts only the
	 * sorting value in them.
	 */
	public static Intent newIntent(Context context, int sortingParams) {
		Intent intent = new Intent(context, SortingActivity.class);
		intent.putExtra("extra_sorting_params", sortingParams);
		return intent;
	}
}
