/*
 * Keeps the signed-in user's session and profile in local key-value storage and exposes it through
 * static-style accessors. On login, saveLoginInfoGlobal stores flags and ids and caches the
 * EditUserBean in memory and under "user_info". changeNowUserInfoForEvent then copies the bean's
 * fields into flat preference keys and picks the per-app user id and token whose app id matches
 * the current one. Most getters just read those flat keys, so they reflect a profile only after
 * that copy step has run. Logout runs on the UI thread and blanks the profile keys through reset;
 * modifyUserInfo sends edits to the server and, on success, repeats the cache-and-copy path.
 */
package com.lorlezo.lib_model.util

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UpgradeHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Has no instance state; callers reach everything through the companion, so stored values are
 * process-wide rather than tied to an object.
 */
class UserUtils {
    /**
     * The only mutable field here is userInfo; the other members read or write shared preferences
     * or MMKV directly on each call.
     */
    companion object Static {
        // Java callers that name this companion UserUtils.Companion reach it through this field.
        @JvmField val Companion = this

        /**
         * Reads the login flag, which defaults to false when absent. When it is false, this also
         * opens the login screen through the ARouter path, so calling it has a visible side
         * effect; use isOnlyLogin to test without navigating.
         */
        fun isLogin(): Boolean {
            val `is` = SharedPreferencesUtil.getInstance().getValue("is_login_700", false) as Boolean
            if (!`is`) {
                ARouter.getInstance().build("/lib_model/LoginActivity").navigation()
                return false
            }
            return true
        }

        /**
         * Same flag check as isLogin but with no navigation, so it suits background checks such as
         * getUserIDByAppId.
         */
        fun isOnlyLogin(): Boolean {
            val `is` = SharedPreferencesUtil.getInstance().getValue("is_login_700", false) as Boolean
            return `is`
        }

        /**
         * Stores the login result. setUserInfo must run before changeNowUserInfoForEvent, because
         * that method reads the bean back through getUserInfo to fill the flat profile keys and
         * choose the per-app user id and token. Passing true means "modify_user_info_success" is
         * posted, but only if a list entry matches the current app id. The upgrade helper runs
         * last, after the new state is in place.
         */
        fun saveLoginInfoGlobal(phone: String, it: EditUserBean) {
            userInfo = null
            SharedPreferencesUtil.getInstance().putValue("user_local_phone", phone)
            SharedPreferencesUtil.getInstance().putValue("is_login_700", true)
            SharedPreferencesUtil.getInstance().putValue("is_new_user", it.is_new_user)
            SharedPreferencesUtil.getInstance().putValue("app_id", it.app_id)
            SharedPreferencesUtil.getInstance().putValue("last_app_type", it.app_type)
            SharedPreferencesUtil.getInstance().putValue("big_user_id", it.big_user_id)
            // The remove-wrong setting is kept per big user id in the default MMKV and is true
            // only when is_remove_wrong is exactly "1". For example, big_user_id "42" writes key
            // "right_answer_remove-42".
            MMKV.defaultMMKV()
                .encode("right_answer_remove-" + it.big_user_id, it.is_remove_wrong == "1")
            setUserInfo(it)
            changeNowUserInfoForEvent(true)
            UpgradeHelper.upgradeOldUserDbData(it)
        }

        /**
         * Blanks the phone, new-user flag, app_id and last app type, then drops the cached and
         * stored bean. It does not touch the login flag, user_id or token; logOut and reset handle
         * those.
         */
        fun clearLoginInfoGlobal() {
            userInfo = null
            SharedPreferencesUtil.getInstance().putValue("user_local_phone", "")
            SharedPreferencesUtil.getInstance().putValue("is_new_user", "")
            SharedPreferencesUtil.getInstance().putValue("app_id", "")
            SharedPreferencesUtil.getInstance().putValue("last_app_type", "")
            setUserInfo(null)
        }

        /**
         * True only when the stored value is the string "1". The default "0" and the "" written by
         * clearLoginInfoGlobal both give false.
         */
        fun isNewUser(): Boolean {
            val newuser = SharedPreferencesUtil.getInstance().getValue("is_new_user", "0") as String
            return newuser == "1"
        }

        // 全局用户ID
        fun getUserID(): String {
            // This is the per-app id chosen in changeNowUserInfoForEvent for the current app, not
            // the big user id. It reads "" after reset.
            return SharedPreferencesUtil.getInstance().getValue("user_id", "").toString()
        }

        // 全局用户ID
        fun getBigUserID(): String {
            // Written at login and blanked by reset. It also names the per-user MMKV bucket used
            // for chapter records.
            return SharedPreferencesUtil.getInstance().getValue("big_user_id", "").toString()
        }

        /**
         * Returns "0" both when the key is missing and when the stored value is blank or only
         * whitespace. After reset, for example, user_id is "", so this gives "0" while getUserID
         * gives "".
         */
        fun getUserIDDefault(): String {
            val userId = SharedPreferencesUtil.getInstance().getValue("user_id", "0").toString()
            if (StringUtils.isTrimEmpty(userId)) {
                return "0"
            } else {
                return userId
            }
        }

        /**
         * Defaults to "0", and reset writes "0" back, so a signed-out token reads as "0" rather
         * than empty.
         */
        fun getToken(): String {
            return SharedPreferencesUtil.getInstance().getValue("token", "0").toString()
        }


        /**
         * Nothing in this class sets secret except reset, which writes "0" to match the default.
         */
        fun getSecret(): String {
            return SharedPreferencesUtil.getInstance().getValue("secret", "0").toString()
        }

        fun getUserCollegesName(): String {
            return SharedPreferencesUtil.getInstance().getValue("colleges_name", "").toString()
        }

        fun getUserCollegesId(): String {
            return SharedPreferencesUtil.getInstance().getValue("colleges_id", "").toString()
        }


        fun getUserCollegesMajorID(): String {
            return SharedPreferencesUtil.getInstance().getValue("major_id", "").toString()
        }

        fun getUserCollegesMajorName(): String {
            return SharedPreferencesUtil.getInstance().getValue("major_name", "").toString()
        }

        //考研学校ID
        fun getUserPostgraduateId(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_id", "").toString()
        }

        //考研学校名字
        fun getUserPostgraduateName(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_name", "").toString()
        }

        //考研专业ID
        fun getUserPostgraduateMajorID(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_major_id", "").toString()
        }

        //考研专业名称
        fun getUserPostgraduateMajorName(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_major_name", "").toString()
        }

        //学历
        fun getUserXueLiName(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_xueli_name", "").toString()
        }

        /**
         * Reads the same "work_time" key as getUserWorkHours; getUserWorkTimeId and
         * getuserWorkHoursID likewise share "work_time_id".
         */
        fun getUserWorkTime(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_time", "").toString()
        }

        fun getUserWorkTimeId(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_time_id", "").toString()
        }

        fun getUserWorkDepartment(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_department", "").toString()
        }

        fun getuserWorkDepartmentID(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_department_id", "").toString()
        }

        fun getUserWorkSection(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_section", "").toString()
        }

        fun getuserWorkSectionID(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_section_id", "").toString()
        }

        /**
         * Same key as getUserWorkTime, so both always return the same value.
         */
        fun getUserWorkHours(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_time", "").toString()
        }

        fun getuserWorkHoursID(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_time_id", "").toString()
        }

        fun getUserWorkUnit(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_unit", "").toString()
        }

        fun getUserWorkUnitID(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_unit_id", "").toString()
        }

        //学校名称
        fun getUserSchoolName(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_school_name", "").toString()
        }

        fun getUserPhone(): String {
            return SharedPreferencesUtil.getInstance().getValue("user_local_phone", "").toString()
        }

        /**
         * Always returns an empty string; it does not read storage.
         */
        fun getUserPhoneDesc(): String {
            return ""
        }

        fun getUserLastAppType(): String {
            return SharedPreferencesUtil.getInstance().getValue("last_app_type", "").toString()
        }

        fun getUserLastAppId(): String {
            return SharedPreferencesUtil.getInstance().getValue("last_app_id", "").toString()
        }


        /**
         * True only when the stored value's text is "1". It is copied from the bean's is_edit and
         * set to "" by reset.
         */
        fun isEdit(): Boolean {
            return SharedPreferencesUtil.getInstance().getValue("is_edit", "0").toString() == "1"
        }


        /**
         * "postgraduate_date" holds the bean's test_time, copied in changeNowUserInfoForEvent;
         * getUserPostgraduateDateDown reads the same key.
         */
        fun getUserPostgraduateTime(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_date", "").toString()
        }


        fun getUserName(): String {
            return SharedPreferencesUtil.getInstance().getValue("nickname", "").toString()
        }

        fun getUserIcon(): String {
            return SharedPreferencesUtil.getInstance().getValue("avatar", "").toString()
        }

        fun getUserHospital(): String {
            return SharedPreferencesUtil.getInstance().getValue("hospital", "").toString()
        }

        fun getWorkHospital(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_hospital", "").toString()
        }

        /**
         * Text form of is_official for the entry matching the current app, written in
         * changeNowUserInfoForEvent. It is "0" when never written.
         */
        fun getIsOfficial(): String {
            return SharedPreferencesUtil.getInstance().getValue("is_official", "0").toString()
        }

        /**
         * Looks up the cached bean's list rather than the flat key, so it can answer for any app
         * id. It returns at the first entry with that app_id and non-null info; matching entries
         * whose info is null are skipped. It gives false when there is no bean, no list or no
         * usable match.
         */
        fun getIsOfficial(appId: String): Boolean {
            getUserInfo()?.apply {
                list?.forEach {
                    if (it.app_id == appId) {
                        it.info?.let { info ->
                            return info.is_official == "1"
                        }
                    }
                }
            }
            return false
        }

        /**
         * The IM password shares the "password" key with the bean's password field copied at
         * login. clearIMAccount blanks it together with huanxin_account; reset blanks only
         * "password".
         */
        fun getIMPassword(): String {
            return SharedPreferencesUtil.getInstance().getValue("password", "").toString()
        }

        fun getIMAccount(): String {
            return SharedPreferencesUtil.getInstance().getValue("huanxin_account", "").toString()
        }

        fun clearIMAccount() {
            SharedPreferencesUtil.getInstance().putValue("password", "")
            SharedPreferencesUtil.getInstance().putValue("huanxin_account", "")
        }

        /**
         * The whole sequence is posted to the UI thread, so the method returns before any state is
         * cleared. The login flag is dropped first, then the push alias is rebound to an MD5 of
         * Constants.APP_NAME_PUSH joined with the MD5 of UUID10Utils.getMacAddress(), analytics
         * sign-off follows, and reset clears the rest.
         */
        fun logOut() {
            ViewUtils.runOnUiThread {
                SharedPreferencesUtil.getInstance().putValue("is_login_700", false)
                JPushUtils.setAlias(
                    BaseApplication.context(),
                    Md5Util.MD5Encode(
                        Constants.APP_NAME_PUSH + Md5Util.MD5Encode(
                            UUID10Utils.getMacAddress()
                        )
                    )
                )
                MobclickAgent.onProfileSignOff()
                reset(null)
            }
        }

        /**
         * Same steps as logOut, but success is handed to reset. It runs after local state is
         * cleared and before "ONLINE_REFRESH_TAB" is posted, on the UI thread.
         */
        fun logOut(success: () -> Unit) {
            ViewUtils.runOnUiThread {
                SharedPreferencesUtil.getInstance().putValue("is_login_700", false)
                JPushUtils.setAlias(
                    BaseApplication.context(),
                    Md5Util.MD5Encode(
                        Constants.APP_NAME_PUSH + Md5Util.MD5Encode(
                            UUID10Utils.getMacAddress()
                        )
                    )
                )
                MobclickAgent.onProfileSignOff()
                reset(success)
            }
        }

        fun getUserPostgraduateDateDown(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_date", "").toString()
        }

        /**
         * appType is not used. This re-copies the cached bean into the flat keys, always asks for
         * the event, and logs the user id that results.
         */
        fun changeNowUserInfo(appType: String) {
            changeNowUserInfoForEvent(true)
            LogUtils.d(
                "user_trace",
                "UserUtils.changeNowUserInfo", "切换用户", "userId", getUserID()
            )
        }


        /**
         * In-memory copy of the stored bean. Null means either not loaded yet or removed, and
         * getUserInfo then tries storage again.
         */
        private var userInfo: EditUserBean? = null
        /**
         * Loads lazily from "user_info" when the cache is null. A stored object of another type
         * gives null through as?, and a thrown read is printed, so both cases leave the cache null
         * and are retried on the next call.
         */
        fun getUserInfo(): EditUserBean? {
            if (userInfo == null) {
                try {
                    userInfo =
                        SharedPreferencesUtil.getInstance().getObject("user_info") as? EditUserBean
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return userInfo
        }


        /**
         * Updates storage and the in-memory copy together so getUserInfo and later processes
         * agree. Null removes the stored object rather than writing an empty one.
         */
        fun setUserInfo(bean: EditUserBean?) {
            if (bean != null) {
                SharedPreferencesUtil.getInstance().putObject("user_info", bean)
                userInfo = bean
            } else {
                LogUtils.d("user_trace", this, "UserUtils.setUserInfo", "删除userInfo")
                SharedPreferencesUtil.getInstance().remove("user_info")
                userInfo = null
            }
        }

        /**
         * Reads a JSON record from the MMKV bucket of the current big user id. For example,
         * appType "3" and tab_type "1" read key "user_record_3_1" in bucket "user_<bigId>". The
         * key always has fixed text, so the emptiness check passes, and any parse exception is
         * swallowed and returns null.
         */
        fun getChapterRecord(
            tab_type: String,
            appType: String
        ): OnlineUserAnswerCacheBean? {
            val userBucketMMKV = getUserBucketMMKV(getBigUserID())
            val key = "user_record_${appType}_$tab_type"
            if (!StringUtils.isEmpty(key)) {
                try {
                    return GsonUtils.fromJson(
                        userBucketMMKV.decodeString(key),
                        OnlineUserAnswerCacheBean::class.java
                    )
                } catch (e: Exception) {
                }
                return null
            }
            return null
        }

        /**
         * Uses the same key pattern and bucket as getChapterRecord, so a record written here is
         * read back there. The big user id is read at call time, so with none stored the bucket is
         * "user_".
         */
        fun setChapterRecord(
            tab_type: String,
            appType: String,
            record: OnlineUserAnswerCacheBean
        ) {

            getUserBucketMMKV(getBigUserID()).set(
                "user_record_${appType}_$tab_type", record
            )
        }


        /**
         * Gives one MMKV instance per big user id, named "user_" plus the id. Records of different
         * users never share keys.
         */
        fun getUserBucketMMKV(big_user_id: String): MMKV {
            return MMKV.mmkvWithID("user_$big_user_id")
        }

        /**
         * Returns "0" when not logged in or when no entry with info matches app_id. The first
         * matching entry wins, and if its info has a null user_id the result is "".
         */
        fun getUserIDByAppId(app_id: String): String {
            var user_id = "0"
            if (isOnlyLogin()) {
                getUserInfo()?.apply {
                    list?.forEach {
                        if (it.info != null && it.app_id == app_id) {
                            user_id = it.info?.user_id ?: ""
                            return user_id
                        }
                    }
                }
            }
            return user_id
        }

        /**
         * Does nothing when there is no cached bean. Otherwise it copies profile fields into the
         * keys the getters read, with some under renamed keys: test_time goes to
         * postgraduate_date, education to postgraduate_xueli_name, and work_unit_hospital to
         * work_unit. The user id, token, crash-report id and event change only when a list entry
         * with info matches the current app id; otherwise the previous values stay.
         */
        fun changeNowUserInfoForEvent(sendEvent: Boolean) {
            getUserInfo()?.apply {
                SharedPreferencesUtil.getInstance().putValue("password", password)
                SharedPreferencesUtil.getInstance().putValue("nickname", nickname)
                SharedPreferencesUtil.getInstance().putValue("avatar", avatar)
                SharedPreferencesUtil.getInstance().putValue("is_edit", is_edit)
                SharedPreferencesUtil.getInstance().putValue("uuid", uuid)
                SharedPreferencesUtil.getInstance().putValue("colleges_id", colleges_id)
                SharedPreferencesUtil.getInstance().putValue("colleges_name", colleges_name)
                SharedPreferencesUtil.getInstance().putValue("major_id", major_id)
                SharedPreferencesUtil.getInstance().putValue("major_name", major_name)
                SharedPreferencesUtil.getInstance().putValue("postgraduate_date", test_time)
                SharedPreferencesUtil.getInstance().putValue("postgraduate_id", postgraduate_id)
                SharedPreferencesUtil.getInstance()
                    .putValue("postgraduate_major_id", postgraduate_major_id)
                SharedPreferencesUtil.getInstance()
                    .putValue("postgraduate_major_name", postgraduate_major_name)
                SharedPreferencesUtil.getInstance().putValue("postgraduate_name", postgraduate_name)
                SharedPreferencesUtil.getInstance().putValue("work_time", work_time)
                SharedPreferencesUtil.getInstance().putValue("postgraduate_xueli_name", education)
                SharedPreferencesUtil.getInstance().putValue("hospital", hospital)
                SharedPreferencesUtil.getInstance().putValue("work_unit", work_unit_hospital)
                list?.apply {
                    // Keeps the full per-app list as JSON in the default MMKV; reset writes "" to
                    // this key.
                    MMKV.defaultMMKV().set("user_info_list", Gson().toJson(list))
                    //取当前题库对应的用户信息
                    find { it.info != null && it.app_id == TiKuOnLineHelper.getCurrentAppId() }?.let {
                        LogUtils.d("存储当前的 用户ID ------>${it.info?.user_id}")
                        SharedPreferencesUtil.getInstance().putValue("user_id", it.info?.user_id)
                        SharedPreferencesUtil.getInstance().putValue("token", it.info?.token)
                        SharedPreferencesUtil.getInstance().putValue("is_official", it.info?.is_official)
                        // Placed after user_id is written, so the crash reporter receives the
                        // newly chosen id.
                        CrashReport.setUserId(UserUtils.getUserID())
                        SharePreferencesUserUtil.getInstance().reset()
                        if (sendEvent) {
                            EventBus.getDefault().post("modify_user_info_success")
                        }
                    }
                }
            }
        }

        /**
         * Blanks the profile keys and sets token and secret back to "0" to match their getter
         * defaults. It then removes the stored bean, clears helper caches and the user bucket
         * returned by getUserBucketMMKV(getBigUserID()), sets the crash id to "0", runs
         * clearLoginInfoGlobal and deletes the user's question-bank data. success runs next, and
         * the refresh event is posted last so listeners see cleared state.
         */
        fun reset(success: (() -> Unit)?) {
            SharedPreferencesUtil.getInstance().putValue("user_id", "")
            SharedPreferencesUtil.getInstance().putValue("big_user_id", "")
            SharedPreferencesUtil.getInstance().putValue("token", "0")
            SharedPreferencesUtil.getInstance().putValue("secret", "0")
            SharedPreferencesUtil.getInstance().putValue("colleges_name", "")
            SharedPreferencesUtil.getInstance().putValue("colleges_id", "")
            SharedPreferencesUtil.getInstance().putValue("major_id", "")
            SharedPreferencesUtil.getInstance().putValue("major_name", "")
            SharedPreferencesUtil.getInstance().putValue("postgraduate_id", "")
            SharedPreferencesUtil.getInstance().putValue("postgraduate_name", "")
            SharedPreferencesUtil.getInstance().putValue("postgraduate_major_id", "")
            SharedPreferencesUtil.getInstance().putValue("postgraduate_major_name", "")
            SharedPreferencesUtil.getInstance().putValue("is_edit", "")
            SharedPreferencesUtil.getInstance().putValue("postgraduate_date", "")
            SharedPreferencesUtil.getInstance().putValue("nickname", "")
            SharedPreferencesUtil.getInstance().putValue("avatar", "")
            SharedPreferencesUtil.getInstance().putValue("postgraduate_xueli_name", "")
            SharedPreferencesUtil.getInstance().putValue("work_time", "")
            SharedPreferencesUtil.getInstance().putValue("postgraduate_school_name", "")
            SharedPreferencesUtil.getInstance().putValue("hospital", "")
            SharedPreferencesUtil.getInstance().putValue("work_department", "")
            SharedPreferencesUtil.getInstance().putValue("work_department_id", "")
            SharedPreferencesUtil.getInstance().putValue("work_section", "")
            SharedPreferencesUtil.getInstance().putValue("work_section_id", "")
            SharedPreferencesUtil.getInstance().putValue("work_unit", "")
            SharedPreferencesUtil.getInstance().putValue("work_unit_id", "")
            SharedPreferencesUtil.getInstance().putValue("last_app_type", "")
            SharedPreferencesUtil.getInstance().putValue("work_hospital", "")
            SharedPreferencesUtil.getInstance().putValue("password", "")
            SharedPreferencesUtil.getInstance().putValue("uuid", "")
            // Writes an empty string rather than removing the key, matching what
            // changeNowUserInfoForEvent stores here.
            MMKV.defaultMMKV().set("user_info_list", "")

            setUserInfo(null)
            TiKuOnLineHelper.removeUserPerfectCachaInfo()
            UserUtils.getUserBucketMMKV(getBigUserID()).clearAll()
            CrashReport.setUserId("0")
            clearLoginInfoGlobal()
            TiKuOnLineHelper.deleteUserTiKu()
            if (success != null) {
                success()
            }
            EventBus.getDefault().post("ONLINE_REFRESH_TAB")
        }


        /**
         * The tiKuType argument is ignored; the current app type is read again when the request is
         * built. workTime is passed twice.
         */
        fun modifyUserInfo(
            icon: String = "",
            userName: String = "",
            sex: String = "",
            collegesId: String = getUserCollegesId(),
            collegesName: String = getUserCollegesName(),
            collegesMajorID: String = getUserCollegesMajorID(),
            collegesMajorName: String = getUserCollegesMajorName(),
            postgraduateId: String = getUserPostgraduateId(),
            postgraduateName: String = getUserPostgraduateName(),
            postgraduateTime: String = getUserPostgraduateTime(),
            tiKuType: String = TiKuOnLineHelper.getCurrentAppType() ?: "",
            postgraduateMajorID: String = getUserPostgraduateMajorID(),
            postgraduateMajorName: String = getUserPostgraduateMajorName(),
            xueLiName: String = getUserXueLiName(),
            workTime: String = getUserWorkTime(),
            workUnitID: String = getUserWorkUnitID(),
            workUnit: String = getUserWorkUnit(),
            workDepartmentID: String = getuserWorkDepartmentID(),
            workDepartment: String = getUserWorkDepartment(),
            workSectionID: String = getuserWorkSectionID(),
            workSection: String = getUserWorkSection(),
            workTimeId: String = getUserWorkTimeId(),
            hospital: String = getUserHospital(),
            work_hospital: String = getWorkHospital(),
            test_time: String = "0"
        ): Disposable {
            // Parameters default to the current stored values, so callers pass only the fields
            // they change. userName and sex default to "", and icon defaults to "" in this
            // overload but to getUserIcon() in the callback overload. The request runs on the IO
            // scheduler and results arrive on the main thread. The returned Disposable lets the
            // caller cancel it; any error shows the same fixed timeout toast.
            return AllModelSingleton.getUserModel().editUserInfo(
                icon, userName, sex, collegesId, collegesName, collegesMajorID, collegesMajorName,
                postgraduateId, postgraduateName, postgraduateTime, TiKuOnLineHelper.getCurrentAppType() ?: "", postgraduateMajorID,
                postgraduateMajorName, xueLiName, workTime, workUnitID, workUnit, workDepartmentID,
                workDepartment, workSectionID, workSection, workTimeId, workTime, hospital, work_hospital, test_time
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Inside apply, list is the cached bean's per-app list and it is the response
                    // bean. Copying the list across keeps the per-app entries that
                    // changeNowUserInfo needs to pick the user id and token.
                    this.getUserInfo()?.apply {
                        it.list = list
                    }
                    this.setUserInfo(it)
                    this.changeNowUserInfo(TiKuOnLineHelper.getCurrentAppType() ?: "")
                }, {
                    ToastUtils.showShort("网络超时，请检查网络连接")
                })
        }

        /**
         * Works like the overload above, but reports the outcome. success(true) is called after
         * the new bean is stored and copied, and success(false) after a toast whose text
         * WebManager builds from the error.
         */
        fun modifyUserInfo(
            icon: String = getUserIcon(),
            userName: String = "",
            sex: String = "",
            collegesId: String = getUserCollegesId(),
            collegesName: String = getUserCollegesName(),
            collegesMajorID: String = getUserCollegesMajorID(),
            collegesMajorName: String = getUserCollegesMajorName(),
            postgraduateId: String = getUserPostgraduateId(),
            postgraduateName: String = getUserPostgraduateName(),
            postgraduateTime: String = getUserPostgraduateTime(),
            tiKuType: String = TiKuOnLineHelper.getCurrentAppType() ?: "",
            postgraduateMajorID: String = getUserPostgraduateMajorID(),
            postgraduateMajorName: String = getUserPostgraduateMajorName(),
            xueLiName: String = getUserXueLiName(),
            workTime: String = getUserWorkTime(),
            workUnitID: String = getUserWorkUnitID(),
            workUnit: String = getUserWorkUnit(),
            workDepartmentID: String = getuserWorkDepartmentID(),
            workDepartment: String = getUserWorkDepartment(),
            workSectionID: String = getuserWorkSectionID(),
            workSection: String = getUserWorkSection(),
            workTimeId: String = getUserWorkTimeId(),
            hospital: String = getUserHospital(),
            work_hospital: String = getWorkHospital(),
            test_time: String = "0",
            success: (Boolean) -> Unit
        ): Disposable {
            return AllModelSingleton.getUserModel().editUserInfo(
                icon, userName, sex, collegesId, collegesName, collegesMajorID, collegesMajorName,
                postgraduateId, postgraduateName, postgraduateTime, TiKuOnLineHelper.getCurrentAppType() ?: "", postgraduateMajorID,
                postgraduateMajorName, xueLiName, workTime, workUnitID, workUnit, workDepartmentID,
                workDepartment, workSectionID, workSection, workTimeId, workTime, hospital, work_hospital, test_time
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val arrayList: List<Any> = arrayListOf()
                    getUserInfo()?.apply {
                        it.list = list
                    }
                    this.setUserInfo(it)
                    this.changeNowUserInfo(TiKuOnLineHelper.getCurrentAppType() ?: "")
                    success.invoke(true)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    success.invoke(false)
                })
        }
    

        // The property form some callers use for the getX()/isX() functions above.
        @get:JvmName("onlyLogin") val isOnlyLogin get() = isOnlyLogin()
        @get:JvmName("bigUserID") val bigUserID get() = getBigUserID()
        @get:JvmName("userID") val userID get() = getUserID()
        @get:JvmName("userPhone") val userPhone get() = getUserPhone()
        @get:JvmName("userName") val userName get() = getUserName()
        @get:JvmName("userIcon") val userIcon get() = getUserIcon()
        @get:JvmName("userCollegesId") val userCollegesId get() = getUserCollegesId()
        @get:JvmName("userCollegesName") val userCollegesName get() = getUserCollegesName()
        @get:JvmName("userCollegesMajorID") val userCollegesMajorID get() = getUserCollegesMajorID()
        @get:JvmName("userCollegesMajorName") val userCollegesMajorName get() = getUserCollegesMajorName()
        @get:JvmName("userPostgraduateId") val userPostgraduateId get() = getUserPostgraduateId()
        @get:JvmName("userPostgraduateName") val userPostgraduateName get() = getUserPostgraduateName()
        @get:JvmName("userPostgraduateTime") val userPostgraduateTime get() = getUserPostgraduateTime()
        @get:JvmName("userPostgraduateMajorID") val userPostgraduateMajorID get() = getUserPostgraduateMajorID()
        @get:JvmName("userPostgraduateMajorName") val userPostgraduateMajorName get() = getUserPostgraduateMajorName()
    }
}
