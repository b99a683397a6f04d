package com.telvator.hotel101.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvator.hotel101.R;
import com.telvator.hotel101.adapter.ChildrenSpinnerAdapter;

import java.util.ArrayList;

/**
 * Guests picker of the search form and the hotel page: adults with − / +, children with − / + and
 * one age spinner per child. OK returns to the target fragment "extra_adults" (int),
 * "extra_children" ("0" when there are none, else the ages joined by ",", for example "5,8") and
 * "extra_children_count" (int). 0 adults can be picked here; the search form refuses them itself.
 */
public class GuestsTypePickerDialog extends SuperDialogFragment {

    private static final int MAX_ADULTS = 10;
    private static final int MAX_CHILDREN = 5;
    // Ages start at 1: a single age of 0 would read as "0", which means no children.
    private static final int MIN_CHILD_AGE = 1;
    private static final int MAX_CHILD_AGE = 17;

    TextView mTvAdultsCount;
    TextView mTvChildrenCount;
    TextView mTvChildrenHint;
    Button mBtnAdultsMinus;
    Button mBtnAdultsPlus;
    Button mBtnChildrenMinus;
    Button mBtnChildrenPlus;
    LinearLayout mLlChildrenAges;

    private View mView;

    private int mAdults;
    // The limits grow to the values passed in, so a larger party is never cut down.
    private int mMaxAdults;
    private int mMaxChildren;
    private ArrayList<Integer> mChildrenAges = new ArrayList<>();
    private String[] mAges;

    /**
     * children: null or "0" for none, else the ages joined by ",", for example "5,8".
     */
    public static GuestsTypePickerDialog newInstance(int adults, String children) {
        Bundle args = new Bundle();
        args.putInt("extra_adults", adults);
        args.putString("extra_children", children);
        GuestsTypePickerDialog fragment = new GuestsTypePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mAdults = savedInstanceState.getInt("extra_adults");
            ArrayList<Integer> ages = savedInstanceState.getIntegerArrayList("extra_children_ages");
            if (ages != null) {
                mChildrenAges = ages;
            }
        } else if (getArguments() != null) {
            mAdults = getArguments().getInt("extra_adults", 1);
            mChildrenAges = parseChildren(getArguments().getString("extra_children"));
        } else {
            mAdults = 1;
        }
        mAdults = Math.max(0, mAdults);
        mMaxAdults = Math.max(MAX_ADULTS, mAdults);
        mMaxChildren = Math.max(MAX_CHILDREN, mChildrenAges.size());

        mAges = new String[MAX_CHILD_AGE - MIN_CHILD_AGE + 1];
        for (int i = 0; i < mAges.length; i++) {
            mAges[i] = String.valueOf(MIN_CHILD_AGE + i);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_guests_picker, container, false);

        mTvAdultsCount = (TextView) mView.findViewById(R.id.tvAdultsCount);
        mTvChildrenCount = (TextView) mView.findViewById(R.id.tvChildrenCount);
        mTvChildrenHint = (TextView) mView.findViewById(R.id.tvChildrenHint);
        mBtnAdultsMinus = (Button) mView.findViewById(R.id.btnAdultsMinus);
        mBtnAdultsPlus = (Button) mView.findViewById(R.id.btnAdultsPlus);
        mBtnChildrenMinus = (Button) mView.findViewById(R.id.btnChildrenMinus);
        mBtnChildrenPlus = (Button) mView.findViewById(R.id.btnChildrenPlus);
        mLlChildrenAges = (LinearLayout) mView.findViewById(R.id.llChildrenAges);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        mBtnAdultsMinus.setOnClickListener(listener);
        mBtnAdultsPlus.setOnClickListener(listener);
        mBtnChildrenMinus.setOnClickListener(listener);
        mBtnChildrenPlus.setOnClickListener(listener);
        mView.findViewById(R.id.btnCancel).setOnClickListener(listener);
        mView.findViewById(R.id.btnOk).setOnClickListener(listener);

        for (int i = 0; i < mChildrenAges.size(); i++) {
            addChildRow(i);
        }
        updateCounters();

        return mView;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAdultsMinus:
                if (mAdults > 0) {
                    mAdults--;
                    updateCounters();
                }
                break;
            case R.id.btnAdultsPlus:
                if (mAdults < mMaxAdults) {
                    mAdults++;
                    updateCounters();
                }
                break;
            case R.id.btnChildrenMinus:
                if (!mChildrenAges.isEmpty()) {
                    mChildrenAges.remove(mChildrenAges.size() - 1);
                    mLlChildrenAges.removeViewAt(mLlChildrenAges.getChildCount() - 1);
                    updateCounters();
                }
                break;
            case R.id.btnChildrenPlus:
                if (mChildrenAges.size() < mMaxChildren) {
                    mChildrenAges.add(MIN_CHILD_AGE);
                    addChildRow(mChildrenAges.size() - 1);
                    updateCounters();
                }
                break;
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnOk:
                returnResult();
                break;
        }
    }

    /**
     * One row per child: "Ребёнок N" and a spinner of ages 1-17 set to the child's age.
     */
    private void addChildRow(final int index) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(getActivity());
        title.setText(getString(R.string.title_guests_child_number, index + 1));
        title.setTextColor(Color.parseColor("#212121"));
        title.setTextSize(16);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Spinner spinner = new Spinner(getActivity());
        ChildrenSpinnerAdapter adapter = new ChildrenSpinnerAdapter(getActivity(), R.layout.item_spinner_dropdown, R.id.text1, mAges);
        spinner.setAdapter(adapter);
        spinner.setSelection(mChildrenAges.get(index) - MIN_CHILD_AGE);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (index < mChildrenAges.size()) {
                    mChildrenAges.set(index, MIN_CHILD_AGE + position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        row.addView(spinner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLlChildrenAges.addView(row);
    }

    private void updateCounters() {
        mTvAdultsCount.setText(String.valueOf(mAdults));
        mTvChildrenCount.setText(String.valueOf(mChildrenAges.size()));
        mBtnAdultsMinus.setEnabled(mAdults > 0);
        mBtnAdultsPlus.setEnabled(mAdults < mMaxAdults);
        mBtnChildrenMinus.setEnabled(!mChildrenAges.isEmpty());
        mBtnChildrenPlus.setEnabled(mChildrenAges.size() < mMaxChildren);
        mTvChildrenHint.setVisibility(mChildrenAges.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_adults", mAdults);
        intent.putExtra("extra_children", mChildrenAges.isEmpty() ? "0" : TextUtils.join(",", mChildrenAges));
        intent.putExtra("extra_children_count", mChildrenAges.size());

        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        dismiss();
    }

    /**
     * "5,8" gives [5, 8]; null, "" and "0" give no children. Ages outside 1-17 are moved to the
     * nearest one, values that are not numbers are skipped.
     */
    private static ArrayList<Integer> parseChildren(String children) {
        ArrayList<Integer> ages = new ArrayList<>();
        if (TextUtils.isEmpty(children) || children.trim().equals("0")) {
            return ages;
        }
        for (String part : children.split(",")) {
            String value = part.trim();
            if (value.isEmpty()) {
                continue;
            }
            try {
                int age = Integer.parseInt(value);
                ages.add(Math.max(MIN_CHILD_AGE, Math.min(age, MAX_CHILD_AGE)));
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return ages;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_adults", mAdults);
        outState.putIntegerArrayList("extra_children_ages", mChildrenAges);
    }

    @Override
    public void onDestroyView() {
        mView = null;
        super.onDestroyView();
    }
}
