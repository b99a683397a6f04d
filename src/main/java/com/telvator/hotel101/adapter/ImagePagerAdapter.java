/*
 * Pages through a list of image URLs. Each page inflates one layout, Picasso loads the image into
 * it, and the page view is added to the container here and removed again when the pager destroys
 * it.
 */
package com.telvator.hotel101.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.hotel_details_classes.ImageUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<ImageUrl> mImages;
    private LayoutInflater mLayoutInflater;

    public ImagePagerAdapter(List<ImageUrl> images) {
        mImages = images;
        mLayoutInflater = (LayoutInflater) AppMain.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // return item view
        View itemView = mLayoutInflater.inflate(R.layout.image_pager_item, container, false);

        ImageView imageView = ButterKnife.findById(itemView, R.id.ivImage);

        // Same decoding as the hotel list: two bytes per pixel, scaled to the view, and a
        // placeholder while loading or on failure.
        Picasso.get()
                .load(mImages.get(position).getPath())
                .config(Bitmap.Config.ARGB_4444)
                .fit()
                .centerCrop()
                .error(R.drawable.ic_list_placeholder)
                .placeholder(R.drawable.ic_list_placeholder)
                .into(imageView);

        // PagerAdapter expects the adapter to attach the page itself; that is why inflate used
        // attachToRoot false and why destroyItem removes this same view.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
