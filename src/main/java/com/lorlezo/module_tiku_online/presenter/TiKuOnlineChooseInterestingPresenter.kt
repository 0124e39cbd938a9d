/*
 * Presenter for a question-bank choosing screen: it loads groups of banks and, in the mechanism
 * flow, submits the chosen banks and then reloads the user's own bank list. setBundle must run
 * before refresh, because fromType decides which feed is loaded and canSelectNum is what the title
 * shows. Both loaders put a "hot" group first, built by resolving each hot entry's id against the
 * full group tree, and then add the regular groups. A successful submit stores the user's banks
 * through TiKuOnLineHelper and posts a refresh string on EventBus.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TiKuOnlineChooseInterestingContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TiKuOnlineChooseInterestingPresenter : BasePresenter<TiKuOnlineChooseInterestingContract.View>(), TiKuOnlineChooseInterestingContract.Presenter {
    var mainModel: TiKuLineModel = AllModelSingleton.iiKuLineModel

    var fromType: String? = ""
    /**
     * Limit passed to showTitle. In mechanism mode it comes from "mechanism_num" via toInt, so
     * that value must be numeric; if the key is absent the value stays 0.
     */
    var canSelectNum = 0
    var mechanismCode = ""//机构id

    override fun setBundle(arguments: Bundle?) {
        fromType = arguments?.getString("from_type_")
        if (fromType == "mechanism_code") {
            // Outside mechanism mode the two mechanism fields keep their defaults.
            arguments?.getString("mechanism_num")?.let { canSelectNum = it.toInt() }
            arguments?.getString("mechanism_code")?.let { mechanismCode = it }
        } else {
            // default number of selectable question banks
            canSelectNum = 3
        }
    }

    override fun refresh() {
        mView.showTitle(fromType, canSelectNum)
        // When offline, the retry calls refresh again, so the title is shown again and the network
        // is checked again before any load.
        if (!NetworkUtils.isConnected()) {
            mView.showLoadDataNetError {
                refresh()
            }
            return
        }
        if (fromType == "mechanism_code") {
            getMechanism()
        } else {
            getData()
        }
    }

    private fun getData() {
        val disposable = mainModel.getTiKuClassify("not_show_one")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each hot entry is replaced by the full group with the same id, found anywhere in
                // it.list; entries with no match are dropped. Example: hot ids [a, x] where only a
                // exists gives a hot list holding only group a.
                val data = ArrayList<TiKuOnLineGroupBean>()
                val hot = it.hot
                if (hot != null) {
                    // Here hot is added whenever its list is non-null, even if that list is empty.
                    if (hot.list != null) {
                        val newList = ArrayList<TiKuOnLineGroupBean>()
                        if (hot.list?.isNotEmpty() == true) {
                            hot.list?.forEach { hotGroupBean ->
                                val bean = getListByPid(hotGroupBean.id, it.list)
                                if (bean != null) {
                                    newList.add(bean)
                                }
                            }
                        }
                        hot.list = newList
                        hot.is_hot = true
                        data.add(hot)
                    }
                }
                // Every regular group is appended after hot, with none filtered out.
                it.list.forEach { bean ->
                    data.add(bean)
                }
                mView.showData(data)
            }, {
                // This retry reruns only getData and skips the network check done in refresh.
                mView.showLoadDataNetError {
                    getData()
                }
            })
        addDispose(disposable)
    }

    private fun getMechanism() {
        val disposable = mainModel.getMechanismClassify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val data = ArrayList<TiKuOnLineGroupBean>()
                    val hot = it.hot
                    if (hot != null) {
                        // In the mechanism flow hot is kept only when it has entries.
                        if (hot.list.size > 0) {
                            val newList = ArrayList<TiKuOnLineGroupBean>()
                            if (hot.list.isNotEmpty()) {
                                hot.list.forEach { hotGroupBean ->
                                    val bean = getListByPid(hotGroupBean.id, it.list)
                                    if (null != bean) {
                                        newList.add(bean)
                                    }
                                }
                            }
                            hot.list = newList
                            hot.is_hot = true
                            data.add(hot)
                        }
                    }
                    // Top-level groups with an empty list are left out of the mechanism feed.
                    it.list.forEach { bean ->
                        if (bean.list.size > 0) {
                            data.add(bean)
                        }
                    }
                    mView.showData(data)
                }, {
                    mView.showLoadDataNetError {
                        getMechanism()
                    }
                })
        addDispose(disposable)
    }

    override fun addMechanismQuestion(list: MutableList<TiKuOnLineGroupBean>) {
        mView.showWaitDialog("")
        // Joins the trimmed app_type values with commas, for example [" a ", "b"] gives "a,b". The
        // list must be non-empty and every app_type non-null: an empty buffer makes deleteCharAt
        // fail, and !! throws on null.
        val sb = StringBuffer()
        list.forEach {
            sb.append(it.app_type!!.trim())
            sb.append(",")
        }
        sb.deleteCharAt(sb.lastIndex)
        val app_type = sb.toString()
        val disposable = mainModel.addMechanismQuestion(mechanismCode, app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The wait dialog stays open until getTiKuClassify finishes. The server's
                    // string is passed on as the success message.
                    getTiKuClassify(it)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    private fun getTiKuClassify(des: String?) {
        // Reloads the current app's classification for this user with the "yes" flag. The dialog
        // is hidden on every outcome.
        val disposable = mainModel.getTiKuClassify(TiKuOnLineHelper.getCurrentAppId(), "", UserUtils.getUserID(), "yes")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    if (it.oneself_list?.isNotEmpty() == true) {
                        // Converts oneself_list with mode 2, stores it as the user's banks, then
                        // posts "ONLINE_REFRESH_TAB" so listeners reload their tabs. In the
                        // message, "&&" becomes a line break, so "ok&&done" shows as two lines.
                        val oneself_list = TransUtils.getTabInfoBeanList(it.oneself_list, 2)
                        TiKuOnLineHelper.setUserTiKu(oneself_list)
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        mView.saveMechanismSuccess(des?.replace("&&", "\n"))
                    } else {
                        ToastUtils.showShort("获取题库失败")
                    }
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    // depth-first search for the first group with the given id
    private fun getListByPid(pid: String, data: List<TiKuOnLineGroupBean>?): TiKuOnLineGroupBean? {
        // Pre-order search: a node is checked before its children, so the first match in list
        // order wins. A null or empty list returns null.
        data?.forEach { bean ->
            if (bean.id == pid) {
                return bean
            }
            if (bean.list?.isNotEmpty() == true) {
                val childBean = getListByPid(pid, bean.list)
                if (childBean != null) {
                    return childBean
                }
            }
        }
        return null
    }

}
