/*
 * Loads either one major's detail or a school's full major list, chosen by the view's getFrom
 * value, and pushes the response into the view. refresh shows a wait dialog and starts one of two
 * RxJava requests, which run on the io scheduler and are observed on the main thread. On success
 * the response is stored, rendered through showContent and the dialog is hidden; on failure the
 * dialog is hidden and a toast is shown. setAppIdType should run before refresh, because appId and
 * appType are sent with every request, and goShopDetail only acts once a load has succeeded.
 */
package com.lorlezo.module_fushi.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.SchoolMajorDetailData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_fushi.contract.SchoolMajorDetailContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchoolMajorDetailPresenter : BasePresenter<SchoolMajorDetailContract.View>(), SchoolMajorDetailContract.Presenter {

    var userModel: UserModel = AllModelSingleton.getUserModel()

    /**
     * Last successful response, null until a request succeeds; goShopDetail reads its service
     * fields.
     */
    var mSchoolMajorDetailData: SchoolMajorDetailData? = null

    /**
     * Empty until setAppIdType runs; passed to both requests and to both navigation targets.
     */
    var appId = ""
    var appType = ""

    override fun setAppIdType(appId: String?, appType: String?) {
        // Both values are normalized through detailAppId and detailAppType before they are stored.
        this.appId = detailAppId(appId)
        this.appType = detailAppType(appType)
    }

    override fun refresh() {
        mView.showWaitDialog("加载中")
        // Only the exact value "major_detail" selects the single-major request; any other value,
        // null included, loads the whole school's major list.
        if ("major_detail" == mView.getFrom()) getSchoolMajorDetailData() else getSchoolAllMajorData()
    }

    /**
     * The Disposable returned by subscribe is not kept, so the lint check for an unused result is
     * suppressed here.
     */
    @SuppressLint("CheckResult")
    private fun getSchoolMajorDetailData() {
        userModel.getReTestSchoolDetail(
            mView.getSchoolId(),
            mView.getMajorId(),
            appId,
            appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Stored before rendering so that goShopDetail works on the same data the screen
                // shows.
                mSchoolMajorDetailData = it
                showContent(it)
                mView.hideDialog()
            }, { throwable ->
                mView.hideDialog()
                // The toast text is derived from the throwable by WebManager.setThrowable.
                ToastUtils.showShort(WebManager.setThrowable(throwable))
            })
    }

    @SuppressLint("CheckResult")
    private fun getSchoolAllMajorData() {
        userModel.getSchoolAllMajorInfo(
            mView.getSchoolId(),
            appId,
            appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mSchoolMajorDetailData = it
                showContent(it)
                mView.hideDialog()
            }, { throwable ->
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(throwable))
            })
    }

    private fun showContent(schoolMajorDetailData: SchoolMajorDetailData) {
        // Repeats the getFrom test from refresh, so rendering matches the request that produced
        // the data.
        if ("major_detail" == mView.getFrom()) {
            mView.showTitle(schoolMajorDetailData.school_name + "，" + schoolMajorDetailData.profession_name + "，" + schoolMajorDetailData.update_time_str)
            mView.showSchoolInfo(schoolMajorDetailData.years)
            mView.showChartData(
                schoolMajorDetailData.max_score_num,
                schoolMajorDetailData.score_interval,
                schoolMajorDetailData.chart_title
            )
            mView.showRankImg(schoolMajorDetailData.imgs)
            mView.showLinkList(schoolMajorDetailData.admissions_guide)
            mView.showAllMajors(schoolMajorDetailData.profession_names)
            // A null or empty count shows the placeholder text; otherwise a suffix is appended, so
            // "25" becomes "25人".
            if (schoolMajorDetailData.enrollment_num.isNullOrEmpty()) mView.showEnrollment("暂无公示")
            else mView.showEnrollment("${schoolMajorDetailData.enrollment_num}人")
            mView.showEnrollmentTitle(
                schoolMajorDetailData.school_introduction,
                schoolMajorDetailData.max_year
            )
            mView.showUpdateTime("更新时间：${schoolMajorDetailData.update_time_str}")
            mView.showBottomAd(schoolMajorDetailData.ad)
        } else {
            // List mode shows only the school name and update time, and passes profession_list
            // instead of years to showSchoolInfo.
            mView.showTitle(
                "${schoolMajorDetailData.name}，${schoolMajorDetailData.update_time_str}"
            )
            mView.showSchoolInfo(schoolMajorDetailData.profession_list)
        }
        // The admissions guide list and the remark below are rendered in both modes; empty remarks
        // are replaced with placeholder text.
        mView.showAdmissionsGuideList(schoolMajorDetailData.admissions_guide)
        mView.showAdmissionGuideRemark("海鸥学堂备注：${if (schoolMajorDetailData.remarks.isNullOrEmpty()) "无" else schoolMajorDetailData.remarks}")
    }

    override fun goShopDetail() {
        // No navigation while no data has loaded, or when service_id is empty or "0".
        if (mSchoolMajorDetailData?.service_id.isNullOrEmpty()) return
        if ("0" == mSchoolMajorDetailData?.service_id) return
        // When is_im is "1" the course shop page opens with im_id; any other value opens the shop
        // page with type 1 and qtt_service_ids.
        if ("1" == mSchoolMajorDetailData?.is_im) {
            ARouterUtils.goToCourseShopDetailActivity(
                mSchoolMajorDetailData?.im_id ?: "",
                "",
                "",
                mSchoolMajorDetailData?.service_id ?: "",
                false,
                null,
                appId,
                appType
            )
        } else {
            val service_id = mSchoolMajorDetailData?.service_id ?: return
            ARouterUtils.goToShopDetailActivity(
                service_id,
                1,
                appId,
                appType,
                mSchoolMajorDetailData?.qtt_service_ids
            )
        }
    }

}
