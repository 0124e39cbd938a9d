/*
 * Pages the forum home between two fragments chosen by title. getItem returns the circle fragment
 * for the title "圈子" and the experience fragment for any other title. getItemPosition always
 * returns POSITION_NONE, so updatePage makes the pager drop and rebuild every page. clear removes
 * every fragment the manager holds and empties the container.
 */
package com.lorlezo.module_forum.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.lorlezo.module_forum.fragment.CircleHomeFragment;
import com.lorlezo.module_forum.fragment.ExperienceHomeFragment;

public class ForumHomeFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;

    private int id = 0;
    private String[] titles;
    public ForumHomeFragmentAdapter(FragmentManager fm, String[] title) {
        super(fm);
        mFragmentManager = fm;
        titles = title;
    }

    public void updatePage() {
        notifyDataSetChanged();
    }

    public void clear(ViewGroup container) {
        try {
            // Any exception during removal is caught, and the transaction is reset to null, so the
            // next call starts a fresh one.
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }
            // Removes every fragment the manager holds, not only this pager's pages.
            for (int i = 0; i < mFragmentManager.getFragments().size(); i++) {
                mCurTransaction.remove(mFragmentManager.getFragments().get(i));
            }
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.getFragments().clear();
            container.removeAllViews();
        } catch (Exception e) {
            mCurTransaction = null;
        }
    }
    @Override
    public Fragment getItem( int i) {
        if("圈子".equals(titles[i])){
            return CircleHomeFragment.Companion.getInstance();
        }else{
            return ExperienceHomeFragment.Companion.getInstance();
        }
    }

    @Override
    public int getCount() {//获取Fragment的个数
        return titles.length;
    }


    @Override
    public int getItemPosition( Object object) {
        return POSITION_NONE;
    }


}
