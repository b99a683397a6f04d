/*
 * Pages through room images with a "current / total" counter and left/right arrows, and can also
 * show a discount badge. init inflates and binds the layout and gives the adapter the list that
 * setImages fills. A page-change listener updates the counter and the arrow visibility whenever
 * the selected page changes, including changes made by the arrow clicks in onViewClicked.
 * setDiscount works apart from the images.
 */
package com.telvator.hotel101.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvator.hotel101.R;
import com.telvator.hotel101.adapter.ImagePagerAdapter;
import com.telvator.hotel101.pojo.hotel_details_classes.ImageUrl;

import java.util.ArrayList;
import java.util.List;

public class RoomImagePager extends LinearLayout {

    private View mView;
    private ImagePagerAdapter mAdapter;
    /**
     * Shared with the adapter created in init; only setImages changes its contents, and it then
     * notifies the adapter.
     */
    private List<ImageUrl> mImageUrls;

    public RoomImagePager(Context context) {
        super(context);
        init(context);
    }

    public RoomImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoomImagePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RoomImagePager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.tvImagesCount)
    TextView mTvImagesCount;
    @BindView(R.id.llDiscount)
    LinearLayout mLlDiscount;
    @BindView(R.id.tvDiscountSize)
    TextView mTvDiscountSize;

    private void init(Context context) {
        // Get Layout Inflater
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the layout
        mView = inflater.inflate(R.layout.view_room_pager, this, true);
        // Every bound field below is null until this call.
        ButterKnife.bind(this, mView);
        mImageUrls = new ArrayList<>();
        mAdapter = new ImagePagerAdapter(mImageUrls);
        mPager.setAdapter(mAdapter);
        // Page 0 is selected first and has no previous page, so the left arrow starts hidden.
        mIvLeft.setVisibility(GONE);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Turns the zero-based page into the one-based counter, so i = 0 shows "1 / N".
                formatCounter(i + 1);
                // For 4 images, i = 3 shows only left, i = 0 shows only right, and i = 1 or 2
                // shows both.
                if (mImageUrls.size() - 1 == i) {
                    mIvRight.setVisibility(GONE);
                    mIvLeft.setVisibility(VISIBLE);
                }
                if (i == 0) {
                    mIvLeft.setVisibility(GONE);
                    mIvRight.setVisibility(VISIBLE);
                }
                if (i > 0 && mImageUrls.size() - 1 != i) {
                    mIvRight.setVisibility(VISIBLE);
                    mIvLeft.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void setImages(List<ImageUrl> imageUrls) {
        // Appends to any images already present, so calling twice shows both sets.
        mImageUrls.addAll(imageUrls);
        mAdapter.notifyDataSetChanged();
        formatCounter(1);
        // A lone image has no other page, so both arrows are hidden.
        if (mImageUrls.size() == 1) {
            mIvLeft.setVisibility(GONE);
            mIvRight.setVisibility(GONE);
        }
    }

    public void setDiscount(String discount) {
        // Null or empty input leaves the badge as it was; this method never hides it.
        if (!TextUtils.isEmpty(discount)) {
            mTvDiscountSize.setText(discount);
            mLlDiscount.setVisibility(VISIBLE);
        }
    }

    private void formatCounter(int index) {
        mTvImagesCount.setText(String.format("%d / %d", index, mImageUrls.size()));
    }

    @OnClick({R.id.ivLeft, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                if (mPager.getCurrentItem() > 0) {
                    mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                }
                break;
            case R.id.ivRight:
                // Moves only while a next page exists: with 4 images on page 3, 3 + 1 < 4 fails
                // and nothing happens.
                if (mPager.getCurrentItem() + 1 < mImageUrls.size()) {
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                }
                break;
        }
    }
}
