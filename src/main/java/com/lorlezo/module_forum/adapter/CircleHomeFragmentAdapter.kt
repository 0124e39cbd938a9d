/*
 * Pages circle tabs, building one CircleItemFragment per entry in tabList. Each page receives the
 * shared cateId and showAttention, the current app type and id, and a type number taken from the
 * tab's flag and is_official. changeData swaps the list, and because getItemPosition reports every
 * page as gone, notifying rebuilds all pages from the new data. instantiateItem records each page
 * so getFragment can reach it, and clear tears down every fragment of the manager at once.
 */
package com.lorlezo.module_forum.adapter

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

import com.lorlezo.lib_model.bean.Forum.CircleHomeItemTabBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_forum.fragment.CircleItemFragment

class CircleHomeFragmentAdapter(private val mFragmentManager: FragmentManager) : FragmentStatePagerAdapter(mFragmentManager) {

    /**
     * Non-null only inside clear; it is reset to null both after the commit and on failure.
     */
    private var mCurTransaction: FragmentTransaction? = null
    private var tabList = mutableListOf<CircleHomeItemTabBean>()
    private var cateId = ""
    private var showAttention = true
    private val pages = SparseArray<Fragment>()

    /**
     * Removes every fragment held by the manager, not just this adapter's pages, and commits at
     * once, even if state has already been saved. Any exception is swallowed after resetting the
     * transaction, so a partial teardown is possible.
     */
    fun clear(container: ViewGroup) {
        try {
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction()
            }
            // The removals are only queued in the transaction, so the fragments list does not
            // shrink while this loop indexes it.
            for (i in mFragmentManager.fragments.indices) {
                mCurTransaction?.remove(mFragmentManager.fragments[i])
            }
            mCurTransaction?.commitNowAllowingStateLoss()
            mCurTransaction = null
            mFragmentManager.fragments.clear()
            container.removeAllViews()
        } catch (e: Exception) {
            mCurTransaction = null
        }
    }

    /**
     * Keeps the earlier cateId and showAttention.
     */
    fun changeData(tabList: MutableList<CircleHomeItemTabBean>) {
        this.tabList = tabList
        notifyDataSetChanged()
    }

    fun changeData(tabList: MutableList<CircleHomeItemTabBean>, cateId: String, showAttention: Boolean) {
        this.tabList = tabList
        this.cateId = cateId
        this.showAttention = showAttention
        notifyDataSetChanged()
    }

    /**
     * A flag of "1" gives type 1 whatever is_official holds; otherwise an is_official of "1" gives
     * 3 and anything else gives 2. For example, flag "0" with is_official "1" gives type 3. A null
     * app type or id is passed as "".
     */
    override fun getItem(position: Int): Fragment {
        return if ("1" == tabList[position].flag) {
            CircleItemFragment.getInstance(cateId, tabList[position].key, 1, showAttention, TiKuOnLineHelper.getCurrentAppType() ?: "", TiKuOnLineHelper.getCurrentAppId() ?: "")
        } else {
            if ("1" == tabList[position].is_official) {
                //官方推荐
                CircleItemFragment.getInstance(cateId, tabList[position].key, 3, showAttention, TiKuOnLineHelper.getCurrentAppType() ?: "", TiKuOnLineHelper.getCurrentAppId() ?: "")
            } else {
                //全部
                CircleItemFragment.getInstance(cateId, tabList[position].key, 2, showAttention, TiKuOnLineHelper.getCurrentAppType() ?: "", TiKuOnLineHelper.getCurrentAppId() ?: "")
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Entries are only added or overwritten here, never removed, so after the list shrinks the
        // array can still hold pages for positions past the new count.
        return super.instantiateItem(container, position).also { pages.put(position, it as Fragment) }
    }

    /**
     * Returns the page last instantiated at the position, or null when none was.
     */
    fun getFragment(position: Int): Fragment? {
        return pages[position]
    }

    override fun getCount(): Int {
        // getItem indexes tabList directly, so positions stay within this count.
        return tabList.size
    }

    override fun getItemPosition(obj: Any): Int {
        // Reporting every page as gone makes the pager destroy and recreate all pages through
        // getItem on each notify, so the new tabs and cateId reach the fragments.
        return PagerAdapter.POSITION_NONE
    }
}
