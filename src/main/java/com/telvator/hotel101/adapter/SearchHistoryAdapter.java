/*
 * Shows saved searches as swipeable rows with a city, check-in, stay length and guest counts, plus
 * a delete area revealed by swiping. onBindViewHolder first registers the row's swipe layout with
 * the shared ViewBinderHelper under the item id, then bind fills the texts and chooses touch
 * handling. A row reports taps to the item callback only when it has neither an arrival nor a
 * departure date, or when its arrival day is today or later. The delete area reports the adapter
 * position to a separate callback.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.SearchHistoryItem;
import com.telvator.hotel101.util.OnItemClick;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryItemHolder> {

    private List<SearchHistoryItem> mSearchHistoryItems;
    /**
     * Remembers which swipe layouts are open, keyed by item id, for all rows of this adapter.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private OnItemClick mOnItemClick, mOnDeleteClick;

    public SearchHistoryAdapter(List<SearchHistoryItem> mSearchHistoryItems) {
        this.mSearchHistoryItems = mSearchHistoryItems;
        // Opening one row closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true);
    }

    @Override
    public SearchHistoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHistoryItemHolder holder, int position) {
        // Binding by id makes the open state follow the item rather than the recycled holder, so
        // ids must differ between rows.
        viewBinderHelper.bind(holder.mSwipeRevealLayout, mSearchHistoryItems.get(position).getId());
        holder.bind(mSearchHistoryItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mSearchHistoryItems.size();
    }


    public class SearchHistoryItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDateIn)
        TextView mTvDateIn;
        @BindView(R.id.tvDateOut)
        TextView mTvDateOut;
        @BindView(R.id.tvAdult)
        TextView mTvAdult;
        @BindView(R.id.tvChildren)
        TextView mTvChildren;
        @BindView(R.id.tvCity)
        TextView mTvCity;
        @BindView(R.id.swipe_layout)
        SwipeRevealLayout mSwipeRevealLayout;
        @BindView(R.id.delete_layout)
        LinearLayout mLlDeleteLayout;

        public SearchHistoryItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final SearchHistoryItem item) {

            // Replaced on each bind. It passes the position, not the item, and does nothing while
            // no delete callback is set.
            mLlDeleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDeleteClick != null)
                        mOnDeleteClick.OnItemClick(getAdapterPosition(), v);
                }
            });

            mTvCity.setText(item.getDestination_name());

            // With no check-in value, the same template is filled with a placeholder string.
            if (item.getIn() != null)
                mTvDateIn.setText(Html.fromHtml(String.format(AppMain.getContext().getString(R.string.title_search_in), item.getIn())));
            else
                mTvDateIn.setText(Html.fromHtml(String.format(AppMain.getContext().getString(R.string.title_search_in), AppMain.getContext().getString(R.string.title_value_not_setted))));

            if (item.getOut() != null) {
                // out is shown as text and also parsed as an integer to pick the nights plural,
                // e.g. "3" selects the form for 3. A non-numeric value makes Integer.valueOf
                // throw.
                mTvDateOut.setText(Html.fromHtml(String.format(AppMain.getContext().getString(R.string.title_search_date_out),
                        item.getOut(), AppMain.getContext().getResources().getQuantityString(R.plurals.plurals_nights, Integer.valueOf(item.getOut())))));
            } else {
                // Without out, the placeholder fills the first slot and an empty string fills the
                // plural slot.
                mTvDateOut.setText(Html.fromHtml(String.format(AppMain.getContext().getString(R.string.title_search_date_out), AppMain.getContext().getString(R.string.title_value_not_setted_2), "")));
            }


            // Adult and child counts go into HTML templates, so markup in those strings is
            // rendered.
            mTvAdult.setText(Html.fromHtml(String.format(AppMain.getContext().getString(R.string.title_searh_adults), item.getAdults())));
            mTvChildren.setText(Html.fromHtml(String.format(AppMain.getContext().getString(R.string.title_search_children), item.getChildren())));


            // Searches with neither date set are always tappable.
            if (TextUtils.isEmpty(item.getArrivalDate()) && TextUtils.isEmpty(item.getDepartureDate())) {
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    // Coordinates from ACTION_DOWN, kept per listener and therefore per bind.
                    float X, Y;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            X = event.getX();
                            Y = event.getY();
                        }

                        // A tap counts only when ACTION_UP lands at exactly the down coordinates,
                        // so any movement, as in a swipe, reports nothing. The item is looked up
                        // by current position, and mOnItemClick is not null-checked.
                        if (event.getAction() == MotionEvent.ACTION_UP && X == event.getX() && Y == event.getY()) {
                            mOnItemClick.OnItemClick(mSearchHistoryItems.get(getAdapterPosition()), v);
                        }

                        // Every event is forwarded to the swipe layout so swiping still works;
                        // returning true consumes it.
                        mSwipeRevealLayout.onTouchEvent(event);
                        return true;
                    }
                });
            } else {
                // arrivalDate holds epoch milliseconds as a string and is compared by local
                // calendar day, so an arrival earlier today still counts. Rows whose arrival day
                // has passed get no touch listener, also when the holder had one from another row.
                if (new DateTime(Long.valueOf(item.getArrivalDate())).toLocalDate().isAfter(new LocalDate())
                        || new DateTime(Long.valueOf(item.getArrivalDate())).toLocalDate().isEqual(new LocalDate())) {
                    itemView.setOnTouchListener(new View.OnTouchListener() {
                        float X, Y;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                X = event.getX();
                                Y = event.getY();
                            }

                            // Same exact-position tap test as for undated searches.
                            if (event.getAction() == MotionEvent.ACTION_UP && X == event.getX() && Y == event.getY()) {
                                mOnItemClick.OnItemClick(mSearchHistoryItems.get(getAdapterPosition()), v);
                            }

                            mSwipeRevealLayout.onTouchEvent(event);
                            return true;
                        }
                    });
                } else {
                    itemView.setOnTouchListener(null);
                }
            }
        }
    }

    /**
     * Must be set before a tappable row is touched, since the touch listeners call it without a
     * check.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    /**
     * Optional; delete taps are ignored while this is null.
     */
    public void setOnDeleteClick(OnItemClick onItemClick) {
        this.mOnDeleteClick = onItemClick;
    }
}
