/*
 * Callbacks a presenter uses to end a pull-to-refresh with a result or a failure.
 */
package com.lorlezo.lib_model.base.interfaces

/**
 * A view whose content is loaded by a pull-to-refresh; M is the type of a successful result.
 */
interface IBaseRefreshView<M> : IBaseView {
    fun hideRefresh()
    fun showRefreshSuccess(value: M)
    fun showRefreshFail()
}
