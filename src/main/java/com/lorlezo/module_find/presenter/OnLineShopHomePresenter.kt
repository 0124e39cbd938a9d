/*
 * Loads the shop's categories for an app id and type and flattens them into one list for a
 * sectioned goods view: a header entry per category followed by its goods. The same pass also
 * builds the tab titles and picks the first tab to show. setBundle chooses the id and type and
 * must run before refreshData, because the request reads them. The fetched categories are kept in
 * tabList so that scrollToPosition and changeTabByCateId can map between tab indexes and category
 * ids in both directions.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.ItemShopGoodsBean
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_find.contract.OnLineShopHomeContract
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OnLineShopHomePresenter : BasePresenter<OnLineShopHomeContract.View>(), OnLineShopHomeContract.Presenter {
    override fun refresh() {
        refreshData()
    }
    private var findModel: FindModel = AllModelSingleton.getFindModel()
    var currentAppId: String = ""
    var currentAppType: String = ""
    /**
     * Replaced as a whole on each successful load. It stays empty until then, so both lookup
     * methods do nothing before the first load.
     */
    var tabList = listOf<ShopHomeTabData>()

    override fun setBundle(bundle: Bundle?) {
        if (bundle != null) {
            // A bundle without these keys falls back to the same helper values as a null bundle.
            currentAppId = bundle.getString("app_id", TiKuOnLineHelper.currentPayAppId)
            currentAppType = bundle.getString("app_type", TiKuOnLineHelper.currentPayAppType)
        } else {
            currentAppId = TiKuOnLineHelper.currentPayAppId
            currentAppType = TiKuOnLineHelper.currentPayAppType
        }

    }

    override fun refreshData() {
        getTabData()
    }

    private fun getTabData() {
        addDispose(findModel.getShopCateGoods(currentAppId, currentAppType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tabList = it
                    // This local shadows the field: it holds only the category names for the tabs,
                    // while the field keeps the full beans.
                    val tabList = ArrayList<String>()
                    val goodsList = ArrayList<ItemShopGoodsBean>()
                    var position = 0
                    // The stored value is compared with app type followed by category id, so type
                    // "1" with cate_id "25" matches "125".
                    var jumpCate = MMKV.defaultMMKV().decodeString("jump_shop_cate_list")
                    it.forEach { item ->
                        tabList.add(item.cate_name)
                        // A bean built with true is a header row. The goods rows below are built
                        // with false and carry the same cate_id, which scrollToPosition relies on.
                        val itemTitle = ItemShopGoodsBean(true)
                        itemTitle.cate_name = item.cate_name
                        itemTitle.cate_id = item.cate_id
                        // a pending jump target selects this category once, then is cleared
                        if (jumpCate == currentAppType + item.cate_id) {
                            // If no category matches, position stays 0 and the first tab is
                            // selected.
                            position = it.indexOf(item)
                            MMKV.defaultMMKV().remove("jump_shop_cate_list")
                        }
                        goodsList.add(itemTitle)
                        item.goods_list.forEach { goods ->
                            val itemGoods = ItemShopGoodsBean(false)
                            itemGoods.cate_id = item.cate_id
                            itemGoods.itemGoods = goods
                            goodsList.add(itemGoods)
                        }
                    }
                    mView.setTabData(tabList, goodsList, position)
                    mView.showLoadDataNetSuccess()
                    mView.hideDialog()
                }, {
                    // The error view is given a retry lambda that reruns the whole load.
                    mView.showLoadDataNetError {
                        refreshData()
                    }
                    mView.hideDialog()
                }))
    }

    override fun scrollToPosition(position: Int, tabDataList: List<ItemShopGoodsBean>) {
        // A position outside the loaded tabs is ignored. Because each header is added before its
        // goods, the first row with a matching cate_id is that category's header.
        if (tabList.size > position) {
            for (i in 0 until tabDataList.size) {
                if (tabDataList[i].cate_id == tabList[position].cate_id) {
                    mView.scrollToPosition(i)
                    return
                }
            }
        }
    }

    override fun changeTabByCateId(cateId: String) {
        // Only the first tab with this id is selected, and an unknown id leaves the current tab
        // unchanged.
        for (i in 0 until tabList.size) {
            if (cateId == tabList[i].cate_id) {
                mView.setCurrentTabByPosition(i)
                break
            }
        }
    }
}
