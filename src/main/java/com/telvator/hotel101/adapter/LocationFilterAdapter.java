/*
 * Shows location filter entries in a RecyclerView, drawing each as a header or as a clickable
 * location row. getItemViewType asks each entry whether it is a header and returns 0 or 1.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the entry to that
 * holder's bind. Only location rows get a click listener, which reports the entry at the holder's
 * current position to the callback set through setItemClick.
 */
package com.telvator.hotel101.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvator.hotel101.R;
import com.telvator.hotel101.util.LocationFilterInterface;
import com.telvator.hotel101.util.OnItemClick;

import java.util.List;

public class LocationFilterAdapter extends RecyclerView.Adapter<LocationFilterAdapter.BaseHolder> {

    /**
     * Read by position both when binding and when a row is clicked; click listeners look entries
     * up here at click time rather than keeping the bound entry.
     */
    private List<LocationFilterInterface> mItems;
    private OnItemClick mItemClick;

    public LocationFilterAdapter(List<LocationFilterInterface> mItems) {
        this.mItems = mItems;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes from getItemViewType for header entries; any other value inflates the
        // location row layout.
        if (viewType == 0)
            return new LocationHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filter_location_header, parent, false));
        else
            return new LocationFilterItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filter_location, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position).isHeader())
            return 0;
        else
            return 1;
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class LocationHeaderViewHolder extends BaseHolder {

        @BindView(R.id.tvText)
        TextView mTvText;

        public LocationHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(LocationFilterInterface lfi) {
            // Headers only show text and never get a click listener.
            mTvText.setText(lfi.getText());
        }
    }

    public class LocationFilterItemViewHolder extends BaseHolder {

        @BindView(R.id.tvText)
        TextView mTvText;
        @BindView(R.id.ivIcon)
        ImageView mIvIcon;

        public LocationFilterItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(LocationFilterInterface lfi) {
            mTvText.setText(lfi.getText());
            mIvIcon.setImageResource(R.drawable.ic_location);
            // A new listener is set on every bind, replacing the one left by the row this recycled
            // holder showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mItemClick is used without a null check, so setItemClick must be called
                    // before any row can be tapped.
                    mItemClick.OnItemClick(mItems.get(getAdapterPosition()), v);
                }
            });
        }
    }

    /**
     * Common parent so one adapter can hold both header and location holders and bind either
     * through the same call.
     */
    public abstract class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(LocationFilterInterface locationFilterInterface);
    }

    public void setItemClick(OnItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }
}
