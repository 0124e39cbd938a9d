/*
 * Holds the app's current TiKu selection and related cached settings in one process-wide
 * singleton. It draws on three stores: MMKV keys for the current tab, per-app-type home-tab
 * config, ads, school, major and profile data; a greenDAO table of TiKuOnlineTabInfo rows split by
 * Type 2 (logged-in user) and Type 1 (tourist); and the OnlineUserAnswerCacheBean table of locally
 * cached answers. Most type-scoped reads start from getCurrentAppType()/getCurrentAppId(), which
 * read the last_tab_* keys written by changeTiKu or changeTiKuByAppType. Network calls go through
 * the TiKu line model, run on the io scheduler, deliver on the Android main thread, and report
 * through callbacks or returned Disposables.
 */
package com.lorlezo.lib_model.help

import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.bean.linetiku.BannerAdBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.OnLineHospitalBean
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorBean
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.bean.login.LoginSuccessData
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.bean.tiku.RandQuestionType
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.getObject
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.emptyOr0WithDefault
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.TiKuOnlineTabInfoDao
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

/**
 * Because this is a Kotlin object, the in-memory fields are shared by every caller for the life of
 * the process and are lost on restart. These fields are the course/pay overrides, hxServiceId and
 * currentCaiLiaoHeight. The MMKV and database values survive a restart.
 */
object TiKuOnLineHelper {

    /**
     * Used only as the log tag of the login-phone methods near the end.
     */
    private var TAG = TiKuOnLineHelper::class.java.simpleName
    /**
     * Fetched once when the object is first touched. submitAllUserAnswer and submitUserAnswer call
     * AllModelSingleton.getIiKuLineModel() again instead of using this field.
     */
    val tiKuLineModel = AllModelSingleton.getIiKuLineModel()

    /**
     * Kept in memory only. It starts empty and is written here only through setHxServiceId or
     * direct assignment.
     */
    var hxServiceId: String = ""

    /**
     * Reads the last_tab_apptype MMKV key, so it returns "" until a TiKu has been chosen.
     */
    fun getCurrentAppType(): String? {
        return getCurrentTabApptype()
    }

    /**
     * Reads the last_tab_appid MMKV key, with the same "" default as the app type.
     */
    fun getCurrentAppId(): String? {
        return getCurrentTabAppId()
    }

    /**
     * Compares case-insensitively under the default locale. The loop never breaks, so if several
     * entries match, the last one's sign wins. A null app_type is compared as "", and no match
     * returns "". Example: "ABC" matches an entry whose appType is "abc".
     */
    fun getSignByAppType(app_type: String?): String {
        var sign = ""
        TiKuBeanFactory.getTiKuArray().forEach {
            if (it.appType.lowercase(Locale.getDefault()) == (app_type?.lowercase(Locale.getDefault()) ?: "")) {
                sign = it.sign
            }
        }
        return sign
    }

    /**
     * Same scan as getSignByAppType, but keyed on appId: case-insensitive, the last match wins,
     * and null or no match gives "".
     */
    fun getSignByAppId(app_id: String?): String {
        var sign = ""
        TiKuBeanFactory.getTiKuArray().forEach {
            if (it.appId.lowercase(Locale.getDefault()) == (app_id?.lowercase(Locale.getDefault()) ?: "")) {
                sign = it.sign
            }
        }
        return sign
    }

    /**
     * Looks the sign up by the current app id, not the current app type.
     */
    fun getCurrentSign(): String? {
        return getSignByAppId(getCurrentAppId())
    }

    // 课程题库类型的原始存储值，课程 appId 的判断依据它
    private var courseAppTypeValue: String = ""

    /**
     * The override wins only when it is non-empty. Otherwise the current tab type is returned.
     * Example: after setPayCourseAppIdType(null, "t1") this gives "t1"; before any override it
     * follows the current tab.
     */
    var currentCourseAppType: String
        get() {
            var courseAppType: String
            if (StringUtils.isEmpty(courseAppTypeValue)) {
                courseAppType = getCurrentAppType() ?: ""
            } else {
                courseAppType = courseAppTypeValue
            }
            return courseAppType
        }
        set(value) {
            courseAppTypeValue = value
        }

    /**
     * The backing field is returned only while courseAppTypeValue is non-empty. Setting this id
     * without also setting a course type therefore leaves the getter returning the current tab id.
     * setPayCourseAppIdType sets both, which makes the stored id visible.
     */
    var currentCourseAppId: String = ""
        get() {
            var courseAppId: String
            if (StringUtils.isEmpty(courseAppTypeValue)) {
                courseAppId = getCurrentAppId() ?: ""
            } else {
                courseAppId = field
            }
            return courseAppId
        }

    /**
     * Applies only non-empty arguments, so null or "" leaves the earlier override in place. Each
     * non-empty value goes to both the pay and the course property. The id and the type are
     * applied independently, so a call with only a type still controls whether a previously stored
     * course id shows through.
     */
    fun setPayCourseAppIdType(app_id: String?, app_type: String?) {
        if (!app_id.isNullOrEmpty()) {
            currentPayAppId = app_id
            currentCourseAppId = app_id
        }
        if (!app_type.isNullOrEmpty()) {
            currentPayAppType = app_type
            currentCourseAppType = app_type
        }
    }

    /**
     * The stored type is returned only when both it and payAppIdValue are non-empty; otherwise the
     * current tab type is. Example: after setPayCourseAppIdType(null, "t1") with no pay id ever
     * set, this still returns the current tab type, not "t1".
     */
    var currentPayAppType: String = ""
        get() {
            val payAppType: String
            if (StringUtils.isEmpty(field) || StringUtils.isEmpty(payAppIdValue)) {
                payAppType = getCurrentAppType() ?: ""
            } else {
                payAppType = field
            }
            return payAppType
        }

    // 支付 appId 的原始存储值，支付题库类型的判断依据它
    private var payAppIdValue: String = ""

    /**
     * Returns the stored pay id when it is non-empty, otherwise the current tab id.
     */
    var currentPayAppId: String
        get() {
            var payAppId: String
            if (StringUtils.isEmpty(payAppIdValue)) {
                payAppId = getCurrentAppId() ?: ""
            } else {
                payAppId = payAppIdValue
            }
            return payAppId
        }
        set(value) {
            payAppIdValue = value
        }


    /**
     * An in-memory value starting at 0.0f. Nothing in this object reads it or resets it.
     */
    var currentCaiLiaoHeight=0.0f

    /**
     * With no current type, "" is passed in, and getTiKuTabInfo returns null for that.
     */
    fun getCurrentTiKuTabInfo():TiKuOnlineTabInfo?{
        return getTiKuTabInfo(getCurrentAppType()?:"")
    }

    /**
     * Writes the id and the type independently, so a null argument keeps the previously stored
     * value. Unlike changeTiKuByAppType, it does not check that the TiKu exists locally and posts
     * no event. Only a logged-in user's info is switched through UserUtils.changeNowUserInfo;
     * tourists only get the MMKV keys changed.
     */
    fun changeTiKu(app_type: String?, app_id: String?) {
        LogUtils.d(
            "huanghai","TiKuOnLineHelper.changeTiKu",
            "切换题库","app_type  app_id",app_type+"  "+app_id
        )
        app_id?.let {
            setCurrentTabAppId(it)
        }
        app_type?.let {
            setCurrentTabApptype(it)
            if (UserUtils.isOnlyLogin()) {
                UserUtils.changeNowUserInfo(it)
            } else {
                //如果是游客 不用更改数据
            }
        }
    }

    /**
     * Calls the listener exactly once on every path. It passes true only when the type has a local
     * row for the current login mode and that type is also in the user's or tourist's list. On
     * success it writes the type and id, then posts "jump_tiku_home" on the default EventBus
     * before calling the listener. An empty type or a missing row gives false and changes nothing.
     */
    fun changeTiKuByAppType(app_type: String, listener: ((Boolean) -> Unit)) {
        if (app_type.checkNotEmpty()) {
            val tabInfo: TiKuOnlineTabInfo? = getTiKuTabInfo(app_type)
            if (tabInfo != null) {
                var flag = false
                (if (UserUtils.isOnlyLogin()) {
                    TiKuOnLineHelper.getUserTiKu()
                } else {
                    TiKuOnLineHelper.getTouristsTiKu()
                }).any { userTiKu ->
                    if (userTiKu.app_type == tabInfo.app_type) {
                        flag = true
                    }
                    flag
                }
                if (flag) {
                    setCurrentTabApptype(tabInfo.app_type)
                    setCurrentTabAppId(tabInfo.app_id)
                    EventBus.getDefault().post("jump_tiku_home")
                }
                listener.invoke(flag)
            }else{
                listener.invoke(false)
            }
        } else {
            listener.invoke(false)
        }
    }

    /**
     * Logged-in users look in Type 2 rows and tourists in Type 1 rows. greenDAO's unique() throws
     * if more than one row matches. The catch turns that, or any other query failure, into null.
     * An empty app_type returns null without touching the database.
     */
    fun getTiKuTabInfo(app_type:String):TiKuOnlineTabInfo?{
        return if (app_type.isNotEmpty()) {
            try {
                if (UserUtils.isOnlyLogin()) {
                    //登录
                    SqLiteHelper.getTiKuOnlineDao()
                            .queryBuilder()
                            .where(
                                TiKuOnlineTabInfoDao.Properties.App_type.eq(app_type),
                                TiKuOnlineTabInfoDao.Properties.Type.eq(2)
                            ).build().unique()

                } else {
                    //游客
                    SqLiteHelper.getTiKuOnlineDao()
                            .queryBuilder()
                            .where(
                                    TiKuOnlineTabInfoDao.Properties.App_type.eq(app_type),
                                    TiKuOnlineTabInfoDao.Properties.Type.eq(1)
                            )
                            .build().unique()
                }
            } catch (e: Exception) {
                // On failure the stack trace is printed and the caller gets null, the same result
                // as "not found".
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    /**
     * Uses the HomeTabResult cached by saveQuestionTab for appType and returns the first
     * QuestionTab whose type equals tabType. It returns null when nothing is cached for that app
     * type.
     */
    fun getTabByType(appType: String?, tabType: String): QuestionTab? {
        return getQuestionTab(appType)?.question_tab?.find {
            it.type == tabType
        }
    }

    /**
     * 获取用户题库
     */
    fun getUserTiKu(): MutableList<TiKuOnlineTabInfo> {
        // Returns all Type 2 rows. The elvis operator turns a null result into an empty list, so
        // callers can iterate without a null check.
        return SqLiteHelper.getTiKuOnlineDao()
                .queryBuilder()
                .where(
                        TiKuOnlineTabInfoDao.Properties.Type.eq(2)
                )
                .list() ?: ArrayList()
    }

    /**
     * 保存用户题库
     */
    fun setUserTiKu(tabList: List<TiKuOnlineTabInfo>?) {
        // First removes every Type 2 row, then inserts or replaces the given rows in one
        // transaction. The rows are stored with whatever Type they already carry, because nothing
        // here sets it. A null list just clears the user's rows.
        deleteUserTiKu()
        if (tabList != null) {
            SqLiteHelper.getTiKuOnlineDao()
                    .insertOrReplaceInTx(tabList)
        }
    }

    /**
     * 是否从题库或者商城选择过一次 tab
     */
    fun isSelectShopTab(): Boolean {
        // The flag is stored per big user ID and defaults to false, so each account starts
        // unselected.
        return MMKV.defaultMMKV().getBoolean("shop_tab_is_select_" + UserUtils.getBigUserID(), false)
    }

    /**
     * 设置是否从题库或者商城选择过一次 tab
     */
    fun setIsSelectShopTab(isSelect: Boolean) {
        // Written under the same per-user key that isSelectShopTab reads.
        MMKV.defaultMMKV().set("shop_tab_is_select_" + UserUtils.getBigUserID(), isSelect)
    }

    /**
     * 从题库或者商城选择过一次 tab 存储选择的商城 tab 名称
     */
    fun setShopTabInfo(tabInfo: ShopTypeBean) {
        // The whole ShopTypeBean is stored as an object under a per-user key.
        MMKV.defaultMMKV().set("select_shop_tab_name_" + UserUtils.getBigUserID(), tabInfo)
    }

    /**
     * 获取从题库或者商城选择过一次 tab 存储选择的商城 tab 名称
     */
    fun getShopTabInfo(): ShopTypeBean? {
        // Read back with the same per-user key and type that setShopTabInfo wrote.
        return MMKV.defaultMMKV().getObject(
                "select_shop_tab_name_" + UserUtils.getBigUserID(),
                ShopTypeBean::class.java
        )
    }

    /**
     * A bulk delete of all Type 2 rows. As greenDAO's method name says, entity objects already
     * loaded stay in the DAO's identity scope instead of being detached.
     */
    fun deleteUserTiKu() {
        SqLiteHelper.getTiKuOnlineDao().queryBuilder().where(
                TiKuOnlineTabInfoDao.Properties.Type.eq(2)
        ).buildDelete().executeDeleteWithoutDetachingEntities()
    }

    /**
     * 获取游客题库
     */
    fun getTouristsTiKu(): MutableList<TiKuOnlineTabInfo> {
        // The tourist counterpart of getUserTiKu: Type 1 rows, with null turned into an empty
        // list.
        return SqLiteHelper.getTiKuOnlineDao()
                       .queryBuilder()
                       .where(
                               TiKuOnlineTabInfoDao.Properties.Type.eq(1)
                       )
                       .list() ?: ArrayList()
    }

    /**
     * 保存游客题库
     */
    fun setTouristsTiKu(tabList: List<TiKuOnlineTabInfo>?) {
        // Clears the Type 1 rows, then inserts the given rows in one transaction. A null list only
        // clears.
        deleteTouristsTiKu()
        if (tabList != null) {
            SqLiteHelper.getTiKuOnlineDao()
                    .insertOrReplaceInTx(tabList)
        }
    }

    /**
     * Deletes every Type 1 row, leaving loaded entities attached in the same way as
     * deleteUserTiKu.
     */
    fun deleteTouristsTiKu() {
        SqLiteHelper.getTiKuOnlineDao().queryBuilder()
                .where(TiKuOnlineTabInfoDao.Properties.Type.eq(1))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
    }


    /**
     * For a logged-in user, it sends the ids and types of every group, comma-joined in list order.
     * The first group supplies the user id and the default app id and type, with fallbacks
     * westernmd_1011 and zhuanshuo through emptyOr0WithDefault. Example: groups with ids "a" and
     * "b" send appIdStr "a,b". A tourist's selection is stored only locally as Type 1 rows. The
     * result callback then gets true at once, and null is returned because no request is made.
     */
    fun saveSelectTiKuTab(
            tabList: MutableList<TiKuOnLineGroupBean>,
            result: ((Boolean) -> Unit)
    ): Disposable? {
        return if (UserUtils.isOnlyLogin()) {
            val app_types: MutableList<String> = mutableListOf()

            val app_ids: MutableList<String> = mutableListOf()
            for (tikuBean in tabList) {
                app_types.add(tikuBean.app_type)
                app_ids.add(tikuBean.app_id)
            }
            // The user id is looked up from the first group's app id, and an empty list gives "".
            val user_id = if (tabList.size > 0) {
                UserUtils.getUserIDByAppId(tabList[0].app_id)
            } else {
                ""
            }
            saveSelectTiKuTab(
                    user_id,
                    app_ids.joinToString(separator = ","),
                    app_types.joinToString(separator = ","),
                    tabList[0].app_id.emptyOr0WithDefault("westernmd_1011"),
                    tabList[0].app_type.emptyOr0WithDefault("zhuanshuo"), result
            )
        } else {
            // TransUtils converts the groups into tab rows, with 1 as its second argument, before
            // they replace the tourist table.
            TiKuOnLineHelper.setTouristsTiKu(TransUtils.getTabInfoBeanList(tabList, 1))
            result.invoke(true)
            null
        }
    }

    /**
     * Sends a tourist's local rows to the server under the user of the first row. It uses the same
     * comma-joined id and type strings as the logged-in path. An empty list sends empty strings
     * for every field. This method changes no local table itself; any follow-up belongs to the
     * success and error consumers.
     */
    fun saveTouristsTiKuToUser(tabList: MutableList<TiKuOnlineTabInfo>, result: ((Boolean) -> Unit)): Disposable {
        val app_types: MutableList<String> = mutableListOf()
        val app_ids: MutableList<String> = mutableListOf()
        for (tikuBean in tabList) {
            app_types.add(tikuBean.app_type)
            app_ids.add(tikuBean.app_id)
        }
        val user_id: String
        val app_id: String
        val app_type: String
        if (tabList.size > 0) {
            user_id = UserUtils.getUserIDByAppId(tabList[0].app_id)
            app_id = tabList[0].app_id
            app_type = tabList[0].app_type
        } else {
            user_id = ""
            app_id = ""
            app_type = ""
        }
        return saveSelectTiKuTab(
                user_id,
                app_ids.joinToString(separator = ","),
                app_types.joinToString(separator = ","),
                app_id,
                app_type, result
        )
    }

    /**
     * Adds the JPush registration ID to the request. If BaseApplication.getInstance() is null, the
     * NullPointerException is thrown here, on the caller's thread, before anything is subscribed.
     * The outcome reaches `result` through the two SaveSelectTiKuTab consumers on the main thread.
     * Disposing the returned Disposable cancels delivery.
     */
    fun saveSelectTiKuTab(
        userId: String, appIdStr: String, tikuStr: String,
        appId: String, appType: String, result: ((Boolean) -> Unit)
    )
            : Disposable {
        return tiKuLineModel.saveTiKuClassify(
                            userId,
                            appIdStr,
                            tikuStr,
                            appId,
                            appType,
                            BaseApplication.getInstance()?.let { JPushInterface.getRegistrationID(it.application) }
                                    ?: throw NullPointerException()
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SaveSelectTiKuTabSuccessConsumer(result), SaveSelectTiKuTabErrorConsumer(result))
    }

    fun saveQuestionTab(app_type: String?, tabBean: HomeTabResult?) {
        if (!app_type.isNullOrEmpty() && tabBean != null) {
            MMKV.defaultMMKV().set("home_tab_" + app_type, tabBean)
        }
    }

    /**
     * An empty or null type returns null without reading MMKV.
     */
    fun getQuestionTab(app_type: String?): HomeTabResult? {
        return if (!app_type.isNullOrEmpty()) {
            MMKV.defaultMMKV().getObject(
                    "home_tab_" + app_type,
                    HomeTabResult::class.java
            )
        } else {
            null
        }
    }
    /**
     *  设置医院时间
     */
    fun setHospitalTime(time: String, app_type: String) {
        // The value goes to the fixed key "hospital_time". app_type appears only in the log line,
        // so every app type shares one stored time.
        LogUtils.d("--------------->setTime : $time ,appType :$app_type")
        MMKV.defaultMMKV().set("hospital_time", time)
    }

    fun getHospitalTime(app_type: String): String {
        // Reads the same fixed key and returns "1" when nothing has been stored. app_type is not
        // used.
        return MMKV.defaultMMKV().getObject("hospital_time", String::class.java)?:"1"
    }

    /**
     *  设置医院数据
     */
    fun setHospitalData(data: OnLineHospitalBean, app_type: String) {
        // Stored under the fixed key "hospital_data". app_type is ignored, so the value is shared
        // by all app types.
        MMKV.defaultMMKV().set("hospital_data", data)
    }

    fun getHospitalData(app_type: String): OnLineHospitalBean? {
        // Reads the shared "hospital_data" entry, whatever app_type is passed in.
        return MMKV.defaultMMKV().getObject("hospital_data", OnLineHospitalBean::class.java)
    }
    /**
     *  设置专业时间
     */
    fun setMajorTime(time: String, app_type: String) {
        // Unlike the hospital entries, the key is scoped as "major_time_<app_type>".
        MMKV.defaultMMKV().set("major_time_" + app_type, time)
    }

    /**
     * Returns "1" when the key is missing, and also for an empty app_type, without reading MMKV.
     */
    fun getMajorTime(app_type: String): String {
        if (app_type.isNotEmpty()) {
            return MMKV.defaultMMKV().getString("major_time_" + app_type, "1") ?: "1"
        } else {
            return "1"
        }
    }
    /**
     *  设置学校时间
     */
    fun setSchoolTime(time: String, app_type: String) {
        // The key is scoped as "school_time_<app_type>".
        MMKV.defaultMMKV().set("school_time_" + app_type, time)
    }

    /**
     * Same defaults as getMajorTime: "1" when missing or when app_type is empty.
     */
    fun getSchoolTime(app_type: String): String {
        if (app_type.isNotEmpty()) {
            return MMKV.defaultMMKV().getString("school_time_" + app_type, "1") ?: "1"
        } else {
            return "1"
        }
    }
    /**
     *  设置学校数据
     */
    fun setSchoolData(data: OnLineSchoolListBean, app_type: String) {
        // The key is scoped as "school_data_<app_type>".
        MMKV.defaultMMKV().set("school_data_" + app_type, data)
    }

    /**
     * An empty app_type returns null without a lookup.
     */
    fun getSchoolData(app_type: String): OnLineSchoolListBean? {
        return if (app_type.isNotEmpty()) {
            MMKV.defaultMMKV().getObject(
                    "school_data_" + app_type,
                    OnLineSchoolListBean::class.java
            )
        } else {
            null
        }
    }
    /**
     *  设置专业数据
     */
    fun setMajorData(data: OnLineMajorBean, app_type: String) {
        // The key is scoped as "major_data_<app_type>".
        MMKV.defaultMMKV().set("major_data_" + app_type, data)
    }

    /**
     * An empty app_type returns null without a lookup.
     */
    fun getMajorData(app_type: String): OnLineMajorBean? {
        return if (app_type.isNotEmpty()) {
            MMKV.defaultMMKV().getObject(
                    "major_data_" + app_type,
                    OnLineMajorBean::class.java
            )
        } else {
            null
        }
    }
    //保存测试中心广告
    fun saveTestCenterAd(app_type: String?, testCenterAdBean: BannerAdBean?) {
        // Saved only when both the type and the bean are present; otherwise the earlier ad stays
        // cached.
        if (!app_type.isNullOrEmpty() && testCenterAdBean != null) {
            MMKV.defaultMMKV().set(
                    "test_center_ad_img_" + app_type,
                    testCenterAdBean
            )
        }
    }

    //获取测试中心广告
    fun getTestCenterAd(app_type: String?): BannerAdBean? {
        // Returns null for a null or empty type.
        return if (!app_type.isNullOrEmpty()) {
            MMKV.defaultMMKV().getObject(
                    "test_center_ad_img_" + app_type,
                    BannerAdBean::class.java
            )
        } else {
            null
        }
    }
    //保存每日一练广告
    fun saveDailyPracticeAd(app_type: String?, dailyPracticeAdBean: BannerAdBean?) {
        // Same rule as the test-center ad, under "daily_practice_ad_img_<app_type>".
        if (!app_type.isNullOrEmpty() && dailyPracticeAdBean != null) {
            MMKV.defaultMMKV().set("daily_practice_ad_img_" + app_type, dailyPracticeAdBean)
        }
    }

    //获取每日一练广告
    fun getDailyPracticeAd(app_type: String?): BannerAdBean? {
        // Returns null for a null or empty type.
        return if (!app_type.isNullOrEmpty()) {
            MMKV.defaultMMKV().getObject(
                    "daily_practice_ad_img_" + app_type,
                    BannerAdBean::class.java
            )
        } else {
            null
        }
    }

    /**
     * Defaults to true when there is no cached config or the field is null. Only "1" counts as
     * true. isShowSelectCaseVod and isShowSelectRealVod default to false instead.
     */
    fun isShowSelectType(app_type: String?): Boolean {
        return (getQuestionTab(app_type)?.is_rand_question_type ?: "1") == "1"
    }

    fun getSelectQuestionType(): RandQuestionType {
        return getSelectQuestionType(getCurrentAppType())
    }

    /**
     * Re-serialises the cached rand_question_type with Gson, then reads its "key" string and
     * "value" array. Example: {"key":"k","value":["1","2"]} gives key "k" and value ["1","2"]. A
     * missing "value" array falls back to the empty JSONArray passed in, giving an empty list.
     * With no cached config, the fresh RandQuestionType is returned with neither field set here.
     */
    fun getSelectQuestionType(app_type: String?): RandQuestionType {
        val typeBean = RandQuestionType()
        getQuestionTab(app_type)?.let {
            val defaultList = ArrayList<String>()
            val json = if (it.rand_question_type != null) {
                GsonUtils.toJson(it.rand_question_type)
            } else {
                null
            }
            val key: String
            if (json != null && !StringUtils.isEmpty(json)) {
                key = JsonUtils.getString(json, "key")
                val jsonArray =
                        JsonUtils.getJSONArray(json, "value", JSONArray())
                val length = jsonArray.length()
                for (index in 0 until length) {
                    defaultList.add(jsonArray.getString(index))
                }
            } else {
                key = ""
            }
            typeBean.key = key
            typeBean.value = defaultList
        }
        return typeBean
    }

    /**
     * True only when is_case_vod is "1"; a missing config or field counts as "0".
     */
    fun isShowSelectCaseVod(app_type: String?): Boolean {
        return (getQuestionTab(app_type)?.is_case_vod ?: "0") == "1"
    }
    /**
     * True only when is_real_question is "1"; a missing config or field counts as "0".
     */
    fun isShowSelectRealVod(app_type: String?): Boolean {
        return (getQuestionTab(app_type)?.is_real_question ?: "0") == "1"
    }

    /**
     * Maps a question-type code to its full label, with "未知题型" for any other code.
     * getTypeByTypeName is the reverse mapping. Example: "A" gives "A型题", which maps back to "A".
     * An unknown "7" gives "未知题型", and the reverse maps that to "1" through its default branch.
     */
    fun getTypeNameByType(type: String): String {
        return when (type) {
            "20" -> {
                "必背考点"
            }
            "1" -> {
                "单选题"
            }
            "2" -> {
                "多选题"
            }
            "3" -> {
                "判断题"
            }
            "4" -> {
                "填空题"
            }
            "5" -> {
                "名词解释"
            }
            "6" -> {
                "问答题"
            }
            "A" -> {
                "A型题"
            }
            "B" -> {
                "B型题"
            }
            "C" -> {
                "C型题"
            }
            "X" -> {
                "X型题"
            }
            else -> {
                "未知题型"
            }
        }
    }

    /**
     * The current type that almost every scoped lookup in this object starts from. It defaults to
     * "".
     */
    fun getCurrentTabApptype(): String? {
        return MMKV.defaultMMKV()
                .getString("last_tab_apptype", "")
    }

    /**
     * Overwrites the current type; changeTiKu and changeTiKuByAppType are the callers in this
     * object.
     */
    fun setCurrentTabApptype(app_type: String?) {
        MMKV.defaultMMKV().set("last_tab_apptype", app_type)
    }

    /**
     * The current app id, read from last_tab_appid with a default of "".
     */
    fun getCurrentTabAppId(): String? {
        return MMKV.defaultMMKV().getString("last_tab_appid", "")
    }

    fun setCurrentTabAppId(app_id: String?) {
        MMKV.defaultMMKV().set("last_tab_appid", app_id)
    }

    /**
     * Also accepts the short forms without "题" for the question-answer and letter types. Any
     * unrecognised name, including "未知题型", falls back to "1".
     */
    fun getTypeByTypeName(typeName: String): String {
        return when (typeName) {
            "必背考点" -> {
                "20"
            }
            "单选题" -> {
                "1"
            }
            "多选题" -> {
                "2"
            }
            "判断题" -> {
                "3"
            }
            "填空题" -> {
                "4"
            }
            "名词解释" -> {
                "5"
            }
            "问答", "问答题" -> {
                "6"
            }
            "A型", "A型题" -> {
                "A"
            }
            "B型", "B型题" -> {
                "B"
            }
            "C型", "C型题" -> {
                "C"
            }
            "X型", "X型题" -> {
                "X"
            }
            else -> {
                "1"
            }
        }
    }


    /**
     * The key is scoped by the current app type. With no current type, the key ends in the empty
     * default, so all unscoped calls share one entry.
     */
    fun setHomeSelectYear(year: String?) {
        MMKV.defaultMMKV()
                .set("home_select_year_" + getCurrentAppType(), year)
    }


    /**
     * Reads the entry for the current app type, or "" if nothing has been stored for it.
     */
    fun getHomeSelectYear(): String? {
        return MMKV.defaultMMKV()
                .getString("home_select_year_" + getCurrentAppType(), "")
    }

    /**
     * Stores the selected vod value under the current app type; getHomeSelectIsVod and
     * getHomeSelectIsCaseVod interpret it.
     */
    fun setHomeSelectVod(vod: String?) {
        MMKV.defaultMMKV()
                .set("home_select_vod_" + getCurrentAppType(), vod)
    }

    fun getHomeSelectVod(): String? {
        return MMKV.defaultMMKV()
                .getString("home_select_vod_" + getCurrentAppType(), "")
    }

    /**
     * Reverses the stored flag: a stored "0" gives "1", and anything else, including nothing
     * stored, gives "0".
     */
    fun getHomeSelectIsVod(): String {
        return if ("0" == MMKV.defaultMMKV()
                        .getString("home_select_vod_" + getCurrentAppType(), "")
        ) {
            "1"
        } else {
            "0"
        }
    }

    /**
     * Passes "1" through and turns everything else into "0". With getHomeSelectIsVod, a stored "0"
     * gives (isVod "1", isCaseVod "0"). A stored "1" gives ("0", "1"), and nothing stored gives
     * ("0", "0").
     */
    fun getHomeSelectIsCaseVod(): String {
        return if ("1" == MMKV.defaultMMKV()
                        .getString("home_select_vod_" + getCurrentAppType(), "")
        ) {
            "1"
        } else {
            "0"
        }
    }

    /**
     * Gives bracketed short labels for the numeric codes only. Letter codes, unknown codes and
     * null give "".
     */
    fun getTypeNameByType1(type: String?): String {
        return when (type) {
            "1" -> {
                "(单选)"
            }
            "2" -> {
                "(多选)"
            }
            "3" -> {
                "(判断题)"
            }
            "4" -> {
                "(填空题)"
            }
            "5" -> {
                "(名词解释)"
            }
            "6" -> {
                "(问答)"
            }
            "20" -> {
                "(必背考点)"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * If any argument is null or empty, the listener gets null synchronously and null is returned,
     * so no request is made. Otherwise the record is fetched off the main thread, and the returned
     * Disposable cancels delivery.
     */
    fun getQuestionRecord(
            appId: String?,
            appType: String?,
            userId: String?,
            tabKey: String?,
            type: String?,
            listener: (OnlineUserAnswerCacheBean?) -> Unit
    ): Disposable? {
        return if (appId.isNullOrEmpty() || appType.isNullOrEmpty() || userId.isNullOrEmpty() || tabKey.isNullOrEmpty() || type.isNullOrEmpty()) {
            listener.invoke(null)
            null
        } else {
            tiKuLineModel.getQuestionRecord(appId, appType, userId, tabKey, type)
                    .subscribeOn(
                            Schedulers.io()
                    )
                    .observeOn(
                            AndroidSchedulers.mainThread()
                    )
                    .subscribe({
                        // The record's JSON (record_str) becomes the cache bean; a record that
                        // does not parse reaches no listener.
                        QuestionRecordConsumer(listener).accept(it)
                    }, {
                        // A failed request is only printed. The listener is not called on this
                        // path.
                        it.printStackTrace()
                    })
        }
    }

    /**
     * Groups the current user's cached answers for the current app id and type by tab_key. It then
     * subscribes one addUserAnswer request per group, skipping the "sheet" group, and collects
     * them in the returned CompositeDisposable. The composite is always non-null, and it is empty
     * when the user is not logged in, an id is missing, or nothing is cached. Disposing it cancels
     * every pending upload.
     */
    fun submitAllUserAnswer(): CompositeDisposable? {
        val compositeDisposable = CompositeDisposable()

        val currentAppId = TiKuOnLineHelper.getCurrentAppId()
        val currentAppType = TiKuOnLineHelper.getCurrentAppType()
        val userID = UserUtils.getUserID()
        if (UserUtils.isOnlyLogin() && !currentAppId.checkEmpty() && !currentAppType.checkEmpty() && !userID.checkEmpty()
        ) {
            val list = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder()
                    .where(
                            OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(currentAppId),
                            OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(currentAppType),
                            OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(userID)
                    ).list()
            if (list != null && list.isNotEmpty()) {
                //按 tab_key 分组的答题记录
                val hashMap: LinkedHashMap<String, ArrayList<OnlineUserAnswerCacheBean>> = LinkedHashMap()
                // Grouping keeps first-seen order. Example: rows with tab_keys chapter, chapter,
                // test_center make two groups, chapter with two rows, then test_center with one.
                for (f in list) {
                    val tab_key = f.tab_key
                    var answerBean = hashMap.get(tab_key)
                    if (answerBean == null) {
                        answerBean = ArrayList()
                    }
                    answerBean?.add(f)
                    hashMap.put(tab_key, answerBean)
                }
                hashMap.forEach {
                    LogUtils.d(
                        "huanghai",
                        this,
                        "TiKuOnLineHelper.submitAllUserAnswer",
                        "=============字列表逻辑开始====================",
                        it.key,
                        it.value
                    )
                    val value = it.value
                    if (value!=null && value.isNotEmpty()) {
                        //----------------------- 做一下兼容 -----------------------
                        // 添加用户答题记录，之前的老数据兼容
                        value.forEach {
                            // For older rows, a chapter_id that is null, empty or "0" is replaced
                            // by a non-empty chapter_parent_id. This only changes the loaded
                            // entities in memory before they are serialised.
                            if (it.chapter_id.isNullOrEmpty() || it.chapter_id == "0") {
                                if (it.chapter_parent_id.checkNotEmpty()) {
                                    it.chapter_id = it.chapter_parent_id
                                }
                            }
                        }
                        //----------------------------------------------------------
                        var observable : Observable<*>? = null
                        // Sheet answers are not uploaded here. Their observable stays null, so
                        // nothing is subscribed for that group.
                        if (it.key != "sheet") {
                            // The first row's tab_type chooses the field-exclusion strategy for
                            // the whole group: "2" test, "3" daily, anything else general. When
                            // tab_type is empty, the tab key decides instead, through
                            // "test_center" and "daily_question".
                            val tab_type = value[0]?.tab_type
                            val jsonNotes = if (tab_type.checkNotEmpty()) {
                                when (tab_type) {
                                    "2" -> {
                                        value.toJsonWithStrategy(GsonStrategyUtils.getTestUserAnswerExclude())
                                    }
                                    "3" -> {
                                        value.toJsonWithStrategy(GsonStrategyUtils.getDailyUserAnswerExclude())
                                    }
                                    else -> {
                                        value.toJsonWithStrategy(GsonStrategyUtils.getUserAnswerExclude())
                                    }
                                }
                            } else {
                                when (it.key) {
                                    "test_center" -> {
                                        value.toJsonWithStrategy(GsonStrategyUtils.getTestUserAnswerExclude())
                                    }
                                    "daily_question" -> {
                                        value.toJsonWithStrategy(GsonStrategyUtils.getDailyUserAnswerExclude())
                                    }
                                    else -> {
                                        value.toJsonWithStrategy(GsonStrategyUtils.getUserAnswerExclude())
                                    }
                                }
                            }
                            observable =  AllModelSingleton.getIiKuLineModel().addUserAnswer(
                                currentAppId ?: throw NullPointerException(),
                                currentAppType ?: throw NullPointerException(),
                                userID ?: throw NullPointerException(), it.key, jsonNotes
                            ).subscribeOn(
                                Schedulers.io()
                            )
                                .observeOn(
                                    AndroidSchedulers.mainThread()
                                )
                        }

                        // Each group's own rows go to its success and error consumers, so each
                        // group is handled separately.
                        if (observable != null) {
                            compositeDisposable.add(
                                observable.subscribe(SubmitAllUserAnswerSuccessConsumer(value), SubmitAllUserAnswerErrorConsumer(value))
                            )
                        }

                    }

                }
            }
            // Logs how many upload requests were started, which is 0 when every group was a sheet
            // group.
            LogUtils.d(
                "huanghai",
                this,
                "TiKuOnLineHelper.submitAllUserAnswer",
                "请求个数",
                compositeDisposable.size()
            )
        }
        return compositeDisposable
    }


    /**
     * Uploads the cached answers for one tab_key, together with the subset answered wrongly.
     * Missing required arguments show a "参数错误" toast, call the listener with false and return
     * null. With nothing cached, the listener gets true at once and null is returned. Otherwise
     * the answer and wrong-answer requests are zipped, so both must finish before the outcome is
     * reported.
     */
    fun submitUserAnswer(
            appId: String?,
            questionTiType: String?,
            userId: String?,
            tab_key: String?,
            tab_type: String?,
            chapter_id: String?,
            chapter_parent_id: String?,
            sheet_type_id: String?,
            listener: (Boolean) -> Unit
    ): Disposable? {
        if (appId.isNullOrEmpty() || questionTiType.isNullOrEmpty() || userId.isNullOrEmpty() || tab_key.isNullOrEmpty() || tab_type.isNullOrEmpty()) {
            ToastUtils.showShort("参数错误")
            listener.invoke(false)
            return null
        } else {
            val list = SqLiteHelper.getTiKuOnlineDaoSession()
                    .onlineUserAnswerCacheBeanDao
                    .queryBuilder()
                    .where(
                            OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(appId),
                            OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(questionTiType),
                            OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(userId),
                            OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq(tab_key)
                    ).list()

            if (list != null && list.isNotEmpty()) {

                val userWrong = mutableListOf<OnlineUserAnswerCacheBean>()
                list.forEach {
                    // A row counts as wrong whenever user_answer is not equal to right_answer.
                    // Example: "AB" against "A" is wrong, and an unanswered null against "A" is
                    // also wrong.
                    if (it.user_answer != it.right_answer) {
                        userWrong.add(it)
                    }
                }
//-------------------------做一下兼容--------------------------
                // 添加用户答题记录
                list.forEach {
                    // The same chapter_id compatibility rule as in submitAllUserAnswer, applied in
                    // memory before serialising.
                    if (it.chapter_id.isNullOrEmpty() || it.chapter_id == "0") {
                        if (it.chapter_parent_id.checkNotEmpty()) {
                            it.chapter_id = it.chapter_parent_id
                        }
                    }
                }
//-------------------------------------------------------------
                val observable: Observable<*>
                val observable1: Observable<*>
                // A tab_type of "100" sends the sheet endpoints. chapter_id must be non-null here,
                // because !! throws otherwise. A null sheet_type_id is sent as "".
                if (tab_type == "100") {
                    observable = AllModelSingleton.getIiKuLineModel().addSheetUserAnswer(
                            appId, questionTiType, userId,
                            chapter_id!!, sheet_type_id ?: "",
                            list.toJsonWithStrategy(
                                    GsonStrategyUtils.getUserSheetAnswerExclude()
                            )
                    ).subscribeOn(
                            Schedulers.io()
                    )
                            .observeOn(
                                    AndroidSchedulers.mainThread()
                            )
                    // The wrong-answer subset goes to the sheet endpoint with its own exclusion
                    // strategy.
                    observable1 = AllModelSingleton.getIiKuLineModel().addSheetUserWrong(
                            appId, questionTiType, userId,
                            chapter_id, sheet_type_id ?: "",
                            userWrong.toJsonWithStrategy(
                                    GsonStrategyUtils.getUserSheetWrongExclude()
                            )
                    ).subscribeOn(
                            Schedulers.io()
                    )
                            .observeOn(
                                    AndroidSchedulers.mainThread()
                            )
                } else {
                    val jsonContent: String
                    // Each branch sets jsonContent from the full list and produces jsonNotes from
                    // the wrong list, each with the strategy for that tab_type: "2" test center,
                    // "3" daily, anything else general.
                    val jsonNotes = when (tab_type) {
                        "2" -> {
                            jsonContent = list.toJsonWithStrategy(
                                        GsonStrategyUtils.getTestUserAnswerExclude()
                            )
                            userWrong.toJsonWithStrategy(
                                    GsonStrategyUtils.getUserTestCenterWrongExclude()
                            )
                        }
                        "3" -> {
                            jsonContent = list.toJsonWithStrategy(
                                    GsonStrategyUtils.getDailyUserAnswerExclude()
                            )
                            userWrong.toJsonWithStrategy(
                                    GsonStrategyUtils.getUserDailyCenterWrongExclude()
                            )

                        }
                        else -> {
                            jsonContent = list.toJsonWithStrategy(
                                    GsonStrategyUtils.getUserAnswerExclude()
                            )
                            userWrong.toJsonWithStrategy(
                                    GsonStrategyUtils.getUserWrongExclude()
                            )
                        }
                    }
                    observable =
                            AllModelSingleton.getIiKuLineModel().addUserAnswer(appId, questionTiType, userId, tab_key, jsonContent)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                    // Chapter and parent ids are sent only for tab_type "2"; every other tab sends
                    // empty strings for both.
                    observable1 = AllModelSingleton.getIiKuLineModel().addUserWrong(
                            appId, questionTiType, userId,
                            if (tab_type == "2" && chapter_id != null) chapter_id else "",
                            if (tab_type == "2" && chapter_parent_id != null) chapter_parent_id else "",
                            tab_key,
                            jsonNotes
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                }
                // zip emits once both requests have emitted. If either fails, zip fails, and only
                // the error consumer reaches the listener. The success consumer also receives the
                // submitted rows.
                return Observable.zip(observable, observable1, SubmitUserAnswerAlwaysTrue())
                        .subscribe(SubmitUserAnswerSuccessConsumer(listener, list), SubmitUserAnswerErrorConsumer(listener))
            } else {
                //本地没有答题记录 直接返回
                listener.invoke(true)
                return null
            }
        }

    }


    /**
     * True only when the cached is_complete_questions is exactly "0". It is false when no config
     * is cached.
     */
    fun getRandomYearOrSubSelectOne(): Boolean {
        val tabInfo = getQuestionTab(TiKuOnLineHelper.getCurrentAppType())
        val isCompleteQuestions = tabInfo?.is_complete_questions
        return isCompleteQuestions == "0"
    }

    /**
     * True only when the cached school_is_search is "1".
     */
    fun isSchoolSearch(): Boolean {
        val tabInfo = getQuestionTab(TiKuOnLineHelper.getCurrentAppType())
        return tabInfo?.school_is_search == "1"
    }

    /**
     * Returns "" while school search is off, even if an id was stored earlier. Example key for app
     * type "x" and tab "chapter": "x_chapter_selectSchoolID".
     */
    fun getSelectSchoolID(tabKey: String): String {
        if (isSchoolSearch()) {
            val key = "${TiKuOnLineHelper.getCurrentAppType()}_${tabKey}_selectSchoolID"
            LogUtils.d(
                    "huanghai",
                    this,
                    "TiKuOnLineHelper.setSelectSchoolID",
                    "获取",
                    key
            )
            return MMKV.defaultMMKV().getString(
                    key,
                    ""
            ) ?: ""
        } else {
            return ""
        }
    }

    /**
     * Stores the id whether or not school search is on, under the same key that getSelectSchoolID
     * reads.
     */
    fun setSelectSchoolID(schoolID: String, tabKey: String) {
        val key = "${TiKuOnLineHelper.getCurrentAppType()}_${tabKey}_selectSchoolID"
        LogUtils.d(
                "huanghai",
                this,
                "TiKuOnLineHelper.setSelectSchoolID",
                "存储",
                key
        )
        MMKV.defaultMMKV().set(
                key,
                schoolID
        )
    }
    /**
     * Returns the value of the first question_tab whose key matches. The return inside the inline
     * forEach exits the whole function. It returns "" when nothing matches or nothing is cached.
     */
    fun getTabName(key: String):String{
        val tabInfo = getQuestionTab(TiKuOnLineHelper.getCurrentAppType())
        tabInfo?.question_tab?.forEach {
            if (it.key==key) {
                return it.value
            }
        }
        return ""
    }
    /**
     * Gives five thresholds: 0, then 50%, 67%, 90% and 100% of score, each truncated toward zero.
     * Example: 150 gives "0", "75", "100", "135", "150", because 150 × 0.67 = 100.5 truncates to
     * 100.
     */
    fun getStatisticsScore(score: Int):Array<String>{
        return arrayOf("0",(score*0.5f).toInt().toString(),(score*0.67f).toInt().toString(),(score*0.9f).toInt().toString(),(score*1.0f).toInt().toString())
    }
    /**
     * Makes one form-data part per path, named faqImg[i] in list order. Example: two paths give
     * faqImg[0] and faqImg[1]. The file's existence is not checked here; OkHttp reads the file
     * only when the body is written. A null or empty list gives an empty list.
     */
    fun filesToMultipartBody(paths: List<String>?): List<MultipartBody.Part> {
        var parts: MutableList<MultipartBody.Part> = ArrayList()
        if (paths != null && paths.size > 0) {
            for (i in paths.indices) {
                //根据文件路径获取file对象
                val file: File = File(paths[i])
                //根据file对象初始化requestbody，注意此处的参数需要改为form-data的格式
                //第一个参数表示文件类型，第二个参数表示文件
                val requestBody: RequestBody = RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        file
                )
                //生成上传文件的参数信息part
                //第一个参数为此文件上传对应的后台参数名称（key值）
                //第二个参数为真实文件名称
                //第三个参数为包含了file信息的requestbody
                val filePart: MultipartBody.Part =
                        MultipartBody.Part.createFormData("faqImg[$i]", file.name, requestBody)
                parts.add(filePart)
            }
        }
        return parts
    }

    /**
     * 递归设置record
     */
    fun setRecordRecursive(list: List<BaseNode>, chapter_id: String, chapter_parent_id: String, tab_type: String): Boolean {
        // Clears and then re-sets isContinue on every OnLineChapterBean it visits. A node is
        // marked when its chapter_id matches, or for tab_type "5" when both chapter_id and
        // parent_id match. A node is also marked when a direct child matched. The local flag is
        // set only by direct matches at this level, so a grandparent is not marked. Other node
        // types are skipped, and their children are not visited.
        var isContinue = false
        list.forEach {
                if (it is OnLineChapterBean) {
                    it.isContinue = false
                    if (tab_type == "5") {
                        if (it.chapter_id == chapter_id && it.parent_id == chapter_parent_id) {
                            it.isContinue = true
                            isContinue = true
                        }
                    } else {
                        if (it.chapter_id == chapter_id) {
                            it.isContinue = true
                            isContinue = true
                        }
                    }
                        if (!it.list.isNullOrEmpty()) {
                            // The recursive call also resets the flags of the whole subtree, so
                            // stale marks from an earlier chapter are cleared.
                            if (setRecordRecursive(it.list!!, chapter_id, chapter_parent_id, tab_type)) {
                                it.isContinue = true
                            }
                        }
                }
        }
        return isContinue
    }

    /**
     * 用户完善信息缓存数据
     */
    fun setUserPerfectCacheInfo(data: LoginSuccessData?) {
        // The whole login data object is stored under one fixed key until
        // removeUserPerfectCachaInfo deletes it.
        MMKV.defaultMMKV().set("perfect_user_info_cache", data)
    }

    fun removeUserPerfectCachaInfo() {
        MMKV.defaultMMKV().removeValueForKey("perfect_user_info_cache")
    }

    fun getUserPerfectCacheInfo() :LoginSuccessData? {
        // Returns whatever login data setUserPerfectCacheInfo last stored under the fixed key.
        return MMKV.defaultMMKV().getObject("perfect_user_info_cache", LoginSuccessData::class.java)
    }

    /**
     * 是否需要完善信息
     * @return true 需要， false 不需要
     */
    fun isNeedPerfectUserInfo(tabList: List<TiKuOnlineTabInfo>): Boolean {
        // Collects the union of user_profile codes from all tabs, then checks the matching
        // UserUtils field for each of the nine known codes. Unknown codes are ignored. Work time
        // and exam time also count "0" as missing. The list follows the fixed check order, not tab
        // order. Example: required {xueli, yiyuan}, with a hospital set but no education, gives
        // ["xueli"] and true.
        val userProfileSet = HashSet<String>()
        tabList.forEach {
            it.user_profile.forEach {
                if (!userProfileSet.contains(it)) {
                    userProfileSet.add(it)
                }
            }
        }
        val userProfileList = ArrayList<String>()
        if (userProfileSet.isNotEmpty()) {
            if (userProfileSet.contains("benkeyuanxiao")) {
                if (UserUtils.getUserCollegesName().isNullOrEmpty()) {
                    userProfileList.add("benkeyuanxiao")
                }
            }
            if (userProfileSet.contains("benkezhuanye")) {
                if (UserUtils.getUserCollegesMajorName().isNullOrEmpty()) {
                    userProfileList.add("benkezhuanye")
                }
            }
            if (userProfileSet.contains("kaoyanyuanxiao")) {
                if (UserUtils.getUserPostgraduateName().isNullOrEmpty()) {
                    userProfileList.add("kaoyanyuanxiao")
                }
            }
            if (userProfileSet.contains("kaoyanzhuanye")) {
                if (UserUtils.getUserPostgraduateMajorName().isNullOrEmpty()) {
                    userProfileList.add("kaoyanzhuanye")
                }
            }
            if (userProfileSet.contains("xueli")) {
                if (UserUtils.getUserXueLiName().isNullOrEmpty()) {
                    userProfileList.add("xueli")
                }
            }
            if (userProfileSet.contains("gongzuoshijian")) {
                if (UserUtils.getUserWorkTime().isNullOrEmpty() || "0" == UserUtils.getUserWorkTime()) {
                    userProfileList.add("gongzuoshijian")
                }
            }
            if (userProfileSet.contains("yiyuan")) {
                if (UserUtils.getUserHospital().isNullOrEmpty()) {
                    userProfileList.add("yiyuan")
                }
            }
            if (userProfileSet.contains("kaoshishijian")) {
                if (UserUtils.getUserPostgraduateTime().isNullOrEmpty() || "0" == UserUtils.getUserPostgraduateTime()) {
                    userProfileList.add("kaoshishijian")
                }
            }
            if (userProfileSet.contains("gongzuodanwei_yiyuan")) {
                if (UserUtils.getUserWorkUnit().isNullOrEmpty()) {
                    userProfileList.add("gongzuodanwei_yiyuan")
                }
            }
        }
        // Always overwrites the stored list, even with an empty one, so earlier missing items do
        // not linger.
        TiKuOnLineHelper.setUserProfileList(userProfileList)
        return userProfileList.isNotEmpty()
    }

    fun setUserProfileList(userProfileList: List<String>) {
        MMKV.defaultMMKV().set("perfect_user_item_list", userProfileList)
    }

    /**
     * Read back as a List<String> through Gson's list type, matching what setUserProfileList
     * stored.
     */
    fun getUserProfileList() :List<String>? {
        return MMKV.defaultMMKV().getObject(
                "perfect_user_item_list",
                GsonUtils.getListType(String::class.java)
        )
    }

    /**
     * 获取计算显示的字体
     */
    fun getFontSize() :Float{
        // The stored value must be a Float, or the cast throws. The result is the stored value
        // plus 0.1. Example: the default 1.0 gives 1.1.
        var valueFloat = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
        return 0.1f + valueFloat
    }

    /**
     * 获取配置信息 是否允许拷贝答案
     */
    fun getIsAllowAnswerCopy(): Boolean{
        // Copying is allowed only when the cached is_analysis_copy is "1". A missing config or
        // field means false.
        val currentAppType = TiKuOnLineHelper.getCurrentAppType()
        val canCopy = "1" == (TiKuOnLineHelper.getQuestionTab(currentAppType)?.is_analysis_copy ?: "0")
        LogUtils.d("huanghai",this,"TiKuOnLineHelper.getIsAllowAnswerCopy","currentAppType",currentAppType,"canCopy",canCopy)
        return canCopy
    }
    /**
     * A fixed list of ten messages. Nothing in this object picks from it.
     */
    val STATICS_DEFAULT_TEXT = arrayListOf(
            "乾坤未定，你我皆是黑马",
            "考的再平凡，也是限量版",
            "长路漫漫，星题库相伴！",
            "汗洒考试路，一战成硕果！这次考的有点水，下次一定不败北！",
            "看似不起波浪的日复一日，一定会在某一天，让你看到坚持的意义。",
            "绝不放弃，如果飞不起来，那就跑，跑不动，那就走，走不了，那就爬，无论怎样，都要继续前行",
            "无悔的坚持，成就无悔的人生。",
            "沧海横流，方显英雄本色",
            "跨过星河，也迈过月亮，去迎接更好的自己",
            "笑傲江湖，学霸天下，干的漂亮！",
    )

    /**
     * Logs the previously cached value before overwriting it with phoneNumber.
     */
    fun saveLoginPhone(phoneNumber: String) {
        LogUtils.d(TAG,"登录时缓存的 手机号save------>"+MMKV.defaultMMKV().getString("sp_temp_phone_num_for_login_input", ""))
        MMKV.defaultMMKV().set(
                "sp_temp_phone_num_for_login_input",
                phoneNumber
        )
    }

    /**
     * Returns "" when nothing has been cached.
     */
    fun getLoginPhone(): String {
        LogUtils.d(TAG,"登录时缓存的 手机号get------>"+MMKV.defaultMMKV().getString("sp_temp_phone_num_for_login_input", ""))
        return MMKV.defaultMMKV().getString(
                "sp_temp_phone_num_for_login_input",
                ""
        ) ?: ""
    }

    // The forms the callers use: getX()/setX() for the properties above, property syntax for the
    // getX()/setX() functions above.
    @JvmName("currentCourseAppType") fun getCurrentCourseAppType() = currentCourseAppType
    @JvmName("currentCourseAppType") fun setCurrentCourseAppType(value: String) { currentCourseAppType = value }
    @JvmName("currentCourseAppId") fun getCurrentCourseAppId() = currentCourseAppId
    @JvmName("currentCourseAppId") fun setCurrentCourseAppId(value: String) { currentCourseAppId = value }
    @JvmName("currentPayAppType") fun getCurrentPayAppType() = currentPayAppType
    @JvmName("currentPayAppType") fun setCurrentPayAppType(value: String) { currentPayAppType = value }
    @JvmName("currentPayAppId") fun getCurrentPayAppId() = currentPayAppId
    @JvmName("currentPayAppId") fun setCurrentPayAppId(value: String) { currentPayAppId = value }
    @JvmName("hxServiceId") fun setHxServiceId(value: String) { hxServiceId = value }
    /**
     * Each of these read-only properties calls its function on every access, so nothing is cached.
     * touristsTiKu runs a database query each time it is read.
     */
    @get:JvmName("currentAppType") val currentAppType get() = getCurrentAppType()
    @get:JvmName("currentAppId") val currentAppId get() = getCurrentAppId()
    @get:JvmName("fontSize") val fontSize get() = getFontSize()
    @get:JvmName("homeSelectIsVod") val homeSelectIsVod get() = getHomeSelectIsVod()
    @get:JvmName("homeSelectIsCaseVod") val homeSelectIsCaseVod get() = getHomeSelectIsCaseVod()
    @get:JvmName("touristsTiKu") val touristsTiKu get() = getTouristsTiKu()
    @get:JvmName("loginPhone") val loginPhone get() = getLoginPhone()
    var homeSelectYear: String?
        @JvmName("homeSelectYear") get() = getHomeSelectYear()
        @JvmName("homeSelectYear") set(value) = setHomeSelectYear(value)
    var homeSelectVod: String?
        @JvmName("homeSelectVod") get() = getHomeSelectVod()
        @JvmName("homeSelectVod") set(value) = setHomeSelectVod(value)
    /**
     * Assigning this property replaces every Type 2 row through setUserTiKu, and reading it
     * queries the table again.
     */
    var userTiKu: MutableList<TiKuOnlineTabInfo>
        @JvmName("userTiKu") get() = getUserTiKu()
        @JvmName("userTiKu") set(value) = setUserTiKu(value)
}
