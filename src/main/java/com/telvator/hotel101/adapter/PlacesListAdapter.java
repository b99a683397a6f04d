/*
 * Lists places, each row showing a city, a country and a hotel count with its plural label.
 * onBindViewHolder passes each Place to PlaceViewHolder.bind, which fills the row, stores the
 * Place as JSON in the row's tag and sets a click listener. On a click the tag is parsed back into
 * a Place and passed, with the view, to the callback set through setOnItemClick.
 */
package com.telvator.hotel101.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.Place;
import com.telvator.hotel101.util.OnItemClick;
import com.google.gson.Gson;

import java.util.List;

public class PlacesListAdapter extends RecyclerView.Adapter<PlacesListAdapter.PlaceViewHolder> {

    private List<Place> mPlaces;
    private OnItemClick mOnItemClick;

    public PlacesListAdapter(List<Place> mPlaces) {
        this.mPlaces = mPlaces;
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_place, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        holder.bind(mPlaces.get(position));
    }

    @Override
    public int getItemCount() {
        return mPlaces.size();
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvHotelsTitle)
        TextView tvHotelsTitle;
        @BindView(R.id.tvCity)
        TextView tvCity;
        @BindView(R.id.tvCountry)
        TextView tvCountry;
        @BindView(R.id.tvHotelsCount)
        TextView tvHotelsCount;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Place place) {
            // Splits on commas: for "<b>Par</b>is, France" data[0] is the marked-up city and
            // data[1] is " France" with its leading space. Parts after a second comma are not
            // shown.
            String[] data = place.getLabel_highlighted().split(",");
            // Html.fromHtml renders the highlight markup instead of showing the tags.
            tvCity.setText(Html.fromHtml(data[0]));
            if (data.length > 1) {
                tvCountry.setText(Html.fromHtml(data[1]));
            } else {
                // Cleared explicitly so a recycled row does not keep the previous place's country.
                tvCountry.setText("");
            }

            if (place.getHotels_num() > 0) {
                tvHotelsCount.setText(String.valueOf(place.getHotels_num()));
                tvHotelsTitle.setText(AppMain.getContext().getResources().getQuantityString(R.plurals.plurals_hotels, place.getHotels_num()));
                tvHotelsCount.setVisibility(View.VISIBLE);
                tvHotelsTitle.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space, so rows without hotels keep the same
                // layout.
                tvHotelsCount.setVisibility(View.INVISIBLE);
                tvHotelsTitle.setVisibility(View.INVISIBLE);
            }

            itemView.setTag(new Gson().toJson(place));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets a new Place parsed from the tag, not the object held in
                    // mPlaces. mOnItemClick has no null check, so it must be set before the first
                    // tap.
                    mOnItemClick.OnItemClick(new Gson().fromJson(v.getTag().toString(), Place.class),v);
                }
            });

        }
    }

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }
}
