/*
 * Shows reviews one per row, with name, rating, formatted date and optional positive and negative
 * texts. onBindViewHolder passes the Review at each position to ReviewViewHolder.bind, which sets
 * every view. The adapter has no click handling and reads the list only by position and size.
 */
package com.telvator.hotel101.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.Review;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder> {

    private List<Review> mReviews;

    public ReviewsAdapter(List<Review> mReviews) {
        this.mReviews = mReviews;
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        holder.bind(mReviews.get(position));
    }

    @Override
    public int getItemCount() {
        return mReviews.size();
    }


    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUserName)
        TextView mTvUserName;
        @BindView(R.id.tvUserRating)
        TextView mTvUserRating;
        @BindView(R.id.tvDate)
        TextView mTvDate;
        @BindView(R.id.tvPositiveText)
        TextView mTvPositiveText;
        @BindView(R.id.tvNegativeText)
        TextView mTvNegativeText;
        @BindView(R.id.llPositive)
        LinearLayout mLlPositive;
        @BindView(R.id.llNegative)
        LinearLayout mLlNegative;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind(Review review) {

            mTvUserName.setText(review.getUser_name());
            // The rating goes into a fixed label that is not a string resource, via %s, so a null
            // rating prints as "null".
            mTvUserRating.setText(String.format("Оценка %s", review.getRating()));

            // datetime must match yyyy-MM-dd HH:mm:ss exactly; a value without seconds or with a T
            // separator makes Joda's parse throw, and the bind fails.
            DateTime day = DateTime.parse(review.getDatetime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            // Printed again as day, full month name and year, using the default locale's language.
            mTvDate.setText(day.toString("dd MMMM yyyy"));

            // TextUtils.isEmpty treats null and "" alike. Both branches set visibility because a
            // recycled holder keeps the state of its previous review.
            if (!TextUtils.isEmpty(review.getPositive_text())) {
                mTvPositiveText.setText(review.getPositive_text());
                mLlPositive.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the empty section's space from the row.
                mLlPositive.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(review.getNegative_text())) {
                mTvNegativeText.setText(review.getNegative_text());
                mLlNegative.setVisibility(View.VISIBLE);
            } else {
                mLlNegative.setVisibility(View.GONE);
            }
        }
    }
}
