/*
 * Loads a goods detail record, reshapes it into a single GoodsDetailData tree, and tells the
 * course-purchase view which buy, unlock or study layout to show. setBundle must run before
 * refresh, because it stores the ids that every later request sends. After that the flow runs
 * getGoodsDetail, then convertData, then, when a category id is known, getCateIdInfo, which picks
 * the layout. Between callbacks the class holds isSingleGood, goodsPropertyIds and goodsByIdNames
 * (from convertData) and isUnlock and isPay (from getCateIdInfo). The remaining methods run
 * separate Rx requests for video credentials, play counts, purchase checks and unlocking.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import android.os.Bundle

import com.aliyun.player.source.VidSts
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CateIdInfo
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VidStsBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.bean.find.GoodsTwoItemData
import com.lorlezo.lib_model.bean.find.TempOneListGoodData
import com.lorlezo.lib_model.bean.find.TempTwoListGoodData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.module_course.contract.CourseBuyContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Every request is wrapped in addDispose, runs on the io scheduler and is observed on the Android
 * main thread, so fields may be written from callbacks only after the view is ready.
 */
class CourseBuyPresenter : BasePresenter<CourseBuyContract.View>(), CourseBuyContract.Presenter {

    /**
     * mModel serves the category, video and unlock calls, while findModel serves the goods detail
     * and already-bought checks.
     */
    val mModel: IMModel = AllModelSingleton.getIMModel()
    var type: Int? = null
    /**
     * Null when the bundle lacks the key or holds an empty string; when set, it overrides the
     * category id that comes back in the goods detail response.
     */
    var cate_id: Int? = null
    var buyType: Int = 0
    var findModel: FindModel = AllModelSingleton.getFindModel()
    var mCateIdInfo: CateIdInfo? = null
    /**
     * Assigned only in the success callback of getVidSts, just before it is handed to the view.
     */
    private lateinit var mVidSts: VidSts
    /**
     * Each entry is the chain of display names leading to one purchased property id: three names
     * for service_type "4", two for "3" and one for "1" or "2".
     */
    var goodsByIdNames = arrayListOf<List<String>>()
    var goodsPropertyIds = mutableListOf<String>()
    /**
     * appId and appType are sent with every mModel request and with getGoodsDetail, so setBundle
     * has to fill them first.
     */
    var appId = ""
    var appType = ""
    var isShop = "0"

    /**
     * Written by convertData, and read with !! in the single-good branch of getCateIdInfo, which
     * therefore has to run after a successful parse.
     */
    var goodsDetailData: GoodsDetailData? = null
    var service_id: String? = null
    /**
     * Non-empty is_chapter and cate_id values must be decimal integers, since toInt throws on
     * anything else.
     */
    override fun setBundle(arguments: Bundle?) {
        if (arguments != null) {
            type = arguments.getString("is_chapter","").run {
                if (isNullOrEmpty()) {
                    null
                } else {
                    toInt()
                }
            }
            cate_id = arguments.getString("cate_id","").run {
                if (isNullOrEmpty()) {
                    null
                } else {
                    toInt()
                }
            }
            service_id = arguments.getString("service_id", "")
            appId = arguments.getString("app_id").detailAppId()
            appType = arguments.getString("app_type").detailAppType()
            isShop = arguments.getString("is_shop","0")
        }
        // This runs even when arguments is null, so every setup clears the orientation flag.
        PlayParameter.IS_ORIENTATION = false
        // initScreenPort starts as true and is cleared here only if the screen is already
        // landscape when the bundle arrives.
        if (ScreenUtils.isLandscape()) {
            initScreenPort = false
        }
    }

    /**
     * service_id is null when setBundle got no arguments; the activity is then closed instead of
     * loading.
     */
    override fun refresh() {
        if (service_id.checkNotEmpty()) {
            service_id?.let { getGoodsDetail(it,isShop) }
        } else {
            mView.finishActivityLater()
        }
    }
    /**
     * isUnlock and isPay are set by getCateIdInfo, and isSingleGood is set by convertData on each
     * parse.
     */
    var isUnlock = false
    var isPay = false
    var isSingleGood = false
    /**
     * Sends the category info to the view first, then chooses one layout from isSingleGood,
     * isUnlock and whether an unlock type is present. In the single-good case, unlocked shows
     * go-study, locked with an unlock type shows a free or priced buy, and locked without one
     * shows showUn0BuyLayout.
     */
    override fun getCateIdInfo(cateId: String, goodsInfo: GoodsDetailData) {
        addDispose(mModel.getCateIdInfo(cateId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    mView.updateGoodsInfo(goodsInfo,info.is_chapter,cateId)
                    mCateIdInfo = info
                    isUnlock = info.is_unlock == "1"
                    // isPay is true for any is_pay value other than "1", and that includes null.
                    isPay = info.is_pay != "1"

                    // An unlock type counts only when it is non-empty and not "0".
                    var hasUnlockType = !StringUtils.isEmpty(info.unlock_type) &&
                            info.unlock_type != "0"
                    if (isSingleGood) {
                        if (isUnlock) {
                            mView.showSingleGoStudy()
                        } else {
                            //未解锁，
                            if (hasUnlockType) {
                                //需要解锁，单课解锁
                                val price = if (StringUtils.isEmpty(goodsDetailData!!.price_discount_range)) {
                                    goodsDetailData!!.price_range
                                } else {
                                    goodsDetailData!!.price_discount_range
                                }
                                // Strip the currency signs before reading the amount
                                val priceNum = price?.replace("￥","")?.replace("¥","")
                                // "￥0.00" becomes "0.00", parses to 0f and counts as free. A range
                                // such as "10-20" fails toFloat, the exception is printed, and the
                                // raw string goes to showSingleBuyOrUnlock.
                                var isFree = false
                                if (priceNum != null) {
                                    try {
                                        if (priceNum.toFloat() == 0f) {
                                            isFree = true
                                        }
                                    } catch (e : Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                if (isFree) {
                                    mView.showFreeStudyBuy()
                                } else {
                                    // A null price reaches the view as an empty string.
                                    mView.showSingleBuyOrUnlock(priceNum?:"")
                                }
                            } else {
                                //不需要解锁，0元报名
                                mView.showUn0BuyLayout()
                            }
                        }
                    } else {
                        // Outside the single-good case, the property list and go-study state are
                        // shown only when the item is unlocked and convertData found purchased
                        // property ids.
                        if (isUnlock) {
                            if (goodsPropertyIds.size > 0) {
                                mView.showUn0BuyLayout()
                                mView.showBuyProperties(goodsByIdNames)
                                mView.showGoStudyLayout(isUnlock,isPay)
                            } else {
                                mView.showUn0BuyLayout()
                            }
                        } else {
                            mView.showUn0BuyLayout()
                        }
                    }
                    // Closes the wait dialog that getGoodsDetail opened, on both the success and
                    // the error path.
                    mView.hideDialog()
                }, { e ->
                    e.printStackTrace()
                    mView.hideDialog()
                    mView.showError(WebManager.setThrowable(e))
                }))
    }

    /**
     * A single good asks the server whether it was already bought. Any other good opens the buy
     * dialog with the full detail.
     */
    override fun goBuyCourse(goodsDetailData: GoodsDetailData?) {

        if (goodsDetailData != null) {
            if (isSingleGood) {
                // Needs one_list, its first two_list and that list's first three_list to be
                // non-null and non-empty, because !! and [0] throw otherwise.
                isAlreadyBuy(goodsDetailData.goods_id,goodsDetailData.one_list!![0].two_list!![0].three_list!![0].property_id)
            } else {
                mView.showShopDetailBuyDialog(goodsDetailData)
            }
        }

    }

    /**
     * Set to false by setBundle when the screen starts in landscape.
     */
    var initScreenPort = true
    @SuppressLint("CheckResult")
    override fun goFreeUnlock() {
        // Fetches the category info again using the bundle's cate_id and caches it in mCateIdInfo
        // for the unlock screen.
        addDispose(mModel.getCateIdInfo(cate_id.toString(),appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    info.id = info.id
                    // appId and app_type are stamped onto the response before showToUnlock gets
                    // it, so the unlock screen carries the same ids.
                    info.appId = appId
                    info.app_type = appType
                    mCateIdInfo = info
                    mView.showToUnlock(info)
                }, { e ->
                    mView.showError(WebManager.setThrowable(e))
                }))

    }

    /**
     * Clears the marquee, picture and ad settings in the shared PlayParameter before the
     * credentials request, so the next playback starts without them.
     */
    override fun playVideo(aliyunId : String) {
        PlayParameter.IS_VIDEO = false
        PlayParameter.IS_MARQUEE = false
        PlayParameter.IS_PICTRUE = false
        PlayParameter.ADV_URL = ""
        getVidSts(aliyunId)
    }

    @SuppressLint("CheckResult")
    override fun getVidSts(videoId: String) {
        // Fetches temporary credentials and builds a VidSts from the given video id plus the
        // access key id, security token and secret. Errors are only printed, so the view gets no
        // callback on failure.
        addDispose(mModel.getVidSts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: VidStsBean ->
                    mVidSts = VidSts()
                    mVidSts.vid = videoId
                    mVidSts.accessKeyId = bean.credentials.accessKeyId
                    mVidSts.securityToken = bean.credentials.securityToken
                    mVidSts.accessKeySecret = bean.credentials.accessKeySecret
                    mView.playVideoByVidSts(mVidSts)
                }, { e ->
                    e.printStackTrace()
                }))
    }

    @SuppressLint("CheckResult")
    override fun addVideoPlayNum(itemVideo: ItemVideoDetailsBean) {
        // Reports a play to the server; success is ignored and errors are only printed.
        addDispose(mModel.addPlayVideoNum(itemVideo.id,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { e: Throwable ->
                    e.printStackTrace()
                })
        )
    }

    @SuppressLint("CheckResult")
    override fun isAlreadyBuy(goods_id: String?,property_id: String) {
        // Failures show a toast here and do not hide any dialog, since this call opens none.
        addDispose(findModel.alreadyBuy(goods_id,property_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    mView.showAlreadyBuyResult(data)
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                }))
    }

    @SuppressLint("CheckResult")
    override fun addPraiseShare(cate_id: String) {
        // On success, posts the string "COURSE_BUY_REFRESH" on the default EventBus so that
        // subscribers can reload. On failure it only shows a toast and logs.
        addDispose(mModel.addPraiseShare(cate_id,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("解锁成功")
                    EventBus.getDefault().post("COURSE_BUY_REFRESH")
                    LogUtils.d("课程解锁成功。。。")
                }, { e: Throwable ->
                    ToastUtils.showShort("解锁失败,请重试")
                    LogUtils.d("解锁失败 info------>$e")
                })
        )
    }

    /**
     * Opens the wait dialog, then parses the response. If convertData throws, for example when
     * service_type is missing, RxJava sends that to the error callback, which closes the dialog
     * and the activity.
     */
    override fun getGoodsDetail(goodsID: String, isShop : String) {
        mView.showWaitDialog("加载中")
        addDispose(findModel.getGoodsDetail(goodsID,isShop,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ jsonObject: JsonObject ->
                    val code = jsonObject.toString()
                    val data = convertData(code)
                    if (data != null) {
                        // convertData has already stored this object; this assigns the same
                        // reference again.
                        this.goodsDetailData = data
                        // Order of choice: the bundle's cate_id wins, then the response's cate_id
                        // if it is non-empty and not "0". For example, no bundle id and a response
                        // cate_id of "0" takes the final branch with no category lookup.
                        if (cate_id == null && !data.cate_id.isNullOrEmpty() && data.cate_id != "0") {
                            getCateIdInfo(data.cate_id!!,data)
                        } else if (cate_id != null) {
                            getCateIdInfo(cate_id.toString(),data)
                        } else {
                            // Without a category lookup, the layout depends only on the parsed
                            // property ids, and isUnlock and isPay keep whatever values they held
                            // before.
                            if (goodsPropertyIds.size > 0) {
                                if (isSingleGood) {
                                    mView.showUn0BuyLayout()
                                } else {
                                    mView.showBuyProperties(goodsByIdNames)
                                    mView.showGoStudyLayout(isUnlock,isPay)
                                    mView.showUn0BuyLayout()
                                }
                            } else {
                                mView.showUn0BuyLayout()
                            }
                            // No category was fetched, so is_chapter and cateId go to the view as
                            // empty strings.
                            mView.updateGoodsInfo(data,"","")
                            mView.hideDialog()
                        }
                    }
                }, { e: Throwable ->
                    mView.hideDialog()
                    mView.finishActivity()
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    e.printStackTrace()
                })
        )
    }

    /**
     * Parses by service_type and rebuilds goodsPropertyIds, goodsByIdNames, isSingleGood and the
     * goodsDetailData field as side effects. Any service_type other than "1" to "4" assigns
     * nothing, so the earlier goodsDetailData (null on first load) is returned.
     */
    @Throws(JSONException::class)
    private fun convertData(result: String): GoodsDetailData? {
        val jsonObject = JSONObject(result)
        // getString throws JSONException when the key is absent.
        val service_type = jsonObject.getString("service_type")
        val gson = Gson()
        // Both lists are cleared on every parse so that entries from an earlier refresh do not
        // pile up.
        goodsByIdNames.clear()
        goodsPropertyIds.clear()
        // Type "4" is already in the nested three-level shape and maps straight onto
        // GoodsDetailData.
        if (service_type == "4") {
            isSingleGood = false
            goodsDetailData = gson.fromJson(jsonObject.toString(), GoodsDetailData::class.java)
            if (goodsDetailData!=null) {
                // A local non-null copy lets the loops below avoid repeating !!.
                var goodsDetailData = goodsDetailData!!
                if (goodsDetailData.propertyIds != null) {
                    goodsPropertyIds = goodsDetailData.propertyIds!!.toMutableList()
                    // Each level-three item whose property_id appears in propertyIds adds one
                    // entry to goodsByIdNames. For example, id "7" under level one "A" and level
                    // two "B", with property_name "C", adds ["A","B","C"]. A duplicate id adds the
                    // entry twice.
                    for (goodsLevelOneItemData in goodsDetailData.one_list) {
                        for (goodsLevelTwoItemData in goodsLevelOneItemData.two_list) {
                            for (goodsLevelThreeItemData in goodsLevelTwoItemData.three_list) {
                                if (!goodsDetailData.propertyIds.isNullOrEmpty()) {
                                    for (idStr in goodsDetailData.propertyIds!!) {
                                        if (idStr == goodsLevelThreeItemData.property_id) {
                                            val idName = arrayListOf<String>()
                                            idName.add(goodsLevelOneItemData.name)
                                            idName.add(goodsLevelTwoItemData.name)
                                            idName.add(goodsLevelThreeItemData.property_name)
                                            goodsByIdNames.add(idName)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // These wrappers nest flatter responses inside the same three-level shape that type
            // "4" uses.
            val three_list = mutableListOf<GoodsThreeItemData>()
            val goodsLevelTwoItemDataList = mutableListOf<GoodsTwoItemData>()
            if (service_type == "1" || service_type == "2") {
                val data = gson.fromJson(jsonObject.toString(), TempOneListGoodData::class.java)
                // Type "1" is always single. Type "2" is single only when one_list is non-null and
                // holds at most one entry, so two entries or a null list make it false.
                isSingleGood = service_type == "1" || (service_type == "2" && data.one_list != null && data.one_list!!.size <= 1)
                if (data.propertyIds != null) {
                    goodsPropertyIds = data.propertyIds?.toMutableList() ?: arrayListOf()
                    data.one_list?.forEach { goodsLevelOneItemData ->
                        if (!data.propertyIds.isNullOrEmpty()) {
                            for (idStr in data.propertyIds!!) {
                                if (idStr == goodsLevelOneItemData.property_id) {
                                    val idName = arrayListOf<String>()
                                    idName.add(goodsLevelOneItemData.property_name)
                                    goodsByIdNames.add(idName)
                                }
                            }
                        }
                    }
                }
                // The whole flat list becomes the child list of one unnamed level-two node, which
                // sits inside one unnamed level-three node.
                val goodsLevelTwoItemData = data.one_list ?: arrayListOf()
                goodsLevelTwoItemDataList.add(GoodsTwoItemData("", "", goodsLevelTwoItemData))
                three_list.add(GoodsThreeItemData("", "", goodsLevelTwoItemDataList))

                jsonObject.apply {
                    // Arguments are positional, so their order must match the GoodsDetailData
                    // constructor. Null grounp_rule, label_set, video and propertyIds become empty
                    // lists, and the wrapped tree fills the position after label_set.
                    goodsDetailData = GoodsDetailData(
                            data.alert_content,
                            data.alert_title,
                            data.cate_label_str,
                            data.comment_count,
                            data.comment_list,
                            data.content_img_url,
                            data.coupon,
                            data.coupon_val,
                            data.discount_range,
                            data.end_str,
                            data.free_web_url,
                            data.goods_code_discount,
                            data.goods_h5_url,
                            data.goods_id,
                            data.goods_info_id,
                            data.goods_name,
                            data.goods_rebate_mony,
                            data.grounp_rule?: arrayListOf(),
                            data.grounp_rule_str,
                            data.img,
                            data.intro,
                            data.is_code,
                            data.is_coupon,
                            data.label_set?: arrayListOf(),
                            three_list,
                            data.price_discount_range,
                            data.price_range,
                            data.recommend_list,
                            data.sale,
                            data.sel_info,
                            data.service_type,
                            data.share_content,
                            data.share_head,
                            data.share_title,
                            data.share_type,
                            data.share_url,
                            data.thumb_url,
                            data.type,
                            data.valid_date,
                            data.valid_time,
                            data.video?: arrayListOf(),
                            data.offline_coupons,
                            data.fee_rule_label,
                            data.goods_desc,
                            data.common_problem,
                            data.label_imgs,
                            data.course_parameters,
                            data.expiration,
                            data.instructions,
                            data.propertyIds?: arrayListOf(),
                            data.hour_num_count,
                            data.course_catalogue,
                            data.cate_id,
                            data.min_url,
                            data.agreement,
                            data.agreement_addr,
                            data.agreement_intro,
                            data.unlock_top_img,
                            data.img_pop_url,
                            data.detail_url,
                            data.botton_img_url,
                            data.qtt_text)
                }

            } else if (service_type == "3") {
                // Type "3" is never single. Each level-one entry becomes a named level-two node
                // that keeps its id, with an empty list when two_list is null, and all of them are
                // wrapped in one unnamed level-three node.
                isSingleGood = false
                val data = gson.fromJson(jsonObject.toString(), TempTwoListGoodData::class.java)
                    for (goodsLevelOneItemData in data.one_list) {
                        goodsLevelTwoItemDataList.add(GoodsTwoItemData(goodsLevelOneItemData.id,goodsLevelOneItemData.name, goodsLevelOneItemData.two_list ?: arrayListOf()))
                    }
                    three_list.add(GoodsThreeItemData("","",goodsLevelTwoItemDataList))
                    jsonObject.apply {
                        // The same positional copy as the type "1" and "2" branch, but nullable
                        // lists pass through unchanged.
                        goodsDetailData = GoodsDetailData(
                                data.alert_content,
                                data.alert_title,
                                data.cate_label_str,
                                data.comment_count,
                                data.comment_list,
                                data.content_img_url,
                                data.coupon,
                                data.coupon_val,
                                data.discount_range,
                                data.end_str,
                                data.free_web_url,
                                data.goods_code_discount,
                                data.goods_h5_url,
                                data.goods_id,
                                data.goods_info_id,
                                data.goods_name,
                                data.goods_rebate_mony,
                                data.grounp_rule,
                                data.grounp_rule_str,
                                data.img,
                                data.intro,
                                data.is_code,
                                data.is_coupon,
                                data.label_set,
                                three_list,
                                data.price_discount_range,
                                data.price_range,
                                data.recommend_list,
                                data.sale,
                                data.sel_info,
                                data.service_type,
                                data.share_content,
                                data.share_head,
                                data.share_title,
                                data.share_type,
                                data.share_url,
                                data.thumb_url,
                                data.type,
                                data.valid_date,
                                data.valid_time,
                                data.video,
                                data.offline_coupons,
                                data.fee_rule_label,
                                data.goods_desc,
                                data.common_problem,
                                data.label_imgs,
                                data.course_parameters,
                                data.expiration,
                                data.instructions,
                                data.propertyIds,
                                data.hour_num_count,
                                data.course_catalogue,
                                data.cate_id,
                                data.min_url,
                                data.agreement,
                                data.agreement_addr,
                                data.agreement_intro,
                                data.unlock_top_img,
                                data.img_pop_url,
                                data.detail_url,
                                data.botton_img_url,
                                data.qtt_text)
                    }

                    if (goodsDetailData!=null) {
                        var goodsDetailData = goodsDetailData!!
                        if (goodsDetailData.propertyIds != null) {
                            if (!goodsDetailData.propertyIds.isNullOrEmpty()) {
                                // The property id list is replaced only when it is non-empty;
                                // otherwise it stays as the list cleared above.
                                goodsPropertyIds = goodsDetailData.propertyIds!!.toMutableList()
                            }
                            // Here each matching entry holds two names: the level-one name
                            // followed by the level-two property_name.
                            for (goodsLevelOneItemData in data.one_list) {
                                val twoList = goodsLevelOneItemData.two_list
                                if (twoList != null) {
                                    for (goodsLevelTwoItemData in twoList) {
                                        if (!goodsDetailData.propertyIds.isNullOrEmpty()) {
                                            for (idStr in goodsDetailData.propertyIds!!) {
                                                if (idStr == goodsLevelTwoItemData.property_id) {
                                                    val idName = arrayListOf<String>()
                                                    idName.add(goodsLevelOneItemData.name)
                                                    idName.add(goodsLevelTwoItemData.property_name)
                                                    goodsByIdNames.add(idName)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
        }
        // Returns the field, so getGoodsDetail receives the object that was just built, or the
        // earlier one when no branch matched.
        return goodsDetailData
    }

    override fun seekToHistoryPosition(duration: Int) {
    }

    override fun replayVideo() {
    }

    override fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int) {
    }
}
