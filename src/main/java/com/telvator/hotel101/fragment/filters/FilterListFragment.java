/*
 * Shows one hotel-search filter screen, chosen by an integer global type passed in the arguments,
 * and hands the user's choice back to the host activity as a result. Each factory method packs a
 * different data list into the arguments. onAttachFragment unpacks them into fields, and
 * onCreateViewFragment then calls one update method that fills the shared item list and ticks
 * entries saved earlier in SharedStore. The location screen instead shows a place chooser and a
 * distance seekbar, and its places open in a dialog. onViewClicked turns the checked items, or the
 * chosen place and distance, into result extras and finishes the activity.
 */
package com.telvator.hotel101.fragment.filters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.telvator.hotel101.R;
import com.telvator.hotel101.adapter.FilterAdapter;
import com.telvator.hotel101.adapter.LocationFilterAdapter;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.FilterDataItem;
import com.telvator.hotel101.pojo.IdName;
import com.telvator.hotel101.pojo.IdNameCoord;
import com.telvator.hotel101.pojo.LocationAdapterHeader;
import com.telvator.hotel101.pojo.ServiceGroup;
import com.telvator.hotel101.pojo.config_classes.HotelCategories;
import com.telvator.hotel101.util.LocationFilterInterface;
import com.telvator.hotel101.util.OnItemClick;
import com.telvator.hotel101.util.SharedStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterListFragment extends SuperFragment {

    RecyclerView mRvFilters;
    TextView mTvToolbarTitle;
    ImageView mIvPlaceIcon;
    TextView mTvPlaceName;
    LinearLayout mLlPlaceChooser;
    LinearLayout mLlDistance;
    TextView mTvDistanceLeft;
    TextView mTvPlaceDistanceTitle;
    CrystalSeekbar mSeekBarDistance;
    TextView mTvDistanceRight;
    TextView mTvEmpty;

    Toolbar mToolbar;

    /**
     * Places of a single category for global types 5 to 8, read from "extra_id_name_coords"; mType
     * picks their icon and their saved-selection key.
     */
    private List<IdNameCoord> mIdNameCoords;
    /**
     * Hotel chains for global type 9, each shown with the same hotel icon.
     */
    private List<IdName> mIdNames;
    /**
     * Service groups for global type 3; only groups whose names match a known case in
     * updateServiceGroups become list rows.
     */
    private List<ServiceGroup> mServiceGroups;
    /**
     * The four place lists below feed only the location screen (global type 1): they give the
     * default place and the sectioned list of the chooser dialog.
     */
    private List<IdNameCoord> mAirports;
    private List<IdNameCoord> mRailways;
    private List<IdNameCoord> mAttractions;
    private List<IdNameCoord> mStreets;
    /**
     * Backing list of mAdapter. The update methods append to it before notifyDataSetChanged, and
     * onViewClicked reads each item's checked state from it.
     */
    private List<FilterDataItem> mItemList;
    /**
     * Backing list of mLocationFilterAdapter, filled by updateLocation with a header followed by
     * that category's places, in the order airports, attractions, streets, railways.
     */
    private List<LocationFilterInterface> mLocationFilterItems;
    private FilterAdapter mAdapter;
    private LocationFilterAdapter mLocationFilterAdapter;

    /**
     * Sub-category 0 to 3 for updateIdCoords. When "extra_type" is absent, getInt yields 0, which
     * selects the airport icon and key.
     */
    private int mType;
    /**
     * Selects the screen in onCreateViewFragment (0 to 10) and the result format in onViewClicked
     * (1, 2 or the default branch).
     */
    private int mGlobalFilterType;
    /**
     * Kilometres as a string, set only by the seekbar listener, with "0" meaning the distance
     * filter is off; it stays null if the listener never fires.
     */
    private String mSelectedDistance;
    /**
     * The first and second entries of a place's coordinate list joined by ";", or the value
     * restored from "filter_location_coords", or the chooser item's getItemLoc().
     */
    private String mSelectedPlaceLoc;

    /**
     * Arguments for the location screen. Each list is cast to Serializable, so callers must pass a
     * serializable implementation such as ArrayList; any other list type fails here with a
     * ClassCastException.
     */
    public static FilterListFragment newInstance(List<IdNameCoord> airports, List<IdNameCoord> railways, List<IdNameCoord> attractions, List<IdNameCoord> streets, int globalFilterType) {
        Bundle args = new Bundle();
        args.putSerializable("extra_airports", (Serializable) airports);
        args.putSerializable("extra_railways", (Serializable) railways);
        args.putSerializable("extra_attractions", (Serializable) attractions);
        args.putSerializable("extra_streets", (Serializable) streets);
        args.putInt("extra_global_type", globalFilterType);
        FilterListFragment fragment = new FilterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments for a single place category. The type argument (0 airports, 1 railways, 2
     * attractions, 3 streets) chooses the icon and the SharedStore key that updateIdCoords uses.
     */
    public static FilterListFragment newInstance(List<IdNameCoord> idNameCoords, int type, int globalType) {
        Bundle args = new Bundle();
        args.putSerializable("extra_id_name_coords", (Serializable) idNameCoords);
        args.putInt("extra_type", type);
        args.putInt("extra_global_type", globalType);
        FilterListFragment fragment = new FilterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments for the hotel-chain list (global type 9), read back by updateHotelChains.
     */
    public static FilterListFragment newInstance(List<IdName> idNames, int globalType) {
        Bundle args = new Bundle();
        args.putSerializable("extra_id_name", (Serializable) idNames);
        args.putInt("extra_global_type", globalType);
        FilterListFragment fragment = new FilterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The String parameter only keeps this overload apart from the List<IdName> one: both lists
     * erase to List, so without it the two signatures would clash. The global type goes in with
     * putSerializable as a boxed Integer, which Bundle.getInt still reads back.
     */
    public static FilterListFragment newInstance(List<ServiceGroup> serviceGroups, int globalType, String unused) {
        Bundle args = new Bundle();
        args.putSerializable("extra_service_groups", (Serializable) serviceGroups);
        args.putSerializable("extra_global_type", globalType);
        FilterListFragment fragment = new FilterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments for screens whose rows are fixed in code or come from SharedStore: meals, hotel
     * types, booking terms, and the map entry (type 10).
     */
    public static FilterListFragment newInstance(int globalType) {
        Bundle args = new Bundle();
        args.putInt("extra_global_type", globalType);
        FilterListFragment fragment = new FilterListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreateFragment(Bundle savedInstanceState) {
        mItemList = new ArrayList<>();
        mAdapter = new FilterAdapter(mItemList);
        mLocationFilterItems = new ArrayList<>();
        mLocationFilterAdapter = new LocationFilterAdapter(mLocationFilterItems);
    }

    @Override
    public View onCreateViewFragment(View v) {
        mRvFilters.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvFilters.setAdapter(mAdapter);

        // Each case sets the toolbar title and fills mItemList. Types 5 to 8 share updateIdCoords,
        // which tells them apart through mType. Type 10 loads nothing, so its list stays empty and
        // the empty text appears below.
        switch (mGlobalFilterType) {
            case 0:
                mTvToolbarTitle.setText("Питание");
                updateMealTypes();
                break;
            case 1:
                mTvToolbarTitle.setText("Расположение");
                updateLocation();
                break;
            case 2:
                mTvToolbarTitle.setText("Тип гостиницы");
                updateHotelTypes();
                break;
            case 3:
                mTvToolbarTitle.setText("Услуги");
                updateServiceGroups();
                break;
            case 4:
                mTvToolbarTitle.setText("Условия бронирования");
                updateBookingTerms();
                break;
            case 5:
                mTvToolbarTitle.setText("Аэропорты");
                updateIdCoords();
                break;
            case 6:
                mTvToolbarTitle.setText("Ж/Д Вокзалы");
                updateIdCoords();
                break;
            case 7:
                mTvToolbarTitle.setText("Достопримечательности");
                updateIdCoords();
                break;
            case 8:
                mTvToolbarTitle.setText("Улицы");
                updateIdCoords();
                break;
            case 9:
                mTvToolbarTitle.setText("Сеть отелей");
                updateHotelChains();
                break;
            case 10:
                mTvToolbarTitle.setText("Отели на карте");
                break;
        }

        // One notify covers whatever the chosen update method appended, since the adapter was
        // attached above before any items were added.
        mAdapter.notifyDataSetChanged();

        mSeekBarDistance.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                if (value.intValue() == 0) {
                    mTvDistanceLeft.setText("Выкл");
                    mTvDistanceRight.setText("Измените положение переключателя для настройки расстояния");
                    mSelectedDistance = "0";
                    mTvPlaceDistanceTitle.setText(Html.fromHtml(String.format(getString(R.string.title_distance_from_to, "50"))));
                    mSeekBarDistance.setLeftThumbColor(Color.parseColor("#acacac"));
                } else {
                    mSeekBarDistance.setLeftThumbColor(Color.parseColor("#3498db"));
                    mTvDistanceLeft.setText("2 км");
                    mTvDistanceRight.setText("50 км");
                    mSelectedDistance = String.valueOf(value.intValue());
                    mTvPlaceDistanceTitle.setText(Html.fromHtml(String.format(getString(R.string.title_distance_from_to,
                            String.valueOf(value.intValue())))));
                }
            }
        });

        // The empty message appears only when there are no rows and the distance panel is hidden.
        // updateLocation makes that panel visible, so the location screen never shows it.
        mTvEmpty.setVisibility(View.GONE);
        if (mAdapter.getItemCount() == 0 && mLlDistance.getVisibility() == View.GONE) {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public void onAttachFragment(Activity activity) {
        if (getArguments() != null) {
            mIdNameCoords = (List<IdNameCoord>) getArguments().getSerializable("extra_id_name_coords");
            mIdNames = (List<IdName>) getArguments().getSerializable("extra_id_name");
            mServiceGroups = (List<ServiceGroup>) getArguments().getSerializable("extra_service_groups");
            mType = getArguments().getInt("extra_type");
            mGlobalFilterType = getArguments().getInt("extra_global_type");
            mRailways = (List<IdNameCoord>) getArguments().getSerializable("extra_railways");
            mAirports = (List<IdNameCoord>) getArguments().getSerializable("extra_airports");
            mStreets = (List<IdNameCoord>) getArguments().getSerializable("extra_streets");
            mAttractions = (List<IdNameCoord>) getArguments().getSerializable("extra_attractions");
        }
    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_filter_list;
    }


    /**
     * The default place is the first airport, else the first railway, street, then attraction.
     * Each of these lists must be non-null here, because size() is called before any null check.
     */
    private void updateLocation() {
        mIvPlaceIcon.setImageResource(R.drawable.ic_location);
        if (mAirports.size() > 0) {
            mTvPlaceName.setText(mAirports.get(0).getName());
            mSelectedPlaceLoc = mAirports.get(0).getCoords().get(0) + ";" + mAirports.get(0).getCoords().get(1);
        } else if (mRailways.size() > 0) {
            mTvPlaceName.setText(mRailways.get(0).getName());
            mSelectedPlaceLoc = mRailways.get(0).getCoords().get(0) + ";" + mRailways.get(0).getCoords().get(1);
        } else if (mStreets.size() > 0) {
            mTvPlaceName.setText(mStreets.get(0).getName());
            mSelectedPlaceLoc = mStreets.get(0).getCoords().get(0) + ";" + mStreets.get(0).getCoords().get(1);
        } else if (mAttractions.size() > 0) {
            mTvPlaceName.setText(mAttractions.get(0).getName());
            mSelectedPlaceLoc = mAttractions.get(0).getCoords().get(0) + ";" + mAttractions.get(0).getCoords().get(1);
        }
        // The location screen swaps the checkbox list for the place and distance panel; places are
        // picked through the dialog built in onPlaceChooserClicked.
        mLlDistance.setVisibility(View.VISIBLE);
        mRvFilters.setVisibility(View.GONE);

        // Each non-empty category adds one header row followed by its places, each carrying its
        // id, name, icon and coordinates. An empty or null category adds no header.
        if (mAirports != null && mAirports.size() > 0) {
            mLocationFilterItems.add(new LocationAdapterHeader("Аэропорты"));
            for (int i = 0; i < mAirports.size(); i++) {
                FilterDataItem item = new FilterDataItem(mAirports.get(i).getId(), mAirports.get(i).getName(), R.drawable.ic_airport);
                item.setCoordinates(mAirports.get(i).getCoords());
                mLocationFilterItems.add(item);
            }
        }

        if (mAttractions != null && mAttractions.size() > 0) {
            mLocationFilterItems.add(new LocationAdapterHeader("Достопримечательности"));
            for (int i = 0; i < mAttractions.size(); i++) {
                FilterDataItem item = new FilterDataItem(mAttractions.get(i).getId(), mAttractions.get(i).getName(), R.drawable.ic_attraction);
                item.setCoordinates(mAttractions.get(i).getCoords());
                mLocationFilterItems.add(item);
            }
        }

        if (mStreets != null && mStreets.size() > 0) {
            mLocationFilterItems.add(new LocationAdapterHeader("Улицы"));
            for (int i = 0; i < mStreets.size(); i++) {
                FilterDataItem item = new FilterDataItem(mStreets.get(i).getId(), mStreets.get(i).getName(), R.drawable.ic_location);
                item.setCoordinates(mStreets.get(i).getCoords());
                mLocationFilterItems.add(item);
            }
        }

        if (mRailways != null && mRailways.size() > 0) {
            mLocationFilterItems.add(new LocationAdapterHeader("Ж/Д Вокзалы"));
            for (int i = 0; i < mRailways.size(); i++) {
                FilterDataItem item = new FilterDataItem(mRailways.get(i).getId(), mRailways.get(i).getName(), R.drawable.ic_railway);
                item.setCoordinates(mRailways.get(i).getCoords());
                mLocationFilterItems.add(item);
            }
        }

        // A saved location overrides the default chosen above. When "filter_location_coords" is
        // non-empty, "filter_location_distance" must hold an integer, or Integer.valueOf throws
        // NumberFormatException. The saved distance becomes the seekbar start value, and the saved
        // name replaces the place label.
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("filter_location_coords"))) {
            mSelectedPlaceLoc = SharedStore.getInstance().getData("filter_location_coords");
            int distance = Integer.valueOf(SharedStore.getInstance().getData("filter_location_distance"));
            mSeekBarDistance.setMinStartValue(distance).apply();
            String name = SharedStore.getInstance().getData("filter_location_name");
            mTvPlaceName.setText(name);
        }
    }

    private void updateServiceGroups() {
        // Item ids are positions in mServiceGroups as strings ("0", "1", ...), not server ids; the
        // group's service ids ride along through setIds. A group whose name matches no case leaves
        // item null and is skipped, so positions can have gaps.
        for (int i = 0; i < mServiceGroups.size(); i++) {
            FilterDataItem item = null;
            switch (mServiceGroups.get(i).getName()) {
                case "Wi-Fi":
                    item = new FilterDataItem(String.valueOf(i), mServiceGroups.get(i).getName(), R.drawable.ic_wi_fi);
                    item.setIds(mServiceGroups.get(i).getService_ids());
                    break;
                case "Автостоянка / Парковка":
                    item = new FilterDataItem(String.valueOf(i), mServiceGroups.get(i).getName(), R.drawable.ic_filter_parking);
                    item.setIds(mServiceGroups.get(i).getService_ids());
                    break;
                case "Бассейн":
                    item = new FilterDataItem(String.valueOf(i), mServiceGroups.get(i).getName(), R.drawable.ic_swimming_pool);
                    item.setIds(mServiceGroups.get(i).getService_ids());
                    break;
                case "Холодильник":
                    item = new FilterDataItem(String.valueOf(i), mServiceGroups.get(i).getName(), R.drawable.ic_refr);
                    item.setIds(mServiceGroups.get(i).getService_ids());
                    break;
                case "Кондиционер":
                    item = new FilterDataItem(String.valueOf(i), mServiceGroups.get(i).getName(), R.drawable.ic_conditioner);
                    item.setIds(mServiceGroups.get(i).getService_ids());
                    break;
                case "Электрический чайник":
                    item = new FilterDataItem(String.valueOf(i), mServiceGroups.get(i).getName(), R.drawable.ic_kettle);
                    item.setIds(mServiceGroups.get(i).getService_ids());
                    break;
                case "Трансфер":
                    item = new FilterDataItem(String.valueOf(i), mServiceGroups.get(i).getName(), R.drawable.ic_transfer);
                    item.setIds(mServiceGroups.get(i).getService_ids());
                    break;
                case "Конференц-зал":
                    item = new FilterDataItem(String.valueOf(i), mServiceGroups.get(i).getName(), R.drawable.ic_conference_hall);
                    item.setIds(mServiceGroups.get(i).getService_ids());
                    break;
                case "Фен":
                    item = new FilterDataItem(String.valueOf(i), mServiceGroups.get(i).getName(), R.drawable.ic_filter_hair_dryer);
                    item.setIds(mServiceGroups.get(i).getService_ids());
                    break;
                case "ЖК-телевизор":
                    item = new FilterDataItem(String.valueOf(i), mServiceGroups.get(i).getName(), R.drawable.ic_filter_tv);
                    item.setIds(mServiceGroups.get(i).getService_ids());
                    break;
                case "Допускается размещение домашних животных":
                    item = new FilterDataItem(String.valueOf(i), mServiceGroups.get(i).getName(), R.drawable.ic_with_animails);
                    item.setIds(mServiceGroups.get(i).getService_ids());
                    break;
            }
            if (item != null) {
                mItemList.add(item);
            }
        }

        // "hotel_Services" holds comma-separated service ids. A row is checked when any stored id
        // equals any of its service ids, e.g. stored "5,9" checks a row whose ids are [5, 6].
        // Duplicate ids just re-check the same row.
        List<String> idsList = null;
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("hotel_Services"))) {
            String data = SharedStore.getInstance().getData("hotel_Services");
            idsList = new ArrayList<>(Arrays.asList(data.split(",")));
        }

        if (idsList != null) {
            for (int i = 0; i < idsList.size(); i++) {
                for (int b = 0; b < mItemList.size(); b++) {
                    for (int k = 0; k < mItemList.get(b).getIds().size(); k++) {
                        if (idsList.get(i).equals(mItemList.get(b).getIds().get(k))) {
                            mItemList.get(b).setChecked(true);
                        }
                    }
                }
            }
        }
    }

    private void updateMealTypes() {
        // The saved selection is read before the four fixed rows are added; the matching below
        // runs after both are ready.
        List<String> idsList = null;
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("meal_Type"))) {
            String data = SharedStore.getInstance().getData("meal_Type");
            idsList = new ArrayList<>(Arrays.asList(data.split(",")));
        }

        FilterDataItem item1 = new FilterDataItem("1", "Завтрак", R.drawable.ic_breakfast);
        FilterDataItem item2 = new FilterDataItem("2", "Полупансион", R.drawable.ic_half_board);
        FilterDataItem item3 = new FilterDataItem("3", "Полный пансион", R.drawable.ic_full_board);
        FilterDataItem item4 = new FilterDataItem("4", "Все включено", R.drawable.ic_all_inclusive);

        mItemList.add(item1);
        mItemList.add(item2);
        mItemList.add(item3);
        mItemList.add(item4);

        // Stored ids match the fixed item ids "1" to "4", e.g. "1,3" checks the first and third
        // rows. Ids with no matching row are ignored.
        if (idsList != null) {
            for (int i = 0; i < idsList.size(); i++) {
                for (int b = 0; b < mItemList.size(); b++) {
                    if (idsList.get(i).equals(mItemList.get(b).getItemId())) {
                        mItemList.get(b).setChecked(true);
                    }
                }
            }
        }
    }

    private void updateHotelTypes() {
        // TypeToken preserves the generic element type, so Gson builds HotelCategories objects
        // rather than generic maps.
        Type type = new TypeToken<List<HotelCategories>>() {
        }.getType();

        // "PREFERENCES_HOTEL_CATEGORIES" must hold a JSON array: Gson returns null for a null or
        // empty string, and the loop below would then fail on size().
        List<HotelCategories> finalList = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_HOTEL_CATEGORIES"), type);

        // Only categories whose name equals one of five exact strings become rows, each with its
        // own icon and its list of hotel types; other categories are not shown.
        for (int i = 0; i < finalList.size(); i++) {
            if (finalList.get(i).getName().equals("Отель")) {
                FilterDataItem item = new FilterDataItem(finalList.get(i).getId(), finalList.get(i).getName());
                item.setResId(R.drawable.ic_hotels);
                item.setHotelTypes(finalList.get(i).getHotel_types());
                mItemList.add(item);
            }
            if (finalList.get(i).getName().equals("Хостел")) {
                FilterDataItem item = new FilterDataItem(finalList.get(i).getId(), finalList.get(i).getName());
                item.setResId(R.drawable.ic_hostel);
                item.setHotelTypes(finalList.get(i).getHotel_types());
                mItemList.add(item);
            }
            if (finalList.get(i).getName().equals("Гостевой дом")) {
                FilterDataItem item = new FilterDataItem(finalList.get(i).getId(), finalList.get(i).getName());
                item.setResId(R.drawable.ic_guest_house);
                item.setHotelTypes(finalList.get(i).getHotel_types());
                mItemList.add(item);
            }
            if (finalList.get(i).getName().equals("Санаторий")) {
                FilterDataItem item = new FilterDataItem(finalList.get(i).getId(), finalList.get(i).getName());
                item.setResId(R.drawable.ic_sanatorium);
                item.setHotelTypes(finalList.get(i).getHotel_types());
                mItemList.add(item);
            }
            if (finalList.get(i).getName().equals("Апартаменты")) {
                FilterDataItem item = new FilterDataItem(finalList.get(i).getId(), finalList.get(i).getName());
                item.setResId(R.drawable.ic_apartments);
                item.setHotelTypes(finalList.get(i).getHotel_types());
                mItemList.add(item);
            }
        }

        // The stored key is checked under "hotel_type" but the id list is parsed as a JSON array
        // from "hotel_category", the key that onViewClicked writes. Both must be set for saved
        // categories to be re-checked.
        List<String> idsList = null;
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("hotel_type"))) {
            Type idsType = new TypeToken<List<String>>() {
            }.getType();

            idsList = new Gson().fromJson(SharedStore.getInstance().getData("hotel_category"), idsType);
        }

        if (idsList != null) {
            for (int i = 0; i < idsList.size(); i++) {
                for (int b = 0; b < mItemList.size(); b++) {
                    if (idsList.get(i).equals(mItemList.get(b).getItemId())) {
                        mItemList.get(b).setChecked(true);
                    }
                }
            }
        }
    }

    private void updateBookingTerms() {
        // A single fixed row with id "1"; a stored "booking_terms" value containing "1" shows it
        // checked.
        FilterDataItem item = new FilterDataItem("1", "Бронирование без кредитной карты", R.drawable.ic_without_card);
        mItemList.add(item);

        List<String> idsList = null;

        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("booking_terms"))) {
            String data = SharedStore.getInstance().getData("booking_terms");
            idsList = new ArrayList<>(Arrays.asList(data.split(",")));
        }

        if (idsList != null) {
            for (int i = 0; i < idsList.size(); i++) {
                for (int b = 0; b < mItemList.size(); b++) {
                    if (idsList.get(i).equals(mItemList.get(b).getItemId())) {
                        mItemList.get(b).setChecked(true);
                    }
                }
            }
        }
    }

    private void updateIdCoords() {
        // Every place becomes a row. mType sets the icon, and a value outside 0 to 3 leaves the
        // row without one.
        for (int i = 0; i < mIdNameCoords.size(); i++) {
            FilterDataItem item = new FilterDataItem(mIdNameCoords.get(i).getId(), mIdNameCoords.get(i).getName());
            switch (mType) {
                case 0:
                    item.setResId(R.drawable.ic_airport);
                    break;
                case 1:
                    item.setResId(R.drawable.ic_railway);
                    break;
                case 2:
                    item.setResId(R.drawable.ic_attraction);
                    break;
                case 3:
                    item.setResId(R.drawable.ic_location);
                    break;
            }
            mItemList.add(item);
        }

        List<String> idsList = null;
        // Each sub-category keeps its own comma-separated selection, so airports and streets, for
        // instance, are restored independently. A type outside 0 to 3 restores nothing.
        switch (mType) {
            case 0:
                if (!TextUtils.isEmpty(SharedStore.getInstance().getData("filter_airports"))) {
                    String data = SharedStore.getInstance().getData("filter_airports");
                    idsList = new ArrayList<>(Arrays.asList(data.split(",")));
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(SharedStore.getInstance().getData("filter_railways"))) {
                    String data = SharedStore.getInstance().getData("filter_railways");
                    idsList = new ArrayList<>(Arrays.asList(data.split(",")));
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(SharedStore.getInstance().getData("filter_attractions"))) {
                    String data = SharedStore.getInstance().getData("filter_attractions");
                    idsList = new ArrayList<>(Arrays.asList(data.split(",")));
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(SharedStore.getInstance().getData("filter_streets"))) {
                    String data = SharedStore.getInstance().getData("filter_streets");
                    idsList = new ArrayList<>(Arrays.asList(data.split(",")));
                }
                break;
        }

        if (idsList != null) {
            for (int i = 0; i < idsList.size(); i++) {
                for (int b = 0; b < mItemList.size(); b++) {
                    if (idsList.get(i).equals(mItemList.get(b).getItemId())) {
                        mItemList.get(b).setChecked(true);
                    }
                }
            }
        }
    }

    private void updateHotelChains() {
        // Rows keep the chain ids from mIdNames, which the default branch of onViewClicked returns
        // unchanged.
        for (int i = 0; i < mIdNames.size(); i++) {
            FilterDataItem item = new FilterDataItem(mIdNames.get(i).getId(), mIdNames.get(i).getName(), R.drawable.ic_hotel_type);
            mItemList.add(item);
        }

        List<String> idsList = null;
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("filter_hotel_chains"))) {
            String data = SharedStore.getInstance().getData("filter_hotel_chains");
            idsList = new ArrayList<>(Arrays.asList(data.split(",")));
        }
        if (idsList != null) {
            for (int i = 0; i < idsList.size(); i++) {
                for (int b = 0; b < mItemList.size(); b++) {
                    if (idsList.get(i).equals(mItemList.get(b).getItemId())) {
                        mItemList.get(b).setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Builds the activity result for the current screen and finishes the host activity. Every
     * branch finishes it, so this is the single exit that returns data.
     */
    public void onViewClicked() {
        List<String> res = new ArrayList<>();
        switch (mGlobalFilterType) {
            // Location result: the place string, the distance string (possibly null if the seekbar
            // never changed) and the label text shown for the place.
            case 1:
                Intent returnIntent = new Intent();
                returnIntent.putExtra("extra_selected_place", mSelectedPlaceLoc);
                returnIntent.putExtra("extra_distance", mSelectedDistance);
                returnIntent.putExtra("extra_selected_name", mTvPlaceName.getText().toString());
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
                break;
            // Hotel types: the category ids of checked rows are saved under "hotel_category" for
            // restoring later, and the result lists the hotel-type ids of those categories. Each
            // hotel-type entry is cast to IdName.
            case 2:
                Type type = new TypeToken<List<HotelCategories>>() {
                }.getType();

                List<String> ids = new ArrayList<>();

                List<HotelCategories> finalList = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_HOTEL_CATEGORIES"), type);
                for (int i = 0; i < mItemList.size(); i++) {
                    if (mItemList.get(i).isChecked()) {
                        ids.add(mItemList.get(i).getItemId());
                        for (int b = 0; b < mItemList.get(i).getHotelTypes().size(); b++) {
                            res.add(((IdName) mItemList.get(i).getHotelTypes().get(b)).getId());
                        }
                    }
                }

                // When nothing is checked, the stored categories are left as they were rather than
                // cleared.
                if (ids.size() > 0) {
                    SharedStore.getInstance().setData("hotel_category", new Gson().toJson(ids));
                }
                Intent returnIntent1 = new Intent();
                returnIntent1.putExtra("extra_id", (Serializable) res);
                getActivity().setResult(Activity.RESULT_OK, returnIntent1);
                getActivity().finish();
                break;
            default:
                // Service rows carry id lists, so a checked Wi-Fi row with ids [5, 6] adds both.
                // Other rows add their own item id. The result is an ArrayList of strings under
                // "extra_id".
                for (int d = 0; d < mItemList.size(); d++) {
                    if (mItemList.get(d).isChecked()) {
                        if (mItemList.get(d).getIds() != null) {
                            res.addAll(mItemList.get(d).getIds());
                        } else {
                            res.add(mItemList.get(d).getItemId());
                        }
                    }
                }
                Intent returnIntent2 = new Intent();
                returnIntent2.putExtra("extra_id", (Serializable) res);
                getActivity().setResult(Activity.RESULT_OK, returnIntent2);
                getActivity().finish();
                break;
        }
    }

    /**
     * Held in a field so the click listener below can dismiss the dialog it belongs to.
     */
    private MaterialDialog mMaterialDialog;

    public void onPlaceChooserClicked() {
        // A new dialog is built on each tap, reusing the shared adapter that updateLocation
        // filled, so the place list is not rebuilt.
        mMaterialDialog = new MaterialDialog.Builder(getActivity()).adapter
                (mLocationFilterAdapter, new LinearLayoutManager(getActivity())).build();

        // Replaces any earlier listener on the adapter, so a click always dismisses the dialog
        // from the latest tap. Picking a place changes the location and label but leaves the
        // distance as it was.
        mLocationFilterAdapter.setItemClick(new OnItemClick() {
            @Override
            public void OnItemClick(Object object, View v) {
                LocationFilterInterface locationFilterInterface = (LocationFilterInterface) object;
                mSelectedPlaceLoc = locationFilterInterface.getItemLoc();
                mTvPlaceName.setText(locationFilterInterface.getText());
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.show();
    }

}
