/*
 * Declares the contract for the order confirmation screen. The presenter loads the default
 * address, delivery fees and coupon lists, then builds and submits the order. The view supplies
 * the selected goods, app id and type and pay type, and it receives the address, delivery totals,
 * coupon lists and the order to pay.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData

import org.json.JSONException

interface ConfirmOrderContract {
    interface Preseneter : IPresenter<View> {
        //获取默认收货地址
        fun getDefaultAddress()

        //添加订单
        fun addOrder(goodsInfo: GoodsDetailData, addr_id: String, fee: String, goods_quantity: String, order_amount: String,
                     user_code: String, code_discount: String, code_user_id: String, goods_rebate_mony: String,
                     offline_coupons: String,address: List<AddressData>,
                     coupon_receive_id: String?, input_name: String?, input_code: String?)

        //获取带地址的运费信息
        fun getDeliveryWithAddress(goods_id: String, province_id: String, city_id: String)

        //获取可用优惠券列表
        fun getCouponList(money: String, goodsId: String)
        //获取不可用优惠券列表
        fun getCouponUnList(money: String, goodsId: String)

        /**
         * This overload takes no arguments and returns a list directly, whereas the two-argument
         * getCouponList returns nothing.
         */
        fun getCouponList():List<CouponItemBean>

        /**
         * It takes the same AddOrderData type that View.startPay receives.
         */
        fun pushOrder(addOrderData: AddOrderData)

        /**
         * Unlike getDeliveryWithAddress, which takes single ids, this one takes the whole address
         * list and the list of goods items.
         */
        fun getDeliveryPrice(goods_id: String, address: List<AddressData>,goodsList: ArrayList<GoodsOneItemData>)
    }

    interface View : IBaseView {
        fun setAddressInfo(addressInfo: AddressData,isAddNew:Boolean)
        fun getSelectGoodsInfo(): String
        fun addressIsOk():Boolean
        /**
         * It has two overloads: this one takes a price plus first_weight and additional_price, and
         * the other at the end of the interface takes a price alone.
         */
        fun calculateTotalDeliveryPrice(price: String,first_weight: String,additional_price: String)
        /**
         * Usable and unusable coupons arrive as separate lists, matching getCouponList and
         * getCouponUnList.
         */
        fun showCouponPop(useList: List<CouponItemBean>, unUseList: List<CouponItemBean>)
        fun showCouponList(arrayList: List<CouponItemBean>)
        fun getAppId():String
        fun getAppType():String
        @Throws(JSONException::class)
        fun startPay(addOrderData: AddOrderData)
        fun calculateTotalDeliveryPrice(price: String)
        fun getPayType():String
    }
}
