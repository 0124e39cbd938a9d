/*
 * Holds one mutable string follow flag, which may be null.
 */
package com.lorlezo.lib_model.bean.personal

data class IsFollowData(

        var is_follow: String?
)
