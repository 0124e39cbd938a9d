/*
 * Holds a four-level cascading selection (school, hospital, zhuanye, fangxiang), three entered
 * scores and a total, and submits them as ranking info. Choosing a level through getHospital,
 * getZhuanye or getFangxiang stores that level's name and id and clears every level below it. It
 * then asks mUserModel.getPreliminaryFromList for the next level's options, passing the ids chosen
 * so far and null for levels not yet reached. When a fetched list has exactly one entry, that
 * entry is picked, shown on the view, and the chain continues with index 0. goToChuShiRanking
 * checks the fields before the view shows a confirm dialog, commit sends everything, and each
 * request is registered with addDispose.
 */
package com.lorlezo.module_fushi.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.module_fushi.contract.ChuShiMaterialContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Describe:初试资料
 */
class ChuShiMaterialPresenter : BasePresenter<ChuShiMaterialContract.View>(), ChuShiMaterialContract.Presenter {
    /**
     * Shared model from AllModelSingleton that every network call in this presenter goes through.
     */
    val mUserModel: UserModel = AllModelSingleton.getUserModel()

    override fun refresh() {

    }

    /**
     * A level counts as chosen only when both its name and its id are non-empty; goToChuShiRanking
     * checks each such pair.
     */
    var schoolName:String? = null
    var hospitalName:String? = null
    var zhuanyeName:String? = null
    var fangxiangName:String? = null
    var scoreZhengzhi:String? = null
    var scoreEnglish:String? = null
    var scoreZhuanye:String? = null
    var totalScore:String? = null

    var schoolId:String? = null
    var hospitalId:String? = null
    var zhuanyeId:String? = null
    var fangxiangId:String? = null

    /**
     * Option lists for the levels after school. Each fetch replaces the list object rather than
     * filling it, and the position given to getZhuanye or getFangxiang indexes the list as it
     * stands at that moment.
     */
    var hospitalList = ArrayList<ChuShiMaterialItemBean>()
    var zhuanyeList = ArrayList<ChuShiMaterialItemBean>()
    var fangxiangList = ArrayList<ChuShiMaterialItemBean>()

    /**
     * These stay empty until setAppIdType runs, and they are sent with every request and with the
     * navigation after commit.
     */
    var appId = ""
    var appType = ""

    // The call forms the fragment uses for the properties above.
    @JvmName("appIdOf") fun getAppId() = appId
    @JvmName("appTypeOf") fun getAppType() = appType
    @JvmName("schoolIdOf") fun getSchoolId() = schoolId
    @JvmName("hospitalIdOf") fun getHospitalId() = hospitalId
    @JvmName("zhuanyeIdOf") fun getZhuanyeId() = zhuanyeId
    @JvmName("hospitalListOf") fun getHospitalList() = hospitalList
    @JvmName("zhuanyeListOf") fun getZhuanyeList() = zhuanyeList
    @JvmName("fangxiangListOf") fun getFangxiangList() = fangxiangList
    @JvmName("setFangxiangIdOf") fun setFangxiangId(value: String?) { fangxiangId = value }
    @JvmName("setFangxiangNameOf") fun setFangxiangName(value: String?) { fangxiangName = value }
    @JvmName("setScoreZhengzhiOf") fun setScoreZhengzhi(value: String?) { scoreZhengzhi = value }
    @JvmName("setScoreEnglishOf") fun setScoreEnglish(value: String?) { scoreEnglish = value }
    @JvmName("setScoreZhuanyeOf") fun setScoreZhuanye(value: String?) { scoreZhuanye = value }
    @JvmName("setTotalScoreOf") fun setTotalScore(value: String?) { totalScore = value }
    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }

    /**
     * Checks the four levels top-down, then the three scores, stopping with the same toast at the
     * first blank one; totalScore is not checked. Only when all checks pass does the view show its
     * commit dialog.
     */
    override fun goToChuShiRanking() {
        if (schoolName.isNullOrEmpty() || schoolId.isNullOrEmpty()){
            ToastUtils.showShort("请补全信息")
            return
        }
        if (hospitalName.isNullOrEmpty() || hospitalId.isNullOrEmpty()){
            ToastUtils.showShort("请补全信息")
            return
        }
        if (zhuanyeName.isNullOrEmpty() || zhuanyeId.isNullOrEmpty()){
            ToastUtils.showShort("请补全信息")
            return
        }
        if (fangxiangName.isNullOrEmpty() || fangxiangId.isNullOrEmpty()){
            ToastUtils.showShort("请补全信息")
            return
        }
        if (scoreZhengzhi.isNullOrEmpty()){
            ToastUtils.showShort("请补全信息")
            return
        }
        if (scoreEnglish.isNullOrEmpty()){
            ToastUtils.showShort("请补全信息")
            return
        }
        if (scoreZhuanye.isNullOrEmpty()){
            ToastUtils.showShort("请补全信息")
            return
        }
        mView.showCommitDialog()
    }

    /**
     * Records the chosen school and resets hospital, zhuanye and fangxiang together with their
     * lists, so no lower choice from an earlier school remains. With a null or empty schoolId it
     * stops after the reset and sends no request.
     */
    override fun getHospital(schoolName: String?, schoolId: String?) {
        this.schoolName = schoolName
        this.schoolId = schoolId
        this.hospitalName = null
        this.hospitalId = null
        this.zhuanyeName = null
        this.zhuanyeId = null
        this.fangxiangName = null
        this.fangxiangId = null

        hospitalList.clear()
        zhuanyeList.clear()
        fangxiangList.clear()

        if (!schoolId.isNullOrEmpty()) {
            mView.showWaitDialog("")
            // Only schoolId is given, so the result is the hospital options for that school.
            val disposable = mUserModel.getPreliminaryFromList(null, null, schoolId,appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hospitalList = it
                        // A one-entry list is selected as index 0, and getZhuanye(0) fires the
                        // next request at once, so a single school pick can fill every level down
                        // to fangxiang.
                        if (hospitalList.size == 1){
                            hospitalName = hospitalList[0].name
                            hospitalId = hospitalList[0].id
                            mView.showHospitalName(hospitalName)
                            getZhuanye(0)
                        }
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                    })
            addDispose(disposable)
        }

    }

    /**
     * Takes the hospital at position in hospitalList, then clears zhuanye and fangxiang, so
     * position must be valid for the current list.
     */
    override fun getZhuanye(position: Int) {
        hospitalName = hospitalList[position].name
        hospitalId = hospitalList[position].id
        this.zhuanyeName = null
        this.zhuanyeId = null
        this.fangxiangName = null
        this.fangxiangId = null

        zhuanyeList.clear()
        fangxiangList.clear()

        if (!hospitalId.isNullOrEmpty()) {
            mView.showWaitDialog("")
            // Both hospitalId and schoolId are given with zhuanyeId null, so the result is the
            // zhuanye options.
            val disposable = mUserModel.getPreliminaryFromList(null, hospitalId, schoolId,appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        zhuanyeList = it
                        // Same single-entry auto-pick as for hospitals, continuing to
                        // getFangxiang(0).
                        if (zhuanyeList.size == 1){
                            zhuanyeName = zhuanyeList[0].name
                            zhuanyeId = zhuanyeList[0].id
                            mView.showZhuanyeName(zhuanyeName)
                            getFangxiang(0)
                        }
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                    })
            addDispose(disposable)
        }

    }

    /**
     * Takes the zhuanye at position and clears only the fangxiang level below it.
     */
    override fun getFangxiang(position: Int) {
        zhuanyeName = zhuanyeList[position].name
        zhuanyeId = zhuanyeList[position].id

        this.fangxiangName = null
        this.fangxiangId = null

        fangxiangList.clear()

        if (!zhuanyeId.isNullOrEmpty()) {
            mView.showWaitDialog("")
            // With all three ids given, the result is the fangxiang options, the last level.
            val disposable = mUserModel.getPreliminaryFromList(zhuanyeId, hospitalId, schoolId,appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        fangxiangList = it
                        // A single fangxiang is selected and shown, and no further request
                        // follows.
                        if (fangxiangList.size == 1){
                            fangxiangName = fangxiangList[0].name
                            fangxiangId = fangxiangList[0].id
                            mView.showFangxiangName(fangxiangName)
                        }
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                    })
            addDispose(disposable)
        }
    }

    /**
     * Sends the stored ids and score strings as they are, with no checks of its own; totalScore
     * may be null here.
     */
    override fun commit() {
        mView.showWaitDialog("")
        val disposable = mUserModel.addRankingInfo(schoolId,hospitalId,zhuanyeId,fangxiangId,scoreZhengzhi,scoreEnglish,scoreZhuanye,totalScore,appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // On success the current screen closes and the ranking activity opens with the
                    // same app_id and app_type values.
                    mView.finishActivity()
                    ARouter.getInstance().build("/module_fushi/ChuShiRankingActivity")
                            .withString("app_id",appId)
                            .withString("app_type",appType)
                            .navigation()
                }, {
                    mView.hideDialog()
                    // On failure the toast shows the message that WebManager.setThrowable builds
                    // from the error.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }
}
