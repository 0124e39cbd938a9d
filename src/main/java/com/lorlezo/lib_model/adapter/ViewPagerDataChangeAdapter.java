/*
 * Feeds a caller's fragment list and a separate title list to a ViewPager and lets the pages be
 * replaced. getItemPosition answers POSITION_NONE, so each notifyDataSetChanged makes the pager
 * rebuild every page. clear removes the fragments the base adapter attached, found by the tags it
 * gives them, before emptying both lists.
 */
package com.lorlezo.lib_model.adapter;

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
 * 系统描述: 带页面动态更改的ViewPager数据源适配器<br/>
 */
public class ViewPagerDataChangeAdapter extends FragmentPagerAdapter {
    private List<String> pagerTitles = new ArrayList<>();
    /**
     * Same list object the caller passed, so clear also empties the caller's list.
     */
    private List<Fragment> mFragmentArrayList;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;

    public ViewPagerDataChangeAdapter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        mFragmentManager = fm;
        mFragmentArrayList = list;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i) {
        return mFragmentArrayList.get(i);
    }

    @Override
    public int getCount() {
        return mFragmentArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed by page position, so setTitleList must supply at least getCount titles first.
        return pagerTitles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void setTitleList(List<String> list2) {
        pagerTitles.clear();
        pagerTitles.addAll(list2);
    }

    public void clear(ViewGroup viewGroup) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        for (int i = 0; i < mFragmentArrayList.size(); i++) {
            // Default getItemId returns the position, and the name rebuilt from it matches the
            // base adapter's tag, e.g. view id 5 and position 2 give "android:switcher:5:2".
            long itemId = getItemId(i);
            String name = makeFragmentName(viewGroup.getId(), itemId);
            Fragment fragment = mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                mCurTransaction.remove(fragment);
            }
        }
        // Committing now finishes the removals before the lists are cleared; allowing state loss
        // lets it run after state is saved.
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;

        mFragmentArrayList.clear();
        pagerTitles.clear();
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
