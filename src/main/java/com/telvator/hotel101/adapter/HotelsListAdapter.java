/*
 * Feeds a RecyclerView with hotel cards: each row is inflated from one layout and filled by bind
 * from a Hotel plus stored preferences. The selected currency, the currency rate list and the
 * service categories are read from SharedStore once, when the adapter is built. The favourites
 * list is re-read on every bind and written back when the heart is tapped. Taps go out through
 * three OnItemClick callbacks set by the owner; bind does not check them for null, so they must be
 * set before the user can tap.
 */
package com.telvator.hotel101.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.Currency;
import com.telvator.hotel101.pojo.Hotel;
import com.telvator.hotel101.pojo.config_classes.ServiceCategories;
import com.telvator.hotel101.util.OnItemClick;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.Utils;
import com.telvator.hotel101.view.RoundRectCornerImageView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelsListAdapter extends RecyclerView.Adapter<HotelsListAdapter.HotelViewHolder> {
    /**
     * Rows are shown in list order, and tap handlers index into this list by adapter position.
     */
    private List<Hotel> mHotels;
    /**
     * Favourite hotels stored as maps with an "id" key. This field is shared by all holders and
     * replaced by each bind, so a tap handler acts on the list loaded by the most recent bind of
     * any row.
     */
    private List<HashMap<String, String>> favIds;
    private OnItemClick mOnItemClick;
    private OnItemClick mOnFavAddClick;
    private OnItemClick mOnFavRemoveClick;
    /**
     * Rate and code of the currency the user chose. The defaults apply when the preference is
     * empty, and every shown price is divided by this rate.
     */
    private double currencyRate = 1.0;
    private String currencyCode = "RUB";

    private List<Currency> mCurrencies;
    private List<ServiceCategories> mServiceCategories;

    public HotelsListAdapter(List<Hotel> hotels) {
        mHotels = hotels;

        // The stored rate must parse as a double; a non-numeric value makes Double.valueOf throw
        // from the constructor.
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_RATE")))
            currencyRate = Double.valueOf(SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_RATE"));
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_CODE")))
            currencyCode = SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_CODE");

        // Gson needs a TypeToken to keep the List element type; without it the elements would come
        // back as generic maps instead of Currency objects.
        Type type = new TypeToken<List<Currency>>(){}.getType();
        mCurrencies = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_CURRENCY"), type);
        type = new TypeToken<List<ServiceCategories>>(){}.getType();
        mServiceCategories = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_SERVICE_CATEGORIES"), type);
    }

    /**
     * Read during bind, so a change applies only to rows bound afterwards.
     */
    private boolean isPhonesEnabled = true;

    public void setPhonesEnabled(boolean phonesEnabled) {
        isPhonesEnabled = phonesEnabled;
    }

    @Override
    public HotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's params are resolved against it.
        View view = inflater.inflate(R.layout.hotel_list_item_new, parent, false);

        return new HotelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotelViewHolder holder, int position) {
        Hotel hotel = mHotels.get(position);
        holder.bind(hotel);
    }

    @Override
    public int getItemCount() {
        return mHotels.size();
    }

    /**
     * This callback receives the adapter position, not the hotel id, for both row taps and the
     * call button; the clicked view passed along tells the two apart.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * The favourite add and remove callbacks receive the hotel id instead of a position.
     */
    public void setOnFavAddClick(OnItemClick onFavAddClick) {
        mOnFavAddClick = onFavAddClick;
    }

    public void setOnFavRemoveClick(OnItemClick onFavRemoveClick) {
        mOnFavRemoveClick = onFavRemoveClick;
    }

    /**
     * Inner, non-static class, so bind can reach the adapter's lists, settings and callbacks.
     */
    public class HotelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rbRating) SimpleRatingBar mRbRating;
        @BindView(R.id.tvHotelName) TextView mTvHotelName;
        @BindView(R.id.tvHotelRating) TextView mTvHotelRating;
        @BindView(R.id.ivHotel) RoundRectCornerImageView mIvHotel;
        @BindView(R.id.llDiscount) LinearLayout mLlDiscount;
        @BindView(R.id.tvDiscountSize) TextView mTvDiscountSize;
        @BindView(R.id.ivAddToFav) ImageView mIvAddToFav;
        @BindView(R.id.ivCall) ImageView mIvCall;
        @BindView(R.id.tvCityDistance) TextView mTvCityDistance;
        @BindView(R.id.tvDistanceToSubway) TextView mTvDistanceToSubway;
        @BindView(R.id.tvVisitorsWathing) TextView mTvVisitorsWathing;
        @BindView(R.id.tvFreeNumbers) TextView mTvFreeNumbers;
        @BindView(R.id.tvLastBooking) TextView mTvLastBooking;
        @BindView(R.id.tvSecretCost) TextView mTvSecretCost;
        @BindView(R.id.tvCost) TextView mTvCost;
        @BindView(R.id.llSecretCost) LinearLayout mLlSecretCost;
        @BindView(R.id.llService) LinearLayout mLlService;
        @BindView(R.id.llFav) LinearLayout mLlFav;
        @BindView(R.id.llNowWatching) LinearLayout mLlNowWatching;
        @BindView(R.id.llLastRooms) LinearLayout mLlLastRooms;
        @BindView(R.id.llLastReservation) LinearLayout mLlLastReservation;
        @BindView(R.id.llSubway) LinearLayout llSubway;
        @BindView(R.id.llRating) LinearLayout mLlRating;


        public HotelViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding; this must run before bind
            // touches any of them.
            ButterKnife.bind(this, itemView);
        }

        public void bind(Hotel mHotel) {
            // Reloaded on every bind so rows reflect favourites changed elsewhere. Gson returns
            // null when nothing is stored, and both the tap handler and the tag loop allow for
            // that.
            favIds = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_FAV_HOTELS"), new TypeToken<List<HashMap<String, String>>>() {}.getType());

            // The heart is shown only when account data is stored. INVISIBLE rather than GONE
            // keeps the row's layout the same either way.
            if (!TextUtils.isEmpty(SharedStore.getInstance().getData("PREFERENCES_ACCOUNT_DATA"))) {
                mLlFav.setVisibility(View.VISIBLE);
                mLlFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (favIds == null)
                            favIds = new ArrayList<>();
                        // The tag is set near the end of bind to "fav" or "not_fav", and it
                        // decides whether this tap removes the hotel or adds it.
                        if (v.getTag() == null) return;

                        if (v.getTag().toString().equals("fav")) {
                            // Rebuilds the list without any entry for this hotel, so duplicates
                            // are dropped too, then copies the result back into the same list
                            // object.
                            List<HashMap<String, String>> newListFavIds = new ArrayList<>();
                            for (HashMap<String, String> ids: favIds) {
                                // Ids are compared as strings because they are stored as text; for
                                // example, hotel id 42 matches {"id":"42"}.
                                if (!ids.get("id").equals(String.valueOf(mHotel.getId())))
                                    newListFavIds.add(ids);
                            }
                            favIds.clear();
                            favIds.addAll(newListFavIds);

                            SharedStore.getInstance().setData("PREFERENCES_FAV_HOTELS", new Gson().toJson(favIds));

                            // The hotel is looked up by its adapter position at tap time, because
                            // the row may have moved since it was bound.
                            mOnFavRemoveClick.OnItemClick(mHotels.get(getAdapterPosition()).getId(), v);
                        } else {
                            // The same three item fields go to both analytics services: as a map
                            // for one and as a Bundle of string values for the other.
                            Map<String, Object> ecommerceParams = new HashMap<>();
                            ecommerceParams.put("item_category", mHotels.get(getAdapterPosition()).getTypeId());
                            ecommerceParams.put("item_id", mHotels.get(getAdapterPosition()).getId());
                            ecommerceParams.put("item_name", mHotels.get(getAdapterPosition()).getName());

                            Bundle params = new Bundle();
                            params.putString("item_category", mHotels.get(getAdapterPosition()).getTypeId());
                            params.putString("item_id", String.valueOf(mHotels.get(getAdapterPosition()).getId()));
                            params.putString("item_name", mHotels.get(getAdapterPosition()).getName());

                            YandexMetrica.reportEvent("event_add_to_wishlist", ecommerceParams);
                            FirebaseAnalytics.getInstance(AppMain.getContext()).logEvent("event_add_to_wishlist", params);

                            HashMap<String, String> idFav = new HashMap<>();
                            idFav.put("id", String.valueOf(mHotels.get(getAdapterPosition()).getId()));
                            favIds.add(idFav);
                            SharedStore.getInstance().setData("PREFERENCES_FAV_HOTELS", new Gson().toJson(favIds));

                            mOnFavAddClick.OnItemClick(mHotels.get(getAdapterPosition()).getId(), v);
                        }
                    }
                });
            } else {
                mLlFav.setVisibility(View.INVISIBLE);
            }
            
            // Stars are rounded: 3.6 gives a bar of 4 stars with 4 filled. Zero or less hides the
            // bar.
            if (mHotel.getStars() > 0) {
                mRbRating.setNumberOfStars(Math.round(mHotel.getStars()));
                mRbRating.setVisibility(View.VISIBLE);
            }
            else {
                mRbRating.setVisibility(View.GONE);
            }
            mRbRating.setRating(Math.round(mHotel.getStars()));
            mTvHotelName.setText(mHotel.getFullName());
            // The rating is parsed as a double, so it must hold a numeric value.
            if (Double.valueOf(mHotel.getRating()) > 0) {
                mTvHotelRating.setText(String.valueOf(mHotel.getRating()));
                mLlRating.setVisibility(View.VISIBLE);
            }
            else {
                mLlRating.setVisibility(View.GONE);
            }

            // ARGB_4444 uses two bytes per pixel instead of four. fit() waits for the view to be
            // measured and scales the image to it, and the placeholder stays in place if loading
            // fails.
            Picasso
                .get()
                .load(mHotel.getImage().getPath())
                .config(Bitmap.Config.ARGB_4444)
                .fit()
                .centerCrop()
                .error(R.drawable.ic_list_placeholder)
                .placeholder(R.drawable.ic_list_placeholder)
                .into(mIvHotel);

            if (mHotel.getMaxDiscount() > 0) {
                mLlDiscount.setVisibility(View.VISIBLE);
                mTvDiscountSize.setText(String.format("Скидка %s%%", String.valueOf(mHotel.getMaxDiscount())));
            } else {
                // INVISIBLE keeps the badge's space, so the neighbouring views do not shift
                // between rows.
                mLlDiscount.setVisibility(View.INVISIBLE);
            }
            if (mHotel.getCenterDistance() > 0) {
                // Prints up to five decimals without trailing zeros: 2.5 gives "2.5" and 3.0 gives
                // "3".
                String distance = new DecimalFormat("0.#####").format(mHotel.getCenterDistance());
                mTvCityDistance.setText(String.format("%s, %s км до центра", mHotel.getAddress(), distance));
            } else
                mTvCityDistance.setText(mHotel.getAddress());

            if (!TextUtils.isEmpty(mHotel.getPeople_looking_text())) {
                mTvVisitorsWathing.setText(mHotel.getPeople_looking_text());
                mLlNowWatching.setVisibility(View.VISIBLE);
            } else
                mLlNowWatching.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mHotel.getAvailable_rooms_text())) {
                mTvFreeNumbers.setText(mHotel.getAvailable_rooms_text());
                mLlLastRooms.setVisibility(View.VISIBLE);
            } else
                mLlLastRooms.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mHotel.getLast_reservation_text())) {
                // Only the text after the label prefix is shown.
                mTvLastBooking.setText(mHotel.getLast_reservation_text().replace("Последнее бронирование:", ""));
                mLlLastReservation.setVisibility(View.VISIBLE);
            } else
                mLlLastReservation.setVisibility(View.GONE);


            // Finds the rate of the hotel's own currency. With no match the rate stays 1.0, and
            // because the loop does not stop, the last matching entry wins.
            double hotelCurrencyRate = 1.0;
            for (int i = 0; i < mCurrencies.size(); i++)
                if (mCurrencies.get(i).getCharcode().equals(mHotel.getCurrency()))
                    hotelCurrencyRate = Double.valueOf(mCurrencies.get(i).getRate());
            
            DecimalFormat decimalFormat = new DecimalFormat("0.##");

            // Price = minPrice × hotel rate ÷ selected rate, with at most two decimals: 100 at
            // rate 75, shown in a currency at rate 90, gives 7500/90 = "83.33". Without a
            // discount, the plain price shows only when it is positive; with a discount, only the
            // secret-price block shows.
            if (mHotel.getMaxDiscount() == 0) {
                if (mHotel.getMinPrice() > 0) {
                    String price = decimalFormat.format((mHotel.getMinPrice() * hotelCurrencyRate) / currencyRate);
                    mTvCost.setText(Html.fromHtml(String.format("от %s %s", price, currencyCode)));
                    mLlSecretCost.setVisibility(View.GONE);
                    mTvCost.setVisibility(View.VISIBLE);
                } else {
                    mTvCost.setVisibility(View.GONE);
                    mLlSecretCost.setVisibility(View.GONE);
                }
            } else {
                mTvCost.setVisibility(View.GONE);
                mLlSecretCost.setVisibility(View.VISIBLE);
                String price = decimalFormat.format((mHotel.getMinPrice() * hotelCurrencyRate) / currencyRate);
                // The string resource takes the price and the currency code as its two arguments.
                mTvSecretCost.setText(Html.fromHtml(String.format(AppMain.getContext().getString(R.string.title_secret_cost), price, currencyCode)));
            }

            try {
                // Shows the first metro entry's distance in metres and its station name. With no
                // metro key or an empty array, the subway line is hidden; a parse error is only
                // logged.
                JSONObject jsonObject = new JSONObject(mHotel.getDistancesString());
                if (jsonObject.has("metro")) {
                    if (jsonObject.getJSONArray("metro") != null && jsonObject.getJSONArray("metro").length() > 0) {
                        String distance = String.format("%s м до метро %s", jsonObject.getJSONArray("metro").optJSONObject(0).getString("distance"), jsonObject.getJSONArray("metro").optJSONObject(0).getString("facility_name"));
                        mTvDistanceToSubway.setText(distance);
                        llSubway.setVisibility(View.VISIBLE);
                    }
                    else {
                        llSubway.setVisibility(View.GONE);
                    }
                }
                else {
                    llSubway.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Listeners are replaced on every bind, so a recycled row never fires for the hotel it
            // showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.OnItemClick(getAdapterPosition(), v);
                }
            });

            // INVISIBLE rather than GONE keeps the spacing of the icons around it.
            mIvCall.setVisibility(isPhonesEnabled ? View.VISIBLE : View.INVISIBLE);
            mIvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.OnItemClick(getAdapterPosition(), v);
                }
            });

            // Starts from not-favourite so a recycled row does not keep the previous hotel's
            // state. A match sets the filled heart and stops the search.
            mLlFav.setTag("not_fav");
            mIvAddToFav.setImageResource(R.drawable.hotels_list_fav_empty);
            if (favIds != null)
                for (HashMap<String, String> ids: favIds) {
                    if (ids.get("id").equals(String.valueOf(mHotel.getId()))) {
                        mLlFav.setTag("fav");
                        mIvAddToFav.setImageResource(R.drawable.hotels_list_fav_filled);
                        break;
                    }
                    else {
                        mLlFav.setTag("not_fav");
                        mIvAddToFav.setImageResource(R.drawable.hotels_list_fav_empty);
                    }
                }

            if (mHotel.getServiceCategories() != null && mHotel.getServiceCategories().size() != 0) {
                // Old icons are cleared because the holder is reused for other hotels.
                mLlService.removeAllViews();
                mLlService.setVisibility(View.VISIBLE);
                int countServices = 0;
                // At most five icons are added. Category "2" is never shown and does not count
                // toward the limit, so ["1","2","3"] yields two icons.
                for (int iServiceCat = 0; iServiceCat < mHotel.getServiceCategories().size(); iServiceCat++) {
                    if (countServices == 5)
                        break;
                    // Icons are 25 dp squares, but the right margin of 25 is in raw pixels, so the
                    // gap between icons varies with screen density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dpToPx(25), Utils.dpToPx(25));
                    params.rightMargin = 25;
                    ImageView serviceIcon = new ImageView(AppMain.getContext());
                    serviceIcon.setImageResource(Utils.getServiceIconRes(mHotel.getServiceCategories().get(iServiceCat)));
                    serviceIcon.setLayoutParams(params);

                    if (!mHotel.getServiceCategories().get(iServiceCat).equals("2")) {
                        mLlService.addView(serviceIcon);
                        countServices++;
                    }
                }
            } else
                mLlService.setVisibility(View.GONE);
        }
    }
}
