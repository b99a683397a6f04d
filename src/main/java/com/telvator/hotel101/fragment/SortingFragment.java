/*
 * Lets the user pick one hotel sort order and returns it to the calling activity. The starting
 * choice arrives as "extra_sorting_params" in the arguments and is read into SELECTED_SORTING when
 * the fragment attaches. Once the view exists, that choice is shown as a visible tick icon.
 * Tapping a row hides every tick, shows that row's tick and stores the row's code. Both buttons
 * finish the activity with a code under the same key in the result intent.
 */
package com.telvator.hotel101.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvator.hotel101.R;

public class SortingFragment extends SuperFragment {

    /**
     * The arguments may carry "extra_sorting_params"; without it the fragment starts at 0.
     */
    public static SortingFragment newInstance(Bundle extras) {
        SortingFragment fragment = new SortingFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    // 0 none, 1 popular, 2 reviews, 3 stars max, 4 stars min, 5 location, 6 cost asc, 7 cost desc
    private int SELECTED_SORTING = 0;

    @BindView(R.id.ivPopular)
    ImageView mIvPopular;
    @BindView(R.id.llPopular)
    LinearLayout mLlPopular;
    @BindView(R.id.ivReviews)
    ImageView mIvReviews;
    @BindView(R.id.llReviews)
    LinearLayout mLlReviews;
    @BindView(R.id.ivStarCountMax)
    ImageView mIvStarCountMax;
    @BindView(R.id.llStarCountMax)
    LinearLayout mLlStarCountMax;
    @BindView(R.id.ivStarCountMin)
    ImageView mIvStarCountMin;
    @BindView(R.id.llStarCountMin)
    LinearLayout mLlStarCountMin;
    @BindView(R.id.ivLocation)
    ImageView mIvLocation;
    @BindView(R.id.llLocation)
    LinearLayout mLlLocation;
    @BindView(R.id.ivCostAsc)
    ImageView mIvCostAsc;
    @BindView(R.id.llCostAsc)
    LinearLayout mLlCostAsc;
    @BindView(R.id.ivCostDesc)
    ImageView mIvCostDesc;
    @BindView(R.id.llCostDesc)
    LinearLayout mLlCostDesc;
    @BindView(R.id.btnDefaultSort)
    Button mBtnDefaultSort;
    @BindView(R.id.btnApplySort)
    Button mBtnApplySort;

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateViewFragment(View v) {
        // Runs after onAttachFragment, since attach comes before view creation, so it shows the
        // tick for the code passed in. Code 0 shows the same tick as 1. A code outside 0 to 7
        // matches no case and shows no tick. For example, arguments holding 6 make mIvCostAsc
        // visible.
        switch (SELECTED_SORTING) {
            case 0:
            case 1:
                mIvPopular.setVisibility(View.VISIBLE);
                break;
            case 2:
                mIvReviews.setVisibility(View.VISIBLE);
                break;
            case 3:
                mIvStarCountMax.setVisibility(View.VISIBLE);
                break;
            case 4:
                mIvStarCountMin.setVisibility(View.VISIBLE);
                break;
            case 5:
                mIvLocation.setVisibility(View.VISIBLE);
                break;
            case 6:
                mIvCostAsc.setVisibility(View.VISIBLE);
                break;
            case 7:
                mIvCostDesc.setVisibility(View.VISIBLE);
                break;
        }
        return v;
    }

    @Override
    public void onAttachFragment(Activity activity) {
        // getInt falls back to 0 when the key is absent.
        if (getArguments() != null)
            SELECTED_SORTING = getArguments().getInt("extra_sorting_params", 0);
    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_sorting;
    }

    /**
     * One handler serves all seven option rows and both buttons, and the clicked view's id picks
     * the branch.
     */
    @OnClick({R.id.llPopular, R.id.llReviews, R.id.llStarCountMax, R.id.llStarCountMin, R.id.llLocation,
            R.id.llCostAsc, R.id.llCostDesc, R.id.btnDefaultSort, R.id.btnApplySort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llPopular:
                // Each row case clears all ticks first so that only one stays visible. For
                // example, tapping llLocation after llReviews hides mIvReviews and sets the code
                // to 5.
                disableAll();
                mIvPopular.setVisibility(View.VISIBLE);
                SELECTED_SORTING = 1;
                break;
            case R.id.llReviews:
                disableAll();
                mIvReviews.setVisibility(View.VISIBLE);
                SELECTED_SORTING = 2;
                break;
            case R.id.llStarCountMax:
                disableAll();
                mIvStarCountMax.setVisibility(View.VISIBLE);
                SELECTED_SORTING = 3;
                break;
            case R.id.llStarCountMin:
                disableAll();
                mIvStarCountMin.setVisibility(View.VISIBLE);
                SELECTED_SORTING = 4;
                break;
            case R.id.llLocation:
                disableAll();
                mIvLocation.setVisibility(View.VISIBLE);
                SELECTED_SORTING = 5;
                break;
            case R.id.llCostAsc:
                disableAll();
                mIvCostAsc.setVisibility(View.VISIBLE);
                SELECTED_SORTING = 6;
                break;
            case R.id.llCostDesc:
                disableAll();
                mIvCostDesc.setVisibility(View.VISIBLE);
                SELECTED_SORTING = 7;
                break;
            case R.id.btnDefaultSort:
                Intent intent = new Intent();
                // Always returns 0, whatever row is currently selected.
                intent.putExtra("extra_sorting_params", 0);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            case R.id.btnApplySort:
                Intent intent2 = new Intent();
                // Returns the code of the last tapped row, or the starting code if no row was
                // tapped.
                intent2.putExtra("extra_sorting_params", SELECTED_SORTING);
                getActivity().setResult(Activity.RESULT_OK, intent2);
                getActivity().finish();
                break;
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden icons keep their space and the rows do not
     * shift when the tick moves.
     */
    private void disableAll() {
        mIvPopular.setVisibility(View.INVISIBLE);
        mIvReviews.setVisibility(View.INVISIBLE);
        mIvStarCountMax.setVisibility(View.INVISIBLE);
        mIvStarCountMin.setVisibility(View.INVISIBLE);
        mIvLocation.setVisibility(View.INVISIBLE);
        mIvCostAsc.setVisibility(View.INVISIBLE);
        mIvCostDesc.setVisibility(View.INVISIBLE);
    }
}
