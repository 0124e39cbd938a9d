/*
 * Presenter for the order confirmation screen. It checks the view's inputs, sends order,
 * delivery-fee and coupon requests through the shared find model, and hands the results back to
 * the view on the main thread. Each request runs on the io scheduler, and most subscriptions are
 * registered with addDispose. The addressList field is shared by addOrder and getDeliveryPrice,
 * and each of them rebuilds it before use. The usable coupons cached by getCouponList(money,
 * goodsId) are later shown again by getCouponUnList.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.DeliveryAddressBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.Util
import com.lorlezo.module_find.contract.ConfirmOrderContract
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.TreeMap

class ConfirmOrderPresenter : BasePresenter<ConfirmOrderContract.View>(),
    ConfirmOrderContract.Preseneter {

    /**
     * Model instance is obtained from the singleton holder, so every request here goes through the
     * same FindModel.
     */
    private val mModel: FindModel = AllModelSingleton.getFindModel()
    /**
     * Starts empty, so getCouponList() and getCouponUnList return an empty usable list until a
     * coupon fetch has finished.
     */
    private var mCouponList: List<CouponItemBean> = ArrayList()
    @SuppressLint("CheckResult")
    override fun addOrder(
        goodsData: GoodsDetailData,
        addr_id: String,
        fee: String,
        goods_quantity: String,
        order_amount: String,
        user_code: String,
        code_discount: String,
        code_user_id: String,
        goods_rebate_mony: String,
        offline_coupons: String,
        address: List<AddressData>,
        coupon_receive_id: String?,
        input_name: String?,
        input_code: String?
    ) {
        // The group rule is sent as a JSON string, not as an object.
        val groupRule = Gson().toJson(goodsData.grounp_rule)
        var pay_type = mView.getPayType()
        // A pay type of "0" stops the order and only shows a toast; any other value goes on to the
        // address check.
        if(pay_type != "0"){
            if(mView.addressIsOk()){
                // Clears the shared list first so entries from an earlier call (here or in
                // getDeliveryPrice) are not sent twice; each address becomes one entry whose
                // quantity is its buy_num as text.
                addressList.clear()
                for (addressData in address) {
                    var deliveryData = DeliveryAddressBean()
                    deliveryData.addr_id = addressData.addr_id
                    deliveryData.quantity = addressData.buy_num.toString()
                    addressList.add(deliveryData)
                }
                // Pay type is read from the view again here instead of using pay_type. The literal
                // "1", "1" and "0" arguments are fixed for every order, and the address list goes
                // as a JSON array of addr_id/quantity pairs.
                mModel.addOrder(
                    mView.getPayType(),
                    goodsData.service_type,
                    "1",
                    "1",
                    goods_quantity,
                    goodsData.goods_id ?: "",
                    goodsData.goods_name ?: "",
                    order_amount,
                    goodsData.discount_range ?: "",
                    mView.getSelectGoodsInfo(),
                    goodsData.valid_time.toString(),
                    goodsData.valid_date.toString(),
                    "0",
                    fee,
                    addr_id,
                    groupRule,
                    goodsData.coupon.toString(),
                    user_code,
                    code_discount,
                    code_user_id,
                    goods_rebate_mony,
                    offline_coupons,
                    Gson().toJson(addressList),
                    coupon_receive_id,input_name,input_code, mView.getAppId(),mView.getAppType()
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data ->
                        pay(data)
                        // Runs after pay(data), so the order's ctime is stored under its orderid
                        // key after the view has already been asked to start payment.
                        SharedPreferencesUtil.getInstance().putValue(data.orderid, data.ctime)
                    }, { error ->
                        ToastUtils.showShort(WebManager.setThrowable(error))
                    })
            }else{
                //地址没有填写
                ToastUtils.showShort("请选择地址")
            }
        }else{
            ToastUtils.showShort("请选择支付类型")
        }

    }

    override fun refresh() {

    }

    /**
     * On success the view gets the address data with false as its second argument. Errors are
     * ignored, so the view is left unchanged if the request fails.
     */
    override fun getDefaultAddress() {
        // The !! throws a NullPointerException at once if the model returns null instead of an
        // observable.
        val disposable = mModel.getDefaultAddress()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { addressTotal ->
                    mView.setAddressInfo(addressTotal.data, false)
                },
                {

                })
        addDispose(disposable)
    }

    /**
     * Sends the fields of an already built AddOrderData, with goods_info serialized to JSON.
     * Success does nothing here, and only a failure reaches the user as a toast.
     */
    override fun pushOrder(addOrderData: AddOrderData) {
        val disposable = mModel.pushOrder(
            addOrderData.pay_type,
            addOrderData.service_type,
            addOrderData.type,
            addOrderData.is_test_order,
            addOrderData.goods_quantity,
            addOrderData.goods_id,
            addOrderData.goods_name,
            addOrderData.order_amount,
            addOrderData.discount,
            Gson().toJson(addOrderData.goods_info),
            addOrderData.valid_time,
            addOrderData.valid_date,
            addOrderData.is_charge,
            addOrderData.fee,
            addOrderData.addr_id,
            addOrderData.orderid
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { error ->
                    ToastUtils.showShort(WebManager.setThrowable(error))
                })
        addDispose(disposable)
    }

    /**
     * Saves the order id, agreement, course type and goods id to SharedPreferences, and the view's
     * app id and type to MMKV, before calling startPay. Any reader of those keys therefore sees
     * values from the latest order.
     */
    private fun pay(addOrderData: AddOrderData) {
        SharedPreferencesUtil.getInstance().putValue("order_item_order_id", addOrderData.orderid)
        // The cast throws ClassCastException if agreement is not Serializable.
        SharedPreferencesUtil.getInstance().putObject("agreement_bean", addOrderData.agreement as Serializable)
        SharedPreferencesUtil.getInstance().putValue("order_from_type", addOrderData.courseType)
        SharedPreferencesUtil.getInstance().putValue("order_goods_id", addOrderData.goods_id)
        MMKV.defaultMMKV().encode("order_app_id", mView.getAppId())
        MMKV.defaultMMKV().encode("order_app_type", mView.getAppType())
        mView.startPay(addOrderData)
    }

    private val UNION_MODE = "00"//银联

    /**
     * Builds an uppercase MD5 signature. TreeMap keys iterate in ascending order, so for {b=2,
     * a=1} the string is "a=1&b=2&" followed by "key=" and the app secret, which is then hashed.
     */
    private fun getSingeTwo(map: TreeMap<String, String>): String {
        val data = StringBuilder()
        val set = map.keys

        for (key in set) {
            LogUtils.d("--->key :" + key + "--->value: " + map[key])
            data.append("$key=${map[key]}")
            data.append("&")
        }
        // Captured before the secret is appended, so the logged text never contains the key.
        val sortedParams = data.toString()

        //加入密钥
        data.append(
            "key=" + Util.getAppKey(
                BaseApplication.instance!!.getApplication(),
                Util.APPKEYTYPE.WX_SECRET
            )
        )

        LogUtils.d("testtest", "二次签名排序:  " + sortedParams)
        var signResult = Md5Util.getStringMD5(data.toString())
        signResult = signResult.toUpperCase()
        return signResult
    }

    /**
     * Fetches delivery pricing for a province and city and passes price, first_weight and
     * additional_price to the view to work out the total.
     */
    override fun getDeliveryWithAddress(goods_id: String, province_id: String, city_id: String) {
        val disposable = mModel.getDeliveryWithAddress(goods_id,province_id, city_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data ->
                    mView.calculateTotalDeliveryPrice(
                        data.price,
                        data.first_weight,
                        data.additional_price
                    )
                },
                { error ->
                    ToastUtils.showShort(WebManager.setThrowable(error))
                })
        addDispose(disposable)
    }


    /**
     * Shared between addOrder and getDeliveryPrice. Both clear and refill it, so its contents
     * always belong to whichever of them ran last.
     */
    val addressList = ArrayList<DeliveryAddressBean>()
    /**
     * Unlike getDeliveryWithAddress, this sends the per-address quantities and the goods info as
     * JSON and gets back one combined fee for the view.
     */
    override fun getDeliveryPrice(
        goods_id: String,
        address: List<AddressData>,
        goods_info: ArrayList<GoodsOneItemData>
    ) {
        addressList.clear()
        for (addressData in address) {
            var deliveryData = DeliveryAddressBean()
            deliveryData.addr_id = addressData.addr_id
            deliveryData.quantity = addressData.buy_num.toString()
            addressList.add(deliveryData)
        }
        val disposable = mModel.getDeliveryPrice(goods_id, Gson().toJson(addressList),Gson().toJson(goods_info))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data ->
                    mView.calculateTotalDeliveryPrice(data.fee)
                },
                { error ->
                    ToastUtils.showShort(WebManager.setThrowable(error))
                })
        addDispose(disposable)
    }

    /**
     * Asks for coupons with status "0", page 1 and size 2000, so in practice the whole list comes
     * in one page.
     */
    override fun getCouponList(money: String, goodsId: String) {
        var disposable = mModel.getCouponList(
            money,
            goodsId,
            "0",
            1,
            2000
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mCouponList = it
                    mView.showCouponList(mCouponList)
                },
                {
                    // On failure the cache is reset to empty and the view still gets a list, so
                    // the coupon UI always refreshes.
                    mCouponList = ArrayList()
                    mView.showCouponList(mCouponList)
                })
        addDispose(disposable)
    }

    /**
     * Returns the cached list without a request. It is only as current as the last
     * getCouponList(money, goodsId) result.
     */
    override fun getCouponList(): List<CouponItemBean> {
        return mCouponList
    }

    /**
     * Fetches coupons with status "1" and shows them in a popup next to the cached list from
     * getCouponList. The wait dialog is hidden on both success and error paths.
     */
    override fun getCouponUnList(money: String, goodsId: String) {
        mView.showWaitDialog("加载中")
        var disposable = mModel.getCouponList(
            money,
            goodsId,
            "1",
            1,
            2000
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mView.hideDialog()
                    mView.showCouponPop(mCouponList, it)
                },
                {
                    mView.hideDialog()
                    // On error the popup still opens, with the cached list and an empty second
                    // list.
                    mView.showCouponPop(mCouponList,ArrayList())
                })
        addDispose(disposable)
    }
}
