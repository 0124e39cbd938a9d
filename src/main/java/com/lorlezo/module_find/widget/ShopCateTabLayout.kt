/*
 * Makes a CommonTabLayout that is filled from plain category titles. Each title becomes one tab.
 */
package com.lorlezo.module_find.widget

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.bean.app.TabEntity

/**
 * The category strip over an exam's goods (slidingTabLayout of fragment_online_shop_home): one tab
 * per category name, with no pager behind it; the page scrolls its list to the tapped category.
 */
class ShopCateTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CommonTabLayout(context, attrs) {

    fun setNewData(titles: List<String>) {
        // Each title becomes a TabEntity with both icon ids set to 0, and setTabData replaces the
        // whole tab set.
        setTabData(titles.mapTo(ArrayList<CustomTabEntity>()) { TabEntity(it, 0, 0) })
    }
}
