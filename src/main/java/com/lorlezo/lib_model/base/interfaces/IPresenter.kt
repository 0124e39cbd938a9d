/*
 * Presenter contract: takeView attaches a view of type T, dropView releases it, and refresh is
 * left to implementers.
 */
package com.lorlezo.lib_model.base.interfaces

interface IPresenter<T> {
    fun takeView(view: T)
    fun refresh()
    fun dropView()
}
