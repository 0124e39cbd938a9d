/*
 * Loads the majors for the current app type and shows them sorted by catalog letter, along with
 * the sorted set of distinct catalog keys. refresh() asks the model for the list, passing the time
 * saved by setMajorTime. An empty server list falls back to the copy stored by setMajorData; a
 * non-empty one replaces that copy. refresh() must run before selectData(), because it sets
 * fromType and appType. selectData() filters by the view's keywords, and checkSelectStr() scrolls
 * within shownList, which convertData sets each time it shows a list.
 */
package com.lorlezo.module_tiku_online.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.NameUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.SelectMajorContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectMajorPresenter : BasePresenter<SelectMajorContract.View>(), SelectMajorContract.Presenter {

    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var userID = ""
    private var appId = ""
    private var appType = ""
    private var mList = ArrayList<OnLineMajorData>()
    private val keySet = HashSet<String>()
    private val selectList = ArrayList<OnLineMajorData>()
    /**
     * Holds the list convertData last gave the view, so the indexes found by checkSelectStr match
     * the rows on screen.
     */
    private var shownList: List<OnLineMajorData> = mList
    /**
     * Read from the intent extra "from_type_" with default 1. Only 202 and 203 change the list, in
     * getMajorResult.
     */
    var fromType = 1

    override fun refresh() {
        mView.getIntent()?.let {
            fromType = it.getIntExtra("from_type_", 1)
        }
        userID = UserUtils.getUserID()
        appId = TiKuOnLineHelper.getCurrentAppId() ?: ""
        appType = TiKuOnLineHelper.getCurrentAppType() ?: ""
        mView.showWaitDialog("")
        addDispose(mModel.getMajorList(userID,appId,appType,TiKuOnLineHelper.getMajorTime(appType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.let {
                    // An empty or null major_data uses the stored copy. Otherwise the response's
                    // time and data are saved before use, so the next request can send that time.
                    if(it.major_data.isNullOrEmpty() ){
                        val majorData = TiKuOnLineHelper.getMajorData(appType)
                        mList = majorData?.major_data ?: ArrayList()
                        getMajorResult()
                    }else{
                        TiKuOnLineHelper.setMajorTime(it.major_time,appType)
                        TiKuOnLineHelper.setMajorData(it,appType)
                        mList = it.major_data ?: ArrayList()
                        getMajorResult()
                    }
                    // convertData sorts mList in place, so later keyword searches walk the sorted
                    // order.
                    convertData(mList)
                }
                mView.hideDialog()
            }, {
                LogUtils.d("edit user info get major list exception->"+it.message)
                // The error view's retry action simply runs refresh() again.
                mView.showLoadDataNetError {
                    refresh()
                }
                mView.hideDialog()
            }))
    }

    override fun selectData() {
        selectList.clear()
        // Empty keywords reload the full stored list rather than keeping the current mList, then
        // apply the fromType filter again.
        if (mView.getKeyWords().isNullOrEmpty()) {
            val majorData = TiKuOnLineHelper.getMajorData(appType)
            mList = majorData?.major_data ?: ArrayList<OnLineMajorData>()
            getMajorResult()
            convertData(mList)
        }else{
            // Matching is a case-sensitive substring test on major_title. Majors with a null title
            // never match.
            for (data in mList) {
                if(data.major_title?.contains(mView.getKeyWords()) == true){
                    selectList.add(data)
                }
            }
            getMajorResult()
            convertData(selectList)
        }
    }

    /**
     * Replaces mList with its filtered form and returns it. 202 keeps majors with is_benke or
     * is_zhuanke equal to "1", and 203 keeps those with is_kaoyan "1". Any other fromType leaves
     * mList unchanged.
     */
    private fun getMajorResult(): List<OnLineMajorData> {
        when(fromType){
            202->{
                mList = mList.filter { "1" == it.is_benke || "1" == it.is_zhuanke} as ArrayList<OnLineMajorData>
            }
            203->{
                mList = mList.filter { "1" == it.is_kaoyan} as ArrayList<OnLineMajorData>
            }
        }
        return mList
    }

    override fun checkSelectStr(str: String) {
        if (shownList.isNotEmpty()) {
            for (data in shownList) {
                val catalog = NameUtils.getCatalog(data.major_title)
                // Scrolls to the first major whose catalog equals the upper-cased input, using its
                // index in the list last shown. Nothing happens when there is no match.
                if (str.toUpperCase() == catalog) {
                    val scrollPosition = shownList.indexOf(data)
                    mView.scrollToPosition(scrollPosition)
                    break
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private fun convertData(list: ArrayList<OnLineMajorData>) {
        keySet.clear()
        // Only the first character of each catalog is compared, so majors under the same letter
        // keep their prior relative order, since this sort is stable. An empty title counts as "A"
        // on the left side and "B" on the right side.
        list.sortWith(Comparator { o1, o2 ->
            val catalog1 = NameUtils.getCatalog(if (o1?.major_title.isNullOrEmpty()) "A" else o1?.major_title)
            val catalog2 = NameUtils.getCatalog(if (o2?.major_title.isNullOrEmpty()) "B" else o2?.major_title)
            catalog1[0].compareTo(catalog2[0])
        })
        // keySet collects each distinct catalog once. A null title is looked up as an empty
        // string.
        for (data in list) {
            val pyIndexStr = NameUtils.getCatalog(data?.major_title ?: "")
            if (!keySet.contains(pyIndexStr)) {
                keySet.add(pyIndexStr)
            }
        }
        // toSortedSet puts the keys in natural string order for the array sent with the list.
        val toTypedArray = keySet.toSortedSet().toTypedArray()
        shownList = list
        // Passes true when there is nothing to show.
        mView.hideView(list.isEmpty())
        mView.showMajorData(list, toTypedArray)
    }


}
