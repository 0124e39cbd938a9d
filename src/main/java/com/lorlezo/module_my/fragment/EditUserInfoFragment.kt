/*
 * Shows the signed-in user's profile inside EditUserInfoActivity and lets each field be edited.
 * Values include the avatar, phone, nickname, schools, majors, education, work time, employer,
 * hospital and exam date. initView wires a click handler per row, and initData renders each field
 * from UserUtils, either as its value or as a grey placeholder with a hint view. Edits are saved
 * through UserUtils.modifyUserInfo along three paths: in-place picker dialogs, routed activities
 * whose results return through onActivityResult, and child fragments or other screens that post
 * string tags to receiveEvent. The presenter supplies the education and work-time option lists.
 * The View contract's setGone callbacks show or hide rows, and avatar changes travel through the
 * host activity into setUserIcon and back via modifyUserIconSuccess.
 */
package com.lorlezo.module_my.fragment

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.personal.WorkHour
import com.lorlezo.lib_model.dialog.SelectImgDialog
import com.lorlezo.lib_model.dialog.perfect.SelectDataDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.GPreviewBuilderUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_my.contract.EditUserInfoContract
import com.lorlezo.module_my.presenter.EditUserInfoPresenter
import com.wind.me.xskinloader.SkinManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus

/**
 * 个人信息
 */
class EditUserInfoFragment : BasePresenterFragment<String, EditUserInfoContract.View, EditUserInfoContract.Presenter>(),
        EditUserInfoContract.View, SelectImgDialog.SelectImgClickListener {

    /**
     * Created eagerly and returned by getPresenter. The click handlers read its education and
     * work-time lists directly, so those lists must be filled before a row is tapped; while a list
     * is empty, tapping its row does nothing.
     */
    var mPresenter: EditUserInfoPresenter = EditUserInfoPresenter()
    /**
     * Replaced wholesale by showWorkTime with whatever list is delivered there.
     */
    var xyzyWorkList: ArrayList<WorkHour> = arrayListOf()

    override fun getPresenter(): EditUserInfoPresenter = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_edit_user_info
    }

    override fun initView() {
        super.initView()
        addListener()
    }

    /**
     * Every view lookup in this class goes through here and searches the fragment's root mView
     * with the caller's chosen view type. Nothing is cached, so each call walks the tree again.
     */
    private fun <T : View> findViewById(id: Int): T = mView.findViewById(id)

    private fun addListener() {
        // Education picker. No dialog opens when the presenter's list is empty. A pick marks that
        // one item as selected, shows its title in the row and saves it as the education name.
        findViewById<RelativeLayout>(R.id.edit_user_info_xueli).clickWithTrigger {
            if (mPresenter.getEducationList().isEmpty()) {
                return@clickWithTrigger
            }
            val dialog = SelectDataDialog(mActivity)
            dialog.show()
            dialog.setData(mPresenter.getEducationList())
            dialog.setTitle("学历")
            dialog.setOnItemSelectResultListener(object : SelectDataDialog.DateItemSelectResult {
                override fun selectResult(position: Int) {
                    // All flags are cleared first so only one item stays selected: picking
                    // position 2 after position 0 leaves only item 2 marked.
                    mPresenter.getEducationList().forEach {
                        it.isSelected = false
                    }
                    mPresenter.getEducationList()[position].isSelected = true
                    findViewById<TextView>(R.id.user_xueli_time).text =
                            mPresenter.getEducationList()[position].title ?: ""
                    // A null title is saved as an empty string, and initData then shows it as the
                    // placeholder.
                    UserUtils.modifyUserInfo(
                            xueLiName = mPresenter.getEducationList()[position].title ?: ""
                    )
                    dialog.dismiss()
                }
            })
        }
        // Work-time picker. It follows the education flow, but saves both the title and the id,
        // each falling back to an empty string when null.
        findViewById<RelativeLayout>(R.id.edit_user_info_time).clickWithTrigger {
            if (mPresenter.getWorkTimeList().isEmpty()) {
                return@clickWithTrigger
            }
            val dialog = SelectDataDialog(mActivity)
            dialog.show()
            dialog.setData(mPresenter.getWorkTimeList())
            dialog.setTitle("工作时间")
            dialog.setOnItemSelectResultListener(object : SelectDataDialog.DateItemSelectResult {
                // The position indexes the same presenter list handed to setData, so it stays
                // valid only while that list is unchanged.
                override fun selectResult(position: Int) {
                    mPresenter.getWorkTimeList().forEach {
                        it.isSelected = false
                    }
                    mPresenter.getWorkTimeList()[position].isSelected = true
                    findViewById<TextView>(R.id.user_time_time).text =
                            mPresenter.getWorkTimeList()[position].title ?: ""
                    UserUtils.modifyUserInfo(
                            workTime = (mPresenter.getWorkTimeList()[position].title ?: ""),
                            workTimeId = (mPresenter.getWorkTimeList()[position].id ?: ""))
                    dialog.dismiss()
                }
            })
        }
        // Both school rows share selectSchool and the 200 result branch. currentSchoolTtype 0
        // sends the returned school to the user's own college, while 1 sends it to the target
        // school. fromSchoolType is forwarded as the from_school_type extra.
        findViewById<RelativeLayout>(R.id.edit_user_info_colleges_layout).clickWithTrigger {
            currentSchoolTtype = 0
            fromSchoolType = "user_school"
            selectSchool()
        }
        findViewById<RelativeLayout>(R.id.edit_user_info_school_layout).clickWithTrigger {
            currentSchoolTtype = 1
            fromSchoolType = "target_school"
            selectSchool()
        }
        // Both major rows open the same routed picker and differ only by from_type_ (202 here, 203
        // for the target major). onActivityResult matches those same numbers on the result code to
        // choose which major field is filled.
        findViewById<RelativeLayout>(R.id.edit_user_info_colleges_major_layout).clickWithTrigger {
            ARouter.getInstance().build("/online/SelectMajorActivity")
                    .withInt("from_type_", 202)
                    .navigation(mActivity, 200)
        }
        // Opens the province step of hospital selection. onActivityResult fills the hospital name
        // when the returned result code is 201.
        findViewById<RelativeLayout>(R.id.edit_user_info_yiyuan).clickWithTrigger {
            ARouter.getInstance().build("/my/SelectWorkPlaceProvinceActivity")
                    .navigation(mActivity, 200)
        }
        // Passes the currently shown employer text as employer_name so the next screen can start
        // from it. The returned name is handled in the 204 branch.
        findViewById<RelativeLayout>(R.id.edit_user_info_gongzuodanwei).clickWithTrigger {
            ARouter.getInstance().build("/online/EmployerActivity")
                    .withString("employer_name",
                            findViewById<TextView>(R.id.user_gongzuodanwein_name).text.toString())
                    .navigation(mActivity, 204)
        }
        findViewById<RelativeLayout>(R.id.edit_user_info_postgraduate_major_layout).clickWithTrigger {
            ARouter.getInstance().build("/online/SelectMajorActivity")
                    .withInt("from_type_", 203)
                    .navigation(mActivity, 200)
        }
        findViewById<RelativeLayout>(R.id.edit_user_info_postgraduate_time_layout).clickWithTrigger {
            showExamTimeDialog()
        }
        // Opens a full-screen preview of the avatar, starting at index 0, only when a stored icon
        // URL exists; otherwise the tap does nothing.
        findViewById<CircleImageView>(R.id.edit_user_info_user_icon).clickWithTrigger {
            if (!TextUtils.isEmpty(UserUtils.getUserIcon())) {
                GPreviewBuilderUtils.showDotImgView(mActivity,
                        ConvertImgUtils.toImgList(findViewById<CircleImageView>(R.id.edit_user_info_user_icon),
                                UserUtils.getUserIcon()),
                        0)
            }
        }
        // Camera permission is requested first, then storage inside its callback. The image-source
        // dialog opens only after both succeed, and it reports back to this fragment through
        // takePhotoSelected or albumSelected.
        findViewById<RelativeLayout>(R.id.edit_user_head_img_layout).clickWithTrigger {
            PermissionManager.camera(mActivity) {
                PermissionManager.storage(mActivity) {
                    val dialog = SelectImgDialog(mActivity, "选择头像")
                    dialog.setSelectImgListener(this)
                    dialog.show()
                }
            }
        }
        // Swaps to a child fragment in the host. The cast requires the host to be
        // EditUserInfoActivity.
        findViewById<RelativeLayout>(R.id.edit_user_pwd_layout).clickWithTrigger {
            (mActivity as EditUserInfoActivity).skipToFragment(this, ModifyUserPwdFragment())
        }
        findViewById<RelativeLayout>(R.id.edit_user_info_nick_layout).clickWithTrigger {
            // The nickname can be changed only while UserUtils.isEdit() is false; once it is true,
            // a toast says it can be changed only once.
            if (!UserUtils.isEdit()) {
                (mActivity as EditUserInfoActivity).skipToFragment(this, ModifyUserNickFragment())
            } else {
                ToastUtils.showShort("昵称只能修改一次")
            }
        }
    }

    override fun hideLoadDialog() {
        hideDialog()
    }

    /**
     * In each setGone callback, true sets GONE so the row also gives up its space, and false makes
     * it visible again.
     */
    override fun setGoneUndergraduateSchool(isGone: Boolean) {
        findViewById<RelativeLayout>(R.id.edit_user_info_colleges_layout).visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneUndergraduateMajor(isGone: Boolean) {
        findViewById<RelativeLayout>(R.id.edit_user_info_colleges_major_layout).visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneTargetSchool(isGone: Boolean) {
        findViewById<RelativeLayout>(R.id.edit_user_info_school_layout).visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneTargetMajor(isGone: Boolean) {
        findViewById<RelativeLayout>(R.id.edit_user_info_postgraduate_major_layout).visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneEducation(isGone: Boolean) {
        findViewById<RelativeLayout>(R.id.edit_user_info_xueli).visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneHospital(isGone: Boolean) {
        findViewById<RelativeLayout>(R.id.edit_user_info_yiyuan).visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneWorkTime(isGone: Boolean) {
        findViewById<RelativeLayout>(R.id.edit_user_info_time).visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneEmployer(isGone: Boolean) {
        findViewById<RelativeLayout>(R.id.edit_user_info_gongzuodanwei).visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneExamTime(isGone: Boolean) {
        findViewById<RelativeLayout>(R.id.edit_user_info_postgraduate_time_layout).visibility = if (isGone) View.GONE else View.VISIBLE
    }

    /**
     * Rebuilds the whole screen from UserUtils and is run again by receiveEvent, so it must work
     * on repeated calls. Most fields follow one rule. A stored value that is empty or equals the
     * picker's default label counts as unset: the row then shows a 请选择 placeholder, reveals its
     * tv_empty_ hint and turns the text AAAAAA through SkinManager. Otherwise the hint is hidden
     * and the text uses gray_666666.
     */
    override fun initData() {
        Glide.with(mActivity)
                .load(UserUtils.getUserIcon())
                .apply(GlideHelp.defaultNoCacheOptions())
                .into(findViewById(R.id.edit_user_info_user_icon))
        // Masks the phone number, keeping the first 3 and last 4 characters: "13812345678" becomes
        // "138****5678". Both substrings exist only when the number has at least four characters.
        if (UserUtils.getUserPhone().isNotEmpty()) {
            val phone = UserUtils.getUserPhone()
            val newPhone = StringBuilder()
                    .append(phone.substring(0, 3))
                    .append("****")
                    .append(phone.substring(phone.length - 4, phone.length))
            findViewById<TextView>(R.id.user_phone).text = newPhone.toString()
        }
        findViewById<TextView>(R.id.user_nick_name).text = UserUtils.getUserName()
        //用户所在院校
        findViewById<TextView>(R.id.user_colleges_name).text = UserUtils.getUserCollegesName()
        // Both an empty value and the literal default label count as unset here, so the
        // placeholder replaces either one.
        if (TextUtils.isEmpty(UserUtils.getUserCollegesName())
                || "选择院校" == UserUtils.getUserCollegesName()) {
            findViewById<TextView>(R.id.user_colleges_name).text = "请选择院校"
            findViewById<TextView>(R.id.tv_empty_colleges_name).visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(
                    findViewById(R.id.user_colleges_name), R.color.color_AAAAAA)
        } else {
            findViewById<TextView>(R.id.tv_empty_colleges_name).visibility = View.GONE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_colleges_name), R.color.gray_666666)
        }

        //目标院校
        findViewById<TextView>(R.id.user_school_name).text = UserUtils.getUserPostgraduateName()
        if (TextUtils.isEmpty(UserUtils.getUserPostgraduateName())
                || "选择院校" == UserUtils.getUserPostgraduateName()) {
            SkinManager.get().setTextViewColor(findViewById(R.id.user_school_name), R.color.color_AAAAAA)
            findViewById<TextView>(R.id.user_school_name).text = "请选择院校"
            findViewById<TextView>(R.id.tv_empty_school_name).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_empty_school_name).visibility = View.GONE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_school_name), R.color.gray_666666)
        }

        //用户所在专业
        findViewById<TextView>(R.id.user_colleges_major).text = UserUtils.getUserCollegesMajorName()
        if (TextUtils.isEmpty(UserUtils.getUserCollegesMajorName())
                || "选择专业" == UserUtils.getUserCollegesMajorName()) {
            findViewById<TextView>(R.id.user_colleges_major).text = "请选择专业"
            findViewById<TextView>(R.id.tv_empty_colleges_major).visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_colleges_major), R.color.color_AAAAAA)
        } else {
            findViewById<TextView>(R.id.tv_empty_colleges_major).visibility = View.GONE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_colleges_major), R.color.gray_666666)
        }

        //目标专业
        findViewById<TextView>(R.id.user_postgraduate_major).text = UserUtils.getUserPostgraduateMajorName()
        if (TextUtils.isEmpty(UserUtils.getUserPostgraduateMajorName())
                || "选择专业" == UserUtils.getUserPostgraduateMajorName()) {
            findViewById<TextView>(R.id.user_postgraduate_major).text = "请选择专业"
            findViewById<TextView>(R.id.tv_empty_postgraduate_major).visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_postgraduate_major), R.color.color_AAAAAA)
        } else {
            findViewById<TextView>(R.id.tv_empty_postgraduate_major).visibility = View.GONE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_postgraduate_major), R.color.gray_666666)
        }

        //考研时间
        findViewById<TextView>(R.id.user_postgraduate_time).text = if ("0" != UserUtils.getUserPostgraduateTime()
                && !UserUtils.getUserPostgraduateTime().isNullOrEmpty()) {
            // The stored exam time is Unix seconds as a string, and "0" or empty means unset. It
            // is multiplied by 1000 to get the milliseconds the formatter expects, so "1700000000"
            // becomes 1,700,000,000,000 ms.
            SimpleDateFormat("yyyy-MM-dd").format(UserUtils.getUserPostgraduateTime().toLong() * 1000)
        } else {
            ""
        }
        // The hint here depends on the displayed text, which the branch above left empty for an
        // unset value.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.user_postgraduate_time).text)) {
            findViewById<TextView>(R.id.tv_empty_postgraduate_time).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_empty_postgraduate_time).visibility = View.GONE
        }

        findViewById<TextView>(R.id.user_xueli_time).text = UserUtils.getUserXueLiName()
        // Emptiness is read from the displayed text, but the default-label check uses the stored
        // value.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.user_xueli_time).text)
                || "选择学历" == UserUtils.getUserXueLiName()) {
            findViewById<TextView>(R.id.user_xueli_time).text = "请选择学历"
            findViewById<TextView>(R.id.tv_empty_xueli).visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_xueli_time), R.color.color_AAAAAA)
        } else {
            findViewById<TextView>(R.id.tv_empty_xueli).visibility = View.GONE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_xueli_time), R.color.gray_666666)
        }
        //用户工作时间
        findViewById<TextView>(R.id.user_time_time).text = if (UserUtils.getUserWorkTime().isNullOrEmpty()
                || "0" == UserUtils.getUserWorkTime()) "" else UserUtils.getUserWorkTime()
        // For work time, "0" is treated like empty. The check then compares the displayed text
        // with the placeholder itself, so a stored value equal to the placeholder also counts as
        // unset.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.user_time_time).text)
                || findViewById<TextView>(R.id.user_time_time).text == "请选择工作年限") {
            findViewById<TextView>(R.id.user_time_time).text = "请选择工作年限"
            findViewById<TextView>(R.id.tv_empty_time_time).visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_time_time), R.color.color_AAAAAA)
        } else {
            findViewById<TextView>(R.id.tv_empty_time_time).visibility = View.GONE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_time_time), R.color.gray_666666)
        }
        //  工作单位名字
        findViewById<TextView>(R.id.user_gongzuodanwein_name).text = UserUtils.getUserWorkUnit()
        // Unlike the other fields, the employer row keeps the stored text even when it is unset.
        // Only the hint and the colour change; no placeholder is written.
        if (TextUtils.isEmpty(UserUtils.getUserWorkUnit())
                || "选择工作单位" == UserUtils.getUserWorkUnit()) {
            findViewById<TextView>(R.id.tv_empty_gongzuodanwein_name).visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_gongzuodanwein_name), R.color.color_AAAAAA)
        } else {
            findViewById<TextView>(R.id.tv_empty_gongzuodanwein_name).visibility = View.GONE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_gongzuodanwein_name), R.color.gray_666666)
        }
        //用户医院
        findViewById<TextView>(R.id.user_yiyuan_name).text = UserUtils.getUserHospital()
        // A null or empty hospital leaves the TextView empty, so it is caught by the
        // displayed-text check as well as by the default label.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.user_yiyuan_name).text)
                || "选择医院" == UserUtils.getUserHospital()) {
            findViewById<TextView>(R.id.user_yiyuan_name).text = "请选择医院"
            findViewById<TextView>(R.id.tv_empty_yiyuan).visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_yiyuan_name), R.color.color_AAAAAA)
        } else {
            findViewById<TextView>(R.id.tv_empty_yiyuan).visibility = View.GONE
            SkinManager.get().setTextViewColor(findViewById(R.id.user_yiyuan_name), R.color.gray_666666)
        }
    }

    /**
     * Set by the school-row taps and kept between picks. currentSchoolTtype is read by the 200
     * branch of onActivityResult, and fromSchoolType by selectSchool.
     */
    private var currentSchoolTtype = 0
    private var fromSchoolType = ""

    /**
     * Reloads only the avatar from UserUtils; the text fields are refreshed through receiveEvent
     * instead.
     */
    override fun modifySuccess() {
        Glide.with(mActivity)
                .load(UserUtils.getUserIcon())
                .apply(GlideHelp.defaultNoCacheOptions())
                .into(findViewById(R.id.edit_user_info_user_icon))
    }

    /**
     * Both image-source choices are forwarded to the host, which must be EditUserInfoActivity.
     */
    override fun takePhotoSelected() {
        (mActivity as EditUserInfoActivity).takePhoto()
    }

    override fun albumSelected() {
        (mActivity as EditUserInfoActivity).getImgFromGallery()
    }

    /**
     * Called with the chosen image path and passes it to the presenter. The contract's
     * modifyUserIconSuccess then reloads the avatar.
     */
    fun setUserIcon(imgPath: String) {
        mPresenter.modifyUserIcon(imgPath)
    }

    override fun modifyUserIconSuccess() {
        Glide.with(mActivity)
                .load(UserUtils.getUserIcon())
                .apply(GlideHelp.defaultNoCacheOptions())
                .into(findViewById(R.id.edit_user_info_user_icon))
        // Posts a plain string on the default EventBus so other subscribers can refresh their
        // avatar.
        EventBus.getDefault().post("modify_user_icon_success")
    }

    /**
     * Stores the delivered list by reference, not as a copy.
     */
    override fun showWorkTime(workHours: ArrayList<WorkHour>) {
        xyzyWorkList = workHours
    }


    /**
     * Tags other than the three below are ignored. "modify_user_info" calls modifyUserInfo with no
     * arguments before re-rendering, and the nickname tag updates only that one TextView.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "modify_user_info_success" -> {
                initData()
            }
            "modify_user_info" -> {
                UserUtils.modifyUserInfo()
                initData()
            }
            "modify_user_nick_name" -> {
                findViewById<TextView>(R.id.user_nick_name).text = UserUtils.getUserName()
            }
        }
    }

    /**
     * Branches on resultCode, and only when an Intent came back; a result with no Intent changes
     * nothing. Each branch shows the returned text before saving it. The !! on each extra throws
     * if the returned Intent lacks that id or name.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (null != data) {
            when (resultCode) {
                200 -> {
                    // Relies on the currentSchoolTtype left by the last school-row tap: 0 fills
                    // the user's college, and any other value fills the target school.
                    if (currentSchoolTtype == 0) {
                        findViewById<TextView>(R.id.user_colleges_name).text = data.getStringExtra("school_name")
                        UserUtils.modifyUserInfo(
                                collegesId = data.getStringExtra("school_id")!!,
                                collegesName = data.getStringExtra("school_name")!!)
                    } else {
                        findViewById<TextView>(R.id.user_school_name).text = data.getStringExtra("school_name")
                        UserUtils.modifyUserInfo(
                                postgraduateId = data.getStringExtra("school_id")!!,
                                postgraduateName = data.getStringExtra("school_name")!!)
                        //研究生学校
                    }
                }
                // Saves only the hospital name; no id is read from the Intent.
                201 -> {
                    findViewById<TextView>(R.id.user_yiyuan_name).text = data.getStringExtra("hospital_name")
                    UserUtils.modifyUserInfo(hospital = data.getStringExtra("hospital_name")!!)
                }
                // Matches the from_type_ 202 passed when opening the major picker, so the user's
                // own major is updated here.
                202 -> {
                    findViewById<TextView>(R.id.user_colleges_major).text = data.getStringExtra("major_name")
                    UserUtils.modifyUserInfo(
                            collegesMajorID = data.getStringExtra("major_id")!!,
                            collegesMajorName = data.getStringExtra("major_name")!!
                    )
                }
                // Matches from_type_ 203 and updates the target major.
                203 -> {
                    findViewById<TextView>(R.id.user_postgraduate_major).text = data.getStringExtra("major_name")
                    UserUtils.modifyUserInfo(
                            postgraduateMajorName = data.getStringExtra("major_name")!!,
                            postgraduateMajorID = data.getStringExtra("major_id")!!
                    )
                }
                204 -> {
                    //公司名称
                    findViewById<TextView>(R.id.user_gongzuodanwein_name).text = data.getStringExtra("employer_name")
                    // The single returned employer name is saved into both workUnit and
                    // work_hospital.
                    UserUtils.modifyUserInfo(
                            workUnit = data.getStringExtra("employer_name")!!,
                            work_hospital = data.getStringExtra("employer_name")!!)
                }
            }
        }
    }

    /**
     * All school picks use request code 200 with an empty tab_key and search recorder. Only
     * from_school_type tells the two rows apart.
     */
    private fun selectSchool() {
        ARouter.getInstance().build("/online/SelectSchoolActivity")
                .withString("tab_key", "")
                .withString("from_school_type", fromSchoolType)
                .withString("school_search_recorder", "")
                .navigation(mActivity, 200)
    }


    override fun showVerifyDialog(verifyData: VerifyCodeData) {

    }

    /**
     * The last picked exam time in Unix seconds as a string. It starts at "0", which initData
     * treats as unset.
     */
    private var examTime = "0"
    /**
     * Builds a new date picker on each call, limited to dates from today up to four years after
     * the current year.
     */
    private fun showExamTimeDialog() {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Keeps the start at today's date, so past days cannot be chosen.
        startDate[startDate[Calendar.YEAR], startDate[Calendar.MONTH]] = startDate[Calendar.DAY_OF_MONTH]
        endDate[startDate[Calendar.YEAR] + 4, 12] = 31
        // Declared before build so the button listeners below can capture it. Those listeners run
        // only after build has assigned it.
        var pvTime: TimePickerView? = null
        // setOutSideCancelable(false) means a touch outside does not close the picker; only the
        // cancel, confirm and close controls wired below do. Text and background colours are
        // chosen once, from NightModeUtil, when the picker is built.
        pvTime = TimePickerBuilder(mActivity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                // A null date is ignored, leaving the stored time and the displayed text
                // unchanged.
                date ?: return
                // Milliseconds are divided down to whole seconds, matching what initData reads
                // back: 1,700,000,000,123 ms becomes "1700000000".
                examTime = (date.time / 1000).toString()
                UserUtils.modifyUserInfo(postgraduateTime = examTime)
                findViewById<TextView>(R.id.user_postgraduate_time).text = SimpleDateFormat("yyyy-MM-dd").format(date)
            }
        })
                .setLayoutRes(R.layout.custom_pickview_layout, object : CustomListener {
                    override fun customLayout(view: View) {
                        val cancelBtn = view.findViewById<TextView>(R.id.btn_cancel)
                        val confirmBtn = view.findViewById<TextView>(R.id.btn_ok)
                        val closeIcon = view.findViewById<ImageView>(R.id.close_icon)
                        val llBottom = view.findViewById<LinearLayout>(R.id.ll_bottom)
                        // When the navigation bar is visible, the button bar gets a bottom margin
                        // equal to its height so the bar does not cover the buttons.
                        if (BarUtils.isNavBarVisible(mActivity)) {
                            val param = llBottom.layoutParams as LinearLayout.LayoutParams
                            param.bottomMargin = BarUtils.getNavBarHeight()
                            llBottom.layoutParams = param
                        }
                        cancelBtn.clickWithTrigger {
                            pvTime?.dismiss()
                        }
                        // returnData hands the wheel's current value to the OnTimeSelectListener
                        // above, and only then is the picker dismissed.
                        confirmBtn.clickWithTrigger {
                            pvTime?.returnData()
                            pvTime?.dismiss()
                        }
                        closeIcon.clickWithTrigger {
                            pvTime?.dismiss()
                        }
                    }
                })
                .setRangDate(startDate, endDate)
                .isCyclic(false)
                .setTextColorCenter(if (NightModeUtil.isNightMode()) Color.parseColor("#4975CA") else mActivity.resources.getColor(R.color.blue_3982f7))
                .setTextColorOut(if (NightModeUtil.isNightMode()) Color.parseColor("#666666") else mActivity.resources.getColor(R.color.gray_cccccc))
                .setBgColor(if (NightModeUtil.isNightMode()) Color.parseColor("#1A1A1A") else Color.parseColor("#FFFFFF"))
                .setTitleBgColor(if (NightModeUtil.isNightMode()) Color.parseColor("#000000") else Color.parseColor("#F8F8F8"))
                .setOutSideCancelable(false)
                .build()
        pvTime?.show()
    }
}
