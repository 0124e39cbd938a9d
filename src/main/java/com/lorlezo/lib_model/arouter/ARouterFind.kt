/*
 * Lists the /find route paths for goods, order, address and ranking screens as constants used with
 * ARouter navigation.
 */
package com.lorlezo.lib_model.arouter

/**
 *描述：路由管理 - Find
 */
object ARouterFind {
    //************************ Activity **************************/
    const val ShopDetailActivity = "/find/ShopDetailActivity"
    const val ConfirmOrderActivity = "/find/ConfirmOrderActivity"
    const val AddressManagerActivity = "/find/AddressManagerActivity"
    const val ShopTypeListActivity = "/find/ShopTypeListActivity"
    const val RankActivity = "/find/RankActivity"
    const val ShopServiceAgreementActivity = "/find/ShopServiceAgreementActivity"
        const val QuantitongWebActivity = "/find/QuantitongWebActivity"
    /**
     * A fragment path kept under the Activity banner; ARouter's navigation() hands back a fragment
     * instance for it instead of opening a screen.
     */
    const val GoodsAppraiseParentFragment = "/find/GoodsAppraiseParentFragment"
    const val GoodsAppraiseActivity = "/find/GoodsAppraiseActivity"

    //************************ Activity **************************/
}
