/*
 * Lets the user search for a destination and returns the one tapped. The list starts with the
 * recommended places. Each edit of the text field sends a new request, and its answer replaces
 * mPlaces only if the field still holds the term the request was made for. Tapping a row packs the
 * place's id, type, label and image path into an Intent for the target fragment's
 * onActivityResult, then closes the dialog.
 */
package com.telvator.hotel101.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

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
 * Destination picker of the search form: the recommended destinations, or those for the typed
 * term; the tapped one goes back to the target fragment.
 */
public class PlacePickerDialog extends SuperDialogFragment {

    EditText mEtPlace;

    private View mView;

    /**
     * The list given to the adapter. It is cleared and refilled rather than replaced, and each
     * refill is followed by notifyDataSetChanged.
     */
    private final List<Place> mPlaces = new ArrayList<>();
    private PlacesListAdapter mPlacesListAdapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An untitled dialog with a transparent window; the full-screen size is applied in
        // onResume.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A size set before the content is attached is overridden.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_place_picker, container, false);
        mEtPlace = (EditText) mView.findViewById(R.id.etPlace);

        mPlacesListAdapter = new PlacesListAdapter(mPlaces);
        mPlacesListAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void OnItemClick(Object data, View view) {
                // The tapped place goes back with RESULT_OK under the four extra_place_* keys: id,
                // object type, label and image path.
                Place place = (Place) data;
                Intent intent = new Intent();
                intent.putExtra("extra_place_id", place.getId());
                intent.putExtra("extra_place_type", place.getObject_type());
                intent.putExtra("extra_place_name", place.getLabel());
                intent.putExtra("extra_place_image", place.getImage_path());
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                dismiss();
            }
        });
        RecyclerView rvPlaces = (RecyclerView) mView.findViewById(R.id.rvPlaces);
        rvPlaces.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPlaces.setAdapter(mPlacesListAdapter);

        mView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mEtPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a request. Clearing the field back to empty reloads the
                // recommended list.
                loadPlaces(s.toString());
            }
        });
        // The first fill uses an empty term, so the recommended destinations show before anything
        // is typed.
        loadPlaces("");

        return mView;
    }

    /**
     * An empty term lists the recommended destinations, any other the destinations for it.
     */
    private void loadPlaces(final String term) {
        Call<List<Place>> call = term.isEmpty() ? AppMain.getClient().getRecommendedPlaces() : AppMain.getClient().getPlaces(term);
        call.enqueue(new StableCallback<List<Place>>(this) {
            @Override
            public void onSuccess(Call<List<Place>> call, Response<List<Place>> response) {
                // An answer for a term the user has typed past is dropped.
                if (term.equals(mEtPlace.getText().toString())) {
                    // Suppose the user types "Mo" and then "Mos": two requests go out. If the "Mo"
                    // answer arrives last, it is ignored because the field reads "Mos".
                    mPlaces.clear();
                    mPlaces.addAll(response.body());
                    mPlacesListAdapter.notifyDataSetChanged();
                    // The empty-state text shows only when the kept answer has no places.
                    mView.findViewById(R.id.tvEmpty).setVisibility(mPlaces.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            // A failed request leaves the current list unchanged.
            @Override
            public void onError(Call<List<Place>> call, Throwable t) {

            }
        });
    }
}
