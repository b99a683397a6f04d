/*
 * Shows a hotel's reviews in a list and, when hotel details were passed in, a header with the
 * hotel's name, stars and per-category scores. newInstance stores the extras as arguments, and
 * onAttachFragment reads the hotel id and details from them. onCreateFragment creates the list and
 * the adapter built on it. onCreateViewFragment attaches the adapter and starts getReviews. Its
 * success callback refills that list and then fills or hides the header.
 */
package com.telvator.hotel101.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.adapter.ReviewsAdapter;
import com.telvator.hotel101.pojo.Review;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;
import com.telvator.hotel101.util.StableCallback;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ReviewsFragment extends SuperFragment {

    SimpleRatingBar mRbRating;
    TextView mTvHotelName;
    TextView mTvHotelRating;
    RoundCornerProgressBar mPbLocation;
    RoundCornerProgressBar mPbService;
    RoundCornerProgressBar mPbValueForMoney;
    RoundCornerProgressBar mPbCleanness;
    RoundCornerProgressBar mPbQualityOfSleep;
    RoundCornerProgressBar mPbMeal;
    TextView mTvLocation;
    TextView mTvService;
    TextView mTvValueForMoney;
    TextView mTvCleanness;
    TextView mTvQualityOfSleep;
    TextView mTvMeal;
    RecyclerView mRvReviews;
    LinearLayout mLlValues;

    /**
     * Created once in onCreateFragment and refilled in place by getReviews.
     */
    private List<Review> mReviewList;
    private ReviewsAdapter mReviewsAdapter;
    private String mHotelId;
    /**
     * Null when the arguments carry no details; getReviews then hides the header instead of
     * calling initViews.
     */
    private HotelDetails mValues;

    public static ReviewsFragment newInstance(Bundle extras) {
        ReviewsFragment reviewsFragment = new ReviewsFragment();
        reviewsFragment.setArguments(extras);
        return reviewsFragment;
    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_reviews;
    }

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {
        mReviewList = new ArrayList<>();
        mReviewsAdapter = new ReviewsAdapter(mReviewList);
    }

    @Override
    public View onCreateViewFragment(View view) {
        mRvReviews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvReviews.setAdapter(mReviewsAdapter);

        mRvReviews.setNestedScrollingEnabled(false);

        getReviews();

        return view;
    }

    @Override
    public void onAttachFragment(Activity activity) {
        // Without arguments both fields stay null, so getReviews passes a null id to the client
        // and the header stays hidden.
        if (getArguments() != null) {
            mHotelId = getArguments().getString("extra_hotel_id");
            mValues = (HotelDetails) getArguments().getSerializable("extra_values");
        }
    }

    /**
     * Precondition: mValues and its reviews summary are non-null, and each score string must parse
     * as a number, or Float.valueOf throws NumberFormatException.
     */
    private void initViews() {
        mTvHotelName.setText(mValues.getFull_name());
        mTvHotelRating.setText(mValues.getRating());

        // Stars are parsed as a whole number, so "4" gives 4 while "4.5" throws; a value of zero
        // or less leaves the rating bar as the layout set it.
        if (Long.valueOf(mValues.getStars()) > 0) {
            mRbRating.setNumberOfStars(Math.round(Long.valueOf(mValues.getStars())));
            mRbRating.setRating(Math.round(Long.valueOf(mValues.getStars())));
        }

        // Each bar gets the parsed score while the matching label shows the raw string, so "8.5"
        // is drawn as 8.5 and displayed as "8.5".
        mPbLocation.setProgress(Float.valueOf(mValues.getReviews_summary().getLocation()));
        mPbService.setProgress(Float.valueOf(mValues.getReviews_summary().getService()));
        mPbValueForMoney.setProgress(Float.valueOf(mValues.getReviews_summary().getValue_for_money()));
        mPbCleanness.setProgress(Float.valueOf(mValues.getReviews_summary().getCleanness()));
        mPbQualityOfSleep.setProgress(Float.valueOf(mValues.getReviews_summary().getQuality_of_sleep()));
        mPbMeal.setProgress(Float.valueOf(mValues.getReviews_summary().getMeal()));

        mTvLocation.setText(mValues.getReviews_summary().getLocation());
        mTvService.setText(mValues.getReviews_summary().getService());
        mTvValueForMoney.setText(mValues.getReviews_summary().getValue_for_money());
        mTvCleanness.setText(mValues.getReviews_summary().getCleanness());
        mTvQualityOfSleep.setText(mValues.getReviews_summary().getQuality_of_sleep());
        mTvMeal.setText(mValues.getReviews_summary().getMeal());

        setRatingColor(mPbLocation, Float.valueOf(mValues.getReviews_summary().getLocation()));
        setRatingColor(mPbService, Float.valueOf(mValues.getReviews_summary().getService()));
        setRatingColor(mPbValueForMoney, Float.valueOf(mValues.getReviews_summary().getValue_for_money()));
        setRatingColor(mPbCleanness, Float.valueOf(mValues.getReviews_summary().getCleanness()));
        setRatingColor(mPbQualityOfSleep, Float.valueOf(mValues.getReviews_summary().getQuality_of_sleep()));
        setRatingColor(mPbMeal, Float.valueOf(mValues.getReviews_summary().getMeal()));
    }

    /**
     * Picks one of three fixed colors by score band: [0, 4), [4, 8) and 8 or more. For example,
     * 3.9 takes the first, 4.0 the second and 8.0 the third. A negative score or NaN matches no
     * band and keeps the bar's current color.
     */
    private void setRatingColor(RoundCornerProgressBar roundCornerProgressBar, float rating) {
        if (rating >= 0 && rating < 4) {
            roundCornerProgressBar.setProgressColor(Color.parseColor("#fc3434"));
        } else if (rating >= 4 && rating < 8) {
            roundCornerProgressBar.setProgressColor(Color.parseColor("#ffd350"));
        } else if (rating >= 8) {
            roundCornerProgressBar.setProgressColor(Color.parseColor("#91c597"));
        }
    }

    private void getReviews() {
        showProgressDialog();
        AppMain.getClient().getReviews(mHotelId).enqueue(new StableCallback<List<Review>>() {
            @Override
            public void onSuccess(Call<List<Review>> call, Response<List<Review>> response) {
                closeProgressDialog();
                // Clearing before addAll replaces the previous results instead of appending to
                // them, and notifyDataSetChanged then redraws the whole list.
                mReviewList.clear();
                mReviewList.addAll(response.body());
                mReviewsAdapter.notifyDataSetChanged();

                // The header is filled only after the reviews arrive, so it appears together with
                // the list.
                if (mValues != null) {
                    mLlValues.setVisibility(View.VISIBLE);
                    initViews();
                } else {
                    mLlValues.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call<List<Review>> call, Throwable t) {
                // On error only the dialog is closed; the list keeps whatever it held before.
                closeProgressDialog();
            }
        });
    }
}
