/*
 * Shows hotels on a Google map in one of three modes chosen by intent extras: a single hotel from
 * a HotelDetails extra, the user's favourite hotels read from Realm and filtered by ids stored as
 * JSON in SharedStore, or the list held by HotelsListFragment. onCreate reads the extras and asks
 * for the map asynchronously. onMapReady then places the markers. In the list modes it records
 * each marker under a random UUID tag in two maps, so onMarkerClick can find the marker's Hotel.
 * Tapping a marker fills the info card with hotel data and a price converted to the saved
 * currency, and tapping empty map hides the card. A successful booking in the details screen
 * closes this screen with RESULT_OK.
 */
package com.telvator.hotel101.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.HotelsListFragment;
import com.telvator.hotel101.pojo.Currency;
import com.telvator.hotel101.pojo.Hotel;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;
import com.telvator.hotel101.util.SharedStore;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener {

    /**
     * Builds an intent for single-hotel mode; the HotelDetails goes in as a Serializable extra,
     * and onCreate reads it back with getSerializableExtra.
     */
    public static Intent newIntent(Context context, HotelDetails hotelDetails) {
        Intent intent = new Intent(context, MapsActivity.class);
        intent.putExtra("extra_hotel_details", hotelDetails);
        return intent;
    }

    /**
     * Builds an intent for list mode; true selects favourites, false the list held by
     * HotelsListFragment.
     */
    public static Intent newIntent(Context context, boolean fromFav) {
        Intent intent = new Intent(context, MapsActivity.class);
        intent.putExtra("extra_hotel_from_fav", fromFav);
        return intent;
    }

    @BindView(R.id.llReviews)
    LinearLayout mLlReviews;
    @BindView(R.id.ivHotelImage)
    ImageView mIvHotelImage;
    @BindView(R.id.tvHotelName)
    TextView mTvHotelName;
    @BindView(R.id.ivClose)
    ImageView mIvClose;
    @BindView(R.id.rbRating)
    SimpleRatingBar mRbRating;
    @BindView(R.id.tvHotelRating)
    TextView mTvHotelRating;
    @BindView(R.id.tvReviewStatus)
    TextView mTvReviewStatus;
    @BindView(R.id.tvCardNeeded)
    TextView mTvCardNeeded;
    @BindView(R.id.tvCenterDistance)
    TextView mTvCenterDistance;
    @BindView(R.id.tvCost)
    TextView mTvCost;
    @BindView(R.id.cvMarkerInfo)
    CardView mCvMarkerInfo;

    private GoogleMap mMap;
    /**
     * Markers of the list modes, keyed by the UUID set as each marker's tag; the single-hotel
     * marker is never added here.
     */
    private HashMap<String, Marker> mMarkers;
    /**
     * Uses the same UUID keys as mMarkers and maps each marker to the Hotel it stands for.
     */
    private HashMap<String, Hotel> mHotelWithMarkers;
    /**
     * Marker currently drawn with the selected icon, or null; onMarkerClick and onMapClick reset
     * its icon before replacing or clearing it.
     */
    private Marker mSelectedMarker;
    private HotelDetails mHotelDetails;
    /**
     * Hotels shown in the list modes; in single-hotel mode it stays the empty list from onCreate,
     * and onMarkerClick uses that to ignore taps.
     */
    private List<Hotel> mSourceHotels;
    private Hotel mSelectedHotel;
    private boolean isFromFav = false;
    private List<Currency> mCurrencies;

    /**
     * Display currency and rate used when nothing is saved in SharedStore; onMarkerClick
     * overwrites them with saved values.
     */
    private String currencyCode = "RUB";
    private double currencyRate = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Both maps must exist before getMapAsync, since onMapLoaded and onMapReady read and fill
        // them.
        mMarkers = new HashMap<>();
        mHotelWithMarkers = new HashMap<>();
        ButterKnife.bind(this);
        mSourceHotels = new ArrayList<>();

        mHotelDetails = (HotelDetails) getIntent().getSerializableExtra("extra_hotel_details");
        isFromFav = getIntent().getBooleanExtra("extra_hotel_from_fav", false);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later, once the map is ready, so all marker work is done there.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMarkerClickListener(this);
        mMap.setOnMapClickListener(this);
        // newLatLngBounds without a width and height needs the map to be laid out, which holds
        // once this callback fires.
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // In single-hotel mode mMarkers is empty, so this returns and the zoom-15 view set
                // below is kept; LatLngBounds.Builder.build would also throw with no points.
                if (mMarkers.size() == 0) {
                    return;
                }
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                for (Marker marker : mMarkers.values()) {
                    builder.include(marker.getPosition());
                }

                LatLngBounds bounds = builder.build();

                // offset from edges of the map in pixels
                int padding = 0;
                // Padding 0 lets the outermost markers touch the edges of the map.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                mMap.moveCamera(cu);
            }
        });
        if (mHotelDetails != null) {
            // Coordinates are stored longitude first: for coords ["37.62", "55.75"], index 1 gives
            // latitude 55.75 and index 0 gives longitude 37.62.
            LatLng selectedHotel = new LatLng(Double.valueOf(mHotelDetails.getCoords().get(1)), Double.valueOf(mHotelDetails.getCoords().get(0)));
            MarkerOptions markerOptions =
                    new MarkerOptions().position(selectedHotel).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_selected_marker));
            // This marker gets no tag and is kept out of mMarkers and mHotelWithMarkers.
            mMap.addMarker(markerOptions);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedHotel, 15.0f));
        } else {
            if (isFromFav) {
                List<Hotel> favHotels = new ArrayList<>();
                // Loads all cached hotels, then narrows them to those whose id appears in the
                // favourites JSON.
                List<Hotel> hotels = AppMain.getRealm().where(Hotel.class).findAll();
                if (hotels != null && hotels.size() > 0) {
                    SharedStore preferences = SharedStore.getInstance();
                    String favHotelsString = preferences.getData("PREFERENCES_FAV_HOTELS");
                    Type favsType = new TypeToken<List<HashMap<String, String>>>() {
                    }.getType();
                    // The favourites string is a JSON array of maps whose "id" entry holds the
                    // hotel id as text; a null or empty result leaves mSourceHotels empty.
                    List<HashMap<String, String>> favHotelsMaps = new Gson().fromJson(favHotelsString, favsType);
                    if (favHotelsMaps != null && favHotelsMaps.size() > 0) {
                        // Hotels are added in favourites order; the break takes the first hotel
                        // with a matching id, and an id listed twice adds that hotel twice.
                        for (HashMap<String, String> favHotelMap : favHotelsMaps) {
                            for (int i = 0; i < hotels.size(); i++) {
                                // Ids are compared as strings, e.g. the map value "42" matches a
                                // hotel whose getId() gives 42.
                                if (favHotelMap.get("id").equals(String.valueOf(hotels.get(i).getId()))) {
                                    mSourceHotels.add(hotels.get(i));
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                // Takes the fragment's static list by reference, so both fields point to the same
                // list object.
                mSourceHotels = HotelsListFragment.mHotels;
            }
            for (int i = 0; i < mSourceHotels.size(); i++) {
                LatLng hotelCoords = new LatLng(Double.valueOf(mSourceHotels.get(i).getCoords().get(1)), Double.valueOf(mSourceHotels.get(i).getCoords().get(0)));
                Marker hotelMarker = mMap.addMarker(new MarkerOptions().position(hotelCoords).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker)));
                // A random key links marker and hotel; onMarkerClick reads the tag back to look up
                // the Hotel.
                String markerKey = UUID.randomUUID().toString();
                hotelMarker.setTag(markerKey);
                mMarkers.put(markerKey, hotelMarker);
                mHotelWithMarkers.put(markerKey, mSourceHotels.get(i));
            }
        }
    }

    @OnClick({R.id.ivClose, R.id.ivCloseScreen, R.id.ivHotelImage, R.id.llHotelDescr, R.id.llReviews})
    public void onViewClicked(View view) {
        // ivHotelImage and llHotelDescr both open the details of the hotel behind the last tapped
        // marker; ivClose only hides the card and leaves the marker icon selected.
        switch (view.getId()) {
            case R.id.ivClose:
                mCvMarkerInfo.setVisibility(View.GONE);
                break;
            case R.id.ivCloseScreen:
                finish();
                break;
            case R.id.ivHotelImage:
            case R.id.llHotelDescr:
                // The booking request code lets onActivityResult recognise the answer from the
                // details screen.
                startActivityForResult(HotelDetailsActivity.newIntent(this, String.valueOf(mSelectedHotel.getId())), MenuActivity.RESULT_CODE_BOOKING);
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Single-hotel mode has no hotel list, so returning false here leaves the tap to the map's
        // default handling.
        if (mSourceHotels == null || mSourceHotels.size() == 0)
            return false;
        // Keeps at most one marker showing the selected icon.
        if (mSelectedMarker != null) {
            mSelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
        }
        mSelectedMarker = marker;
        mSelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_selected_marker));
        Hotel hotel = mHotelWithMarkers.get(marker.getTag());
        mSelectedHotel = hotel;

        // The saved currency code and rate replace the current values only when non-empty;
        // otherwise the earlier values stay.
        String savedCurrencyCode = SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_CODE");
        if (!TextUtils.isEmpty(savedCurrencyCode)) {
            currencyCode = savedCurrencyCode;
        }

        String savedCurrencyRate = SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_RATE");
        if (!TextUtils.isEmpty(savedCurrencyRate)) {
            currencyRate = Double.valueOf(savedCurrencyRate);
        }

        Type currenciesType = new TypeToken<List<Currency>>() {
        }.getType();
        // The currency list is parsed again on each tap, so a newly saved list is picked up.
        mCurrencies = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_CURRENCY"), currenciesType);
        double hotelCurrencyRate = 1;
        // Finds the rate of the hotel's own currency; with no break the last matching entry wins,
        // and with no match the rate stays 1.
        for (int i = 0; i < mCurrencies.size(); i++) {
            if (mCurrencies.get(i).getCharcode().equals(mSelectedHotel.getCurrency()))
                hotelCurrencyRate = Double.valueOf(mCurrencies.get(i).getRate());
        }

        Picasso.get()
                .load(hotel.getImage().getPath())
                .placeholder(R.drawable.ic_list_placeholder)
                .fit()
                .centerCrop()
                .into(mIvHotelImage);
        mTvHotelName.setText(hotel.getFullName());
        mTvHotelRating.setText(hotel.getRating());
        // Stars arrive as text and are parsed as a long; the bar is updated only for a positive
        // count.
        if (Long.valueOf(hotel.getStars()) > 0) {
            mRbRating.setNumberOfStars(Math.round(Long.valueOf(hotel.getStars())));
            mRbRating.setRating(Math.round(Long.valueOf(hotel.getStars())));
        }
        if (hotel.getNo_cc_required() == 1) {
            mTvCardNeeded.setText(R.string.title_card_not_needed);
            mTvCardNeeded.setVisibility(View.VISIBLE);
        } else {
            mTvCardNeeded.setVisibility(View.GONE);
        }
        mTvCenterDistance.setText(String.format(getString(R.string.title_center_distance), String.valueOf(hotel.getCenterDistance())));
        DecimalFormat df = new DecimalFormat("0.##");
        // Converts from the hotel's currency to the display currency: min price 100, hotel rate 2
        // and display rate 4 give 100 * 2 / 4 = 50, shown as "50"; 12.5 shows as "12.5", because
        // the pattern drops trailing zeros.
        String formattedPrice = df.format(hotel.getMinPrice() * hotelCurrencyRate / currencyRate);
        mTvCost.setText(Html.fromHtml(String.format(getString(R.string.title_cost_from), formattedPrice, currencyCode)));

        mCvMarkerInfo.setVisibility(View.VISIBLE);

        // Returning false also lets the map run its default marker behaviour, which centres the
        // camera on the marker.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Restores the plain icon before dropping the reference, so no marker keeps the selected
        // look.
        if (mSelectedMarker != null) {
            mSelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
        }
        mSelectedMarker = null;
        mCvMarkerInfo.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful booking is passed on to this screen's own caller, and the map closes.
        if (requestCode == MenuActivity.RESULT_CODE_BOOKING) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
