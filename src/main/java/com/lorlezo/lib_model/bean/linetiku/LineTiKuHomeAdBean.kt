/*
 * Groups seven optional ad slots, each a BannerAdBean that stays null until assigned.
 */
package com.lorlezo.lib_model.bean.linetiku

class LineTiKuHomeAdBean {
    var banner_ad: BannerAdBean? = null
    var daily_ad: BannerAdBean? = null
    var pop_ad: BannerAdBean? = null
    var right_ad: BannerAdBean? = null
    var start_ad: BannerAdBean? = null
    var icon_ad: BannerAdBean? = null
    var testcenter_ad: BannerAdBean? = null
}
