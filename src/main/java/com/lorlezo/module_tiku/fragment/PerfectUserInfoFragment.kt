/*
 * Collects a user's profile for exam practice: undergraduate school and major, target school and
 * major, education, hospital, employer, work time and exam date. It acts as the View for
 * PerfectUserInfoPresenter. Each picked value goes two places: into the presenter's cached profile
 * object, and onto the screen through a private setter. That setter also keeps any server ID in a
 * field, marks the form as changed and calls the presenter's getBtnstatus so the presenter can
 * update the start button through setBtnButton. Schools, majors, hospital and employer come back
 * from other screens through onActivityResult. Education, work time and exam date are picked with
 * in-place dialogs. In onStop, the cached profile is saved once any setter has run.
 */
package com.lorlezo.module_tiku.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.login.LoginSuccessData
import com.lorlezo.lib_model.dialog.perfect.SelectDataDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.PerfectUserInfoContract
import com.lorlezo.module_tiku.presenter.PerfectUserInfoPresenter
import kotlinx.android.synthetic.main.fragment_perfect_info.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 补充个人信息
 */
class PerfectUserInfoFragment : BasePresenterFragment<String, PerfectUserInfoContract.View, PerfectUserInfoContract.Presenter>(), PerfectUserInfoContract.View {

    /**
     * getPresenter hands out this same instance, so calls made here and calls made by the base
     * class reach one presenter and one cached profile.
     */
    var mPresenter = PerfectUserInfoPresenter()
    override fun getPresenter(): PerfectUserInfoPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_perfect_info
    }

    /**
     * The text getters read the label on screen, so for an unset field they return the
     * placeholder, such as 选择院校, not an empty string; only the ID getters and getExamTime return
     * "" or "0" when nothing is chosen.
     */
    override fun getUndergraduateColleges(): String {
        return undergraduate_colleges.text.toString().trim()
    }

    override fun getUndergraduateSchoolID(): String {
        return undergraduateSchoolID
    }

    override fun getUndergraduateMajor(): String {
        return undergraduate_major.text.toString().trim()
    }

    override fun getUndergraduateMajorID(): String {
        return undergraduateMajorID
    }

    override fun getTargetColleges(): String {
        return target_colleges.text.toString().trim()
    }

    override fun getTargetSchoolID(): String {
        return targetSchoolID
    }

    override fun getTargetMajor(): String {
        return target_major.text.toString().trim()
    }

    override fun getTargetMajorID(): String {
        return targetMajorID
    }

    override fun getEducation(): String {
        return education.text.toString().trim()
    }

    override fun getHospital(): String {
        return hospital.text.toString().trim()
    }

    override fun getEmployer(): String {
        return employer.text.toString().trim()
    }

    override fun getExamTime(): String {
        return examTime
    }

    override fun getWorkTime(): String {
        return workTime.text.toString().trim()
    }

    override fun getWorkTimeID(): String {
        return workTimeID
    }

    override fun setGoneUndergraduateSchool(isGone: Boolean) {
        undergraduate_colleges_layout.setGone(isGone)
    }

    override fun setGoneUndergraduateMajor(isGone: Boolean) {
        undergraduate_major_layout.setGone(isGone)
    }

    override fun setGoneTargetSchool(isGone: Boolean) {
        target_colleges_layout.setGone(isGone)
    }

    override fun setGoneTargetMajor(isGone: Boolean) {
        target_major_layout.setGone(isGone)
    }

    override fun setGoneEducation(isGone: Boolean) {
        education_layout.setGone(isGone)
    }

    override fun setGoneHospital(isGone: Boolean) {
        hospital_layout.setGone(isGone)
    }

    override fun setGoneWorkTime(isGone: Boolean) {
        workTime_layout.setGone(isGone)
    }

    override fun setGoneEmployer(isGone: Boolean) {
        employer_layout.setGone(isGone)
    }

    override fun setGoneExamTime(isGone: Boolean) {
        exam_time_layout.setGone(isGone)
    }

    /**
     * Fills every field from loaded user data, turning null parts into "", which the setters show
     * as placeholders. Every setter sets isChange, so loading alone is enough for onStop to write
     * the cache.
     */
    override fun setUserData(data: LoginSuccessData) {
        setUndergraduateCollegesText(data.colleges_name ?: "", data.colleges_id ?: "")
        setUndergranduateMajorTexr(data.major_name ?: "", data.major_id ?: "")
        setTargetCollegesText(data.postgraduate_name ?: "", data.postgraduate_id ?: "")
        setTargetMajorText(data.postgraduate_major_name ?: "", data.postgraduate_major_id ?: "")
        setHospitalText(data.hospital ?: "")
        setEmployerText(data.work_unit ?: "")
        // An exam date is applied only when it is neither empty nor "0", the value that means "not
        // picked". Otherwise examTime keeps its current value and the exam date label is left as
        // it is.
        if (!data.postgraduate_date.isNullOrEmpty() && data.postgraduate_date!="0") {
            examTime = data.postgraduate_date!!
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // postgraduate_date is in seconds and Date wants milliseconds, so "1700000000" becomes
            // 1700000000000 ms before it is formatted as yyyy-MM-dd. A value that is not a number
            // throws NumberFormatException here.
            val date = sdf.format(Date(data.postgraduate_date!!.toLong() * 1000))
            setExamTime(date)
        }
        setWorkTimeText(data.work_time ?: "", data.work_time_id ?: "")
        setEducationText(data.education ?: "")
    }


    /**
     * The presenter calls this. The enabled flag and the background drawable are switched together
     * so that the look always matches whether the button can be clicked.
     */
    override fun setBtnButton(isEnable: Boolean) {
        if (isEnable) {
            start_btn.isEnabled = true
            start_btn.setBackgroundResource(R.drawable.blue_btn_clickable_radius_21_bg)
        } else {
            start_btn.isEnabled = false
            start_btn.setBackgroundResource(R.drawable.blue_btn_unclicked_radius_21_bg)
        }
    }

    override fun initView() {
        // The title bar's top margin is set to the status bar height, which pushes it below the
        // status bar. The cast needs the parent of title_layout to be a LinearLayout.
        mView.findViewById<View>(R.id.title_layout).apply {
            (layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        }
        changeBtnStatus()
        addListener()
    }

    private fun changeBtnStatus() {

    }

    /**
     * Loading starts with the presenter; it is expected to come back through setUserData and the
     * setGone callbacks.
     */
    override fun initData() {
        mPresenter.getSchoolData()
    }

    /**
     * Either event ends the hosting activity, whether the profile came from login or from an edit.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "login_success" -> {
                getMActivity().finish()
            }
            "modify_user_info_success" -> {
                getMActivity().finish()
            }
        }
    }

    /**
     * fromSchoolType is passed to the school picker as from_school_type, with the value
     * "user_school" or "target_school". The ID fields keep the server IDs that go with the labels
     * shown, since a label alone cannot be mapped back to an ID.
     */
    private var fromSchoolType = ""
    private var undergraduateSchoolID = ""
    private var undergraduateMajorID = ""
    private var targetSchoolID = ""
    private var targetMajorID = ""
    private var workTimeID = ""
    /**
     * "0" stands for "no exam date picked". It is replaced when the date picker returns a date or
     * when loaded user data already has one.
     */
    private var examTime = "0"

    /**
     * Becomes true on the first call to any setter and never goes back to false.
     */
    private var isChange = false

    /**
     * The cache is written before super.onStop(). If no setter has run, nothing is written and any
     * earlier cache is left as it is.
     */
    override fun onStop() {
        if(isChange) {
            TiKuOnLineHelper.setUserPerfectCacheInfo(mPresenter.getPerfectUserCacheInfo())
        }
        super.onStop()
    }

    /**
     * The data Intent being null ends handling here, so a screen closed without a result changes
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        // The branch is chosen by resultCode, not requestCode. Most pickers are opened with
        // request code 200, so the screen that returns must set a result code from 200 to 204 for
        // its data to land in the right field.
        when (resultCode) {
            //选择院校
            200 -> {
                // Result 200 serves both school rows; currentSchoolTtype, set by the row that was
                // clicked, picks whether the undergraduate fields or the target fields receive the
                // result.
                if (currentSchoolTtype == 0) {
                    mPresenter.getPerfectUserCacheInfo()?.colleges_name = data.getStringExtra("school_name")
                    mPresenter.getPerfectUserCacheInfo()?.colleges_id = data.getStringExtra("school_id")
                    setUndergraduateCollegesText(
                            data.getStringExtra("school_name"),
                            data.getStringExtra("school_id")
                    )
                } else {
                    mPresenter.getPerfectUserCacheInfo()?.postgraduate_name = data.getStringExtra("school_name")
                    mPresenter.getPerfectUserCacheInfo()?.postgraduate_id = data.getStringExtra("school_id")
                    setTargetCollegesText(
                            data.getStringExtra("school_name"),
                            data.getStringExtra("school_id")
                    )
                }
            }
            //选择医院
            201 -> {
                mPresenter.getPerfectUserCacheInfo()?.hospital = data.getStringExtra("hospital_name")
                setHospitalText(data.getStringExtra("hospital_name"))
            }
            //选择专业
            202 -> {
                mPresenter.getPerfectUserCacheInfo()?.major_id = data.getStringExtra("major_id")
                mPresenter.getPerfectUserCacheInfo()?.major_name = data.getStringExtra("major_name")
                setUndergranduateMajorTexr(
                        data.getStringExtra("major_name"),
                        data.getStringExtra("major_id")
                )
            }
            //选择报考专业
            203 -> {
                mPresenter.getPerfectUserCacheInfo()?.postgraduate_major_id = data.getStringExtra("major_id")
                mPresenter.getPerfectUserCacheInfo()?.postgraduate_major_name = data.getStringExtra("major_name")
                setTargetMajorText(
                        data.getStringExtra("major_name"),
                        data.getStringExtra("major_id")
                )
            }
            //选择工作单位
            204 -> {
                mPresenter.getPerfectUserCacheInfo()?.work_unit = data.getStringExtra("employer_name")
                setEmployerText(data.getStringExtra("employer_name"))
            }

        }
    }

    /**
     * 0 means the undergraduate school row started the school picker, and 1 means the target
     * school row did. It must be set before selectSchool runs.
     */
    private var currentSchoolTtype = 0

    private fun addListener() {
        // Each row is wired through clickWithTrigger from lib_model's extensions. Every branch
        // either opens a picker screen, opens a dialog or does nothing.
        undergraduate_colleges_layout.clickWithTrigger {
            currentSchoolTtype = 0
            fromSchoolType = "user_school"
            selectSchool()

        }
        // from_type_ is 202 for the undergraduate major and 203 for the target major, the same
        // numbers onActivityResult expects as result codes from this screen.
        undergraduate_major_layout.clickWithTrigger {
            ARouter.getInstance().build("/online/SelectMajorActivity")
                .withInt("from_type_", 202)
                .navigation(getMActivity(), 200)
        }
        target_colleges_layout.clickWithTrigger {
            currentSchoolTtype = 1
            fromSchoolType = "target_school"
            selectSchool()

        }

        target_major_layout.clickWithTrigger {
            ARouter.getInstance().build("/online/SelectMajorActivity")
                .withInt("from_type_", 203)
                .navigation(getMActivity(), 200)
        }

        // If the education list is empty, the presenter is asked to load it, and no dialog opens
        // on this click. showEducationDialog is part of the View contract, so the presenter can
        // open it after loading.
        education_layout.clickWithTrigger {
            if (mPresenter.getEducationList().isEmpty()) {
                mPresenter.getEducation()
            } else {
                showEducationDialog()
            }
        }
        // The hospital picker is opened with request code 200, but its result is handled under
        // result code 201.
        hospital_layout.clickWithTrigger {
            ARouter.getInstance().build("/my/SelectWorkPlaceProvinceActivity").navigation(getMActivity(), 200)
        }
        // Unlike education, an empty work time list is not loaded here; the click just does
        // nothing.
        workTime_layout.clickWithTrigger {
            if (mPresenter.getWorkTimeList().isEmpty()) {
                return@clickWithTrigger
            }
            val dialog = SelectDataDialog(getMActivity())
            dialog.setOnItemSelectResultListener(object :
                SelectDataDialog.DateItemSelectResult {
                override fun selectResult(position: Int) {
                    // Every item's isSelected is cleared before the picked one is set, so at most
                    // one item stays marked when the list is shown again.
                    mPresenter.getWorkTimeList().forEach {
                        it.isSelected = false
                    }
                    mPresenter.getWorkTimeList()[position].isSelected = true
                    val workTimeStr = mPresenter.getWorkTimeList()[position].title ?: ""
                    mPresenter.getPerfectUserCacheInfo()?.work_time = workTimeStr
                    // This local workTimeID hides the field of the same name; setWorkTimeText is
                    // what stores it in the field.
                    val workTimeID = mPresenter.getWorkTimeList()[position].id ?: ""
                    mPresenter.getPerfectUserCacheInfo()?.work_time_id = workTimeID
                    setWorkTimeText(workTimeStr,workTimeID)
                    dialog.dismiss()
                }
            })
            dialog.show()
            dialog.setData(mPresenter.getWorkTimeList())
            dialog.setTitle("工作时间")
        }
        // The employer picker is opened with both request code and expected result code 204, and
        // an empty employer_name extra is passed as its starting value.
        employer_layout.clickWithTrigger {
            ARouter.getInstance().build("/online/EmployerActivity")
                .withString("employer_name", "")
                .navigation(getMActivity(), 204)
        }
        exam_time_layout.clickWithTrigger {
            showExamTimeDialog()
        }
        // What happens on submit, checks and upload included, is up to the presenter's goToStart.
        start_btn.clickWithTrigger {
            mPresenter.goToStart()
        }
    }


    /**
     * One school picker serves both school rows; fromSchoolType tells it which row it is for, and
     * the empty tab_key and school_search_recorder extras start it with no tab or search set.
     */
    private fun selectSchool() {
        ARouter.getInstance().build("/online/SelectSchoolActivity")
            .withString("tab_key", "")
            .withString("from_school_type", fromSchoolType)
            .withString("school_search_recorder", "")
            .navigation(getMActivity(), 200)
    }

    /**
     * Picking an item writes its title, or "" when the title is null, to the cached profile and
     * the label. It then closes the dialog.
     */
    override fun showEducationDialog() {
        val dialog = SelectDataDialog(getMActivity())
        dialog.setOnItemSelectResultListener(object :
            SelectDataDialog.DateItemSelectResult {
            override fun selectResult(position: Int) {
                mPresenter.getEducationList().forEach {
                    it.isSelected = false
                }
                mPresenter.getEducationList()[position].isSelected = true
                mPresenter.getPerfectUserCacheInfo()?.education = mPresenter.getEducationList()[position].title ?: ""
                setEducationText(mPresenter.getEducationList()[position].title ?: "")
                dialog.dismiss()
            }
        })
        dialog.show()
        dialog.setData(mPresenter.getEducationList())
        dialog.setTitle("学历")
    }


    /**
     * All the setters below follow one pattern: empty input shows a placeholder in the empty-state
     * color, and any other input shows the value in the filled color. Each then marks the form
     * changed and calls getBtnstatus.
     */
    private fun setEducationText(educationStr: String) {
        isChange = true
        education.text = if (educationStr.isEmpty()) "选择学历" else educationStr
        education.setTextColor(getTextColor(educationStr))
        mPresenter.getBtnstatus()
    }

    /**
     * This one is public, unlike the other setters. It stores the ID even when the title is empty.
     */
    fun setWorkTimeText(workTimeStr: String,workTimeID:String) {
        isChange = true
        this.workTimeID = workTimeID
        workTime.text = if (workTimeStr.isEmpty()) "工作时间" else workTimeStr
        workTime.setTextColor(getTextColor(workTimeStr))
        mPresenter.getBtnstatus()
    }

    /**
     * schoolID is stored even when it is "", so an empty ID after loading clears any earlier
     * selection.
     */
    private fun setUndergraduateCollegesText(undergraduateStr: String, schoolID: String) {
        isChange = true
        undergraduateSchoolID = schoolID
        undergraduate_colleges.text = if (undergraduateStr.isEmpty()) "选择院校" else undergraduateStr
        undergraduate_colleges.setTextColor(getTextColor(undergraduateStr))
        mPresenter.getBtnstatus()
    }

    private fun setTargetCollegesText(targetColleges: String, schoolID: String) {
        isChange = true
        targetSchoolID = schoolID
        target_colleges.text = if (targetColleges.isEmpty()) "选择院校" else targetColleges
        target_colleges.setTextColor(getTextColor(targetColleges))
        mPresenter.getBtnstatus()
    }

    private fun setHospitalText(hospitalStr: String) {
        isChange = true
        hospital.text = if (hospitalStr.isEmpty()) "选择医院" else hospitalStr
        hospital.setTextColor(getTextColor(hospitalStr))
        mPresenter.getBtnstatus()
    }

    private fun setEmployerText(employerStr: String) {
        isChange = true
        employer.text = if (employerStr.isEmpty()) "选择工作单位" else employerStr
        employer.setTextColor(getTextColor(employerStr))
        mPresenter.getBtnstatus()
    }

    private fun setUndergranduateMajorTexr(majorStr: String, majorIDStr: String) {
        isChange = true
        undergraduateMajorID = majorIDStr
        undergraduate_major.text = if (majorStr.isEmpty()) "选择专业" else majorStr
        undergraduate_major.setTextColor(getTextColor(majorStr))
        mPresenter.getBtnstatus()
    }

    private fun setTargetMajorText(majorStr: String, majorIDStr: String) {
        isChange = true
        targetMajorID = majorIDStr
        target_major.text = if (majorStr.isEmpty()) "选择专业" else majorStr
        target_major.setTextColor(getTextColor(majorStr))
        mPresenter.getBtnstatus()
    }

    /**
     * It takes text that is already formatted; the seconds value itself lives in examTime, which
     * callers set before calling this.
     */
    private fun setExamTime(examTimeStr: String) {
        isChange = true
        exam_time.text = if (examTimeStr.isEmpty()) "选择考试时间" else examTimeStr
        exam_time.setTextColor(getTextColor(examTimeStr))
        mPresenter.getBtnstatus()
    }

    /**
     * The empty check is on the raw value, not on the label shown, so a placeholder always gets
     * the empty-state color.
     */
    private fun getTextColor(str: String): Int {
        return if (str.isEmpty()) mActivity.resources.getColor(R.color.gray_cccccc) else mActivity.resources.getColor(R.color.color_666666)
    }

    /**
     * Builds a date picker from the pickerview library on a custom layout, with colors picked by
     * night mode. Confirming stores the chosen date as seconds in examTime and in the cached
     * profile.
     */
    private fun showExamTimeDialog() {
        val selectedDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // selectedDate is set from its own year, month and day, so it stays at the current date;
        // it is used as the start of the picker's range, so no earlier day can be chosen.
        selectedDate.set(
            selectedDate.get(Calendar.YEAR),
            selectedDate.get(Calendar.MONTH),
            selectedDate.get(Calendar.DAY_OF_MONTH)
        )
        // The range end is built from the year four years after the current one.
        endDate.set(selectedDate.get(Calendar.YEAR) + 4, 12, 31)
        // pvTime is a nullable var declared before build so that the button lambdas in the custom
        // layout can refer to it. By the time anyone can tap, it holds the built picker. Tapping
        // outside does not close it (setOutSideCancelable(false)), so only these buttons do.
        var pvTime: TimePickerView? = null
        pvTime = TimePickerBuilder(getMActivity(), object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                if (date != null) {
                    // Milliseconds are divided by 1000 to get seconds, the unit setUserData reads
                    // back; for example 1700000000123 ms is stored as "1700000000".
                    examTime = (date.time / 1000).toString()
                    mPresenter.getPerfectUserCacheInfo()?.postgraduate_date = examTime
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    val dateStr: String = sdf.format(date)
                    setExamTime(dateStr)
                    LogUtils.d("选中的日期------>" + date.time + " ")
                }
            }

        })
            .setLayoutRes(R.layout.custom_pickview_layout, CustomListener {
                val btn_cancel = it.findViewById<TextView>(R.id.btn_cancel)
                val btn_ok = it.findViewById<TextView>(R.id.btn_ok)
                val iv_cancel = it.findViewById<ImageView>(R.id.close_icon)
                val ll_bottom = it.findViewById<LinearLayout>(R.id.ll_bottom)
                // When the navigation bar is visible, its height is added as the bottom row's
                // bottom margin so the bar does not cover the buttons.
                if (BarUtils.isNavBarVisible(getMActivity())) {
                    val params =
                        ll_bottom.layoutParams as LinearLayout.LayoutParams
                    params.bottomMargin = BarUtils.getNavBarHeight()
                    ll_bottom.layoutParams = params
                }
                btn_cancel.clickWithTrigger {
                    pvTime?.dismiss()
                }
                btn_ok.clickWithTrigger {
                    // returnData is what fires onTimeSelect with the chosen date; cancel and the
                    // close icon only dismiss, so examTime stays the same.
                    pvTime?.returnData()
                    pvTime?.dismiss()
                }
                iv_cancel.clickWithTrigger {
                    pvTime?.dismiss()
                }

            })
            .setRangDate(selectedDate, endDate)
            .isCyclic(false)
            .setTextColorCenter(
                if (NightModeUtil.isNightMode()) {
                    Color.parseColor("#4975CA")
                } else {
                    getMActivity().resources.getColor(R.color.blue_3982f7)
                }
            )
            .setTextColorOut(
                if (NightModeUtil.isNightMode()) {
                    Color.parseColor("#666666")
                } else {
                    getMActivity().resources.getColor(R.color.gray_cccccc)
                }
            )
            .setBgColor(
                if (NightModeUtil.isNightMode()) {
                    Color.parseColor("#1A1A1A")
                } else {
                    Color.parseColor("#FFFFFF")
                }
            )
            .setTitleBgColor(
                if (NightModeUtil.isNightMode()) {
                    Color.parseColor("#000000")
                } else {
                    Color.parseColor("#F8F8F8")
                }
            )
            .setOutSideCancelable(false)
            .build()
        pvTime?.show()
    }


    /**
     * GONE, unlike INVISIBLE, also frees the row's space in the layout, so the rows left move up
     * to fill it.
     */
    private fun View.setGone(isGone: Boolean) {
        this.visibility = if (isGone) View.GONE else View.VISIBLE
    }
}
