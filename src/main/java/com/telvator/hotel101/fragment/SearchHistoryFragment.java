/*
 * Shows the saved search history as a list, newest first, and lets the user reopen or delete
 * entries. The history is stored as a JSON array under one SharedStore key. getData parses it into
 * mSearchHistoryItems, which is the same list the adapter was given, so the screen updates by
 * editing that list and notifying the adapter. Deleting an entry rewrites the stored JSON and
 * drops the row from memory. Choosing an entry returns it to the calling activity as the result
 * and closes that activity.
 */
package com.telvator.hotel101.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvator.hotel101.R;
import com.telvator.hotel101.adapter.SearchHistoryAdapter;
import com.telvator.hotel101.pojo.SearchHistoryItem;
import com.telvator.hotel101.util.OnItemClick;
import com.telvator.hotel101.util.SharedStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends SuperFragment {

    /**
     * Shared with mSearchHistoryAdapter, so it is only cleared or edited in place and never
     * replaced; a new list would not reach the adapter.
     */
    private List<SearchHistoryItem> mSearchHistoryItems;
    private SearchHistoryAdapter mSearchHistoryAdapter;

    @BindView(R.id.rvSearchHistory)
    RecyclerView mRvSearchHistory;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {
        mSearchHistoryItems = new ArrayList<>();
        mSearchHistoryAdapter = new SearchHistoryAdapter(mSearchHistoryItems);
    }

    @Override
    public View onCreateViewFragment(View v) {
        mRvSearchHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSearchHistory.setAdapter(mSearchHistoryAdapter);
        // Any Throwable from reading or parsing the stored history is caught here, so the delete
        // and item handlers below are still attached.
        try {
            getData();
        }catch (Throwable t){

        }
        mSearchHistoryAdapter.setOnDeleteClick(new OnItemClick() {
            @Override
            public void OnItemClick(Object position, View view) {
                // The adapter passes the row position as a boxed Integer. The id is read before
                // the row leaves the list, since after removal pos refers to the next row.
                int pos = (Integer) position;
                remove(String.valueOf(mSearchHistoryItems.get(pos).getId()));
                mSearchHistoryItems.remove(pos);
                mSearchHistoryAdapter.notifyItemRemoved(pos);
                // Rebinds the rows from pos to the end, because each of them has moved up by one
                // position after the removal.
                mSearchHistoryAdapter.notifyItemRangeChanged(pos, mSearchHistoryAdapter.getItemCount());
                if(mSearchHistoryItems.size() == 0)
                    mTvEmpty.setVisibility(View.VISIBLE);
                else
                    mTvEmpty.setVisibility(View.GONE);
            }
        });
        mSearchHistoryAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void OnItemClick(Object item, View view) {
                Intent intent = new Intent();
                // The whole item goes back under "extra_search_item" in the result intent, where
                // the caller reads it.
                intent.putExtra("extra_search_item", (SearchHistoryItem) item);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        return v;
    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_search_history;
    }

    @Override
    public void onAttachFragment(Activity activity) {

    }

    /**
     * Loads the stored list, drops the entries whose getId equals the given string, and writes the
     * remaining entries back as JSON under the same key.
     */
    private void remove(String createDate){
        Gson gson = new Gson();
        List<SearchHistoryItem> list = gson.fromJson(SharedStore.getInstance().getData("PREFERENCES_SEARCH_HISTORY"), new TypeToken<List<SearchHistoryItem>>() {}.getType());
        for (int i = 0; i < list.size() ; i++) {
            if(list.get(i).getId().equals(createDate)){
                list.remove(i);
            }
        }
        SharedStore.getInstance().setData("PREFERENCES_SEARCH_HISTORY", new Gson().toJson(list));
    }

    private void getData(){
        mSearchHistoryItems.clear();
        Gson gson = new Gson();
        List<SearchHistoryItem> list = gson.fromJson(SharedStore.getInstance().getData("PREFERENCES_SEARCH_HISTORY"), new TypeToken<List<SearchHistoryItem>>() {}.getType());
        // newest entries first
        if(list != null)
        for (int i = 0; i < list.size() ; i++) {
            // Inserting each item at index 0 reverses the stored order: stored [A, B, C] becomes
            // [C, B, A].
            mSearchHistoryItems.add(0, list.get(i));
        }
        mSearchHistoryAdapter.notifyDataSetChanged();
        // Shows the empty-state text when nothing was stored or parsed, and hides it otherwise.
        if(mSearchHistoryItems.size() == 0)
            mTvEmpty.setVisibility(View.VISIBLE);
        else
            mTvEmpty.setVisibility(View.GONE);
    }
}
