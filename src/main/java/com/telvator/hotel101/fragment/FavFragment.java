/*
 * Shows the signed-in user's favourite hotels in a list, or a sign-in panel when no account data
 * is stored. On each resume with account data it fetches the favourites, refills the list the
 * adapter renders, sets the map link and empty text, then refreshes the favourite ids cached in
 * SharedStore. Deleting a row sends a remove request and drops the row locally at once.
 */
package com.telvator.hotel101.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.activity.MapsActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.adapter.FavAdapter;
import com.telvator.hotel101.pojo.Hotel;
import com.telvator.hotel101.pojo.response.StatusResponse;
import com.telvator.hotel101.util.MainScreenInterface;
import com.telvator.hotel101.util.OnItemClick;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.StableCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FavFragment extends SuperFragment {
    @BindView(R.id.rvFav)
    RecyclerView mRvFav;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.llItems)
    LinearLayout mLlItems;
    @BindView(R.id.btnAuth)
    Button mBtnAuth;
    @BindView(R.id.llAuth)
    RelativeLayout mLlAuth;
    @BindView(R.id.llOpenOnMap)
    LinearLayout mLlOpenOnMap;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;

    /**
     * This is the same list instance handed to the adapter; it is only cleared, refilled or
     * trimmed in place, so the adapter always renders it.
     */
    private List<Hotel> mHotelList;
    private FavAdapter mFavAdapter;
    private MainScreenInterface mMainScreenInterface;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainScreenInterface, or this cast throws ClassCastException on
        // attach.
        mMainScreenInterface = (MainScreenInterface) context;
    }

    @Override
    public void onAttachFragment(Activity activity) {

    }

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {
        mHotelList = new ArrayList<>();
        mFavAdapter = new FavAdapter(mHotelList);
    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_fav;
    }

    @Override
    public View onCreateViewFragment(View rootView) {
        mToolbar.setTitle(R.string.title_fav_hotels);
        mRvFav.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvFav.setAdapter(mFavAdapter);
        mFavAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void OnItemClick(Object item, View view) {
                // The clicked item is converted to a string and passed to
                // HotelDetailsActivity.newIntent, and the result returns to the activity under
                // RESULT_CODE_BOOKING.
                getActivity().startActivityForResult(HotelDetailsActivity.newIntent(getActivity(), String.valueOf(item)), MenuActivity.RESULT_CODE_BOOKING);
            }
        });
        mFavAdapter.setOnDeleteClick(new OnItemClick() {
            @Override
            public void OnItemClick(Object item, View view) {
                // For deletes the adapter passes a row position, not a hotel. The id is read
                // before the row is removed because removal shifts later rows: deleting position 2
                // of 5 leaves 4 rows and rebinds from position 2.
                int posItem = (Integer) item;
                removeFromFav(String.valueOf(mHotelList.get(posItem).getId()));

                mHotelList.remove(posItem);
                mFavAdapter.notifyItemRemoved(posItem);
                mFavAdapter.notifyItemRangeChanged(posItem, mFavAdapter.getItemCount());
            }
        });

        // Stored account data picks the panel: the list when it is non-empty, the sign-in panel
        // when it is null or empty.
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("PREFERENCES_ACCOUNT_DATA"))) {
            mLlItems.setVisibility(View.VISIBLE);
            mLlAuth.setVisibility(View.GONE);
        } else {
            mLlItems.setVisibility(View.GONE);
            mLlAuth.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With account data the list reloads each time the screen resumes; without it nothing is
        // requested and the list stays as it was.
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("PREFERENCES_ACCOUNT_DATA"))) {
            getFavHotels();
        }
    }

    @OnClick(R.id.llOpenOnMap)
    public void onViewClicked() {
        getActivity().startActivityForResult(MapsActivity.newIntent(getActivity(), true), MenuActivity.RESULT_CODE_BOOKING);
    }

    @OnClick(R.id.btnAuth)
    public void onAuthClicked() {
        // Hands switching to screen index 3 to the host.
        mMainScreenInterface.setFragment(3);
    }

    /**
     * The progress dialog covers the request and closes on either outcome. The server's list
     * replaces the local one entirely before the adapter redraws.
     */
    private void getFavHotels() {
        showProgressDialog();
        AppMain.getAccountClient()
                .getFavHotels(null)
                .enqueue(new StableCallback<List<Hotel>>() {

                    @Override
                    public void onSuccess(Call<List<Hotel>> call, Response<List<Hotel>> response) {
                        closeProgressDialog();
                        mHotelList.clear();
                        mHotelList.addAll(response.body());
                        mFavAdapter.notifyDataSetChanged();
                        // The map link is hidden, and the empty message is shown, exactly when the
                        // list has no hotels.
                        if (mHotelList.size() == 0)
                            mLlOpenOnMap.setVisibility(View.GONE);
                        else
                            mLlOpenOnMap.setVisibility(View.VISIBLE);
                        if (mHotelList.size() == 0)
                            mTvEmpty.setVisibility(View.VISIBLE);
                        else
                            mTvEmpty.setVisibility(View.GONE);
                        // The cached favourite ids follow the server's list.
                        getFav();
                    }

                    @Override
                    public void onError(Call<List<Hotel>> call, Throwable t) {
                        closeProgressDialog();
                    }

                });
    }

    /**
     * The row is already gone locally, so a failed request changes nothing and only a success
     * refreshes the cached ids.
     */
    private void removeFromFav(String hotelId){
        AppMain.getAccountClient().removeFromFav(hotelId).enqueue(new StableCallback<StatusResponse>() {
            @Override
            public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {
                getFav();
            }

            @Override
            public void onError(Call<StatusResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the ids with argument "1" and stores the body as JSON under PREFERENCES_FAV_HOTELS;
     * an error keeps the old cached value.
     */
    private void getFav(){
        AppMain.getAccountClient().getFavHotelsIds("1").enqueue(new StableCallback<List<HashMap<String, String>>>() {
            @Override
            public void onSuccess(Call<List<HashMap<String, String>>> call, Response<List<HashMap<String, String>>> response) {
                SharedStore.getInstance().setData("PREFERENCES_FAV_HOTELS", new Gson().toJson(response.body()));
            }

            @Override
            public void onError(Call<List<HashMap<String, String>>> call, Throwable t) {

            }
        });
    }

}
