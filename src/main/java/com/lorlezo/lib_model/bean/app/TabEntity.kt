/*
 * Adapts a title and two icon ints to CustomTabEntity; each getter reads its property, so later
 * changes to them show through.
 */
package com.lorlezo.lib_model.bean.app

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(var title: String, var selectedIcon: Int, var unSelectedIcon: Int) : CustomTabEntity {
    override fun getTabTitle(): String {return title}
    override fun getTabSelectedIcon(): Int {return selectedIcon}
    override fun getTabUnselectedIcon(): Int {return unSelectedIcon}
}
