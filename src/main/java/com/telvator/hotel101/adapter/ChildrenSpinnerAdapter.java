/*
 * Spinner adapter for numeric age strings. The closed spinner shows the number followed by a
 * plural age word, and the open dropdown shows the bare number. Both paths inflate a new row on
 * every call and ignore convertView.
 */
package com.telvator.hotel101.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvator.hotel101.R;

public class ChildrenSpinnerAdapter extends ArrayAdapter<String> {

    private LayoutInflater mLayoutInflater;

    public ChildrenSpinnerAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);

        // The inflater is fetched once from the constructor's context and reused for every row.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent, true);
    }

    /**
     * With showPlurals the item is parsed with Integer.valueOf to pick the plural form, so every
     * item must be a decimal integer string or a NumberFormatException is thrown. For example,
     * item "3" becomes "3 " followed by the plural string chosen for the quantity 3.
     */
    private View getCustomView(int position, ViewGroup parent, boolean showPlurals) {
        View v = mLayoutInflater.inflate(R.layout.item_spinner_dropdown, parent, false);
        TextView tv = ButterKnife.findById(v, R.id.text1);
        if (showPlurals) {
            tv.setText(String.format("%s %s", getItem(position), getContext().getResources().getQuantityString(R.plurals.plurals_age, Integer.valueOf(getItem(position)))));
        } else {
            tv.setText(getItem(position));
        }
        return v;
    }
}
