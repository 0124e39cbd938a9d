/*
 * Declares the adapter base that SlidingTabLayout2.setViewPager(vp) casts to when it reads the tab
 * titles.
 */
package com.lorlezo.lib_model.widget

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Fragment adapter of a ViewPager2 shown with SlidingTabLayout2: the tabs take their titles from
 * getPageTitle when setViewPager is given none.
 */
abstract class SlidingAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Read once per page at binding time; titles changed later show only after binding again.
     */
    abstract fun getPageTitle(position: Int): CharSequence
}
