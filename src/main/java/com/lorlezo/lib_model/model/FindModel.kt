/*
 * Builds the shop, order, address, coupon, course and appraisal requests for one FindService and
 * hands each back as an RxJava Observable for the caller to subscribe to. Most methods pass the
 * service's response through WebManager.flatResult inside flatMap, so the caller receives the
 * payload type named in the return signature rather than the raw response. The address methods,
 * pushOrder and checkCouponIsUse skip that step and return the service's Observable as it is.
 * Order creation, order push and order listing all send a user id read from UserUtils for the app
 * id held in TiKuOnLineHelper.currentPayAppId at call time.
 */
package com.lorlezo.lib_model.model

import com.google.gson.JsonObject
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.DeliveryPriceBean
import com.lorlezo.lib_model.bean.find.DeliveryWithAddressData
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewData
import com.lorlezo.lib_model.bean.find.OrderData
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.bean.tiku.HealthShopListData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.FindService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable

/**
 * Holds no state besides the injected service, and every method is a thin forwarding call, so the
 * argument order here must match FindService's parameter order exactly or values land in the wrong
 * fields.
 */
class FindModel(private val mService: FindService) {
    //商城商品详情
    fun getGoodsDetail(
        goodsID: String, isShop: String
        , appId: String?, appType: String?
    ): Observable<JsonObject> {
        return mService.getGoodsDetail(
            goodsID, isShop, appId, appType
        ).flatMap {
            // flatMap replaces each emitted response with the Observable returned by flatResult,
            // whose element type is inferred as JsonObject from this method's return type.
            WebManager.flatResult(it)
        }
    }

    //生成商城商品订单
    fun addOrder(
        pay_type: String,
        service_type: String?,
        type: String,
        is_test_order: String,
        goods_quantity: String,
        goods_id: String,
        goods_name: String,
        order_amount: String,
        discount: String,
        goods_info: String,
        valid_time: String,
        valid_date: String,
        is_charge: String,
        fee: String,
        addr_id: String,
        grounp_rule: String,
        coupon: String,
        user_code: String,
        code_discount: String,
        code_user_id: String,
        goods_rebate_mony: String,
        offline_coupons: String,
        address: String,
        coupon_receive_id: String?,
        input_name: String?,
        input_code: String?,
        app_id: String?,
        app_type: String?
    ): Observable<AddOrderData> {
        // The user id is not a parameter: it is resolved on each call from the current pay app id,
        // so switching that app id between calls changes whose order is created. The remaining
        // values follow in the service's order.
        return mService.addOrder(
            UserUtils.getUserIDByAppId(
                TiKuOnLineHelper.currentPayAppId
            ),
            pay_type, service_type, type, "0",
            goods_quantity, goods_id,
            goods_name, order_amount, discount, goods_info, valid_time, valid_date,
            is_charge, fee, addr_id, grounp_rule, coupon, user_code, code_discount,
            code_user_id, goods_rebate_mony, offline_coupons, address, coupon_receive_id,
            input_name, input_code, app_id, app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    //获取用户收货地址列表
    fun getUserAddressList(): Observable<BaseListObjectDto<AddressData>> {
        // Returns the list wrapper without flatResult, so the caller reads the status and the
        // AddressData list from BaseListObjectDto itself.
        return mService.getUserAddressList()
    }

    // 添加或编辑用户收货地址信息
    fun addOrEditUserAddress(
        addr_name: String,
        addr_mobile: String,
        addr_province: String,
        province_id: String,
        addr_city: String,
        city_id: String,
        addr_region: String,
        region_id: String,
        addr_detail: String,
        addr_code: String,
        default: String,
        addr_id: String
    ): Observable<BaseObjectDto<String>> {
        // All twelve strings are forwarded positionally and unchanged, and the raw BaseObjectDto
        // comes back without unwrapping.
        return mService.addOrEditUserAddress(
            addr_name,
            addr_mobile,
            addr_province,
            province_id,
            addr_city,
            city_id,
            addr_region,
            region_id,
            addr_detail,
            addr_code,
            default,
            addr_id
        )
    }

    // 删除用户收货地址
    fun deleteAddress(addr_id: String): Observable<BaseListObjectDto<Any>> {
        return mService.deleteAddress(addr_id)
    }

    // 设置默认地址
    fun setDefaultAddress(addr_id: String): Observable<BaseListObjectDto<Any>> {
        return mService.setDefaultAddress(addr_id)
    }

    // 获取用户默认地址
    fun getDefaultAddress(): Observable<BaseObjectDto<AddressData>> {
        return mService.getDefaultAddress()
    }

    // 商品立即购买获取运费
    fun getDeliveryPrice(
        goods_id: String,
        address: String,
        goods_info: String
    ): Observable<DeliveryPriceBean> {
        // goods_info and address go out as plain strings, and flatResult turns the response into a
        // DeliveryPriceBean.
        return mService.getDeliveryPrice(goods_id, address, goods_info).flatMap {
            WebManager.flatResult(it)
        }
    }

    //推送所有商品下单
    fun pushOrder(
        pay_type: String,
        service_type: String,
        type: String,
        is_test_order: String,
        goods_quantity: String,
        goods_id: String,
        goods_name: String,
        order_amount: String,
        discount: String,
        goods_info: String,
        valid_time: String,
        valid_date: String,
        is_charge: String,
        fee: String,
        addr_id: String,
        orderid: String
    ): Observable<BaseObjectDto<Any>> {
        // Resolves the user id the same way as addOrder, but has no flatResult step, so the caller
        // receives the BaseObjectDto wrapper exactly as the service emits it.
        return mService.pushOrder(
            UserUtils.getUserIDByAppId(
                TiKuOnLineHelper.currentPayAppId
            ),
            pay_type, service_type, type, "0",
            goods_quantity, goods_id,
            goods_name, order_amount, discount, goods_info, valid_time, valid_date,
            is_charge, fee, addr_id, orderid
        )
    }

    // 根据类型获取订单列表
    fun getOrderList(
        page: Int, pagesize: Int
    ): Observable<ArrayList<OrderData>> {
        // page and pagesize are sent unchanged with no range check here; for example, page 2 with
        // pagesize 10 goes out as 2 and 10. The user id is resolved again on every call.
        return mService.getOrderList(
            UserUtils.getUserIDByAppId(
                TiKuOnLineHelper.currentPayAppId
            ), page, pagesize
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    // 根据订单id获取订单详情
    fun getOrderDetail(order_id: String): Observable<OrderDetailData> {
        // The order id is forwarded as given, and the response is unwrapped into OrderDetailData.
        return mService.getOrderDetail(order_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    // 创建商品评论
    fun addGoodsComment(
        content: String,
        goods_id: String,
        order_id: String,
        star: String,
        img: String,
        nickname: String
    ): Observable<Any> {
        // star and img are sent as strings, and the unwrapped result is typed only as Any, so
        // callers should not rely on its shape.
        return mService.addGoodsComment(content, goods_id, order_id, star, img, nickname)
            .flatMap {
                WebManager.flatResult(it)
            }
    }

    // 立即购买获取配送费
    fun getDeliveryWithAddress(
        goods_id: String,
        province_id: String,
        city_id: String
    ): Observable<DeliveryWithAddressData> {
        // Unlike getDeliveryPrice, this method identifies the destination by province and city ids
        // instead of an address string.
        return mService.getDeliveryWithAddress(goods_id, province_id, city_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    // 校验优惠券
    fun checkCouponIsUse(
        order_id: String,
        uid: String
    ): Observable<String> {
        // Returns the service's String Observable directly, with no flatMap unwrapping.
        return mService.checkCouponIsUse(order_id, uid)
    }

    // 创建商品立即购买订单
    fun alreadyBuy(
        goods_id: String?,
        property_id: String
    ): Observable<ShopAlreadyButData> {
        // goods_id may be null and is passed through without a check here; the response is
        // unwrapped into ShopAlreadyButData.
        return mService.alreadyBuy(goods_id, property_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    // 获取优质课程/获取免费课程
    fun getFreeOrBoutiqueCourse(
        classify_id: String,
        page: String,
        pageSize: String
    ): Observable<List<ItemFreeOrBoutiqueCourse>> {
        // Paging values travel as strings here, while getOrderList and getAppraiseNew take Ints.
        return mService.getFreeOrBoutiqueCourse(classify_id, page, pageSize).flatMap {
            WebManager.flatResult(it)
        }
    }

    // 获取商品评价列表的所有评论数 new
    fun getAppraiseNew(
        type: String,
        page: Int,
        pagesize: Int,
        is_shop: String,
        goods_id: String
    ): Observable<GoodsAppraiseNewData> {
        // type, the paging Ints, the is_shop flag and goods_id are forwarded unchanged, and the
        // result is unwrapped into GoodsAppraiseNewData.
        return mService.getAppraiseNew(type, page, pagesize, is_shop, goods_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Forwards the shop flag, goods id and type, together with an optional app id and app type,
     * and returns the unwrapped HealthShopListData.
     */
    fun getHealthShopList(
        is_shop: String,
        goods_id: String,
        type: String,
        appId: String?,
        appType: String?
    ): Observable<HealthShopListData> {
        // appId and appType may be null and reach the service as given.
        return mService.getHealthShopList(is_shop, goods_id, type, appId, appType).flatMap {
            WebManager.flatResult(it)
        }
    }

    //优惠券列表
    fun getCouponList(
        amount: String?, goods_id: String?
        , type: String?, page: Int?, page_size: Int?
    ): Observable<List<CouponItemBean>> {
        // All five arguments are nullable and are passed on without defaults, so a null page or
        // page_size reaches the service unchanged.
        return mService.getCouponList(
            amount
            , goods_id,
            type, page, page_size
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    // 获取商品分类信息
    fun getShopCateGoods(appId: String, appType: String?): Observable<ArrayList<ShopHomeTabData>> {
        // appId is required while appType may be null; the response is unwrapped into a list of
        // ShopHomeTabData.
        return mService.getShopCateGoods(appId, appType).flatMap {
            WebManager.flatResult(it)
        }
    }

    // 获取商品分类列表
    fun getShopCateList(app_types: String?): Observable<ArrayList<ShopTypeBean>> {
        // Takes only the optional app_types filter and unwraps the response into a list of
        // ShopTypeBean.
        return mService.getShopCateList(app_types).flatMap {
            WebManager.flatResult(it)
        }
    }

    // 获取商品下单所需要datas
    fun getAllInOneInfo(goods_id: String, is_shop: String): Observable<JsonObject> {
        // The unwrapped result stays an untyped JsonObject, so callers must read the fields they
        // need from it by key.
        return mService.getAllInOneInfo(goods_id, is_shop).flatMap {
            WebManager.flatResult(it)
        }
    }
}
