/*
 * Declares the Retrofit HTTP endpoints behind the shop: placing and confirming orders, order
 * history, coupons, goods detail and comments, delivery prices, course lists and user addresses.
 * Each method maps to one server path and returns an RxJava Observable, so with the RxJava call
 * adapter the request is only sent when something subscribes, and it is sent again on each new
 * subscription. Most responses arrive wrapped in BaseObjectDto for one object or BaseListObjectDto
 * for a list, but a few use a bare String, Any or a raw JsonObject instead.
 */
package com.lorlezo.lib_model.service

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
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FindService {

    /**
     * Sends the order as a form body; addOrderData comes back inside BaseObjectDto. The Kotlin
     * names differ from two wire keys: input_name is sent as "name" and input_code as
     * "information_id". The nullable service_type, coupon_receive_id, name, information_id, app_id
     * and app_type are dropped when null, while every non-null field is always sent, even when it
     * is an empty string.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/order/add_order")
    fun addOrder(@Field("uid")uid: String,
                 @Field("pay_type")pay_type: String,
                 @Field("service_type")service_type: String?,
                 @Field("type")type: String,
                 @Field("is_test_order")is_test_order: String,
                 @Field("goods_quantity")goods_quantity: String,
                 @Field("goods_id")goods_id: String,
                 @Field("goods_name")goods_name: String,
                 @Field("order_amount")order_amount: String,
                 @Field("discount")discount: String,
                 @Field("goods_info")goods_info: String,
                 @Field("valid_time")valid_time: String,
                 @Field("valid_date")valid_date: String,
                 @Field("is_charge")is_charge: String,
                 @Field("fee")fee: String,
                 @Field("addr_id")addr_id: String,
                 @Field("grounp_rule")grounp_rule: String,
                 @Field("coupon")coupon: String,
                 @Field("user_code")user_code: String,
                 @Field("code_discount")code_discount: String,
                 @Field("code_user_id")code_user_id: String,
                 @Field("goods_rebate_mony")goods_rebate_mony: String,
                 @Field("offline_coupons")offline_coupons: String,
                 @Field("address")address: String,
                 @Field("coupon_receive_id")coupon_receive_id: String?,
                 @Field("name")input_name: String?,
                 @Field("information_id")input_code: String?,
                 @Field("app_id")app_id: String?,
                 @Field("app_type")app_type: String?): Observable<BaseObjectDto<AddOrderData>>

    /**
     * The response is declared as a plain String, not a BaseObjectDto, so no envelope is unwrapped
     * here and the raw body text reaches the subscriber.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/order/pull_order")
    fun checkCouponIsUse(@Field("orderid")orderid: String,
                         @Field("uid")uid: String): Observable<String>

    /**
     * Takes the first sixteen fields of addOrder under the same keys, then adds orderid. Here
     * service_type is non-null, so unlike in addOrder it is always present in the form.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/order/put_order")
    fun pushOrder(@Field("uid")uid: String,
                  @Field("pay_type")pay_type: String,
                  @Field("service_type")service_type: String,
                  @Field("type")type: String,
                  @Field("is_test_order")is_test_order: String,
                  @Field("goods_quantity")goods_quantity: String,
                  @Field("goods_id")goods_id: String,
                  @Field("goods_name")goods_name: String,
                  @Field("order_amount")order_amount: String,
                  @Field("discount")discount: String,
                  @Field("goods_info")goods_info: String,
                  @Field("valid_time")valid_time: String,
                  @Field("valid_date")valid_date: String,
                  @Field("is_charge")is_charge: String,
                  @Field("fee")fee: String,
                  @Field("addr_id")addr_id: String,
                  @Field("orderid")orderid: String): Observable<BaseObjectDto<Any>>

    /**
     * Paging uses the query key "pagesize". getCouponList sends its page size as "page_size"
     * instead, so the two keys cannot be swapped. For example, page=2, pagesize=10 gives
     * ?uid=…&page=2&pagesize=10.
     */
    @GET("/index.php/goods/order/orders")
    fun getOrderList(@Query("uid")uid: String,
                     @Query("page")page: Int,
                     @Query("pagesize")pagesize: Int): Observable<BaseListObjectDto<OrderData>>

    /**
     * orderid is the only parameter and is sent as a query string on a GET.
     */
    @GET("/index.php/goods/order/info")
    fun getOrderDetail(@Query("orderid")orderid: String): Observable<BaseObjectDto<OrderDetailData>>

    /**
     * 商铺相关
     */
    @FormUrlEncoded
    @POST("/index.php/goods/Coupon/coupons")
    fun getCouponList(@Field("amount")amount: String?,
                      @Field("goods_id")goods_id: String?,
                      @Field("type")type: String?,
                      @Field("page")page: Int?,
                      @Field("page_size")page_size: Int?): Observable<BaseListObjectDto<CouponItemBean>>



    /**
     * Both parameters are nullable; if both are null the request carries no query string at all.
     */
    @GET("/index.php/goods/goods/cateGoods")
    fun getShopCateGoods(@Query("app_id")app_id: String?,
                         @Query("app_type")app_type: String?): Observable<BaseListObjectDto<ShopHomeTabData>>

    /**
     * The data is left as an untyped Gson JsonObject, so field names and types are not checked at
     * parse time and must be read by key.
     */
    @GET("/index.php/goods/goods/allInOneInfo")
    fun getAllInOneInfo(@Query("goods_id")goods_id: String,
                        @Query("is_shop")is_shop:String): Observable<BaseObjectDto<JsonObject>>

    /**
     * Like getAllInOneInfo, this yields an untyped JsonObject. app_id and app_type are omitted
     * when null.
     */
    @GET("/index.php/goods/goods/goods_info")
    fun getGoodsDetail(@Query("goods_id")goods_id: String,
                       @Query("is_shop")is_shop:String,
                       @Query("app_id")app_id: String?,
                       @Query("app_type")app_type:String?): Observable<BaseObjectDto<JsonObject>>

    /**
     * goods_id is nullable and dropped when null, but property_id is always sent.
     */
    @GET("/index.php/goods/order/is_buy")
    fun alreadyBuy(@Query("goods_id")goods_id: String?,
                   @Query("property_id")property_id:String): Observable<BaseObjectDto<ShopAlreadyButData>>

    /**
     * The response type is Any, so the body is not mapped to a known bean. All six fields are
     * non-null and always present in the form.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/GoodsComment/post")
    fun addGoodsComment(@Field("content")content: String,
                        @Field("goods_id")goods_id: String,
                        @Field("order_id")order_id:String,
                        @Field("star")star:String,
                        @Field("img")img:String,
                        @Field("nickname")nickname:String): Observable<Any>

    /**
     * is_shop, goods_id and type are always sent; app_id and app_type only when non-null.
     */
    @GET("/index.php/goods/goods/healthShopListInfo")
    fun getHealthShopList(@Query("is_shop")is_shop: String,
                          @Query("goods_id")goods_id:String,
                          @Query("type")type:String,
                          @Query("app_id")app_id: String?,
                          @Query("app_type")app_type:String?): Observable<BaseObjectDto<HealthShopListData>>

    /**
     * The query key is the plural "app_types", not the "app_type" used by the other goods
     * endpoints.
     */
    @GET("/index.php/goods/goods/appCateList")
    fun getShopCateList(@Query("app_types")app_types: String?): Observable<BaseListObjectDto<ShopTypeBean>>


    /**
     * This quote is posted as a form with an address string and goods_info. getDeliveryWithAddress
     * gets a similar result by GET from province_id and city_id.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/order/getDeliveryPrice")
    fun getDeliveryPrice(@Field("goods_id")goods_id: String,
                         @Field("address")address: String,
                         @Field("goods_info")goods_info: String): Observable<BaseObjectDto<DeliveryPriceBean>>

    /**
     * Unlike most list endpoints here, the page of comments comes back in a single
     * BaseObjectDto<GoodsAppraiseNewData>, not in BaseListObjectDto.
     */
    @GET("/index.php/goods/GoodsComment/new_list")
    fun getAppraiseNew(@Query("type")type: String,
                       @Query("page")page: Int,
                       @Query("pagesize")pagesize: Int,
                       @Query("is_shop")is_shop: String,
                       @Query("goods_id")goods_id: String): Observable<BaseObjectDto<GoodsAppraiseNewData>>


    /**
     * page and pagesize are typed as String here rather than Int, so callers pass them already
     * formatted.
     */
    @GET("/index.php/goods/cate_vod/getMergeList")
    fun getFreeOrBoutiqueCourse(@Query("classify_id")classify_id: String,
                      @Query("page")page: String,
                      @Query("pagesize")pagesize: String): Observable<BaseListObjectDto<ItemFreeOrBoutiqueCourse>>

    /**
     * 用户地址管理相关
     */

    @FormUrlEncoded
    @POST("/index.php/Shop/Address/saveDefault")
    fun setDefaultAddress(@Field("addr_id")addr_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Takes no parameters, so the query names no user.
     */
    @GET("/index.php/Shop/Address/getList")
    fun getUserAddressList(): Observable<BaseListObjectDto<AddressData>>


    /**
     * Like setDefaultAddress, this wraps its result in BaseListObjectDto<Any>, so no typed address
     * data comes back.
     */
    @FormUrlEncoded
    @POST("/index.php/Shop/Address/deleteUserAddress")
    fun deleteAddress(@Field("addr_id")addr_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Returns a single AddressData with no parameters, unlike getUserAddressList, which returns
     * them all.
     */
    @GET("/index.php/Shop/Address/getUserAddress")
    fun getDefaultAddress(): Observable<BaseObjectDto<AddressData>>

    /**
     * The location is given as province_id and city_id only; no region id is sent.
     */
    @GET("/index.php/Shop/Address/getDeliveryPriceNew")
    fun getDeliveryWithAddress(@Query("goods_id")goods_id: String,
                               @Query("province_id")province_id: String,
                               @Query("city_id")city_id: String): Observable<BaseObjectDto<DeliveryWithAddressData>>

    /**
     * Both adding and editing an address use this one POST. The Kotlin parameter is_default is
     * sent under the key "default". Every field, addr_id included, is non-null and always sent,
     * and the result comes back as BaseObjectDto<String>.
     */
    @FormUrlEncoded
    @POST("/index.php/Shop/Address/post")
    fun addOrEditUserAddress(@Field("addr_name")addr_name: String,
                             @Field("addr_mobile")addr_mobile: String,
                             @Field("addr_province")addr_province: String,
                             @Field("province_id")province_id: String,
                             @Field("addr_city")addr_city: String,
                             @Field("city_id")city_id: String,
                             @Field("addr_region")addr_region: String,
                             @Field("region_id")region_id: String,
                             @Field("addr_detail")addr_detail: String,
                             @Field("addr_code")addr_code: String,
                             @Field("default")is_default: String,
                             @Field("addr_id")addr_id: String): Observable<BaseObjectDto<String>>

}
