/*
 * Wraps UserService so callers get RxJava Observables for account, profile and re-test ranking
 * requests. Most methods forward their arguments unchanged and flatMap the service response
 * through WebManager.flatResult, so the returned Observable carries the type declared on the
 * method. Login, SMS-code, password-merge and profile-edit calls first AES-encrypt a phone number
 * into a Base64 string. No state is kept besides the injected service, so methods can be called in
 * any order and each subscription issues its own request.
 */
package com.lorlezo.lib_model.model

import android.text.TextUtils
import com.blankj.utilcode.util.EncryptUtils
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.IdAndTitleBean
import com.lorlezo.lib_model.bean.fushi.AllUserRankingBean
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.bean.fushi.FuShiHomeListData
import com.lorlezo.lib_model.bean.fushi.PeopleIsRankingInfoBean
import com.lorlezo.lib_model.bean.fushi.ReTestDirectionBean
import com.lorlezo.lib_model.bean.fushi.ReTestHomeData
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolData
import com.lorlezo.lib_model.bean.fushi.SchoolMajorDetailData
import com.lorlezo.lib_model.bean.fushi.UserRankingBean
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.personal.WokerTimeData
import com.lorlezo.lib_model.bean.personal.WorkDepartmentData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.UserService
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import io.reactivex.Observable

/**
 * Holds only the injected service; every method builds a fresh Observable from it and nothing is
 * cached between calls.
 */
class UserModel(private val mUserService: UserService) {
    /**
     * A null remove_status is handed to the service as is; the nullable app id and type parameters
     * further down are forwarded the same way.
     */
    fun changeRemoveWrongState(remove_status:String?): Observable<Any> = mUserService.changeRemoveWrongState(remove_status).flatMap{WebManager.flatResult(it)}

    /**
     * These three return the service's Observable directly, without the flatResult step, so
     * callers receive whatever the service emits.
     */
    fun getCityData() = mUserService.getCityData()
    fun huanxinRegistered() = mUserService.huanxinRegistered()
    fun getHXServiceId() = mUserService.getHXServiceId()

    /**
     * Logs in with an SMS code; the phone is encrypted before sending, and
     * Util.getLastAppForLogin() is read at call time and added as the final argument.
     */
    fun loginByMsgCodeNew(
        mobile_desc: String,
        code: String,
        uuid: String,
        phone: String
    ): Observable<EditUserBean> {
        // The fourth argument is the literal "2", where loginByPsdNew passes "1" in the same
        // position. The phone is turned into bytes with Kotlin's default UTF-8, encrypted with
        // AES/CBC/PKCS5Padding and Base64-encoded; PKCS5 pads to 16-byte blocks, so an 11-digit
        // phone gives 16 cipher bytes and a 24-character string.
        return mUserService.loginByMsgCodeNew(
            mobile_desc, code, uuid, "2",
            EncryptUtils.encryptAES2Base64(
                phone.toByteArray(),
                "YOUR_AES_KEY_16B".toByteArray(),
                "AES/CBC/PKCS5Padding",
                "YOUR_AES_KEY_16B".toByteArray()
            ).toString(Charsets.UTF_8), Util.getLastAppForLogin()
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Registration forwards all nine values in the same order they arrive and sends no encrypted
     * phone, unlike the login calls.
     */
    fun register(
        avatar: String,
        psd: String,
        mobile_desc: String,
        nickName: String,
        mobileInfo: String,
        sex: String,
        channel: String,
        code: String,
        uuid: String
    ): Observable<RegisterResponseData> {
        return mUserService.register(
            avatar,
            psd,
            mobile_desc,
            nickName,
            mobileInfo,
            sex,
            channel,
            code,
            uuid
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Password change without a phone field; modifyUserPsdMergerNew is the variant that also sends
     * the encrypted phone.
     */
    fun modifyUserPsd(mobile_desc: String, psd: String, code: String): Observable<String> {
        return mUserService.modifyUserPsd(mobile_desc, psd, code).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Unlike most methods this returns the wrapped BaseObjectDto without flatResult, so callers
     * must read the response envelope themselves.
     */
    fun getVerifyCode(uuid: String): Observable<BaseObjectDto<VerifyCodeData>> {
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the fixed
        // default; any non-empty currentAppId is sent as stored.
        val appId = if (TextUtils.isEmpty(TiKuOnLineHelper.currentAppId)) {
            "westernmd_1011"
        } else {
            TiKuOnLineHelper.currentAppId
        }
        // The app type fallback is checked independently: a stored id with an empty type sends the
        // stored id together with the default type.
        val appType = if (TextUtils.isEmpty(TiKuOnLineHelper.currentAppType)) {
            "zhuanshuo"
        } else {
            TiKuOnLineHelper.currentAppType
        }

        return mUserService.getVerifyCode(uuid, appId, appType)
    }

    fun getMsgVerifyCode(
        type: String,
        mobile_desc: String,
        verify: String,
        uuid: String,
        phone: String
    ): Observable<MsgVerifyData> {
        // The phone goes last, encrypted exactly as in the login calls; type, verify and uuid pass
        // through untouched.
        return mUserService.getMsgVerifyCode(type, mobile_desc, verify, uuid,
            EncryptUtils.encryptAES2Base64(
                phone.toByteArray(),
                "YOUR_AES_KEY_16B".toByteArray(),
                "AES/CBC/PKCS5Padding",
                "YOUR_AES_KEY_16B".toByteArray()
            ).toString(Charsets.UTF_8)
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Returned without the flatResult step, like getCityData.
     */
    fun getSchoolData() = mUserService.getSchoolData()

    fun editUserInfo(
        avatar: String,
        nickName: String,
        sex: String,
        colleges_id: String,
        colleges_name: String,
        major_id: String,
        major_name: String,
        postgraduate_id: String,
        postgraduate_name: String,
        postgraduate_date: String,
        app_type: String,
        postgraduate_major_id: String,
        postgraduate_major_name: String,
        education: String,
        work_time: String,
        work_unit_id: String,
        work_unit: String,
        work_department_id: String,
        work_department: String,
        work_section_id: String,
        work_section: String,
        work_hours_id: String,
        work_hours: String,
        hospital: String,
        work_hospital: String,
        test_time:String
    ): Observable<EditUserBean> {
        // Arguments are positional in the order the service takes, which differs from this
        // method's parameter order: hospital follows work_time, colleges_name is sent a second
        // time after it, and the encrypted phone comes from UserUtils.getUserPhone() instead of a
        // parameter. Any change to either list has to be checked slot by slot against the other.
        return mUserService.editUserInfo(
            avatar,
            nickName,
            sex,
            colleges_id,
            colleges_name,
            major_id,
            major_name,
            postgraduate_id,
            postgraduate_name,
            postgraduate_date,
            app_type,
            postgraduate_major_id,
            postgraduate_major_name,
            education,
            work_time,
            hospital,
            colleges_name,
            EncryptUtils.encryptAES2Base64(
                UserUtils.getUserPhone().toByteArray(),
                "YOUR_AES_KEY_16B".toByteArray(),
                "AES/CBC/PKCS5Padding",
                "YOUR_AES_KEY_16B".toByteArray()
            ).toString(Charsets.UTF_8),
            work_unit_id,
            work_unit,
            work_department_id,
            work_department,
            work_section_id,
            work_section,
            work_hours_id,
            work_hours,
            work_hospital,
            test_time
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * The flatMap yields the list payload directly; getHospitaldata below works the same way with
     * the same element type.
     */
    fun getSchoolList(): Observable<List<IdAndTitleBean>> {
        return mUserService.getSchoolList().flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getHospitaldata(): Observable<List<IdAndTitleBean>> {
        return mUserService.getHospitaldata().flatMap {
            WebManager.flatResult(it)
        }
    }

    fun loginByPsdNew(
        mobile_desc: String,
        psd: String,
        uuid: String,
        phone: String
    ): Observable<EditUserBean> {
        // Password login uses the same phone encryption and trailing last-app value as
        // loginByMsgCodeNew, with "1" in the fourth position.
        return mUserService.loginByPsdNew(
            mobile_desc,
            psd,
            uuid,
            "1",
            EncryptUtils.encryptAES2Base64(
                phone.toByteArray(),
                "YOUR_AES_KEY_16B".toByteArray(),
                "AES/CBC/PKCS5Padding",
                "YOUR_AES_KEY_16B".toByteArray()
            ).toString(Charsets.UTF_8),
            Util.getLastAppForLogin()
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getWorkDepartment(): Observable<ArrayList<WorkDepartmentData>> {
        return mUserService.getWorkDepartment().flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * The public name getWorkerTime maps onto the service's getWorkTime.
     */
    fun getWorkerTime(): Observable<WokerTimeData> {
        return mUserService.getWorkTime().flatMap {
            WebManager.flatResult(it)
        }
    }

    fun modifyUserPsdMergerNew(
        mobile_desc: String,
        psd: String,
        code: String,
        phone: String
    ): Observable<Any> {
        // Password reset that also carries the encrypted phone as its fourth argument.
        return mUserService.modifyUserPsdMergerNew(
            mobile_desc, psd, code, EncryptUtils.encryptAES2Base64(
                phone.toByteArray(),
                "YOUR_AES_KEY_16B".toByteArray(),
                "AES/CBC/PKCS5Padding",
                "YOUR_AES_KEY_16B".toByteArray()
            ).toString(Charsets.UTF_8)
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * From here on app id and type are nullable and passed straight through; unlike getVerifyCode
     * there is no default when they are null or empty.
     */
    fun getMajorList(appId: String?, appType: String?): Observable<FuShiHomeListData> {
        return mUserService.getMajorList(appId, appType).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getReTestSchool(
        page: Int,
        pagesize: Int,
        search: String,
        profession_id: String,
        sort: String,
        two_profession_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<ReTestSchoolData> {
        // page and pagesize go through unchanged; no bounds are checked here, so a zero or
        // negative page reaches the service as given.
        return mUserService.getReTestSchool(
            page,
            pagesize,
            search,
            profession_id,
            sort,
            two_profession_id,
            app_id,
            app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Detail for one school and major; getSchoolAllMajorInfo below returns the same
     * SchoolMajorDetailData type for a school without a major id.
     */
    fun getReTestSchoolDetail(
        school_id: String,
        major_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<SchoolMajorDetailData> {
        return mUserService.getReTestSchoolDetail(school_id, major_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getReTestHomeData(
        app_id: String?,
        app_type: String?
    ): Observable<ReTestHomeData> {
        return mUserService.getReTestHomeData(app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getSchoolAllMajorInfo(
        school_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<SchoolMajorDetailData> {
        return mUserService.getSchoolAllMajorInfo(school_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun reTestUnLock(
        school_id: String,
        type: String,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        // The payload is typed Any, so a caller must cast it to use any value it carries.
        return mUserService.reTestUnLock(school_id, type, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Directions are looked up by profession_id only, scoped by the app id and type.
     */
    fun getDirectionList(
        profession_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<ReTestDirectionBean> {
        return mUserService.getDirectionList(profession_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getPeopleIsRankingInfo(
        app_id: String?,
        app_type: String?
    ): Observable<PeopleIsRankingInfoBean> {
        return mUserService.getPeopleIsRankingInfo(app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * All five filters are nullable and forwarded even when null; the result arrives as a mutable
     * ArrayList.
     */
    fun getPreliminaryFromList(
        profession_id: String?,
        hospital_id: String?,
        school_id: String?,
        app_id: String?,
        app_type: String?
    ): Observable<ArrayList<ChuShiMaterialItemBean>> {
        return mUserService.getPreliminaryFromList(
            profession_id, hospital_id, school_id, app_id, app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Scores are sent as strings exactly as given; total_score is not computed from the other
     * three here, so a caller sending 70, 80 and 200 must supply 350 itself.
     */
    fun addRankingInfo(
        school_id: String?,
        hospital_id: String?,
        profession_id: String?,
        direction_id: String?,
        political_score: String?,
        english_score: String?,
        major_score: String?,
        total_score: String?,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        return mUserService.addRankingInfo(
            school_id, hospital_id, profession_id, direction_id, political_score,
            english_score, major_score, total_score,app_id, app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * sort_type is forwarded untouched; getAllUserRanking takes the same three arguments but
     * yields a list of AllUserRankingBean instead of a single UserRankingBean.
     */
    fun getUserRanking(
        sort_type: String?,
        app_id: String?,
        app_type: String?
    ): Observable<UserRankingBean> {
        return mUserService.getUserRanking(
            sort_type,
            app_id,
            app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getAllUserRanking(
        sort_type: String?,
        app_id: String?,
        app_type: String?
    ): Observable<ArrayList<AllUserRankingBean>> {
        return mUserService.getAllUserRanking(
            sort_type, app_id, app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }
}
