package com.telvator.hotel101.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.adapter.PlacesListAdapter;
import com.telvator.hotel101.pojo.Place;
import com.telvator.hotel101.util.OnItemClick;
import com.telvator.hotel101.util.StableCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Destination picker of the search form. It opens with the recommended destinations
 * (get_recommended_destinations); typing lists the destinations for the typed term
 * (get_destinations). A tapped row goes back to the target fragment as "extra_place_id",
 * "extra_place_type", "extra_place_name" and "extra_place_image".
 */
public class PlacePickerDialog extends SuperDialogFragment {

    EditText mEtPlace;
    RecyclerView mRvPlaces;
    ProgressBar mPbLoading;
    TextView mTvListTitle;
    TextView mTvEmpty;

    private View mView;

    private final List<Place> mPlaces = new ArrayList<>();
    private PlacesListAdapter mPlacesListAdapter;

    // Kept after the first load, so clearing the field shows them again without a request.
    private List<Place> mRecommendedPlaces;

    // Number of the latest request: only its answer is shown, answers to older terms are dropped.
    // (A number and not the Call itself: StableCallback answers a retried request with its clone.)
    private int mRequestNumber;

    public PlacePickerDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Untitled full-screen window, so the list has room above the keyboard.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The content view resets the window size, so it is set again once the dialog is shown.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_place_picker, container, false);

        mEtPlace = (EditText) mView.findViewById(R.id.etPlace);
        mRvPlaces = (RecyclerView) mView.findViewById(R.id.rvPlaces);
        mPbLoading = (ProgressBar) mView.findViewById(R.id.pbLoading);
        mTvListTitle = (TextView) mView.findViewById(R.id.tvListTitle);
        mTvEmpty = (TextView) mView.findViewById(R.id.tvEmpty);

        mView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mPlacesListAdapter = new PlacesListAdapter(mPlaces);
        mPlacesListAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void OnItemClick(Object data, View view) {
                onPlaceSelected((Place) data);
            }
        });
        mRvPlaces.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPlaces.setAdapter(mPlacesListAdapter);

        mEtPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String term = s.toString().trim();
                if (term.isEmpty()) {
                    showRecommendedPlaces();
                } else {
                    loadPlaces(term);
                }
            }
        });

        showRecommendedPlaces();
        mEtPlace.requestFocus();

        return mView;
    }

    /**
     * Shows the recommended destinations, loading them on the first call.
     */
    private void showRecommendedPlaces() {
        mTvListTitle.setVisibility(View.VISIBLE);
        if (mRecommendedPlaces != null) {
            // A search still under way must not replace the list any more.
            mRequestNumber++;
            showPlaces(mRecommendedPlaces, false);
            return;
        }
        final int requestNumber = startLoading();
        AppMain.getClient().getRecommendedPlaces().enqueue(new StableCallback<List<Place>>() {
            @Override
            public void onSuccess(Call<List<Place>> call, Response<List<Place>> response) {
                mRecommendedPlaces = response.body();
                if (isCurrent(requestNumber)) {
                    showPlaces(mRecommendedPlaces, false);
                }
            }

            @Override
            public void onError(Call<List<Place>> call, Throwable t) {
                if (isCurrent(requestNumber)) {
                    showError();
                }
            }
        });
    }

    /**
     * Lists the destinations for a typed term, for example "Моск".
     */
    private void loadPlaces(String term) {
        mTvListTitle.setVisibility(View.GONE);
        final int requestNumber = startLoading();
        AppMain.getClient().getPlaces(term).enqueue(new StableCallback<List<Place>>() {
            @Override
            public void onSuccess(Call<List<Place>> call, Response<List<Place>> response) {
                if (isCurrent(requestNumber)) {
                    showPlaces(response.body(), true);
                }
            }

            @Override
            public void onError(Call<List<Place>> call, Throwable t) {
                if (isCurrent(requestNumber)) {
                    showError();
                }
            }
        });
    }

    /**
     * Shows the progress bar and returns the new request's number.
     */
    private int startLoading() {
        mPbLoading.setVisibility(View.VISIBLE);
        return ++mRequestNumber;
    }

    /**
     * True when the answer belongs to the latest request and the dialog still shows its views.
     */
    private boolean isCurrent(int requestNumber) {
        return requestNumber == mRequestNumber && isAdded() && mView != null;
    }

    private void showPlaces(List<Place> places, boolean search) {
        mPbLoading.setVisibility(View.INVISIBLE);
        mPlaces.clear();
        if (places != null) {
            mPlaces.addAll(places);
        }
        mPlacesListAdapter.notifyDataSetChanged();
        mRvPlaces.scrollToPosition(0);

        if (mPlaces.isEmpty()) {
            mTvEmpty.setText(R.string.title_places_not_found);
            mTvEmpty.setVisibility(search ? View.VISIBLE : View.GONE);
            mTvListTitle.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    private void showError() {
        mPbLoading.setVisibility(View.INVISIBLE);
        mPlaces.clear();
        mPlacesListAdapter.notifyDataSetChanged();
        mTvListTitle.setVisibility(View.GONE);
        mTvEmpty.setText(R.string.error_places_loading);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the place to the target fragment (MainFragment reads the four extras) and closes.
     */
    private void onPlaceSelected(Place place) {
        Intent intent = new Intent();
        intent.putExtra("extra_place_id", place.getId());
        intent.putExtra("extra_place_type", place.getObject_type());
        intent.putExtra("extra_place_name", place.getLabel());
        intent.putExtra("extra_place_image", place.getImage_path());

        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        mRequestNumber++;
        mView = null;
        super.onDestroyView();
    }
}
