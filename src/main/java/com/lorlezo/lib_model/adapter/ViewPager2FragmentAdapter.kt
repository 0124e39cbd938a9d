/*
 * Feeds stored fragment instances to a ViewPager2 through SlidingAdapter. Item ids come from each
 * instance's hashCode, so containsItem stays consistent with getItemId. createFragment returns the
 * stored instance and records its id. The refresh helpers act only on LazyBaseFragmentForVp2
 * pages, rerunning or resetting their first-visible handling.
 */
package com.lorlezo.lib_model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.widget.SlidingAdapter

class ViewPager2FragmentAdapter(fragmentManager: androidx.fragment.app.FragmentManager, lifecycle: Lifecycle) : SlidingAdapter(fragmentManager, lifecycle) {
    /**
     * Ids of fragments already handed out by createFragment.
     */
    private val createdIds = HashSet<Long>()
    var fragments = ArrayList<Fragment>()

    /**
     * Notifies once after emptying the list and again after refilling it.
     */
    fun setData(fragmentList: List<Fragment>) {
        fragments.clear()
        this.notifyDataSetChanged()
        for (i in fragmentList.indices) {
            fragments.add(fragmentList[i])
        }
        this.notifyDataSetChanged()
    }

    /**
     * Ids stay distinct only while the stored fragments' hashCodes differ.
     */
    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragments.any { it.hashCode().toLong() == itemId }
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return "111"
    }

    override fun createFragment(position: Int): Fragment {
        val itemId = fragments[position].hashCode().toLong()
        createdIds.add(itemId)
        return fragments[position]
    }

    /**
     * Out-of-range positions are ignored. The first-visible callback reruns only for a lazy
     * fragment that is currently user-visible.
     */
    fun refreshFragment(position: Int) {
        if (fragments.size > position) {
            val fragment = fragments[position]
            if (fragment is LazyBaseFragmentForVp2<*, *, *>) {
                if (fragment.isUserVisible) {
                    fragment.onFragmentFirstVisible()
                }
            }
        }
    }

    /**
     * Clears the first-visible state on every lazy fragment so each reloads on its next first
     * showing. Other fragment types are skipped.
     */
    fun resetAllFragmentRefreshState() {
        if (fragments.size > 0) {
            for (fragment in fragments) {
                if (fragment is LazyBaseFragmentForVp2<*, *, *>) {
                    fragment.resetFirstVisible()
                }
            }
        }
    }
}
