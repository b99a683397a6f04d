/*
 * RecyclerView adapter that shows a list of conference halls, one row each, with the first image,
 * the name and the HTML description. RecyclerView calls onCreateViewHolder to inflate a row and
 * onBindViewHolder to fill it from the list item at that position. The holder's fields are filled
 * by ButterKnife when the holder is built.
 */
package com.telvator.hotel101.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;

import java.util.List;

public class ConferenceHallsAdapter extends RecyclerView.Adapter<ConferenceHallsAdapter.ConferenceHallViewHolder> {

    /**
     * The caller's list is stored by reference, so later changes to it show up here only after the
     * adapter is notified.
     */
    private List<HotelDetails.ConferenceHall> mConferenceHallList;

    public ConferenceHallsAdapter(List<HotelDetails.ConferenceHall> conferenceHalls)
    {
        this.mConferenceHallList = conferenceHalls;
    }

    @Override
    public ConferenceHallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new ConferenceHallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_conference_hall, parent, false));
    }

    @Override
    public void onBindViewHolder(ConferenceHallViewHolder holder, int position) {
        holder.bind(mConferenceHallList.get(position));
    }

    @Override
    public int getItemCount() {
        return mConferenceHallList.size();
    }

    public class ConferenceHallViewHolder extends RecyclerView.ViewHolder
    {

        ImageView mIvHallImage;
        TextView mTvHallName;
        TextView mTvHallDescription;

        public ConferenceHallViewHolder(View itemView)
        {
            super(itemView);
            // Fills mIvHallImage, mTvHallName and mTvHallDescription from itemView. bind needs
            // them to be non-null.
            ButterKnife.bind(this, itemView);
        }

        public void bind(HotelDetails.ConferenceHall conferenceHall)
        {
            // Only the first image is loaded. With a null or empty list the ImageView is cleared,
            // so a recycled row does not keep the previous hall's picture.
            if (conferenceHall.getImages() != null && conferenceHall.getImages().size() > 0)
                Glide.with(AppMain.getContext()).load(conferenceHall.getImages().get(0).getPath()).into(mIvHallImage);
            else
                Glide.clear(mIvHallImage);

            mTvHallName.setText(conferenceHall.getName());

            // The description is read as HTML, so tags in it are rendered as formatting rather
            // than shown as text.
            mTvHallDescription.setText(Html.fromHtml(conferenceHall.getDescription()));
        }
    }
}
