/*
 * Builds the tabbed description screen for one hotel and handles its call buttons.
 * onAttachFragment takes the arguments bundle and the HotelDetails stored in it under
 * "extra_hotel_details". onCreateViewFragment then reads those details to choose which child pages
 * to add, and it passes the same bundle to each page so all of them show the same hotel. The four
 * bound buttons share onViewClicked: the call button asks for CALL_PHONE before dialling, and the
 * request-call button opens a dialog that targets this fragment.
 */
package com.telvator.hotel101.fragment.hotel_details_description;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.telvator.hotel101.R;
import com.telvator.hotel101.adapter.ViewPagerAdapter;
import com.telvator.hotel101.dialog.CallDialogFragment;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.Random;

public class HotelDetailsDescriptionTabFragment extends SuperFragment {

	/**
	 * The bundle needs the HotelDetails under "extra_hotel_details", because onCreateViewFragment
	 * reads the details from it.
	 */
	public static HotelDetailsDescriptionTabFragment newInstance(Bundle bundle) {
		HotelDetailsDescriptionTabFragment f = new HotelDetailsDescriptionTabFragment();
		f.setArguments(bundle);
		return f;
	}

	private HotelDetails mHotelDetails;
	/**
	 * The whole arguments bundle, handed unchanged to every child page.
	 */
	private Bundle mBundle;
	private ViewPagerAdapter mViewPagerAdapter;

	@BindView(R.id.tabs)
	PagerSlidingTabStrip mTabs;
	@BindView(R.id.vPager)
	ViewPager mVPager;

	@Override
	public int onInflateViewFragment() {
		return R.layout.fragment_hotel_details_description_tab;
	}

	@Override
	public void onCreateFragment(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateViewFragment(View view) {
		// Tabs appear in the order they are added. Description is always first; ways, business and
		// breakfast follow only when their data exists. For example, breakfast text with no route
		// texts and no conference halls gives two tabs, description and breakfast.
		mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
		mViewPagerAdapter.addFragment(HotelDetailsDescriptionFragment.newInstance(mBundle), getString(R.string.title_description));
		// One non-empty route text is enough to add this tab. The ways page hides the empty
		// sections, so at least one section stays visible.
		if (!TextUtils.isEmpty(mHotelDetails.getHotel_text().getWays_from_railway()) || !TextUtils
				.isEmpty(mHotelDetails.getHotel_text().getWays_from_airport()) || !TextUtils
				.isEmpty(mHotelDetails.getHotel_text().getOther_ways())) {
			mViewPagerAdapter.addFragment(HotelDetailsWaysFragment.newInstance(mBundle), getString(R.string.title_ways));
		}
		if (mHotelDetails.getConference_halls() != null && mHotelDetails.getConference_halls().size() > 0){
			mViewPagerAdapter.addFragment(HotelDetailsBusinessFragment.newInstance(mBundle), getString(R.string.title_businessman));
		}
		if (!TextUtils.isEmpty(mHotelDetails.getHotel_text().getBreakfast())){
			mViewPagerAdapter.addFragment(HotelDetailsBreakfastFragment.newInstance(mBundle), getString(R.string.title_breakfase));
		}
		mVPager.setAdapter(mViewPagerAdapter);
		// A ViewPager keeps this many pages alive on each side of the current one. Using the page
		// count therefore keeps every tab created; with four tabs the limit is four.
		mVPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
		// The strip takes its tab titles from the pager's adapter, so the adapter has to be set
		// first.
		mTabs.setViewPager(mVPager);
		return view;
	}

	@Override
	public void onAttachFragment(Activity activity) {
		if (getArguments() != null) {
			// These are the only assignments of mBundle and mHotelDetails, and the view setup
			// reads both.
			mBundle = getArguments();
			mHotelDetails = (HotelDetails) getArguments().getSerializable("extra_hotel_details");
		}
	}

	@OnClick({R.id.btnBooking, R.id.btnCall, R.id.llButtons, R.id.btnRequestCall})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btnBooking:
				break;
			case R.id.btnCall:
				// ACTION_CALL starts only after CALL_PHONE is granted; a denial goes to the
				// settings dialog below.
				TedPermission.with(getActivity())
						.setPermissionListener(new PermissionListener() {
							@Override
							public void onPermissionGranted() {
								// Dial one of the hotel's phone numbers picked at random; with
								// none there is nothing to dial.
								if (mHotelDetails.getPhones().isEmpty()) return;
								// nextInt(max - min + 1) + min gives an index from 0 to size - 1.
								// With three phones, nextInt(3) returns 0, 1 or 2.
								int min = 0;
								int max = mHotelDetails.getPhones().size() - 1;
								Random r = new Random();
								int rndNum = r.nextInt((max - min) + 1) + min;
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + mHotelDetails.getPhones().get(rndNum)));
								startActivity(intent);
							}

							@Override
							public void onPermissionDenied(ArrayList<String> deniedPermissions) {
								// Tells the user that calling needs the permission and offers this
								// app's system settings page, where it can be granted by hand.
								new AlertDialog.Builder(getActivity())
										.setTitle(R.string.title_attention_dialog)
										.setMessage(R.string.title_attention_phone_permissions)
										.setPositiveButton(R.string.title_settings, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												final Intent i = new Intent();
												i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
												i.addCategory(Intent.CATEGORY_DEFAULT);
												i.setData(Uri.parse("package:" + getActivity().getPackageName()));
												i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(i);
											}
										})
										.setNegativeButton(R.string.title_cancel, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										})
										.create()
										.show();
							}
						})
						.setPermissions(Manifest.permission.CALL_PHONE)
						.check();
				break;
			case R.id.llButtons:
				break;
			case R.id.btnRequestCall:
				// The dialog gets this fragment as its target with request code 100, so it can
				// send its result back here. It is shown on the activity's fragment manager under
				// the tag "TAG".
				CallDialogFragment callDialogFragment = new CallDialogFragment();
				callDialogFragment.setTargetFragment(this, 100);
				callDialogFragment.show(getActivity().getSupportFragmentManager(), "TAG");
				break;
		}
	}
}
