/*
 * Collects a school, hospital, zhuanye and fangxiang choice plus three scores, and shows the
 * scores' sum as a total. The school comes back from a separate activity, while the other three
 * are picked from lists the presenter holds. Each picker depends on the one above it, so the
 * fragment checks the presenter for the upstream id and a non-empty list before opening a dialog,
 * and resets the labels below whenever a higher choice changes. One ScoreTextWatcher per score
 * field checks each edit, writes back the previous text on bad input and refreshes the total. The
 * confirm button of the hint dialog sends the commit through the presenter.
 */
package com.lorlezo.module_fushi.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.dialog.perfect.SelectChuShiMaterialDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.contract.ChuShiMaterialContract
import com.lorlezo.module_fushi.presenter.ChuShiMaterialPresenter
import kotlinx.android.synthetic.main.fragment_chushi_material.*

class ChuShiMaterialFragment: BasePresenterFragment<String, ChuShiMaterialContract.View, ChuShiMaterialContract.Presenter>(),ChuShiMaterialContract.View,
    HintDialog.ConfrimButtonListener {
    // The fragment's only presenter instance: getPresenter returns it, and every view action reads
    // or writes selection state through it.
    var mPresenter: ChuShiMaterialPresenter = ChuShiMaterialPresenter()
    var mDialog:HintDialog? = null

    override fun getPresenter(): IPresenter <ChuShiMaterialContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_chushi_material
    }

    override fun initView() {
        // These arguments are stored by getInstance and must reach the presenter before any click
        // handler asks it for the app id or type.
        val appId = arguments?.getString("app_id")
        val appType = arguments?.getString("app_type")
        mPresenter.setAppIdType(appId, appType)
        ll_school.clickWithTrigger {
            // Request code 1000 is the one onActivityResult checks, so the returned school is only
            // read for this launch.
            ARouter.getInstance()
                .build("/module_fushi/ChuShiSchoolActivity")
                .withString("app_id", mPresenter.getAppId())
                .withString("app_type", mPresenter.getAppType())
                .navigation(mActivity, 1000)

        }
        ll_hospital.clickWithTrigger {
            showHospitalPopWindow()
        }
        ll_zhuanye.clickWithTrigger {
            showZhuanyePopWindow()
        }
        ll_fangxiang.clickWithTrigger {
            showFangxiangPopWindow()
        }
        tv_check_cj.clickWithTrigger {
            // The raw texts are sent to the presenter before the dot checks, so the presenter
            // already holds them even when the check below is rejected.
            var g = et_zhengzhi.text.toString()
            var z = et_zhuanye.text.toString()
            var y = et_english.text.toString()
            mPresenter.setScoreZhengzhi(et_zhengzhi.text.toString())
            mPresenter.setScoreEnglish(et_english.text.toString())
            mPresenter.setScoreZhuanye(et_zhuanye.text.toString())

            // The watcher's pattern can let a value with a leading or trailing dot through, so
            // both ends are checked again here before the ranking step.
            if(g.startsWith(".") || y.startsWith(".") || z.startsWith(".")){
                ToastUtils.showShort("分数不能以.开头或结尾")
                return@clickWithTrigger
            }
            if(g.endsWith(".") || y.endsWith(".") || z.endsWith(".")){
                ToastUtils.showShort("分数不能以.开头或结尾")
                return@clickWithTrigger
            }
            mPresenter.goToChuShiRanking()
        }

        et_zhengzhi.addTextChangedListener(zhengzhiTextWatch)
        et_english.addTextChangedListener(englishTextWatch)
        et_zhuanye.addTextChangedListener(zhuanyeTextWatch)

        // Passing this as the listener makes onButtonClick run when the dialog's confirm button is
        // pressed.
        mDialog = HintDialog(mActivity, this)
    }

    private fun showHospitalPopWindow() {
        //先判断有无学校数据
        if(TextUtils.isEmpty(mPresenter.getSchoolId()) ){
            ToastUtils.showShort("请先选择学校")
            return
        }else{
            if(mPresenter.getHospitalList().size<=0){
                ToastUtils.showShort("该院校下无报考医院")
                return
            }
        }
        val selectDialog = SelectChuShiMaterialDialog(
            mActivity,
            mPresenter.getHospitalList(),
            "选择医院"
        )
        selectDialog.setOnItemSelectResultListener(object : SelectChuShiMaterialDialog.DateItemSelectResult {
            override fun selectResult(position: Int) {
                //选择后 首先要将选择的医院显示
                tv_hospital.text = mPresenter.getHospitalList()[position].getName()
                //清空
                tv_zhuanye.text = "请选择专业"
                tv_fangxiang.text = "请选择方向"

                mPresenter.getZhuanye(position)
                selectDialog.dismiss()

            }
        })

        selectDialog.show()
    }
    private fun showZhuanyePopWindow() {
        //先判断有无医院数据
        if(TextUtils.isEmpty(mPresenter.getHospitalId())){
            ToastUtils.showShort("请先选择医院")
            return
        }else{
            if(mPresenter.getZhuanyeList().size<=0){
                ToastUtils.showShort("该医院下无报考专业")
                return
            }
        }
        val selectDialog = SelectChuShiMaterialDialog(
            mActivity,
            mPresenter.getZhuanyeList(),
            "选择专业"
        )
        selectDialog.setOnItemSelectResultListener(object : SelectChuShiMaterialDialog.DateItemSelectResult {
            override fun selectResult(position: Int) {
                //选择后 首先要将选择的专业显示
                tv_zhuanye.text = mPresenter.getZhuanyeList()[position].getName()
                //清空
                tv_fangxiang.text = "请选择方向"

                mPresenter.getFangxiang(position)
                selectDialog.dismiss()

            }
        })
        selectDialog.show()
    }

    private fun showFangxiangPopWindow() {
        //先判断有无专业数据
        if(TextUtils.isEmpty(mPresenter.getZhuanyeId())){
            ToastUtils.showShort("请先选择专业")
            return
        }else{
            if(mPresenter.getFangxiangList().size<=0){
                ToastUtils.showShort("该专业下无报考方向")
                return
            }
        }
        val selectDialog = SelectChuShiMaterialDialog(
            mActivity,
            mPresenter.getFangxiangList(),
            "选择方向"
        )
        selectDialog.setOnItemSelectResultListener(object : SelectChuShiMaterialDialog.DateItemSelectResult {
            override fun selectResult(position: Int) {
                //选择后 首先要将选择的方向显示
                tv_fangxiang.text = mPresenter.getFangxiangList()[position].getName()
                mPresenter.setFangxiangId(mPresenter.getFangxiangList()[position].getId())
                mPresenter.setFangxiangName(mPresenter.getFangxiangList()[position].getName())

                selectDialog.dismiss()

            }
        })
        selectDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1001 from request 1000 is handled; any other result, such as a
        // cancelled screen, leaves the current school unchanged.
        if(requestCode == 1000 && resultCode == 1001){
            // The school's name comes back under the "major_name" extra and is paired with
            // "major_id".
            val school_name = data?.getStringExtra("major_name")
            val major_id = data?.getStringExtra("major_id")
            // If either extra is missing, the school label is reset and the presenter gets nulls,
            // so the later pickers see no school.
            if(TextUtils.isEmpty(school_name) || TextUtils.isEmpty(major_id)){
                tv_school.text = "请选择院校"
                mPresenter.getHospital(null,null )
            }else{
                tv_school.text = school_name
                mPresenter.getHospital(school_name,major_id)

            }
            //清空
            tv_hospital.text = "请选择医院"
            tv_zhuanye.text = "请选择专业"
            tv_fangxiang.text = "请选择方向"

        }
    }


    override fun showHospitalName(name: String?) {
        tv_hospital.text = name
    }

    override fun showZhuanyeName(name: String?) {
        tv_zhuanye.text = name
    }

    override fun showFangxiangName(name: String?) {
        tv_fangxiang.text = name
    }

    override fun showCommitDialog() {
        // The dialog is shown first and then filled in, so its text and colors are set on a dialog
        // that is already visible.
        mDialog?.show()
        mDialog?.setContent("每个用户只能提交一次哦，请确保各项内容都填写正确")
        mDialog?.setCancelText("返回检查")
        mDialog?.setConfirmText("确定提交")
        mDialog?.setRightBtnColor(R.color.red_f16e69)
    }

    // Runs only from the commit dialog's confirm button, as wired in initView.
    override fun onButtonClick() {
        //提交
        mPresenter.commit()
    }

    /**
     * 设置分数
     */
    fun setEtText(type:Int,text:String?){
        // Type 1, 2 and 3 select the same fields as ScoreTextWatcher's type, and any other value
        // changes nothing. Moving the cursor to the end stops it from jumping to the start after a
        // restore, and a null text skips that step.
        when(type){
            1->{
                et_zhengzhi.setText(text)

                if(text!=null){
                    et_zhengzhi.setSelection(text.length)
                }
            }
            2->{
                et_english.setText(text)

                if(text!=null){
                    et_english.setSelection(text.length)
                }
            }
            3->{
                et_zhuanye.setText(text)

                if(text!=null){
                    et_zhuanye.setSelection(text.length)
                }
            }
        }
    }

    // These are created when the fragment is constructed and kept for its whole life, so
    // onDestroyView removes the same instances that initView added.
    val zhengzhiTextWatch = ScoreTextWatcher(1,this)
    val englishTextWatch = ScoreTextWatcher(2,this)
    val zhuanyeTextWatch = ScoreTextWatcher(3,this)


    // Empty fields are skipped and the rest are parsed and added to a total that starts at 0.0.
    // For example, "60", "" and "120.5" give 180.5, and all three empty give "0.0". The same
    // string goes to the label and the presenter.
    fun setTotalScore(){
        var aa = et_zhengzhi.text.toString()
        var bb = et_english.text.toString()
        var cc = et_zhuanye.text.toString()
        var total = 0.0
        if(!TextUtils.isEmpty(aa)){
            total = Arith.add(total, aa.toDouble())

        }
        if(!TextUtils.isEmpty(bb)){
            total = Arith.add(total, bb.toDouble())

        }
        if(!TextUtils.isEmpty(cc)){
            total = Arith.add(total, cc.toDouble())

        }


        tv_total_score.text = total.toString()
        mPresenter.setTotalScore(total.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each watcher holds a reference to this fragment, so it is detached together with the
        // view.
        et_zhengzhi.removeTextChangedListener(zhengzhiTextWatch)
        et_english.removeTextChangedListener(englishTextWatch)
        et_zhuanye.removeTextChangedListener(zhuanyeTextWatch)
    }

    class ScoreTextWatcher(type:Int,fragment:ChuShiMaterialFragment):TextWatcher{
        /**
         * 1 政治  2 英语  3专业
         */
        var type:Int =type
        var mFragment:ChuShiMaterialFragment =fragment
        /**
         * Holds the field text from just before the current edit and is the value written back
         * when the edit is rejected.
         */
        var beforeText: String? = ""
        override fun afterTextChanged(p0: Editable?) {

        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            beforeText = p0?.toString()
        }

        /**
         * Rejects an edit by writing beforeText back into the field. That setText fires this
         * watcher again, and the restored text passes the checks and refreshes the total. An empty
         * field refreshes the total. Other input that fails both patterns only returns, so the
         * total keeps its last value instead of being recomputed.
         */
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // Characters at or below a space are trimmed from both ends, so a field of only spaces
            // is treated as empty.
            var value = p0.toString().trim { it <= ' ' }
            //开始正则表达式校验输入
            if(RegexUtils.isMatch("[0-9]+.[0-9]+",value) || RegexUtils.isMatch("[0-9]+",value) ){
                LogUtils.d("devuser",this,"ScoreTextWatcher.onTextChanged","通过正则校验")

                if(!TextUtils.isEmpty(value)){
                    if(value.contains(".")){
                        // Typing "85.55" splits into "85" and "55", and the two-digit part
                        // restores the previous "85.5".
                        var vv= value.split(".")
                        if(vv.size>1){
                            var after = vv[1]
                            if(!TextUtils.isEmpty(after)){
                                if(after.length>1){
                                    ToastUtils.showShort("分数只支持一位小数")
                                    mFragment.setEtText(type,beforeText)
                                    return
                                }
                            }
                        }
                    }
                    if(!TextUtils.isEmpty(value)) {
                        var score = value.toDouble()
                        // Each field has its own upper limit: 100 for type 1 and type 2, and 300
                        // for type 3. For example, 150 in the type 1 field is rejected, while 150
                        // in the type 3 field is accepted.
                        when(type){
                            1->{
                                if(score>100){
                                    ToastUtils.showShort("请输入有效分数")
                                    mFragment.setEtText(type,beforeText)
                                    return
                                }
                            }
                            2->{
                                if(score>100){
                                    mFragment.setEtText(type,beforeText)
                                    ToastUtils.showShort("请输入有效分数")
                                    return
                                }
                            }
                            3->{
                                if(score>300){
                                    mFragment.setEtText(type,beforeText)
                                    ToastUtils.showShort("请输入有效分数")
                                    return
                                }
                            }
                        }
                    }
                }
            }else{
                LogUtils.d("devuser",this,"ScoreTextWatcher.onTextChanged","未通过正则校验")
                if(TextUtils.isEmpty(value)){
                    mFragment.setTotalScore()
                }
                return
            }

            // Reached only when a value passes a pattern and every check, so accepted input is the
            // normal path that refreshes the total.
            mFragment.setTotalScore()
        }

    }
    companion object {
        /**
         * The app id and type go into the fragment's arguments, where initView reads them under
         * the same keys.
         */
        fun getInstance(appId: String?,appType:String?): ChuShiMaterialFragment {
            val mAdFragment = ChuShiMaterialFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            mAdFragment.setArguments(bundle)
            return mAdFragment
        }
    }
}
