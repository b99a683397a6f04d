/*
 * Feeds a FragmentStatePagerAdapter from two parallel lists of fragments and tab titles.
 * addFragment appends to both at once, so index i in each list belongs to the same page. getItem,
 * getPageTitle and getCount read them by position.
 */
package com.telvator.hotel101.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> mList = new ArrayList<>();
    private ArrayList<String> mListNames = new ArrayList<>();


    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String name) {
        mList.add(fragment);
        // Titles are stored upper-cased using the default locale, so getPageTitle returns them
        // that way.
        mListNames.add(name.toUpperCase());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListNames.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    /**
     * Returns the adapter's own list, so changes through it also change what getItem and getCount
     * return.
     */
    public ArrayList<Fragment> getItems(){return mList;}
}
