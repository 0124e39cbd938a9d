/*
 * Fills the page shown after a payment: refresh fires two independent requests, one for the QR
 * code and one for the paid goods. The goods id is read from shared preferences under
 * "order_goods_id" and not from the intent, and when it is empty no goods request is made. The
 * category ends up in cateId. A view that calls getCateId before that reply arrives gets null.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.contract.PaySuccessContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * After a course is paid: the teacher's QR code, and the course category of the paid goods
 * ("order_goods_id", stored when the payment started), which "go to the course" opens.
 */
class PaySuccessPresenter : BasePresenter<PaySuccessContract.View>(), PaySuccessContract.Presenter {

    /**
     * Set only by the goods reply; a failed or missing reply leaves it null.
     */
    private var cateId: String? = null

    override fun refresh() {
        getQrCode()
        getGoodsDetail()
    }

    override fun getQrCode() {
        addDispose(AllModelSingleton.getIiKuLineModel().getQrCode("1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showQRCode(it)
            }, {
                // Any failure hides the QR area; no error message is shown.
                mView.hideQRCode()
            }))
    }

    override fun getGoodsDetail() {
        // The stored value is turned into a string, and the default "" stops the method at the
        // next check.
        val goodsId = SharedPreferencesUtil.getInstance().getValue("order_goods_id", "").toString()
        if (!goodsId.checkNotEmpty()) return
        addDispose(AllModelSingleton.getFindModel().getGoodsDetail(goodsId, "0",
            TiKuOnLineHelper.getCurrentAppId(), TiKuOnLineHelper.getCurrentAppType())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // cate_id is accepted only as a JSON primitive, so a missing, JSON null or nested
                // value yields null; asString turns a number 12 into "12".
                val id = it.get("cate_id")?.takeIf { id -> id.isJsonPrimitive }?.asString
                // Both "" and "0" count as no category.
                cateId = if (id.isNullOrEmpty() || id == "0") null else id
            }, {
                it.printStackTrace()
            }))
    }

    /** The paid course's category, or null while unknown or for goods without one. */
    fun getCateId(): String? = cateId
}
