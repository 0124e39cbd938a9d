package com.lorlezo.lib_model.bean.Forum

/**
 * A post on a user's personal page: the same circle post as in the circle lists.
 */
typealias PersonalHomePageBean = CircleBean.ListBean
