/*
 * RecyclerView adapter for favourite hotels, with swipe-to-reveal delete rows and prices converted
 * into the currency the user selected. The constructor reads the selected rate and code, plus the
 * full currency list, from SharedStore once. Each bind then converts the hotel's minimum price
 * from the hotel's own currency. ViewBinderHelper keeps each row's swipe state by hotel id. The
 * click and delete callbacks are supplied through the two setters. Tap detection is done in a
 * touch listener that also forwards every event to the swipe layout.
 */
package com.telvator.hotel101.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.Currency;
import com.telvator.hotel101.pojo.Hotel;
import com.telvator.hotel101.util.OnItemClick;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.view.RoundRectCornerImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.FavItemViewHolder> {

    private List<Hotel> mHotels;
    private OnItemClick mOnItemClick;
    private OnItemClick mOnDeleteClick;
    /**
     * Rate of the selected currency, used as the divisor in price conversion. It stays 1.0 when no
     * rate is stored.
     */
    private double currencyRate = 1.0;
    private List<Currency> mCurrencies;
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    /**
     * Code shown after prices. It stays "RUB" when no code is stored.
     */
    private String currencyCode = "RUB";

    public FavAdapter(List<Hotel> hotels)
    {
        this.mHotels = hotels;
        // Only one row can be swiped open at a time. Opening another row closes the previous one.
        viewBinderHelper.setOpenOnlyOne(true);

        String currencyRate = SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_RATE");

        if (!TextUtils.isEmpty(currencyRate))
        {
            // A stored value that is not numeric makes Double.valueOf throw NumberFormatException
            // here, in the constructor.
            this.currencyRate = Double.valueOf(currencyRate);
        }

        Type listType = new TypeToken<List<Currency>>() {}.getType();
        // The currency list is parsed from stored JSON. bind iterates it, so the list must be
        // stored before the adapter is built.
        mCurrencies = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_CURRENCY"), listType);

        String currencyCode = SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_CODE");

        if (!TextUtils.isEmpty(currencyCode))
        {
            this.currencyCode = currencyCode;
        }

    }

    @Override
    public FavItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fav, parent, false));
    }

    @Override
    public void onBindViewHolder(FavItemViewHolder holder, int position) {
        // The swipe state is keyed by hotel id, so a recycled holder shows that hotel's open or
        // closed state, not the state of the previous row.
        viewBinderHelper.bind(holder.mSwipeRevealLayout, String.valueOf(mHotels.get(position).getId()));
        holder.bind(mHotels.get(position));
    }

    @Override
    public int getItemCount() {
        return mHotels.size();
    }

    public void setOnItemClick(OnItemClick onItemClick)
    {
        this.mOnItemClick = onItemClick;
    }

    public void setOnDeleteClick(OnItemClick onDeleteClick) {
        this.mOnDeleteClick = onDeleteClick;
    }

    public class FavItemViewHolder extends RecyclerView.ViewHolder
    {

        RoundRectCornerImageView mIvHotelImage;
        TextView mTvHotelName;
        SimpleRatingBar mRbRating;
        TextView mTvHotelRating;
        TextView mTvReviewStatus;
        TextView mTvCity;
        TextView mTvCardNeeded;
        TextView mTvCost;
        SwipeRevealLayout mSwipeRevealLayout;
        LinearLayout mLlDeleteLayout;

        public FavItemViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Hotel hotel)
        {
            // Stays 1 when no currency code matches, which leaves the price unscaled by the
            // hotel's rate.
            double hotelCurrencyRate = 1;

            // The rate is looked up by the hotel's currency code, as several currencies may share a
            // symbol.
            for (int i = 0; i < mCurrencies.size(); i++)
            {
                // The loop does not stop at a match, so with duplicate codes the last one wins.
                if (mCurrencies.get(i).getCharcode().equals(hotel.getCurrency()))
                {
                    hotelCurrencyRate = Double.valueOf(mCurrencies.get(i).getRate());
                }
            }

            DecimalFormat precision = new DecimalFormat("0.##");
            // The price is converted as min price × hotel rate / selected rate. For example, 10 ×
            // 1 / 3 is 3.333…, which "0.##" formats as "3.33". Whole results such as 75.0 print as
            // "75".
            String value = precision.format(hotel.getMinPrice() * hotelCurrencyRate/currencyRate);

            // The cost is set before the id check, so a hotel with id 0 still shows its price.
            mTvCost.setText(Html.fromHtml(String.format(AppMain.getContext().getString(R.string.title_cost_from_fav), value, currencyCode)));

            // For id 0 the method returns here. The image, texts and listeners then keep whatever
            // an earlier bind of this holder set.
            if (hotel.getId() == 0)
            {
                return;
            }

            // Picasso shows the placeholder while loading and the same drawable if loading fails.
            Picasso.get().load(hotel.getImage().getPreviewPath()).error(R.drawable.ic_list_placeholder)
                    .placeholder(R.drawable.ic_list_placeholder).into(mIvHotelImage);

            mTvHotelName.setText(hotel.getFullName());

            mTvHotelName.setText(hotel.getFullName());

            // The rating label is shown only for ratings above 0.
            if (Double.valueOf(hotel.getRating()) > 0)
            {
                mTvHotelRating.setText(String.valueOf(hotel.getRating()));
                mTvHotelRating.setVisibility(View.VISIBLE);
            } else
            {
                mTvHotelRating.setVisibility(View.GONE);
            }

            if (hotel.getStars() > 0)
            {
                // Stars are rounded, so both the bar size and the filled count are whole numbers.
                // For example, 3.5 gives 4.
                mRbRating.setNumberOfStars(Math.round(hotel.getStars()));
                mRbRating.setRating(Math.round(hotel.getStars()));
                mRbRating.setVisibility(View.VISIBLE);
            } else
            {
                mRbRating.setVisibility(View.GONE);
            }

            // The card notice is shown only when the flag is exactly 1.
            if (hotel.getNo_cc_required() == 1)
            {
                mTvCardNeeded.setText(R.string.title_card_not_needed);
                mTvCardNeeded.setVisibility(View.VISIBLE);
            } else
            {
                mTvCardNeeded.setVisibility(View.GONE);
            }

            // Rating bands: above 7 up to 8 is normal, above 8 up to 9 is good, above 9 is top. At
            // 7 or below the text is empty.
            if (Double.valueOf(hotel.getRating()) > 7 && Double.valueOf(hotel.getRating()) <= 8)
            {
                mTvReviewStatus.setText(R.string.title_normal_rating);
            } else if (Double.valueOf(hotel.getRating()) > 8 && Double.valueOf(hotel.getRating()) <= 9)
            {
                mTvReviewStatus.setText(R.string.title_good_rating);
            } else if (Double.valueOf(hotel.getRating()) > 9)
            {
                mTvReviewStatus.setText(R.string.title_top_rating);
            } else
            {
                mTvReviewStatus.setText("");
            }

            mTvCity.setText(hotel.getAddress());

            value = precision.format(hotel.getMinPrice() * hotelCurrencyRate/currencyRate);
            // The cost is hidden when the minimum price is 0 or negative, even though it was set
            // above.
            if (hotel.getMinPrice() > 0)
            {
                mTvCost.setText(Html.fromHtml(String.format(AppMain.getContext().getString(R.string.title_cost_from_fav), value, currencyCode)));
                mTvCost.setVisibility(View.VISIBLE);
            } else
            {
                mTvCost.setVisibility(View.GONE);
            }

            // A tap counts only when the up position equals the down position exactly. Any
            // movement is left to the swipe layout. Every event is forwarded to mSwipeRevealLayout
            // and consumed. X and Y belong to this listener, and a new listener replaces the old
            // one on each bind.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                float X, Y;
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        X = event.getX();
                        Y = event.getY();
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP && X == event.getX() && Y == event.getY()) {
                        // setOnItemClick must have been called before rows are tapped. The hotel's
                        // id, not the position, is passed, read at the holder's current adapter
                        // position.
                        mOnItemClick.OnItemClick(mHotels.get(getAdapterPosition()).getId(), v);
                    }
                    mSwipeRevealLayout.onTouchEvent(event);
                    return true;
                }
            });

            mLlDeleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDeleteClick != null)
                    {
                        // Unlike the item click, this passes the adapter position, so the receiver
                        // removes by index.
                        mOnDeleteClick.OnItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }
}
