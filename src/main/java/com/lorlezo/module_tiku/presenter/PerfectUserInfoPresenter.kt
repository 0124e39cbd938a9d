/*
 * Drives a profile-completion form in which a list of profile keys decides which of nine fields
 * the view shows and which must be filled before saving. refresh() loads those keys, reveals the
 * matching fields, sets the save button's enabled state, starts the fetch of work-time and
 * education options, and pushes any cached form data to the view. getBtnstatus() re-evaluates the
 * button from the view's current values. goToStart() repeats the same checks with toasts, falls
 * back to stored user values for anything left blank, and saves through UserUtils.modifyUserInfo.
 * Requests run on the IO scheduler and deliver results on the main thread; both key-dependent
 * checks need refresh() to have run first.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.PerfectUserInfoBean
import com.lorlezo.lib_model.bean.login.LoginSuccessData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.PerfectUserInfoContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class PerfectUserInfoPresenter : BasePresenter<PerfectUserInfoContract.View>(),
        PerfectUserInfoContract.Presenter {
    private var TAG = "PerfectUserInfoPresenter"
    private val mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    val userModel: UserModel = AllModelSingleton.getUserModel()
    val mainModel: MainModel = AllModelSingleton.getMainModel()
    /**
     * userID, appID and appType are read once when the presenter is built, with null becoming an
     * empty string, and every work-time request sends these same values.
     */
    private var userID = UserUtils.getUserID() ?: ""
    private var appID = TiKuOnLineHelper.getCurrentAppId() ?: ""
    private var appType = TiKuOnLineHelper.getCurrentAppType() ?: ""
    /**
     * Sent unchanged as the last argument of each getWorkTime request.
     */
    private var time = "1"
    /**
     * Profile keys filled by refresh(); while it is empty no field is revealed or required, and
     * getBtnstatus() enables the button.
     */
    private var userProfileList = ArrayList<String>()
    /**
     * Option lists for the view: getWorkTime() appends to them, while getEducation() replaces a
     * list only when the response carries data for it.
     */
    var workTimeList = ArrayList<PerfectUserInfoBean>()
    var educationList = ArrayList<PerfectUserInfoBean>()

    /**
     * Null until setUserData() runs; afterwards it holds either the cached data or a new empty
     * LoginSuccessData, never null.
     */
    var perfectUserCacheInfo: LoginSuccessData? = null
    // The call forms the fragment uses for the three properties above.
    @JvmName("workTimeListOf") fun getWorkTimeList() = workTimeList
    @JvmName("educationListOf") fun getEducationList() = educationList
    @JvmName("perfectUserCacheInfoOf") fun getPerfectUserCacheInfo() = perfectUserCacheInfo
    override fun refresh() {
        // Appends rather than replaces, so a second refresh() repeats keys; the contains() checks
        // give the same answers either way.
        userProfileList.addAll(TiKuOnLineHelper.getUserProfileList() ?: ArrayList())
        LogUtils.d("list size ---->"+userProfileList)

        // The key list must be filled before this call, because every visibility decision and the
        // button check inside it read userProfileList.
        showItemInfo()
        getWorkTime()
        setUserData()
    }
    //设置基本信息的缓存数据
    private fun setUserData() {
        perfectUserCacheInfo = TiKuOnLineHelper.getUserPerfectCacheInfo()
        // With no cache an empty LoginSuccessData is stored and the view is not touched, so the
        // form keeps its own initial values.
        if (perfectUserCacheInfo == null) {
            LogUtils.d(TAG, "缓存的用户完善资料信息---null")
            perfectUserCacheInfo = LoginSuccessData()
        } else {
            LogUtils.d(TAG, "缓存的用户完善资料信息---不为空")
            perfectUserCacheInfo ?.let {
                mView.setUserData(it)
            }
        }
    }
    private fun showItemInfo() {
        // Each key present unhides its field by passing false; an absent key leaves that field as
        // the view set it.
        if(userProfileList.contains("benkeyuanxiao")){
            mView.setGoneUndergraduateSchool(false)
        }
        if(userProfileList.contains("benkezhuanye")){
            mView.setGoneUndergraduateMajor(false)
        }
        if(userProfileList.contains("kaoyanyuanxiao")){
            mView.setGoneTargetSchool(false)
        }
        if(userProfileList.contains("kaoyanzhuanye")){
            mView.setGoneTargetMajor(false)
        }
        if(userProfileList.contains("xueli")){
            mView.setGoneEducation(false)
        }
        if(userProfileList.contains("gongzuoshijian")){
            mView.setGoneWorkTime(false)
        }
        if(userProfileList.contains("yiyuan")){
            mView.setGoneHospital(false)
        }
        if(userProfileList.contains("kaoshishijian")){
            mView.setGoneExamTime(false)
        }
        if(userProfileList.contains("gongzuodanwei_yiyuan")){
            mView.setGoneEmployer(false)
        }
        // Runs right after the fields are revealed, against whatever values the view holds at that
        // moment.
        getBtnstatus()
    }
    //获取工作时间和学历信息
    private fun getWorkTime() {
        // Background fetch started by refresh(): results are appended on the main thread, a null
        // bean or null part adds nothing, and an error leaves both lists unchanged without any
        // message.
        val mDisposable = mModel.getWorkTime(userID,appID, appType,time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLineUserInfoBean ->
                if (onLineUserInfoBean != null) {

                    onLineUserInfoBean.work_time?.let {
                        workTimeList.addAll(it)
                    }
                    onLineUserInfoBean.edu_data?.let {
                        educationList.addAll(it)
                    }
                }
            }, {

            })
        addDispose(mDisposable)
    }
    @SuppressLint("CheckResult")
    override fun getSchoolData() {
        // Both requests below share this one dialog; whichever finishes first hides it, and each
        // failure shows its own toast.
        mView.showWaitDialog("加载中")
        userModel.getSchoolData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mView.hideDialog() }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        userModel.getWorkerTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mView.hideDialog() }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    override fun goToStart() {
        // Each field follows the same pattern: if its key is listed and the view value is empty or
        // its placeholder, a toast names the field and saving stops there, so later fields are not
        // checked.
        if(userProfileList.contains("benkeyuanxiao")){
            if (mView.undergraduateColleges.isEmpty() ||
                "选择院校" == mView.undergraduateColleges) {
                ToastUtils.showShort("请填写本(专)科院校")
                return
            }
        }
        // The text sent is the view's value when set, otherwise the stored user value with its
        // placeholder turned into ""; e.g. an unlisted, untouched school field showing "选择院校" with
        // a stored name of "选择院校" is saved as "".
        val undergraduateCollegesText = if (mView.undergraduateColleges.isNotEmpty()
            && "选择院校" != mView.undergraduateColleges)
            mView.undergraduateColleges
        else
            UserUtils.getUserCollegesName().checkDefaultTextToEmpty("选择院校")
        if(userProfileList.contains("benkezhuanye")){
            if (mView.undergraduateMajor.isEmpty() ||
                "选择专业" == mView.undergraduateMajor) {
                ToastUtils.showShort("请填写本(专)科专业")
                return
            }
        }
        val undergraduateMajorText = if (mView.undergraduateMajor.isNotEmpty()
            && "选择专业" != mView.undergraduateMajor)
            mView.undergraduateMajor
        else
            UserUtils.getUserCollegesMajorName().checkDefaultTextToEmpty("选择专业")
        //目标院校
        if(userProfileList.contains("kaoyanyuanxiao")){
            if (mView.targetColleges.isEmpty() ||
                "选择院校" == mView.targetColleges) {
                ToastUtils.showShort("请填写目标院校")
                return
            }
        }
        val targetCollegesText = if (mView.targetColleges.isNotEmpty()
            && "选择院校" != mView.targetColleges)
            mView.targetColleges
        else
            UserUtils.getUserPostgraduateName().checkDefaultTextToEmpty("选择院校")
        //目标专业
        if(userProfileList.contains("kaoyanzhuanye")){
            if (mView.targetMajor.isEmpty() ||
                "选择专业" == mView.targetMajor) {
                ToastUtils.showShort("请填写目标专业")
                return
            }
        }
        val targetMajorText = if (mView.targetMajor.isNotEmpty()
            && "选择专业" != mView.targetMajor)
            mView.targetMajor
        else
            UserUtils.getUserPostgraduateMajorName().checkDefaultTextToEmpty("选择专业")
        //学历
        if(userProfileList.contains("xueli")){
            if (mView.education.isEmpty() ||
                "选择学历" == mView.education) {
                ToastUtils.showShort("请选择学历")
                return
            }
        }
        val educationText = if (mView.education.isNotEmpty()
            && "选择学历" != mView.education)
            mView.education
        else
            UserUtils.getUserXueLiName().checkDefaultTextToEmpty("选择学历")
        //工作时间
        if(userProfileList.contains("gongzuoshijian")){
            if (mView.workTime.isEmpty() ||
                "工作时间" == mView.workTime) {
                ToastUtils.showShort("请选择工作时间")
                return
            }
        }

        val workTimeText = if (mView.workTime.isNotEmpty()
            && "工作时间" != mView.workTime)
            mView.workTime
        else
            UserUtils.getUserWorkTime().checkDefaultTextToEmpty("工作时间")
        //医院选择
        if(userProfileList.contains("yiyuan")){
            if (mView.hospital.isNullOrEmpty() || "选择医院" == mView.hospital) {
                ToastUtils.showShort("请选择医院")
                return
            }
        }

        // A null or empty view value falls back to the stored hospital, and exam time and employer
        // below do the same.
        val hospitalText = if (!mView.hospital.isNullOrEmpty()
            && "选择医院" != mView.hospital)
            mView.hospital
        else
            UserUtils.getUserHospital().checkDefaultTextToEmpty("选择医院")

        //考试时间
        if(userProfileList.contains("kaoshishijian")){
            // Besides empty and the placeholder, "0" also counts as no exam time in this required
            // check.
            if (mView.examTime.isNullOrEmpty() ||
                "选择考试时间" == mView.examTime ||
                "0" == mView.examTime) {
                ToastUtils.showShort("请选择考试时间")
                return
            }
        }

        val examTimeText = if (!mView.examTime.isNullOrEmpty()
            && "选择考试时间" != mView.examTime)
            mView.examTime
        else
            UserUtils.getUserPostgraduateTime().checkDefaultTextToEmpty("选择考试时间")

        //工作选择
        if(userProfileList.contains("gongzuodanwei_yiyuan")){
            if (mView.employer.isNullOrEmpty() ||
                "选择工作单位" == mView.employer) {

                ToastUtils.showShort("请选择工作单位")
                return
            }
        }

        val employerText = if (!mView.employer.isNullOrEmpty()
            && "选择工作单位" != mView.employer)
            mView.employer
        else
            UserUtils.getWorkHospital().checkDefaultTextToEmpty("选择工作单位")

        LogUtils.d("工作单位----->$employerText ,考试时间----->$examTimeText")

        // Connectivity is checked only after every required field passes, so a missing field is
        // reported even when offline.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常,请检查网络设置")
            return
        }

        // Shown only once validation and the network check pass, and closed by the modifyUserInfo
        // callback whatever its result.
        mView.showWaitDialog("正在保存")

        // IDs fall back to the stored ones when the view gives null or empty; unlike the texts, no
        // placeholder comparison applies.
        val undergraduateSchoolID: String = mView.undergraduateSchoolID.run {
            if (isNullOrEmpty()) UserUtils.getUserCollegesId()
            else mView.undergraduateSchoolID
        }

        val undergraduateMajorID: String = mView.undergraduateMajorID.run {
            if (isNullOrEmpty()) UserUtils.getUserCollegesMajorID()
            else mView.undergraduateMajorID
        }

        val targetSchoolID: String = mView.targetSchoolID.run {
            if (isNullOrEmpty()) UserUtils.getUserPostgraduateId()
            else mView.targetSchoolID
        }

        val targetMajorID: String = mView.targetMajorID.run {
            if (isNullOrEmpty()) UserUtils.getUserPostgraduateMajorID()
            else mView.targetMajorID
        }
        val workTimeID: String = mView.workTimeID.run {
            if (isNullOrEmpty()) UserUtils.getuserWorkHoursID()
            else mView.workTimeID
        }
        // The employer text fills both workUnit and work_hospital, and the exam time fills both
        // postgraduateTime and test_time.
        UserUtils.modifyUserInfo(collegesId = undergraduateSchoolID,
                                collegesName = undergraduateCollegesText,
                                collegesMajorID = undergraduateMajorID,
                                collegesMajorName = undergraduateMajorText,
                                postgraduateId = targetSchoolID,
                                postgraduateName = targetCollegesText,
                                postgraduateTime = examTimeText,
                                tiKuType = TiKuOnLineHelper.getCurrentAppType() ?: "",
                                postgraduateMajorID = targetMajorID,
                                postgraduateMajorName = targetMajorText,
                                xueLiName = educationText,
                                workTime = workTimeText,
                                workUnit = employerText,
                                workTimeId = workTimeID,
                                hospital = hospitalText,
                                work_hospital = employerText,
                                test_time = examTimeText
        ) { success ->
            mView.hideDialog()
            // On failure only the wait dialog closes; the cached form data is kept and the
            // activity stays open.
            if (success) {
                // Cleared only after a successful save, so a later setUserData() still finds the
                // cache if saving never succeeded.
                TiKuOnLineHelper.removeUserPerfectCachaInfo()
                EventBus.getDefault().post("perfect_user_info_success")
                mView.finishActivity()
            }
        }
    }

    /**
     * Member extension, usable only with the presenter in scope; an exact placeholder match
     * becomes "", and any other text, empty included, is returned unchanged.
     */
    fun String.checkDefaultTextToEmpty(defaultText: String): String {
        return if (this == defaultText) {
            ""
        } else {
            this
        }
    }

    /**
     * Applies the same per-field rules as goToStart() but silently: the first listed field that is
     * empty or shows its placeholder disables the button and returns; if none does, status ends as
     * true and the button is enabled.
     */
    override fun getBtnstatus() {
        var status = false
        if(userProfileList.contains("benkeyuanxiao")){
            if(userProfileList.contains("benkeyuanxiao")){
                if (mView.undergraduateColleges.isNullOrEmpty() ||
                    "选择院校" == mView.undergraduateColleges) {
                    mView.setBtnButton(false);
                    return
                }
            }
        }
        if(userProfileList.contains("benkezhuanye")){
            if(userProfileList.contains("benkezhuanye")){
                if (mView.undergraduateMajor.isNullOrEmpty() ||
                    "选择专业" == mView.undergraduateMajor) {
                    mView.setBtnButton(false);
                    return
                }
            }
        }
        if(userProfileList.contains("kaoyanyuanxiao")){
            if(userProfileList.contains("kaoyanyuanxiao")){
                if (mView.targetColleges.isNullOrEmpty() ||
                    "选择院校" == mView.targetColleges) {
                    mView.setBtnButton(false);
                    return
                }
            }
        }
        if(userProfileList.contains("kaoyanzhuanye")){
            if(userProfileList.contains("kaoyanzhuanye")){
                if (mView.targetMajor.isNullOrEmpty() ||
                    "选择专业" == mView.targetMajor) {
                    mView.setBtnButton(false);
                    return
                }
            }
        }
        if(userProfileList.contains("xueli")){
            if(userProfileList.contains("xueli")){
                if (mView.education.isNullOrEmpty() ||
                    "选择学历" == mView.education) {
                    mView.setBtnButton(false);
                    return
                }
            }

        }
        if(userProfileList.contains("gongzuoshijian")){
            if(userProfileList.contains("gongzuoshijian")){
                if (mView.workTime.isNullOrEmpty() ||
                    "工作时间" == mView.workTime) {
                    mView.setBtnButton(false);
                    return
                }
            }
        }
        if(userProfileList.contains("yiyuan")){
            if(userProfileList.contains("yiyuan")){
                if (mView.hospital.isNullOrEmpty() ||
                    "选择医院" == mView.hospital) {
                    mView.setBtnButton(false);
                    return
                }
            }
        }
        if(userProfileList.contains("kaoshishijian")){
            if(userProfileList.contains("kaoshishijian")){
                if (mView.examTime.isNullOrEmpty() ||
                    "选择考试时间" == mView.examTime) {
                    mView.setBtnButton(false);
                    return
                }
            }

        }
        if(userProfileList.contains("gongzuodanwei_yiyuan")){
            if(userProfileList.contains("gongzuodanwei_yiyuan")){
                if (mView.employer.isNullOrEmpty() ||
                    "选择工作单位" == mView.employer) {
                    mView.setBtnButton(false);
                    return
                }
            }
        }
        if(status==false){
            status = true
        }
        mView.setBtnButton(status)
    }

    /**
     * This makes the same request as getWorkTime, but the dialog opens only after the response
     * arrives. Entries replace what the lists already hold, so items filled by getWorkTime are
     * not repeated.
     */
    override fun getEducation() {
        // The wait dialog has no text; on error it closes with a toast and both lists keep their
        // earlier contents.
        mView.showWaitDialog("")
        val mDisposable = mModel.getWorkTime(userID,appID, appType,time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLineUserInfoBean ->
                if (onLineUserInfoBean != null) {

                    onLineUserInfoBean.work_time?.let {
                        workTimeList.clear()
                        workTimeList.addAll(it)
                    }
                    onLineUserInfoBean.edu_data?.let {
                        educationList.clear()
                        educationList.addAll(it)
                    }
                }
                // Runs even for a null bean, in which case the lists hold whatever they had
                // before; the wait dialog is hidden only after this call.
                mView.showEducationDialog()
                mView.hideDialog()
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(mDisposable)
    }
}

// The property form in which the presenter reads the view's getters.
private val PerfectUserInfoContract.View.undergraduateColleges get() = getUndergraduateColleges()
/**
 * These are getters, not stored values: every use calls the view again, so goToStart() reads one
 * field several times while deciding its text.
 */
private val PerfectUserInfoContract.View.undergraduateSchoolID get() = getUndergraduateSchoolID()
private val PerfectUserInfoContract.View.undergraduateMajor get() = getUndergraduateMajor()
private val PerfectUserInfoContract.View.undergraduateMajorID get() = getUndergraduateMajorID()
private val PerfectUserInfoContract.View.targetColleges get() = getTargetColleges()
private val PerfectUserInfoContract.View.targetSchoolID get() = getTargetSchoolID()
private val PerfectUserInfoContract.View.targetMajor get() = getTargetMajor()
private val PerfectUserInfoContract.View.targetMajorID get() = getTargetMajorID()
/**
 * Inside these top-level getters the receiver is the view, so getEducation() and getWorkTime()
 * call the view's methods, not the presenter's methods of the same name.
 */
private val PerfectUserInfoContract.View.education get() = getEducation()
private val PerfectUserInfoContract.View.hospital get() = getHospital()
private val PerfectUserInfoContract.View.employer get() = getEmployer()
private val PerfectUserInfoContract.View.workTime get() = getWorkTime()
private val PerfectUserInfoContract.View.workTimeID get() = getWorkTimeID()
private val PerfectUserInfoContract.View.examTime get() = getExamTime()
