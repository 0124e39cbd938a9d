/*
 * Tracks paging state: nextPage advances page, and reset returns it to initPage and clears the
 * last-page flag.
 */
package com.lorlezo.lib_model.bean

class PageInfo(private val initPage: Int = 1, var pageSize: Int = 20) {
    private var isLast: Boolean
    var page: Int

    init {
        // Starts at 1, not initPage; with initPage 2, isFirst stays false until reset.
        page = 1
        isLast = false
    }

    fun nextPage() {
        page++
    }

    fun reset() {
        isLast = false
        page = initPage
    }

    fun isLast(): Boolean {
        return isLast
    }

    fun setLast(isLast: Boolean) {
        this.isLast = isLast
    }

    fun setLast() {
        isLast = true
    }

    val isFirst: Boolean
        get() = page == initPage
}
