/*
 * Fragment pager adapter whose page list can be replaced or emptied. Each fragment added gets an
 * id from a counter that only ever increases, and getItemId returns it. The base pager adapter
 * names its fragments by that id, so replaced pages are created fresh instead of reused.
 * getItemPosition reports dropped fragments as POSITION_NONE, so notifyDataSetChanged takes them
 * out of the pager.
 */
package com.lorlezo.lib_model.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class CommonFragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<Integer> mItemIdList = new ArrayList<>();
    private int id = 0;
    /**
     * Set only by the list constructor, so clear does nothing when the one-argument constructor
     * was used.
     */
    private FragmentManager mFm;

    public CommonFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public CommonFragmentPageAdapter(FragmentManager fm, @NonNull List<Fragment> fragmentList) {
        super(fm);
        mFm = fm;
        for (Fragment fragment : fragmentList) {
            mFragmentList.add(fragment);
            // Ids continue from the counter. For example, three fragments get ids 0, 1 and 2, and
            // a later updatePage with two fragments gives them 3 and 4.
            mItemIdList.add(id++);
        }
    }

    public void clear(){
        if (mFm!=null){
            FragmentTransaction transaction = mFm.beginTransaction();
            for (Fragment fragment:mFragmentList){
                fragment.onDetach();
                transaction.remove(fragment);
            }
            transaction.commit();
            // Runs the removal at once, so the lists are emptied and the pager told only after the
            // fragments are gone.
            mFm.executePendingTransactions();
            mFragmentList.clear();
            mItemIdList.clear();
            notifyDataSetChanged();
        }
    }

    public void updatePage(List<Fragment> list) {
        mFragmentList.clear();
        mItemIdList.clear();
        for (int i = 0; i < list.size(); i++) {
            mFragmentList.add(list.get(i));
            mItemIdList.add(id++);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(Object o) {
        if (o instanceof Fragment) {
            // Fragments still in the list keep their index, and any others are reported for
            // removal.
            if (mFragmentList.contains(o)) {
                return mFragmentList.indexOf(o);
            } else {
                return POSITION_NONE;
            }
        }
        return super.getItemPosition(o);
    }

    @Override
    public long getItemId(int position) {
        return mItemIdList.get(position);
    }
}
