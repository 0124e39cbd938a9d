/*
 * Exposes MainService's network calls to callers as RxJava Observables covering app start data,
 * verification codes, registration, question-bank lists, exam time and check-in. Some methods
 * return the service's response type unchanged. The others flatMap each emitted response through
 * WebManager.flatResult, so callers get the inner bean type instead of the response object.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.lib_model.bean.personal.TimeDownData
import com.lorlezo.lib_model.bean.tiku.DaKaBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.MainService
import io.reactivex.Observable

class MainModel(private val mService: MainService){

    fun getStartData(): Observable<AppStartDataBean> {
        // Each response the service emits is replaced by the Observable that flatResult builds
        // from it, so the result type is whatever flatResult yields.
        return mService.getStartData().flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getMsgVerifyCode(type:String,
                         mobile:String,
                         mobile_desc:String,
                         verify:String,
                         uuid:String): Observable<MsgVerifyData> {
        // Every argument is a String and is passed by position, so a reordered argument still
        // compiles but sends the wrong value.
        return mService.getMsgVerifyCode(type ,mobile ,mobile_desc ,verify ,uuid).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * No flatResult step here, so callers receive the whole BaseObjectDto and must read its
     * contents themselves.
     */
    fun getVerifyCode(uuid:String): Observable<BaseObjectDto<VerifyCodeData>> {
        return mService.getVerifyCode(uuid)
    }

    fun getTikuSubjectCollection(): Observable<BaseObjectDto<Any>> {
        return mService.getTikuSubjectCollection()
    }

    fun getTikuExamPointList(type: String): Observable<BaseListObjectDto<ExamPointChapterListData>> {
        return mService.getTikuExamPointList(type)
    }

    fun getTikuExamPointCollection(chapter_id: String, is_night: String, diffculty: String): Observable<BaseListObjectDto<ExamPointChapterListData>> {
        // The second argument is always "2", so callers cannot choose it.
        return mService.getTikuExamPointCollection(chapter_id, "2", is_night, diffculty)
    }

    fun getExamTime(): Observable<BaseObjectDto<TimeDownData>> {
        return mService.getExamTime()
    }

    fun getDaKaData(id: String, uid: String): Observable<DaKaBean> {
        return mService.getDaKaData(id , uid).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun commitDaKa(id: String, userID: String, time: String): Observable<Any> {
        return mService.commitDaKa(id, userID, time).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * The nullable app_id and app_type are forwarded as given, null included.
     */
    fun clearLock(sheet_id: String, type: String,app_id: String?,app_type: String?): Observable<ArrayList<Any>> {
        return mService.clearLock(sheet_id, type,app_id,app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun register(avatar: String, psd: String, mobile_desc: String, nickName: String, mobileInfo: String, sex: String, channel: String, code: String, uuid: String): Observable<RegisterResponseData> {
        // All nine arguments are Strings matched by position, so their order must follow the
        // service signature.
        return mService.register(avatar, psd, mobile_desc, nickName, mobileInfo, sex, channel, code, uuid).flatMap {
            WebManager.flatResult(it)
        }
    }
}
