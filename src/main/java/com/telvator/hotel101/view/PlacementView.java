/*
 * Shows one room placement offer. It lists the offer's policies, shows the price converted into
 * the display currency along with any discount, and shows the meal plan, guest icons and free-room
 * count. Minus and plus buttons count how many rooms of the offer are chosen. setPlacementData
 * must run before any click or extras call, because those read mPlacement, and a
 * RoomSelectionListener must be set before clicks, since the buttons call it without a null check.
 * The currency rate, the currency list and the meal categories come from SharedStore. The rooms
 * counter is what extras and getExtraPlacements repeat by when they build query fragments.
 */
package com.telvator.hotel101.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.Currency;
import com.telvator.hotel101.pojo.IdName;
import com.telvator.hotel101.pojo.Placement;
import com.telvator.hotel101.pojo.config_classes.MealCategories;
import com.telvator.hotel101.util.SharedStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yandex.metrica.YandexMetrica;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlacementView extends LinearLayout {

    private View mView;
    @BindView(R.id.tvCost)
    TextView mTvCost;
    @BindView(R.id.tvOldCost)
    TextView mTvOldCost;
    @BindView(R.id.tvEconomy)
    TextView mTvEconomy;
    @BindView(R.id.tvBreakfast)
    TextView mTvBreakfast;
    @BindView(R.id.tvRoomsCount)
    TextView mTvRoomsCount;
    @BindView(R.id.ivRemoveNumber)
    ImageView mIvRemoveNumber;
    @BindView(R.id.tvRooms)
    TextView mTvRooms;
    @BindView(R.id.ivAddNumber)
    ImageView mIvAddNumber;
    @BindView(R.id.llGuests)
    LinearLayout mLlGuests;
    @BindView(R.id.tvPolicies)
    TextView mTvPolicies;
    /**
     * Divisor applied to every price shown; it stays 1 unless a stored rate is found.
     */
    private double currencyRate = 1;
    private RoomSelectionListener mRoomSelectionListener;
    private Placement mPlacement;
    /**
     * Rooms chosen for this placement; the minus button stops at 0, so it never goes negative.
     */
    private int rooms = 0;
    private int pos;

    public PlacementView(Context context) {
        super(context);
        init(context);
    }

    public PlacementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlacementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PlacementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        String currencyStr = SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_RATE");
        // An empty or missing stored rate keeps the default 1, and a non-numeric value makes
        // Double.valueOf throw.
        if (!TextUtils.isEmpty(currencyStr)) currencyRate = Double.valueOf(currencyStr);
        // Get Layout Inflater
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the layout
        mView = inflater.inflate(R.layout.view_placement, this, true);
        ButterKnife.bind(this, mView);
    }

    public void setRoomSelectionListener(RoomSelectionListener roomSelectionListener) {
        mRoomSelectionListener = roomSelectionListener;
    }

    public void setPlacementData(int pos, Placement placement, int freeRooms, String currencyName, String currencyCode) {
        this.pos = pos;
        this.mPlacement = placement;
        // Codes no_prepayment and free_cancellation use the green format string and every other
        // code uses the blue one. Each entry is followed by a <br> (for green entries it goes
        // inside the format argument), and the whole text is rendered as HTML.
        if (placement.getPolicies() != null && mPlacement.getPolicies().size() > 0) {
            StringBuilder policies = new StringBuilder();
            for (int i = 0; i < mPlacement.getPolicies().size(); i++) {
                if (mPlacement.getPolicies().get(i).getCode().equals("no_prepayment") || mPlacement.getPolicies().get(i).getCode().equals("free_cancellation")) {
                    policies.append(String.format(getContext().getString(R.string.title_policies_green), mPlacement.getPolicies().get(i).getName() + "<br>"));
                } else
                    policies.append(String.format(getContext().getString(R.string.title_policies_blue), mPlacement.getPolicies().get(i).getName())).append("<br>");
            }
            mTvPolicies.setVisibility(VISIBLE);
            mTvPolicies.setText(Html.fromHtml(policies.toString()));
        } else mTvPolicies.setVisibility(GONE);

        Type currencyType = new TypeToken<List<Currency>>() {
        }.getType();
        // The currency list is stored as JSON and parsed again on every call.
        List<Currency> currencies = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_CURRENCY"), currencyType);
        double price;
        double rate = 1;
        // rate defaults to 1, and if several entries share the code, the last match wins.
        for (int i = 0; i < currencies.size(); i++) {
            if (currencies.get(i).getCharcode().equals(currencyCode))
                rate = Double.valueOf(currencies.get(i).getRate());
        }
        // Prints up to two decimals and drops trailing zeros: 40.0 prints "40" and 40.456 prints
        // "40.46".
        DecimalFormat df = new DecimalFormat("0.##");
        // Both plural words are chosen by freeRooms, so they agree with the number between them.
        mTvRoomsCount.setText(String.format("%s %d %s", getContext().getResources().getQuantityString(R.plurals.plurals_left, freeRooms), freeRooms, getContext().getResources().getQuantityString(R.plurals.plurals_rooms, freeRooms)));
        // Equal old and current prices mean there is no discount, so the price is shown in black
        // and the old-price and savings views are hidden.
        if (mPlacement.getOld_price() == mPlacement.getPrice()) {
            // Example: price 3000, rate 1 and currencyRate 75 give 3000 * 1 / 75 = 40.
            price = mPlacement.getPrice() * rate / currencyRate;
            mTvCost.setText(String.format("%s %s", df.format(price), Html.fromHtml(currencyName)));
            mTvCost.setTextColor(Color.parseColor("#000000"));
            mTvOldCost.setVisibility(GONE);
            mTvEconomy.setVisibility(GONE);
        } else {
            price = mPlacement.getPrice() * rate / currencyRate;
            mTvCost.setText(String.format("%s %s", df.format(price), Html.fromHtml(currencyName)));
            price = mPlacement.getOld_price() * rate / currencyRate;
            mTvOldCost.setText(Html.fromHtml(String.format("<strike>%s %s</strike>", df.format(price), Html.fromHtml(currencyName))));
            // Keeps the converted old price before price is reused for the current one.
            double oldPrice = price;
            price = mPlacement.getPrice() * rate / currencyRate;
            // rate and currencyRate cancel in this ratio, so the savings depend only on the two
            // raw prices: price 80 against old price 100 gives 80, and 100 - 80 shows 20%.
            double percentageDifference = ((100 * price) / oldPrice);
            mTvEconomy.setText(String.format("Экономия %d%%", Math.round(100 - percentageDifference)));
        }

        Type mealCategoriesType = new TypeToken<List<MealCategories>>() {
        }.getType();
        List<MealCategories> meal_categories = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_MEAL_CATEGORIES"), mealCategoriesType);
        // The no-meal text in grey is the default and stays when no meal type id matches.
        mTvBreakfast.setText("Без питания");
        mTvBreakfast.setTextColor(Color.parseColor("#808080"));
        for (int i = 0; i < meal_categories.size(); i++) {
            List<IdName> mealTypes = meal_categories.get(i).getMeal_types();
            if (mealTypes != null) {
                for (int j = 0; j < mealTypes.size(); j++) {
                    // break leaves only the inner loop, so a match in a later category overwrites
                    // one found earlier.
                    if (mealTypes.get(j).getId().equals(mPlacement.getMeal_type_id())) {
                        mTvBreakfast.setText(mealTypes.get(j).getName());
                        mTvBreakfast.setTextColor(Color.parseColor("#55bb05"));
                        break;
                    }
                }
            }
        }

        // Adults and children arrive as strings and are parsed here; each adult gets one guest
        // icon and each child one kid icon. mLlGuests is not cleared first, so a repeated call
        // adds more icons.
        if (Integer.valueOf(mPlacement.getAdults()) > 0) {
            for (int i = 0; i < Integer.valueOf(mPlacement.getAdults()); i++) {
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.ic_guy);
                mLlGuests.addView(iv);
            }
        }
        if (Integer.valueOf(mPlacement.getChildren()) > 0) {
            for (int i = 0; i < Integer.valueOf(mPlacement.getChildren()); i++) {
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.ic_kid);
                mLlGuests.addView(iv);
            }
        }

    }

    @OnClick({R.id.ivRemoveNumber, R.id.ivAddNumber})
    public void onViewClicked(View view) {
        HashMap<String, Object> events = new HashMap<>();
        Bundle params = new Bundle();
        switch (view.getId()) {
            case R.id.ivRemoveNumber:
                // Nothing happens at 0, which keeps rooms from going negative.
                if (rooms > 0) {
                    rooms--;
                    mTvRooms.setText(String.valueOf(rooms));
                    mRoomSelectionListener.removeRoom(mPlacement.getId());
                }
                break;
            case R.id.ivAddNumber:
                // The add-to-cart event goes to both analytics services on every plus click,
                // before availability is checked, so it is sent even when no room gets added.
                events.put("item_category", mPlacement.getBooking_group());
                events.put("item_id", mPlacement.getId());
                params.putString("item_category", mPlacement.getBooking_group());
                params.putString("item_id", mPlacement.getId());
                YandexMetrica.reportEvent("event_add_to_cart", events);
                FirebaseAnalytics.getInstance(getContext()).logEvent("event_add_to_cart", params);

                Log.d("BOOKING_GROUP", "Booking group: " + mPlacement.getBooking_group());
                // The listener decides per booking group whether another room may be added; if it
                // refuses, the counter and label stay unchanged.
                if (mRoomSelectionListener.isRoomsAvailable(mPlacement.getBooking_group())) {
                    rooms++;
                    mTvRooms.setText(String.valueOf(rooms));
                    mRoomSelectionListener.addRoom(mPlacement.getBooking_group(), mPlacement.getId());
                } else return;
                break;
        }
    }

    /**
     * Implemented by a host that tracks chosen rooms across placements. addRoom and
     * isRoomsAvailable take a booking group, while removeRoom takes only the placement id.
     */
    public interface RoomSelectionListener {
        void addRoom(String bookingGroup, String placementId);

        void removeRoom(String placementId);

        boolean isRoomsAvailable(String bookingGroup);
    }

    /**
     * For each chosen room, adds one query fragment per extras key, numbered by
     * roomView.counterExtras. Example: rooms 2, extras {bed=1} and a counter at 0 give
     * "&extras[p][0][bed]=1" and "&extras[p][1][bed]=1" and leave the counter at 2. The counter
     * lives on roomView, so later calls with the same roomView continue the numbering. It advances
     * once per room even when extras is null.
     */
    public List<String> extras(RoomView roomView) {
        List<String> extras = new ArrayList<>();
        for (int i = 0; i < rooms; i++) {
            if (mPlacement.getExtras() != null)
                for (String key : mPlacement.getExtras().keySet())
                    extras.add(String.format("&extras[%s][%d][%s]=%s", mPlacement.getId(), roomView.counterExtras, key, mPlacement.getExtras().get(key)));
            roomView.counterExtras++;
        }
        return extras;
    }

    public HashMap<String, String> getExtraPlacements() {
        String extra = "";
        // With no extras the method returns null rather than an empty map, so callers must check.
        if (mPlacement.getExtras() == null) return null;
        // Each key's value is repeated once per chosen room and comma-joined: rooms 3 with key bed
        // and value 1 give "&extra[bed]=1,1,1", and rooms 0 gives "&extra[bed]=".
        for (String key : mPlacement.getExtras().keySet()) {
            extra += "&extra[" + key + "]=";
            List<String> extras = new ArrayList<>();
            for (int i = 0; i < rooms; i++) extras.add(mPlacement.getExtras().get(key));
            extra += TextUtils.join(",", extras);
        }
        HashMap<String, String> map = new HashMap<>();
        // One entry, keyed by placement id, holds the fragments for all keys joined together.
        map.put(mPlacement.getId(), extra);
        return map;
    }
}
