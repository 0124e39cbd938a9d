/*
 * Presenter contract that adds getRefreshList and getMoreList to attach, refresh and drop.
 */
package com.lorlezo.lib_model.base.interfaces

interface LcePresenter<T> : IPresenter<T> {
    fun getRefreshList()

    fun getMoreList()
}
