/*
 * Edits a guest count in a dialog and returns it to the target fragment. newInstance stores the
 * starting adults and children string as arguments, and onCreateView turns that string into one
 * age row per child. The buttons then change mAdults and the rows in place. mChildrenAges and the
 * views in mLlChildrenAges stay in step, index for index. OK sends the adults, the children string
 * and the child count through the target's onActivityResult with RESULT_OK.
 */
package com.telvator.hotel101.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvator.hotel101.R;
import com.telvator.hotel101.adapter.ChildrenSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Guests picker of the search form and the hotel page: adults, and children with one age spinner
 * each. The children go back as "0" or the ages joined by ",", for example "5,8".
 */
public class GuestsTypePickerDialog extends SuperDialogFragment {

    TextView mTvAdultsCount;
    TextView mTvChildrenCount;
    LinearLayout mLlChildrenAges;

    private View mView;

    private int mAdults;
    /**
     * One entry per child, in row order; each entry is the age currently selected in that row's
     * spinner.
     */
    private final List<Integer> mChildrenAges = new ArrayList<>();
    // Ages 1-17: a single age of 0 would read as "0", which means no children.
    private final String[] mAges = new String[17];

    public static GuestsTypePickerDialog newInstance(int adults, String children) {
        Bundle args = new Bundle();
        args.putInt("extra_adults", adults);
        args.putString("extra_children", children);
        GuestsTypePickerDialog fragment = new GuestsTypePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An untitled dialog with a transparent window, so the inflated layout draws its own
        // background.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A size set before the content is attached is overridden.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_guests_picker, container, false);
        mTvAdultsCount = (TextView) mView.findViewById(R.id.tvAdultsCount);
        mTvChildrenCount = (TextView) mView.findViewById(R.id.tvChildrenCount);
        mLlChildrenAges = (LinearLayout) mView.findViewById(R.id.llChildrenAges);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        // All five buttons share one listener, which dispatches on the view id in onViewClicked.
        for (int id : new int[]{R.id.btnAdultsMinus, R.id.btnAdultsPlus, R.id.btnChildrenMinus, R.id.btnChildrenPlus, R.id.btnOk}) {
            mView.findViewById(id).setOnClickListener(listener);
        }

        // Spinner position i shows age i + 1, so position 0 is age 1 and position 16 is age 17.
        for (int i = 0; i < mAges.length; i++) {
            mAges[i] = String.valueOf(i + 1);
        }
        mAdults = getArguments().getInt("extra_adults");
        String children = getArguments().getString("extra_children");
        // Null, empty and "0" all mean no children. Otherwise each comma-separated piece becomes a
        // row: "5,8" gives two rows, with ages 5 and 8.
        if (!TextUtils.isEmpty(children) && !children.equals("0")) {
            for (String age : children.split(",")) {
                addChild(Integer.parseInt(age));
            }
        }
        // The counters are drawn only after the rows are restored, so the children count matches
        // them.
        updateCounters();

        return mView;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAdultsMinus:
                // The adult count never goes below zero.
                if (mAdults > 0) {
                    mAdults--;
                }
                break;
            case R.id.btnAdultsPlus:
                mAdults++;
                break;
            case R.id.btnChildrenMinus:
                if (!mChildrenAges.isEmpty()) {
                    // The last child leaves both the list and the layout. After the list removal,
                    // size() equals the removed row's index, so removeViewAt drops the matching
                    // view.
                    mChildrenAges.remove(mChildrenAges.size() - 1);
                    mLlChildrenAges.removeViewAt(mChildrenAges.size());
                }
                break;
            case R.id.btnChildrenPlus:
                // A new child starts at age 1, the spinner's first position.
                addChild(1);
                break;
            case R.id.btnOk:
                Intent intent = new Intent();
                intent.putExtra("extra_adults", mAdults);
                // Ages are joined in row order, so [5, 8] becomes "5,8". With no children the
                // string is "0" and the count is 0.
                intent.putExtra("extra_children", mChildrenAges.isEmpty() ? "0" : TextUtils.join(",", mChildrenAges));
                intent.putExtra("extra_children_count", mChildrenAges.size());
                // The result goes straight to the fragment set as target. The return skips
                // updateCounters because the dialog is closing.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                dismiss();
                return;
        }
        updateCounters();
    }

    /**
     * Adds a row "Ребёнок N" with an age spinner set to age.
     */
    private void addChild(int age) {
        // The index is fixed when the row is added. Rows are only ever removed from the end, so
        // the index stays valid for this row's listener.
        final int index = mChildrenAges.size();
        mChildrenAges.add(age);

        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(getActivity());
        title.setText(getString(R.string.title_guests_child_number, index + 1));
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Spinner spinner = new Spinner(getActivity());
        spinner.setAdapter(new ChildrenSpinnerAdapter(getActivity(), R.layout.item_spinner_dropdown, R.id.text1, mAges));
        // Age a selects position a - 1, the reverse of the mapping in onItemSelected.
        spinner.setSelection(age - 1);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the list entry in step with its spinner: position p stores age p + 1.
                mChildrenAges.set(index, position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        row.addView(spinner);
        mLlChildrenAges.addView(row);
    }

    private void updateCounters() {
        mTvAdultsCount.setText(String.valueOf(mAdults));
        mTvChildrenCount.setText(String.valueOf(mChildrenAges.size()));
    }
}
