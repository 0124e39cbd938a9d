/*
 * Carries a fee rule made of maximum and minimum charges, a flag for whether the amount depends on
 * region, and the related province ids; implementing Serializable lets it travel through Java
 * serialization.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class FeeRuleData (
        /**
         * 金额和区域是否相关
         */
        val is_delivery_price:String,
        /**
         * 最高收费
         */
        val max:String,
        /**
         * 最低收费
         */
        val min:String,
        /**
         * 相关省份id
         */
        val province_id:List<String>
):Serializable
