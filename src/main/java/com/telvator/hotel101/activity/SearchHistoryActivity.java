/*
 * Shows the search history screen: a toolbar with a back arrow and the search history title above
 * a SearchHistoryFragment in container, with no state of its own.
 */
package com.telvator.hotel101.activity;

import android.os.Bundle;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.SearchHistoryFragment;

public class SearchHistoryActivity extends SuperActivity {

	@Override
	protected int getContentViewId() {
		return R.layout.activity_fragment;
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setSupportActionBar(mToolbar);

		getSupportActionBar().setTitle(R.string.title_search_story);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setFragment(R.id.container, new SearchHistoryFragment());
	}
}
