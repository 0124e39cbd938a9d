/*
 * Returns POSITION_NONE from getItemPosition, so every notifyDataSetChanged makes the pager
 * recreate all pages from the caller's list. clear removes the pager's fragments from the manager
 * by their generated tags. clearEvents calls onDetach on every fragment in the list.
 */
package com.lorlezo.module_forum.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from a caller-owned fragment list; pagerTitles starts empty, so getPageTitle returns
 * null for positions that have no title.
 */
public class ViewMaterialFragmentPagerAdapter extends FragmentPagerAdapter{
    /**
     * 定义上下文
     */
    private Context mContext;

    /**
     * The same manager is passed to the superclass; clear uses it to look up and remove fragments.
     */
    private FragmentManager mFragmentManager;
    /**
     * 页面标题集合
     */
    private List<String> pagerTitles = new ArrayList<>();

    /**
     * 定义Fragment集合
     */
    private List<Fragment> mFragmentArrayList;

    /**
     * Holds a pending transaction only while clear runs and is null between calls.
     */
    private FragmentTransaction mCurTransaction;


    public ViewMaterialFragmentPagerAdapter(FragmentManager fm, Context mContext, List<Fragment> fragmentArrayList) {
        super(fm);
        mFragmentManager = fm;
        this.mContext = mContext;
        mFragmentArrayList = fragmentArrayList;
    }



    @Override
    public Fragment getItem(int position) {
        return mFragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < pagerTitles.size() ? pagerTitles.get(position) : super.getPageTitle(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pass-through override that adds no behavior beyond the superclass.
        return super.instantiateItem(container, position);
    }

    /**
     * Only fragments found under the pager's own tags are removed; the transaction is committed
     * immediately even after state save and is reset to null afterwards.
     */
    public void clear(ViewGroup container) {
        if (mCurTransaction == null) {
            mCurTransaction = this.mFragmentManager.beginTransaction();
        }

        for (int i = 0; i < mFragmentArrayList.size(); i++) {
            // getItemId defaults to the position, so page 2 in a container with id 7 is tagged
            // "android:switcher:7:2".
            final long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                mCurTransaction.remove(fragment);
            }
        }
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
    }

    public void clearEvents(){
        for (int i = 0; i < mFragmentArrayList.size(); i++) {
            // A plain method call on each fragment, not a fragment transaction.
            mFragmentArrayList.get(i).onDetach();
        }
    }

    // Same tag format FragmentPagerAdapter uses for its fragments
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pass-through override that adds no behavior beyond the superclass.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
