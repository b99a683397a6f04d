/*
 * RecyclerView adapter for a checklist of filter options, each row with an icon, a text and a
 * checkbox. Checkbox changes are written straight back into the FilterDataItem objects of the list
 * passed in. The caller reads the chosen filters from that same list.
 */
package com.telvator.hotel101.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.FilterDataItem;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * The list is shared with the caller by reference. Check state is stored in its items, not in
     * the views.
     */
    private List<FilterDataItem> mFilterDataItems;

    public FilterAdapter(List<FilterDataItem> filterDataItems)
    {
        mFilterDataItems = filterDataItems;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.bind(mFilterDataItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mFilterDataItems.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder
    {

        ImageView mIvIcon;
        TextView mTvText;
        CheckBox mChbChecked;

        public FilterViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(FilterDataItem filterDataItem)
        {
            mIvIcon.setImageResource(filterDataItem.getResId());

            mTvText.setText(filterDataItem.getText());

            // The box is set from the item, so a recycled row shows this item's state and not the
            // previous row's.
            mChbChecked.setChecked(filterDataItem.isChecked());

            mChbChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The item is found by the holder's current adapter position, so the change
                    // lands on the row as it is now placed, not on the index it had when bound.
                    mFilterDataItems.get(getAdapterPosition()).setChecked(isChecked);
                }
            });
        }
    }
}
