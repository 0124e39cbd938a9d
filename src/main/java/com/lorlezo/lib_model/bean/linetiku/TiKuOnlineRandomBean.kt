/*
 * Read-only holder of year and chapter lists, an unlock-button entry and three flags, all
 * nullable, with the flags kept as strings.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.online.OnLineChapterBean

data class TiKuOnlineRandomBean(
        val year_list: List<OnLineChapterBean>?,
        val chapter_list: List<OnLineChapterBean>?,
        val btn_unlock_info: OnLineChapterBean?,
        val is_rand_year_unlock: String?,
        val is_rand_chapter_unlock: String?,
        val is_review: String?
)
