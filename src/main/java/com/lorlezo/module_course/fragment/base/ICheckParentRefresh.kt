/*
 * Interface through which a child list is given a position and a callback to run when no refresh
 * is needed, plus a flag for whether to check at all.
 */
package com.lorlezo.module_course.fragment.base

/**
 *功能描述：　父列表刷新后，判断子列表是否需要刷新
 */
interface ICheckParentRefresh {
    fun checkIsNeedRefresh(position: Int, noNeed: () -> Unit)
    var isNeedCheckRefresh: Boolean
}
