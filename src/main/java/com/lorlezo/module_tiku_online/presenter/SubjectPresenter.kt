/*
 * Loads the chapter tree for one question-bank tab and hands it to the view, along with the tab's
 * school filter label, answer record, top banner and chapter unlocking. getData must run first: it
 * fills the shared app_id, app_type, user_id, tab_key and tab_type from the launch extras, falling
 * back to helper values. It then starts the optional school-record request and the chapter
 * request. The chapter request picks one of four model endpoints by type, annotates the returned
 * tree in place with getLevel, and then asks for the answer record and the banner. Requests run on
 * the io scheduler and report to the view on the main thread.
 */
package com.lorlezo.module_tiku_online.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.BannerAdBean
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData
import com.lorlezo.lib_model.bean.linetiku.OnLineTiKuSearchBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.SubjectContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class SubjectPresenter : BasePresenter<SubjectContract.View>(), SubjectContract.Presenter {


    private var TAG: String = SubjectPresenter::class.java.simpleName
    /**
     * The JVM getter is renamed so it does not clash with the explicit getType() declared below;
     * the same applies to the other renamed properties.
     */
    @get:JvmName("typeOf") var type: String? = null
    private val mModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    @get:JvmName("appIdOf") var app_id = ""
    @get:JvmName("appTypeOf") var app_type = ""
    var title: String? = ""
    var user_id = ""
    @get:JvmName("tabTypeOf") var tab_type = ""
    @get:JvmName("tabKeyOf") var tab_key = ""
    @get:JvmName("wrongTypeOf") var wrong_type = ""

    // the getter forms SubjectFragment calls
    fun getType() = type
    fun getApp_id() = app_id
    fun getApp_type() = app_type
    fun getTab_type() = tab_type
    fun getTab_key() = tab_key
    fun getWrong_type() = wrong_type
    /**
     * Comes from the launch extras and decides whether initTopLayout fetches the saved school
     * record.
     */
    private var school_is_search = false
    /**
     * Raw JSON text of the saved school record, keyed by tab_key; it stays empty until
     * getTiKuSearchRecord succeeds and is passed unchanged to the school-selection screen.
     */
    private var schoolSearchRecorder = ""
    /**
     * Reset to false once a chapter list arrives successfully.
     */
    var isRefreshData : Boolean = false

    /**
     * Note that type reads the "wrong_type" extra with "default" as its fallback, while wrong_type
     * reads the same extra with an empty fallback. With no intent at all, type stays null and is
     * treated as "default" further down.
     */
    override fun getData() {
        mView.apply {
            getIntent()?.let {
                type = it.getString("wrong_type", "default")
                title = it.getString("title", "")
                tab_type = it.getString("tab_type", "")
                tab_key = it.getString("tab_key", "")
                wrong_type = it.getString("wrong_type", "")
                school_is_search = it.getBoolean("school_is_search")
                app_type = it.getString("app_type", "")
                app_id = it.getString("app_id", "")
                user_id = it.getString("user_id", "")
            }
        }
        if (app_type.checkEmpty()) {
            app_type = TiKuOnLineHelper.getCurrentAppType() ?: ""
        }
        if (app_id.checkEmpty()) {
            app_id = TiKuOnLineHelper.getCurrentAppId() ?: ""
        }
        // A user id of "0" counts as missing, just like an empty one.
        if (user_id.checkEmpty() || user_id == "0") {
            user_id = UserUtils.getUserID()
        }
        initTopLayout()
        getChapterList(type ?: "default", app_id ?: "", app_type ?: "")
    }

    override fun refresh() {
    }

    /**
     * Only chapter beans can be unlocked; any other UnlockBean is ignored. A failed request is
     * only printed, so the view gets no failure callback.
     */
    override fun requestUnlock(type: String, item: UnlockBean) {
        if (item is OnLineChapterBean) {
            val disposable = mModel.unlockChapter(app_id ?: "", app_type ?: "", user_id ?: "", tab_key, item.chapter_id ?: "", type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.unlockSuccess()
                    }, {
                        it.printStackTrace()
                    })
            addDispose(disposable)
        }
    }

    /**
     * Sets the school filter label: the stored school title for this tab_key, or the default
     * nationwide label when the record is empty, has no entry for the tab, or the request fails.
     */
    override fun getTiKuSearchRecord() {
        val disposable = mModel.getTiKuSearch(user_id, app_id, app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { bean: OnLineTiKuSearchBean ->
                    schoolSearchRecorder = bean.record ?: ""
                    if (schoolSearchRecorder.isEmpty()) {
                        mView.showSchoolSearch("全国院校", tab_key)
                    } else {
                        // In RxJava 2, an exception thrown in this consumer, such as malformed
                        // JSON, is routed to the error consumer below, which also shows the
                        // default label.
                        val jsonObject = JSONObject(schoolSearchRecorder)
                        // optString returns an empty string for a missing key, so a tab with no
                        // saved school takes the default branch.
                        var schoolData: String? = jsonObject.optString(tab_key)
                        if (schoolData.isNullOrEmpty()) {
                            mView.showSchoolSearch("全国院校", tab_key)
                        } else {
                            val schoolBean = Gson().fromJson<OnLineSchoolData>(schoolData, object : TypeToken<OnLineSchoolData>() {}.type)
                            mView.showSchoolSearch(schoolBean.school_title ?: "", tab_key)
                        }
                    }
                }, Consumer { e: Throwable ->
                    mView.showSchoolSearch("全国院校", tab_key)
                })
        addDispose(disposable)
    }

    /**
     * Sends the current tab_key and whatever record text was last fetched, which is empty if the
     * record request has not completed.
     */
    override fun goToSchoolSelect() {
        ARouter.getInstance()
                .build("/online/SelectSchoolActivity")
                .withString("tab_key", tab_key)
                .withString("from_school_type", "question_type")
                .withString("school_search_recorder", schoolSearchRecorder)
                .navigation()
    }

    /**
     * The only effect here is fetching the school record, and only for type "default" with
     * school_is_search set.
     */
    private fun initTopLayout() {
        when (type) {
            "default" -> {
                when (tab_type) {
                    "2" -> {
                    }
                    "3" -> {
                    }
                }
                if (school_is_search) {
                    getTiKuSearchRecord()
                }
            }
        }
    }

    /**
     * Any type other than the four listed leaves observable null, so the empty view and wait
     * dialog are set but no request is made.
     */
    private fun getChapterList(type: String, appId: String, appType: String) {
        var observable: Observable<ArrayList<OnLineChapterBean>>? = null
        when (type) {
            "default" -> {
                observable = mModel.getHomeChapterList(
                        user_id,
                        appId,
                        appType,
                        tab_key,
                        TiKuOnLineHelper.getHomeSelectYear() ?: "",
                        TiKuOnLineHelper.getHomeSelectIsVod(),
                        TiKuOnLineHelper.getHomeSelectIsCaseVod(),
                        TiKuOnLineHelper.getSelectSchoolID(tab_key)
                )
            }
            "wrong" -> {
                // Unlike the default list, this call passes an empty string in the fifth position
                // and no school id.
                observable = mModel.getWrongChapterList(
                        user_id,
                        appId,
                        appType,
                        tab_key,
                        "",
                        TiKuOnLineHelper.getHomeSelectYear() ?: "",
                        TiKuOnLineHelper.getHomeSelectIsVod(),
                        TiKuOnLineHelper.getHomeSelectIsCaseVod())
            }
            "collect" -> {
                observable = mModel.getCollChapterList(
                        user_id,
                        appId,
                        appType,
                        tab_key,
                        TiKuOnLineHelper.getHomeSelectYear() ?: "",
                        TiKuOnLineHelper.getHomeSelectIsVod(),
                        TiKuOnLineHelper.getHomeSelectIsCaseVod())
            }
            "note" -> {
                observable = mModel.getNoteChapterList(
                        user_id,
                        appId,
                        appType,
                        tab_key,
                        TiKuOnLineHelper.getHomeSelectYear() ?: "",
                        TiKuOnLineHelper.getHomeSelectIsVod(),
                        TiKuOnLineHelper.getHomeSelectIsCaseVod())
            }
        }
        LogUtils.d("首页获取章节列表------->userid : $user_id")
        // True only for tab_type "5" or "7" in default mode when a school, year or vod filter is
        // set. For example, tab_type "5" with a year filter selects empty view 1, while tab_type
        // "2" always selects 0.
        val isShowSchoolLoading = ((tab_type == "5" || tab_type == "7") && type == "default" && (TiKuOnLineHelper.getSelectSchoolID(tab_key).checkNotEmpty() || TiKuOnLineHelper.getHomeSelectYear().checkNotEmpty() || TiKuOnLineHelper.getHomeSelectVod().checkNotEmpty()))
        LogUtils.d("testuser", this, "SubjectPresenter.getChapterList", "isShowSchoolLoading",
                isShowSchoolLoading)
        if (isShowSchoolLoading) {
            mView.setListEmptyView(1)
        } else {
            mView.setListEmptyView(0)
        }
        mView.showWaitDialog("加载中")
        observable?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ list: ArrayList<OnLineChapterBean> ->
                    isRefreshData = false
                    mView.hideDialog()
                    // getLevel changes the beans in place and returns the same list, so the list
                    // shown and the list used for the banner are the same annotated objects.
                    val resultList = getLevel(0, list)
                    mView.showChapterList(if (resultList.isNullOrEmpty()) {
                        ArrayList<OnLineChapterBean>()
                    } else {
                        resultList as ArrayList<OnLineChapterBean>
                    })
                    // record category requested for the current tab
                    val subtype = when (tab_type) {
                        "2" -> "4"
                        "4" -> "1"
                        "5" -> "3"
                        else -> ""
                    }
                    // Only tab types "2", "4" and "5" map to a record subtype. For example,
                    // tab_type "3" yields "" and skips the record lookup.
                    if (subtype != "") {
                        val d = TiKuOnLineHelper.getQuestionRecord(appId, appType, user_id,
                                tab_key, subtype) { bean: OnlineUserAnswerCacheBean? ->
                            if (bean != null) {
                                mView.showQuestionRecord(bean)
                            }
                        }
                        // The helper may return no disposable, so only a non-null one is
                        // registered.
                        if (d != null) {
                            addDispose(d)
                        }
                    }
                    // Only the default chapter list can show the top banner.
                    if ("default" == type) {
                        setTopAd(resultList)
                    }
                }, { e: Throwable ->
                    mView.hideDialog()
                    mView.loadFailed()
                    e.printStackTrace()
                })
    }


    /**
     * Walks the tree depth-first. Top-level beans get lastLevel, their children lastLevel + 1, and
     * so on, so a three-deep tree built from 0 is tagged 0, 1 and 2. Each bean also copies
     * wrong_type and tab_type and exposes its children as tree nodes. Null or empty count strings
     * become 0, and a non-numeric string makes Integer.parseInt throw NumberFormatException.
     * answerNumInt is right plus wrong, so "3" and "2" give 5.
     */
    fun getLevel(lastLevel: Int, mList: List<OnLineChapterBean>?): List<OnLineChapterBean>? {
        var level = lastLevel
        mList?.let {
            it.forEach { bean ->
                bean.run {
                    this.level = level
                    this.wrong_type = this@SubjectPresenter.wrong_type
                    this.tab_type = this@SubjectPresenter.tab_type
                    this.childNode = bean.list as? MutableList<BaseNode>
                    countInt = if (count.isNullOrEmpty()) {
                        0
                    } else {
                        Integer.parseInt(count)
                    }
                    rightCountInt = if (right_count.isNullOrEmpty()) {
                        0
                    } else {
                        Integer.parseInt(right_count)
                    }
                    wrongCountInt = if (wrong_count.isNullOrEmpty()) {
                        0
                    } else {
                        Integer.parseInt(wrong_count)
                    }
                    answerNumInt = rightCountInt + wrongCountInt
                }
                if (!bean.list.isNullOrEmpty()) {
                    getLevel(level + 1, bean.list)
                }
            }
        }
        return mList
    }

    /**
     * Only tab types "2" and "3" have a banner source. The first banner item's Android image is
     * shown only when it is non-empty and at least one chapter in the tree is still locked.
     */
    private fun setTopAd(mList: List<OnLineChapterBean>?) {
        val showAd = when (tab_type) {
            "2" -> true
            "3" -> true
            else -> false
        }
        if (!showAd) {
            return
        }
        var onLineAdBean: BannerAdBean? = null

        when (tab_type) {
            "2" -> {
                onLineAdBean = TiKuOnLineHelper.getTestCenterAd(app_type)
            }
            "3" -> {
                onLineAdBean = TiKuOnLineHelper.getDailyPracticeAd(app_type)
            }
        }
        val hasLock = getChapterUnlockInfo(mList)
        LogUtils.d(TAG, "章节列表有未解锁的信息-----》$hasLock")
        // Guards against a null banner or an empty item list before taking the first item.
        val adBean = onLineAdBean?.list?.takeIf { it.size >= 1 }?.get(0)
        if (adBean != null) {
            LogUtils.d(TAG, "章节列表有未解锁的信息----广告位的图片链接-----》${adBean.img_url}")
            adBean.and_img_url?.takeIf { it.isNotEmpty() }?.let {
                if (hasLock) {
                    mView.showTopAD(it)
                }
            }
        }
    }

    /**
     * Returns true at the first chapter whose is_unlock is anything other than "1", including
     * null. It descends only into unlocked chapters' children, so a list holding one unlocked
     * chapter that has a locked child gives true. A null or empty list gives false.
     */
    private fun getChapterUnlockInfo(mList: List<OnLineChapterBean>?): Boolean {
        mList?.forEach {
            when (it.is_unlock) {
                "1" -> {
                    if (!it.list.isNullOrEmpty() && getChapterUnlockInfo(it.list)) {
                        return true
                    }
                }
                else -> {
                    return true
                }
            }
        }
        return false
    }
}
