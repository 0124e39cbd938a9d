/*
 * Loads and shows goods details for the shop detail screen, converting each raw response into one
 * GoodsDetailData shape whatever its service_type. setAppIdType must run before getGoodsDetail,
 * because the request sends the appId and appType fields it fills in. convertData is shared by
 * getGoodsDetail and getFullTitleDetail, and every call overwrites goodsDetailData. qttId drives
 * both refresh, which toggles the full-title layout, and getFullTitleDetail, which fetches that
 * detail once and then serves it from fullTitleDetail.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.bean.find.GoodsTwoItemData
import com.lorlezo.lib_model.bean.find.TempOneListGoodData
import com.lorlezo.lib_model.bean.find.TempTwoListGoodData
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_find.contract.ShopDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ShopDetailPresenter : BasePresenter<ShopDetailContract.View>(), ShopDetailContract.Presenter{

    private var model = AllModelSingleton.getFindModel()
    /**
     * Empty until setAppIdType runs, and sent with every getGoodsDetail request.
     */
    var appId : String = ""
    var appType : String = ""
    /**
     * Stays "" when setAppIdType receives null; refresh treats "" and "0" alike.
     */
    var qttId : String = ""
    /**
     * Holds the result of the most recent convertData call, from either request, and is null when
     * the service type was not recognised.
     */
    var goodsDetailData : GoodsDetailData? = null
    /**
     * Cache for getFullTitleDetail; once set, later calls skip the network.
     */
    var fullTitleDetail : GoodsDetailData? = null

    override fun setAppIdType(appId: String?, appType: String?, qttId: String?) {
        this.appId = detailAppId(appId)
        this.appType = detailAppType(appType)
        this.qttId = qttId?:""
    }

    @SuppressLint("CheckResult")
    override fun getGoodsDetail(goodsID: String, isShop: String) {
        // The dialog is hidden in the error callback, or after a successful conversion.
        mView.showWaitDialog("加载中")
        model.getGoodsDetail(goodsID,isShop,appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The response is turned into a string and parsed as JSON, so convertData sees the
                // same text for both detail requests.
                val item = convertData(it.toString())
                item?.let {
                    mView.updateGoodsInfo(item)
                    mView.hideDialog()
                }

            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.hideDialog()
            })
    }
    fun convertData(result : String) : GoodsDetailData?{
        val mJson = JSONObject(result)
        // The fallback "1" applies only when the key is absent, so such a response takes the
        // one-list branch.
        val serviceType = mJson.optString("service_type","1")
        val gson = Gson()
        // Type "4" already matches GoodsDetailData's layout and is read directly; the other types
        // are rebuilt into the same three-level list.
        goodsDetailData =  if ("4" == serviceType){
                 gson.fromJson(mJson.toString(), GoodsDetailData::class.java)
        }else{
                // Both lists are fresh on each call, so nothing carries over between conversions.
                val objData = ArrayList<GoodsThreeItemData>()
                val twoList = ArrayList<GoodsTwoItemData>()
            when {
                // The empty case maps exactly like types "1" and "2": one_list becomes the single
                // child of one unnamed GoodsTwoItemData, inside one unnamed GoodsThreeItemData.
                serviceType.checkEmpty() -> {
                    val data = gson.fromJson(mJson.toString(), TempOneListGoodData::class.java)
                    // Nullable lists such as one_list, grounp_rule, label_set, video and
                    // propertyIds are replaced with empty lists before they reach GoodsDetailData.
                    twoList.add(GoodsTwoItemData("","",data.one_list?: ArrayList()))
                    objData.add(GoodsThreeItemData("","",twoList))
                    GoodsDetailData(data.alert_content,data.alert_title,data.cate_label_str,data.comment_count,data.comment_list,
                        data.content_img_url,data.coupon,data.coupon_val,data.discount_range,data.end_str,data.free_web_url,
                        data.goods_code_discount,data.goods_h5_url,data.goods_id,data.goods_info_id,data.goods_name,data.goods_rebate_mony,
                        data.grounp_rule?: ArrayList(),data.grounp_rule_str,data.img,data.intro,data.is_code,data.is_coupon,
                        data.label_set?: ArrayList(),objData,data.price_discount_range,data.price_range,
                        data.recommend_list,data.sale,data.sel_info,data.service_type,data.share_content,data.share_head,
                        data.share_title,data.share_type,data.share_url,data.thumb_url,data.type,data.valid_date,data.valid_time,
                        data.video?: ArrayList(),data.offline_coupons,data.fee_rule_label,data.goods_desc,data.common_problem,
                        data.label_imgs,data.course_parameters,data.expiration,data.instructions,data.propertyIds?: ArrayList(),
                        data.hour_num_count,data.course_catalogue,data.cate_id, data.min_url,data.agreement,
                        data.agreement_addr, data.agreement_intro, data.unlock_top_img, data.img_pop_url, data.detail_url, data.botton_img_url,data.qtt_text
                    )
                }
                "1" == serviceType || "2" == serviceType -> {
                    // Example: {"service_type":"2","one_list":[x,y]} gives objData =
                    // [Three("","",[Two("","",[x,y])])].
                    val data = gson.fromJson(mJson.toString(), TempOneListGoodData::class.java)
                    twoList.add(GoodsTwoItemData("","",data.one_list?: ArrayList()))
                    objData.add(GoodsThreeItemData("","",twoList))
                    GoodsDetailData(data.alert_content,data.alert_title,data.cate_label_str,data.comment_count,data.comment_list,
                        data.content_img_url,data.coupon,data.coupon_val,data.discount_range,data.end_str,data.free_web_url,
                        data.goods_code_discount,data.goods_h5_url,data.goods_id,data.goods_info_id,data.goods_name,data.goods_rebate_mony,
                        data.grounp_rule?: ArrayList(),data.grounp_rule_str,data.img,data.intro,data.is_code,data.is_coupon,
                        data.label_set?: ArrayList(),objData,data.price_discount_range,data.price_range,
                        data.recommend_list,data.sale,data.sel_info,data.service_type,data.share_content,data.share_head,
                        data.share_title,data.share_type,data.share_url,data.thumb_url,data.type,data.valid_date,data.valid_time,
                        data.video?: ArrayList(),data.offline_coupons,data.fee_rule_label,data.goods_desc,data.common_problem,
                        data.label_imgs,data.course_parameters,data.expiration,data.instructions,data.propertyIds?: ArrayList(),
                        data.hour_num_count,data.course_catalogue,data.cate_id, data.min_url,data.agreement,
                        data.agreement_addr, data.agreement_intro, data.unlock_top_img, data.img_pop_url, data.detail_url, data.botton_img_url,data.qtt_text
                    )
                }
                "3" == serviceType -> {
                    val data = gson.fromJson(mJson.toString(), TempTwoListGoodData::class.java)
                    // Each one_list entry keeps its own id, name and two_list. Example: entries A
                    // and B give twoList = [Two(A), Two(B)], wrapped in one GoodsThreeItemData.
                    for (i in data.one_list.indices){
                        twoList.add(GoodsTwoItemData(data.one_list[i].id,data.one_list[i].name,data.one_list[i].two_list))
                    }
                    objData.add(GoodsThreeItemData("","",twoList))
                     GoodsDetailData(data.alert_content,data.alert_title,data.cate_label_str,data.comment_count,data.comment_list,
                        data.content_img_url,data.coupon,data.coupon_val,data.discount_range,data.end_str,data.free_web_url,
                        data.goods_code_discount,data.goods_h5_url,data.goods_id,data.goods_info_id,data.goods_name,data.goods_rebate_mony,
                        data.grounp_rule,data.grounp_rule_str,data.img,data.intro,data.is_code,data.is_coupon,
                        data.label_set,objData,data.price_discount_range,data.price_range,
                        data.recommend_list,data.sale,data.sel_info,data.service_type,data.share_content,data.share_head,
                        data.share_title,data.share_type,data.share_url,data.thumb_url,data.type,data.valid_date,data.valid_time,
                        data.video,data.offline_coupons,data.fee_rule_label,data.goods_desc,data.common_problem,data.label_imgs,
                        data.course_parameters,data.expiration,data.instructions,data.propertyIds,
                        data.hour_num_count,data.course_catalogue,data.cate_id, data.min_url,data.agreement,
                        data.agreement_addr, data.agreement_intro, data.unlock_top_img, data.img_pop_url, data.detail_url, data.botton_img_url,data.qtt_text
                    )
                }
                else -> {
                    // Any other service type yields null; both callers then show nothing.
                    null
                }
            }
        }
        // The return value and the field are the same object, so callers may use either.
        return goodsDetailData
    }

    @SuppressLint("CheckResult")
    override fun alreadyBuy(goods_id: String, property_id : String) {
        model.alreadyBuy(goods_id,property_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The message is fixed; the view decides from is_buy whether to show it.
                val tipMsg = "您购买过该商品，确定要继续购买吗？"
                mView.showAlreadyButResult(it.is_buy,tipMsg)
            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    override fun refresh() {
        // "0" counts as having no qttId, so the layout appears only for a real id.
        if (qttId.checkNotEmpty() && qttId != "0"){
            mView.showFullTitleLayout()
        }else{
            mView.hideFullTitleLayout()
        }
    }

    //首次加载详情后缓存，已缓存则直接显示
    override fun getFullTitleDetail() {
        // Uses qttId as set by setAppIdType; the "1" argument is passed as is.
        if (fullTitleDetail == null){
            addDispose(
                model.getAllInOneInfo(qttId,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val item = convertData(it.toString())
                    item?.let {
                        // Cached only after a successful, non-null conversion, so a failed or
                        // unrecognised response is fetched again on the next call.
                        fullTitleDetail = item
                        mView.showFullDetailDialog(fullTitleDetail!!)
                    }
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
        }else{
            // The cache is never cleared here, so a later change to qttId still shows the first
            // detail.
            fullTitleDetail?.let {
                mView.showFullDetailDialog(fullTitleDetail!!)
            }
        }
    }
}
