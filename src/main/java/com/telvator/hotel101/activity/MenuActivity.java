/*
 * Runs the app's main screen, with four bottom-menu tabs (search, bookings, favourites, profile)
 * and two stacked containers. The search tab lives in search_container and keeps its fragment,
 * which is either a search form (MainFragment) or a results list (HotelsListFragment). The other
 * three tabs replace the fragment in container, and only one container is visible at a time. Tab
 * changes come from menu clicks, from fragments through setFragment(int), from search history
 * selections and from a booking result. Each of these paths clears every highlight with
 * deselectMenu before highlighting one tab.
 */
package com.telvator.hotel101.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvator.hotel101.R;
import com.telvator.hotel101.dialog.DialogLaunchTutorial;
import com.telvator.hotel101.fragment.FavFragment;
import com.telvator.hotel101.fragment.HotelsListFragment;
import com.telvator.hotel101.fragment.MainFragment;
import com.telvator.hotel101.fragment.booking.BookingTabFragment;
import com.telvator.hotel101.fragment.profile.ProfileGreetingsFragment;
import com.telvator.hotel101.fragment.profile.UserProfileMainFragment;
import com.telvator.hotel101.pojo.SearchHistoryItem;
import com.telvator.hotel101.util.MainScreenInterface;
import com.telvator.hotel101.util.SharedStore;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.json.JSONObject;

import ru.ok.android.sdk.OkListener;

public class MenuActivity extends SuperActivity implements MainScreenInterface,
		ProfileGreetingsFragment.LoginCallback, OkListener,
		MainFragment.MainSearchInterface, UserProfileMainFragment.LogoutListener {

	/**
	 * The four menu rows, their icons and labels, and both containers are bound from
	 * activity_menu; clicks on the rows reach onViewClicked.
	 */
	@BindView(R.id.ivMenuSearch)
	ImageView mIvMenuSearch;
	@BindView(R.id.tvMenuSearch)
	TextView mTvMenuSearch;
	@BindView(R.id.llMenuSearch)
	LinearLayout mLlMenuSearch;
	@BindView(R.id.ivMenuBooking)
	ImageView mIvMenuBooking;
	@BindView(R.id.tvMenuBooking)
	TextView mTvMenuBooking;
	@BindView(R.id.llMenuBooking)
	LinearLayout mLlMenuBooking;
	@BindView(R.id.ivMenuFav)
	ImageView mIvMenuFav;
	@BindView(R.id.tvMenuFav)
	TextView mTvMenuFav;
	@BindView(R.id.llMenuFav)
	LinearLayout mLlMenuFav;
	@BindView(R.id.ivMenuProfile)
	ImageView mIvMenuProfile;
	@BindView(R.id.tvMenuProfile)
	TextView mTvMenuProfile;
	@BindView(R.id.llMenuProfile)
	LinearLayout mLlMenuProfile;
	@BindView(R.id.container)
	FrameLayout mContainer;
	@BindView(R.id.search_container)
	FrameLayout mContainerSearch;

	/**
	 * Fragment now in container for the bookings, favourites or profile tab; it is replaced on
	 * every switch to those tabs and receives forwarded results and social-login callbacks.
	 */
	private Fragment mFragment;
	/**
	 * Fragment in search_container, either the form or a results list; it survives tab switches,
	 * so going back to the search tab shows the same screen.
	 */
	private Fragment mFragmentSearch;

	/**
	 * Index of the highlighted tab: 0 search, 1 bookings, 2 favourites, 3 profile; onBackPressed
	 * reads it.
	 */
	private int mSelectedTabPos = 0;

	/**
	 * Search parameters
	 */
	private long mArrival, mDeparture;

	/**
	 * This field and those below hold the destination and guests of the last search;
	 * onSearchClicked or onSearchItemSelected fill them, and they are passed as they are to
	 * HotelsListFragment.newInstance.
	 */
	private int mDestinationId;

	private String mDestinationType;

	private int mAdults;

	private String mChildren;

	private String mImage;

	private String mPlaceName;
	/**
	 * Request code used when opening hotel details; a RESULT_OK reply with it switches to the
	 * bookings tab.
	 */
	public static int RESULT_CODE_BOOKING = 1001;

	/**
	 * Packs a search into extras under the same keys onSearchClicked reads; onCreateActivity
	 * checks extra_destination_id to decide whether to open the results list at once.
	 */
	public static Intent newIntent(Context context, long arrival,
			long departure, int destinationId, String destinationType,
			int adults, String children, String image, String placeName) {
		Intent intent = new Intent(context, MenuActivity.class);
		intent.putExtra("extra_date_arrival", arrival);
		intent.putExtra("extra_date_departure", departure);
		intent.putExtra("extra_destination_id", destinationId);
		intent.putExtra("extra_destination_type", destinationType);
		intent.putExtra("extra_adults", adults);
		intent.putExtra("extra_children", children);
		intent.putExtra("extra_image", image);
		intent.putExtra("extra_place_name", placeName);
		return intent;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_menu;
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		// setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
		// colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.red));
		}

		// The form is installed and search_container shown first, so a plain launch lands on the
		// search tab; an incoming search then replaces the form with results.
		mFragmentSearch = new MainFragment();
		setFragment(R.id.search_container, mFragmentSearch);

		mContainerSearch.setVisibility(View.VISIBLE);
		mContainer.setVisibility(View.GONE);
		// Started by newIntent with a search: show its results.
		if (getIntent().hasExtra("extra_destination_id")) {
			onSearchClicked(getIntent());
		}

		// The tutorial dialog appears whenever the stored first-launch value is empty or absent;
		// this method never writes that value.
		if (TextUtils.isEmpty(SharedStore.getInstance().getData(
				"PREFERENCES_FIRST_LAUNCH"))) {
			new DialogLaunchTutorial().show(getSupportFragmentManager(), "TAG");
		}
	}

	@OnClick({ R.id.llMenuSearch, R.id.llMenuBooking, R.id.llMenuFav,
			R.id.llMenuProfile })
	public void onViewClicked(View view) {
		// Every tab is reset before the tapped one is highlighted, so exactly one stays
		// highlighted.
		deselectMenu();
		switch (view.getId()) {
			case R.id.llMenuSearch:
				mSelectedTabPos = 0;
				mIvMenuSearch.setImageResource(R.drawable.ic_menu_search_activated);
				mTvMenuSearch.setTextColor(getResources().getColor(R.color.red));

				// A list is built from the stored search values only when no search fragment
				// exists; otherwise the current form or list is shown again as it was.
				if (mFragmentSearch == null) {
					mFragmentSearch = HotelsListFragment.newInstance(mArrival,
							mDeparture, mDestinationId, mDestinationType,
							mAdults, mChildren, mImage, mPlaceName);
					setFragment(R.id.search_container, mFragmentSearch);
				}

				mContainerSearch.setVisibility(View.VISIBLE);
				mContainer.setVisibility(View.GONE);
				break;
			case R.id.llMenuBooking:
				mSelectedTabPos = 1;
				mIvMenuBooking.setImageResource(R.drawable.ic_menu_bag_activated);
				mTvMenuBooking.setTextColor(getResources().getColor(R.color.red));

				// A new fragment is made on every visit, so this tab always starts fresh.
				mFragment = new BookingTabFragment();
				setFragment(R.id.container, mFragment);

				mContainerSearch.setVisibility(View.GONE);
				mContainer.setVisibility(View.VISIBLE);
				break;
			case R.id.llMenuFav:
				mSelectedTabPos = 2;
				mIvMenuFav.setImageResource(R.drawable.ic_menu_fav_activated);
				mTvMenuFav.setTextColor(getResources().getColor(R.color.red));

				mFragment = new FavFragment();
				setFragment(R.id.container, mFragment);

				mContainerSearch.setVisibility(View.GONE);
				mContainer.setVisibility(View.VISIBLE);
				break;
			case R.id.llMenuProfile:
				mSelectedTabPos = 3;
				mIvMenuProfile
						.setImageResource(R.drawable.ic_menu_profile_activated);
				mTvMenuProfile.setTextColor(getResources().getColor(R.color.red));

				// A non-empty stored account record selects the signed-in profile; otherwise the
				// greeting/login screen is shown.
				if (!TextUtils.isEmpty(SharedStore.getInstance().getData(
						"PREFERENCES_ACCOUNT_DATA"))) {
					mFragment = new UserProfileMainFragment();
				} else {
					mFragment = new ProfileGreetingsFragment();
				}
				setFragment(R.id.container, mFragment);

				mContainerSearch.setVisibility(View.GONE);
				mContainer.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Puts all four icons and labels in the unselected state; each path that selects a tab calls
	 * it first.
	 */
	private void deselectMenu() {
		mIvMenuSearch.setImageResource(R.drawable.ic_menu_search);
		mIvMenuBooking.setImageResource(R.drawable.ic_menu_bag);
		mIvMenuFav.setImageResource(R.drawable.ic_menu_fav);
		mIvMenuProfile.setImageResource(R.drawable.ic_menu_profile);

		mTvMenuSearch.setTextColor(getResources().getColor(
				R.color.unselected_text));
		mTvMenuBooking.setTextColor(getResources().getColor(
				R.color.unselected_text));
		mTvMenuFav.setTextColor(getResources().getColor(
				R.color.unselected_text));
		mTvMenuProfile.setTextColor(getResources().getColor(
				R.color.unselected_text));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful return from a screen started with RESULT_CODE_BOOKING opens the bookings
		// tab through newInstance(true) instead of the plain constructor.
		if (requestCode == RESULT_CODE_BOOKING && resultCode == RESULT_OK){
			mSelectedTabPos = 1;
			deselectMenu();
			mIvMenuBooking.setImageResource(R.drawable.ic_menu_bag_activated);
			mTvMenuBooking.setTextColor(getResources().getColor(R.color.red));

			mFragment = BookingTabFragment.newInstance(true);
			setFragment(R.id.container, mFragment);

			mContainerSearch.setVisibility(View.GONE);
			mContainer.setVisibility(View.VISIBLE);
		}
		// This forwarding runs after the switch above, so a booking result reaches the new
		// BookingTabFragment; the search fragment also gets every result.
		if (mFragment != null) {
			mFragment.onActivityResult(requestCode, resultCode, data);
		}
		if (mFragmentSearch != null) {
			mFragmentSearch.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void setFragment(int position) {
		deselectMenu();
		switch (position) {
			case 0:
				mSelectedTabPos = 0;
				mIvMenuSearch.setImageResource(R.drawable.ic_menu_search_activated);
				mTvMenuSearch.setTextColor(getResources().getColor(R.color.red));

				if (mFragmentSearch == null) {
					mFragmentSearch = HotelsListFragment.newInstance(mArrival,
							mDeparture, mDestinationId, mDestinationType,
							mAdults, mChildren, mImage, mPlaceName);
					setFragment(R.id.search_container, mFragmentSearch);
				}

				mContainerSearch.setVisibility(View.VISIBLE);
				mContainer.setVisibility(View.GONE);
				break;
			case 1:
				mSelectedTabPos = 1;
				mIvMenuBooking.setImageResource(R.drawable.ic_menu_bag_activated);
				mTvMenuBooking.setTextColor(getResources().getColor(R.color.red));

				mFragment = new BookingTabFragment();
				setFragment(R.id.container, mFragment);

				mContainerSearch.setVisibility(View.GONE);
				mContainer.setVisibility(View.VISIBLE);
				break;
			case 2:
				mSelectedTabPos = 2;
				mIvMenuFav.setImageResource(R.drawable.ic_menu_fav_activated);
				mTvMenuFav.setTextColor(getResources().getColor(R.color.red));

				mFragment = new FavFragment();
				setFragment(R.id.container, mFragment);

				mContainerSearch.setVisibility(View.GONE);
				mContainer.setVisibility(View.VISIBLE);
				break;
			case 3:
				mSelectedTabPos = 3;
				mIvMenuProfile
						.setImageResource(R.drawable.ic_menu_profile_activated);
				mTvMenuProfile.setTextColor(getResources().getColor(R.color.red));

				if (!TextUtils.isEmpty(SharedStore.getInstance().getData(
						"PREFERENCES_ACCOUNT_DATA"))) {
					mFragment = new UserProfileMainFragment();
				} else {
					mFragment = new ProfileGreetingsFragment();
				}
				setFragment(R.id.container, mFragment);

				mContainerSearch.setVisibility(View.GONE);
				mContainer.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Replaces any results list with a new, empty search form without changing the tab or
	 * container visibility.
	 */
	public void onBackButtonPressed() {
		mFragmentSearch = new MainFragment();
		setFragment(R.id.search_container, mFragmentSearch);
	}

	@Override
	public void onBackPressed() {
		// On the search tab with results showing, back returns to a new search form instead of
		// closing the activity; in every other case the default back handling runs.
		if (mSelectedTabPos == 0
				&& mFragmentSearch instanceof HotelsListFragment) {
			mFragmentSearch = new MainFragment();
			setFragment(R.id.search_container, mFragmentSearch);
		} else {
			super.onBackPressed();
		}
	}

	// ==============================================================================
	// interface LoginCallback
	// ==============================================================================
	@Override
	public void onLoginSuccessful() {
		// After login, container gets the signed-in profile and the search tab is reset to a new
		// form, so the previous result list is dropped.
		mFragment = new UserProfileMainFragment();
		setFragment(R.id.container, mFragment);

		mFragmentSearch = new MainFragment();
		setFragment(R.id.search_container, mFragmentSearch);

		mContainerSearch.setVisibility(View.GONE);
		mContainer.setVisibility(View.VISIBLE);
	}

	// ==============================================================================
	// interface OkListener
	// ==============================================================================
	@Override
	public void onSuccess(JSONObject json) {
		// A social-login reply is passed on only while the login screen is in container; with any
		// other fragment there it is dropped.
		if (mFragment instanceof ProfileGreetingsFragment) {
			((ProfileGreetingsFragment) mFragment).onSuccess(json);
		}
	}

	@Override
	public void onError(String error) {
		if (mFragment instanceof ProfileGreetingsFragment) {
			((ProfileGreetingsFragment) mFragment).onError(error);
		}
	}

	@Override
	public void onSearchClicked(Intent intent) {
		// Missing extras fall back to 0 for numbers and null for strings; the values are kept so
		// the search tab can rebuild the same list later.
		mArrival = intent.getLongExtra("extra_date_arrival", 0);
		mDeparture = intent.getLongExtra("extra_date_departure", 0);
		mDestinationId = intent.getIntExtra("extra_destination_id", 0);
		mDestinationType = intent.getStringExtra(
				"extra_destination_type");
		mAdults = intent.getIntExtra("extra_adults", 0);
		mChildren = intent.getStringExtra(
				"extra_children");
		mImage = intent.getStringExtra("extra_image");
		mPlaceName = intent.getStringExtra("extra_place_name");

		// Only the search fragment is replaced here; tab highlight and container visibility stay
		// as they are.
		mFragmentSearch = HotelsListFragment.newInstance(mArrival, mDeparture,
				mDestinationId, mDestinationType, mAdults, mChildren, mImage,
				mPlaceName);
		setFragment(R.id.search_container, mFragmentSearch);
	}

	@Override
	public void onLogoutSuccessfull() {
		// After logout, container gets the login screen and the search tab is reset to a new form,
		// with container left visible.
		mFragment = new ProfileGreetingsFragment();
		setFragment(R.id.container, mFragment);

		mFragmentSearch = new MainFragment();
		setFragment(R.id.search_container, mFragmentSearch);

		mContainerSearch.setVisibility(View.GONE);
		mContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSearchItemSelected(SearchHistoryItem item) {
		// On the hotel branch the current tab stays highlighted, as the screen behind the details
		// does not change.
		//it means that user want to explore exact hotel
		if (item.getDestination_type().equals("hotel")){

			// The details screen receives the destination id in a map under the key "id".
			HashMap<String,Object> param = new HashMap<>();
			param.put("id",item.getDestination_id());

			// Date strings hold epoch milliseconds: Long.valueOf parses them and Joda formats them
			// as dd.MM.yyyy, while an empty string passes null; non-numeric text throws
			// NumberFormatException.
			Intent intent = HotelDetailsActivity.newIntent(this,param,!TextUtils.isEmpty(item.getArrivalDate()) ? new DateTime(Long.valueOf(item.getArrivalDate())).toString("dd.MM.yyyy"):null,!TextUtils.isEmpty(item.getDepartureDate()) ? new DateTime(Long.valueOf(item.getDepartureDate())).toString("dd.MM.yyyy"):null,item.getAdults(),item.getChildrenDialogValue());
			startActivityForResult(intent,RESULT_CODE_BOOKING);
			return;
		}
		//is user want to explore other types we will return to search
		deselectMenu();
		mSelectedTabPos = 0;
		mIvMenuSearch.setImageResource(R.drawable.ic_menu_search_activated);
		mTvMenuSearch.setTextColor(getResources().getColor(R.color.red));

		mContainer.setVisibility(View.GONE);
		mContainerSearch.setVisibility(View.VISIBLE);

		// Empty date strings become 0. Integer.parseInt throws NumberFormatException for an id or
		// adult count that is not a plain integer, after the highlight has already moved to the
		// search tab.
		mArrival = TextUtils.isEmpty(item.getArrivalDate())  ? 0 : Long.valueOf(item.getArrivalDate());
		mDeparture = TextUtils.isEmpty(item.getDepartureDate()) ? 0 : Long.valueOf(item.getDepartureDate());
		mDestinationId = Integer.parseInt(item.getDestination_id());
		mDestinationType = item.getDestination_type();
		mAdults = Integer.parseInt(item.getAdults());
		mChildren = item.getChildrenDialogValue();
		mImage = item.getDestination_image();
		mPlaceName = item.getDestination_name();
		mFragmentSearch = HotelsListFragment.newInstance(mArrival,
				mDeparture,
				mDestinationId,
				mDestinationType,
				mAdults,
				mChildren,
				mImage,
				mPlaceName);
		try {
			setFragment(R.id.search_container,mFragmentSearch);
		} catch (Throwable e){
			// a failed fragment transaction is ignored
		}
	}
}
