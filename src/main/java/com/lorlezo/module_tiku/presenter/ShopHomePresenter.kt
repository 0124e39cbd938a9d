/*
 * Builds the shop category tabs from the user's question-bank tabs and chooses which tab opens
 * first. getShopTab joins the tabs' app types into a comma list and asks FindModel for categories
 * with it. On the main thread it selects a tab and hands the list and index to the view. The
 * selection follows a one-time jump id stored in MMKV, or else the category containing the current
 * app type.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.contract.ShopHomeContract
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 商品首页
 */
class ShopHomePresenter : BasePresenter<ShopHomeContract.View>(), ShopHomeContract.Presenter {
    private var findModel: FindModel = AllModelSingleton.getFindModel()
    var appTypes = ""
    var currentCateId = ""
    override fun refresh() {
    }

    override fun getAppTypesByTiKu(tikuTab: List<TiKuOnlineTabInfo>): String {
        // Users marked isOnlyLogin send an empty app type list.
        if (UserUtils.isOnlyLogin) {
            appTypes = ""
        } else {
            val stringBuffer = StringBuffer()
            tikuTab.forEach {
                stringBuffer.append(it.app_type)
                stringBuffer.append(",")
            }
            // An empty tab list leaves appTypes at its previous value instead of clearing it.
            if (stringBuffer.isNotEmpty()) {
                // Drops the trailing comma, so tabs "a" and "b" give "a,b," and then "a,b".
                appTypes = stringBuffer.substring(0, stringBuffer.length - 1)
            }
        }
        return appTypes
    }

    override fun getShopTab(tikuTab: List<TiKuOnlineTabInfo>) {
        appTypes = getAppTypesByTiKu(tikuTab)
        val disposable = findModel.getShopCateList(appTypes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isNotEmpty() && it.size > 0) {
                        // The first category's app_type becomes the current category id.
                        currentCateId = it[0].app_type
                    }
                    var current = 0
                    val jump_id = MMKV.defaultMMKV().decodeString("jump_shop_list")
                    // 是否跳转到指定分类
                    for (item in it) {
                        // A stored jump id takes priority: the first category whose app_type
                        // equals it is chosen. Without one, the first type "1" category that lists
                        // TiKuOnLineHelper.currentAppType is chosen.
                        if(jump_id.checkNotEmpty()){
                            if (item.app_type == jump_id){
                                current = it.indexOf(item)
                                // This break leaves the outer loop, but the break at the inner
                                // app-type match only ends the inner loop, so a later matching
                                // category can replace current.
                                break
                            }
                        }else{
                            if (item.type == "1") {
                                for (code in item.app_types) {
                                    if (code == TiKuOnLineHelper.currentAppType) {
                                        current = it.indexOf(item)
                                        break
                                    }
                                }
                            }
                        }
                    }
                    // The jump id is removed after use, so it affects only one tab load.
                    MMKV.defaultMMKV().remove("jump_shop_list")
                    mView.showShopTab(it, current)
                }, {
                })
        addDispose(disposable)
    }
}
