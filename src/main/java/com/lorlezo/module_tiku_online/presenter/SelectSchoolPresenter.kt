/*
 * Drives a school-picker screen: it loads the school list, groups schools by province and filters
 * them by keyword and school kind, then saves the chosen school. refresh reads the screen mode
 * from the intent and starts the load; getSchoolList fills schoolList from the network, or from
 * the helper's cache when the reply is empty. The derived lists (benke, zhuanke, target, select)
 * are each drawn from schoolList, and each is passed to convertData, which rebuilds provinceList
 * and shows the first province's schools through getChildList. The type string picks which derived
 * list every filter reads, so refresh must run before any other call.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.github.promeg.pinyinhelper.Pinyin
import com.lorlezo.lib_model.Event.SchoolSelectEvent
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.NameUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.SelectSchoolContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SelectSchoolPresenter :
        BasePresenter<SelectSchoolContract.View>(), SelectSchoolContract.Presenter {

    private var TAG = "SelectSchoolPresenter"
    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    private var userID = ""
    private var appID = ""
    private var appType = ""
    /**
     * Province names in display order; the "推荐" entry, when present, is kept first by
     * sortProvince.
     */
    private var provinceList: MutableList<String> = mutableListOf()
    private var selectList = ArrayList<OnLineSchoolData>()
    private var schoolList = ArrayList<OnLineSchoolData>()
    private var benKeSchoolList = ArrayList<OnLineSchoolData>()
    private var zhuanKeSchoolList = ArrayList<OnLineSchoolData>()
    /**
     * Schools whose is_kaoyan is "1", filled by getTargetSchool and read only in "target_school"
     * mode.
     */
    private var targetSchoolList = ArrayList<OnLineSchoolData>()
    /**
     * The schools currently shown for one province; addSearchRecord indexes into it, so it must
     * match what the view displays.
     */
    private var childSchoolList = ArrayList<OnLineSchoolData>()
    var tabKey: String = ""
    /**
     * Mode from the intent extra from_school_type; the code checks for "question_type",
     * "target_school" and "user_school", and any other value uses the plain schoolList.
     */
    private var type = ""
    /**
     * JSON object text of earlier saved choices, keyed by tab; addSearchRecord merges the new
     * choice into it.
     */
    private var recorder = ""
    var isHomeSelect = false
    var isShowDialog = true

    override fun refresh() {
        //一次性获取所有院校，
        userID = UserUtils.getUserID()
        appID = TiKuOnLineHelper.getCurrentAppId() ?: ""
        appType = TiKuOnLineHelper.getCurrentAppType() ?: ""
        val intent = mView.getIntent()
        if (intent != null) {
            tabKey = intent.getStringExtra("tab_key") ?: ""
            type = intent.getStringExtra("from_school_type") ?: ""
            // Home selection is exactly the "question_type" mode.
            isHomeSelect = type == "question_type"
            recorder = intent.getStringExtra("school_search_recorder") ?: ""
        }
        getSchoolList()
    }

    private fun getSchoolList() {
        if ("question_type" == type) {
            // Only "question_type" mode shows a wait dialog here, but hideDialog runs on both
            // success and error in every mode.
            mView.showWaitDialog("")
        }
        // The cached school time for this appType goes with the request, and an empty school_data
        // in the reply is handled below by falling back to the cache.
        val disposable = mModel.getSchoolList(userID, appID, appType, TiKuOnLineHelper.getSchoolTime(appType), type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    if (it != null) {
                        schoolList.clear()
                        // An empty or missing reply means the cached copy from
                        // TiKuOnLineHelper.getSchoolData is used, so nothing is written back to
                        // the cache in this branch.
                        if (it.school_data == null || it.school_data.isEmpty()) {
                            if ("question_type" == type) {
                                schoolList.addAll(TiKuOnLineHelper.getSchoolData(appType)?.school_data ?: arrayListOf())
                                provinceList.clear()
                                provinceList.add("推荐")
                                convertData(schoolList)
                            } else if ("target_school" == type) {
                                schoolList.addAll(TiKuOnLineHelper.getSchoolData(appType)?.school_data ?: arrayListOf())
                                getTargetSchool()
                            } else {
                                schoolList.addAll(TiKuOnLineHelper.getSchoolData(appType)?.school_data ?: arrayListOf())
                            }
                        } else {
                            // A non-empty reply replaces both the cached time and data for this
                            // appType before the lists are built.
                            TiKuOnLineHelper.setSchoolTime(it.school_time, appType)
                            TiKuOnLineHelper.setSchoolData(it, appType)
                            if ("question_type" == type) {
                                // In question mode a placeholder "推荐" school heads schoolList;
                                // convertData gets only the server schools, because "推荐" is
                                // already in provinceList.
                                schoolList.add(OnLineSchoolData(null, null, null, null, null, "推荐", "", "全国院校"))
                                schoolList.addAll(it.school_data)
                                provinceList.clear()
                                provinceList.add("推荐")
                                convertData(it.school_data)
                            } else if ("target_school" == type) {
                                schoolList.addAll(it.school_data)
                                getTargetSchool()
                            } else {
                                schoolList.addAll(it.school_data)
                            }
                        }
                        mView.hideDialog()
                        if ("user_school" == type) {
                            // "user_school" builds no list here; the dialog comes first, and the
                            // benke or zhuanke list is built later from schoolList by
                            // getBenKeSchoolList or getZhuanKeSchoolList.
                            mView.showSelectDialog()
                        }
                    }
                }, {
                    // The retry runs refresh, not getSchoolList, so the intent extras and ids are
                    // read again before the reload.
                    mView.showLoadDataNetError {
                        refresh()
                    }
                    LogUtils.d(it.message)
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    /**
     * Appends the province of each school to whatever provinceList already holds, sorts and
     * dedupes it, shows the groups, and loads the first group's children or the empty view when no
     * province is left.
     */
    private fun convertData(mList: ArrayList<OnLineSchoolData>?) {
        if (mList != null) {
            mList.forEach {
                // A null province becomes an empty name, which sortProvince keeps and sorts by the
                // empty string itself.
                provinceList.add(it.province_name ?: "")
            }
        }
        LogUtils.d("省份的列表---->$provinceList")
        sortProvince()
        mView.showGroupList(provinceList)
        if (provinceList.iterator().hasNext()) {
            getChildList(provinceList.iterator().next())
            mView.showEmptyView(false)
        } else {
            mView.showEmptyView(true)
        }
    }

    /**
     * Takes out "推荐", sorts the rest by their pinyin without separators, then rebuilds the list
     * with "推荐" first if it was there and each remaining name once. For example, ["北京", "推荐",
     * "安徽", "北京"] becomes ["推荐", "安徽", "北京"].
     */
    private fun sortProvince() {
        val listWithoutTop = mutableListOf<String>()
        var top = false
        provinceList.forEach {
            LogUtils.d("next ----->$it")
            if ("推荐" == it) {
                top = true
            } else {
                listWithoutTop.add(it)
            }
        }
        val sort = listWithoutTop.sortedBy {
            if (it.isNotEmpty())
                Pinyin.toPinyin(it, "")
            else
                it
        }
        provinceList.clear()
        if (top) {
            provinceList.add("推荐")
        }
        sort.forEach {
            if (!provinceList.contains(it)) {
                provinceList.add(it)
            }
        }
    }

    /**
     * Rebuilds childSchoolList from the source list for the current mode, keeping schools in
     * provinceName whose title contains the view's keywords (all of them when the keywords are
     * empty), then sorts and shows them.
     */
    override fun getChildList(provinceName: String) {
        childSchoolList.clear()
        if ("推荐" == provinceName) {
            childSchoolList.add(OnLineSchoolData(null, null, null, null, null, "推荐", "", "全国院校"))
        } else {
            if ("user_school" == type) {
                if (mView.isBenKe()) {
                    benKeSchoolList.forEach {
                        if (provinceName == it.province_name) {
                            if (mView.getKeyWords().isNullOrEmpty()) {
                                childSchoolList.add(it)
                            } else {
                                if (it.school_title?.contains(mView.getKeyWords()) == true) {
                                    childSchoolList.add(it)
                                }
                            }
                        }
                    }
                } else {
                    zhuanKeSchoolList.forEach {
                        if (provinceName == it.province_name) {
                            if (mView.getKeyWords().isNullOrEmpty()) {
                                childSchoolList.add(it)
                            } else {
                                if (it.school_title?.contains(mView.getKeyWords()) == true) {
                                    childSchoolList.add(it)
                                }
                            }
                        }
                    }
                }

            } else if ("target_school" == type) {
                targetSchoolList.forEach {
                    if (provinceName == it.province_name) {
                        if (mView.getKeyWords().isNullOrEmpty()) {
                            childSchoolList.add(it)
                        } else {
                            if (it.school_title?.contains(mView.getKeyWords()) == true) {
                                childSchoolList.add(it)
                            }
                        }
                    }
                }

            } else {
                schoolList.forEach {
                    if (provinceName == it.province_name) {
                        if (mView.getKeyWords().isNullOrEmpty()) {
                            // Only the default mode marks selection: a school is flagged when its
                            // id equals the id stored for tabKey. The flag is set on the shared
                            // object inside schoolList.
                            it.isSelected = it.school_id == TiKuOnLineHelper.getSelectSchoolID(tabKey)
                            childSchoolList.add(it)
                        } else {
                            if (it.school_title?.contains(mView.getKeyWords()) == true) {
                                it.isSelected = it.school_id == TiKuOnLineHelper.getSelectSchoolID(tabKey)
                                childSchoolList.add(it)
                            }
                        }
                    }
                }
            }
        }
        // Orders schools by the lowercased first character of NameUtils.getCatalog for each title;
        // a null title is compared as "A" on the left and "B" on the right.
        childSchoolList.sortWith(Comparator { o1: OnLineSchoolData?, o2: OnLineSchoolData? ->
            NameUtils.getCatalog(o1?.school_title
                    ?: "A")[0].toLowerCase().compareTo(NameUtils.getCatalog(o2?.school_title
                    ?: "B")[0].toLowerCase())
        })
        LogUtils.d(TAG, "排序后的顺序 ---->$childSchoolList")
        mView.showChildList(childSchoolList)
    }


    /**
     * position indexes the current childSchoolList, so it must come from the list last sent to
     * showChildList.
     */
    override fun addSearchRecord(position: Int) {
        val s: String
        // With no earlier record, the result holds just one key: tabKey, mapped to the chosen
        // school as Gson JSON text.
        if (recorder.isNullOrEmpty()) {
            s = JSONObject().apply {
                put(tabKey, Gson().toJson(childSchoolList.get(position)))
            }.toString()
        } else {
            // An earlier record is parsed and only its tabKey entry is overwritten. For example,
            // {"a":"x"} with tabKey "b" becomes {"a":"x","b":"{...}"}. Text that is not a JSON
            // object makes the JSONObject constructor throw.
            val temp = JSONObject(recorder).apply {
                optString(tabKey)
                put(tabKey, Gson().toJson(childSchoolList.get(position)))
            }
            s = temp.toString()
        }
        val disposable = mModel.addTiKuSearch(userID, appID, appType, s).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // After the save succeeds, other screens are told that the school for this tab
                    // changed, and the picker closes.
                    EventBus.getDefault().post(SchoolSelectEvent(tabKey))
                    mView.finishActivity()
                }, {

                })
        addDispose(disposable)
    }

    /**
     * The list is cleared first, so each call rebuilds it from the matching schools; the same holds
     * for the zhuanke list.
     */
    override fun getBenKeSchoolList() {
        benKeSchoolList.clear()
        schoolList.forEach {
            if ("1" == it.is_benke) {
                benKeSchoolList.add(it)
            }
        }
        // provinceList is cleared so that the groups come only from this kind of school; this also
        // drops any "推荐" entry.
        provinceList.clear()
        convertData(benKeSchoolList)
    }

    override fun getZhuanKeSchoolList() {
        zhuanKeSchoolList.clear()
        schoolList.forEach {
            if ("1" == it.is_zhuanke) {
                zhuanKeSchoolList.add(it)
            }
        }
        provinceList.clear()
        convertData(zhuanKeSchoolList)
    }

    /**
     * Builds selectList from the mode's source list, filtered by the keywords, and regroups it by
     * province from scratch.
     */
    override fun getSelectSchoolList() {
        selectList.clear()
        provinceList.clear()
        if (mView.getKeyWords().isNullOrEmpty()) {
            if ("user_school" == type) {
                if (mView.isBenKe()) {
                    selectList.addAll(benKeSchoolList)
                } else {
                    selectList.addAll(zhuanKeSchoolList)
                }
            } else if ("target_school" == type) {
                selectList.addAll(targetSchoolList)
            } else {
                selectList.addAll(schoolList)
            }
        } else {
            if ("user_school" == type) {
                if (mView.isBenKe()) {
                    benKeSchoolList.forEach {
                        if (it.school_title?.contains(mView.getKeyWords()) == true) {
                            selectList.add(it)
                        }
                    }
                } else {
                    zhuanKeSchoolList.forEach {
                        if (it.school_title?.contains(mView.getKeyWords()) == true) {
                            selectList.add(it)
                        }
                    }
                }
            } else if ("target_school" == type) {
                targetSchoolList.forEach {
                    if (it.school_title?.contains(mView.getKeyWords()) == true) {
                        selectList.add(it)
                    }
                }
            } else {
                schoolList.forEach {
                    // Only this default branch trims the keywords before matching; the other
                    // branches match the raw text.
                    if (it.school_title?.contains(mView.getKeyWords().trim()) == true) {
                        selectList.add(it)
                    }
                }
            }
        }
        convertData(selectList)
    }

    /**
     * Adds every school marked is_kaoyan "1" from schoolList to targetSchoolList, then regroups
     * the provinces from that list alone.
     */
    private fun getTargetSchool() {
        schoolList.forEach {
            if ("1" == it.is_kaoyan) {
                targetSchoolList.add(it)
            }
        }
        provinceList.clear()
        convertData(targetSchoolList)
    }
}
