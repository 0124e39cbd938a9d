/*
 * Lets the user enter an organization code, sends it to the presenter, and redraws the screen from
 * the presenter's callbacks. A text watcher recolors the confirm button once the trimmed input
 * reaches six characters. The button's tag decides what a click does: tag 1 opens the
 * question-bank selection screen, and any other tag validates and submits the code. That screen is
 * opened with request code 1102, and its result makes the presenter refresh or closes the host
 * activity. The watcher is attached in initView and detached in onDestroyView.
 */
package com.lorlezo.module_my.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MechanismCodeContract
import com.lorlezo.module_my.presenter.MechanismCodePresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_mechanism_code.*

class MechanismCodeFragment : BasePresenterFragment<String, MechanismCodeContract.View, MechanismCodeContract.Presenter>(), MechanismCodeContract.View {
    // The same instance is returned by getPresenter and read for mechanismCode and canSelectNum
    // when navigating, so the code and count come from the presenter's stored state.
    private var mPresenter = MechanismCodePresenter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_mechanism_code
    }

    override fun getPresenter(): IPresenter<MechanismCodeContract.View> {
        return mPresenter
    }
    // Kept as one field so that onDestroyView can remove the exact listener that initView added.
    val codeTextWatch : CodeWatcher = CodeWatcher(this)

    override fun initView() {
        if(NightModeUtil.isNightMode()){
            iv_bg_top.alpha = 0.5f
        }else{
            iv_bg_top.alpha = 1.0f
        }
        et_code.addTextChangedListener(codeTextWatch)
        btn_sure.clickWithTrigger {
            // Only state 2 of showToUnlockState sets the tag to 1; states 0 and 3 set it to 0, and
            // before any state call the tag is null, so the click falls through to submitting.
            if(btn_sure.tag == 1){
                goToSelectTiKu(mPresenter.mechanismCode,mPresenter.canSelectNum)
            }else{
                //提交机构码
                if(!et_code.text.isNullOrEmpty() && et_code.text!!.trim().length < 6){
                    ToastUtils.showShort("机构码位数不对")
                    return@clickWithTrigger
                }
                if(et_code.text.isNullOrEmpty()){
                    ToastUtils.showShort("机构码位数不对")
                    return@clickWithTrigger
                }
                // The code is sent trimmed and only after the network check, so leading or
                // trailing spaces never reach the presenter.
                if(!NetworkUtils.isConnected()){
                    ToastUtils.showShort("网络异常，请检查网络设置")
                    return@clickWithTrigger
                }else{
                    mPresenter.commitCode(et_code.text.toString().trim())
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        et_code.removeTextChangedListener(codeTextWatch)
    }


    // Only colors change here; the button stays clickable, and the length rules in the click
    // listener still apply.
    private fun showBtnState(isCanSub:Boolean){
        if(isCanSub){
            btn_sure.setBtnSolidColor(resources.getColor(R.color.blue_3982f7))
            btn_sure.setTextColor(resources.getColor(R.color.white_ffffff))
        }else{
            btn_sure.setBtnSolidColor(resources.getColor(R.color.gray_f2f2f2))
            btn_sure.setTextColor(resources.getColor(R.color.gray_cccccc))
        }

    }

    override fun setCode(code: String) {
        et_code.setText(code)
    }

    // A locked field is drawn larger and grayed out; colors and background go through SkinManager
    // rather than being set directly on the view.
    override fun setCodeEdit(canEdit: Boolean) {
        et_code.setEnabled(canEdit)
        if(canEdit){
            et_code.textSize = 17f
            SkinManager.get().setTextViewColor(et_code,R.color.black_333333)
            SkinManager.get().setViewBackground(et_code,R.drawable.shape_radius_gray_3_f8)
        }else{
            et_code.textSize = 24f
            SkinManager.get().setTextViewColor(et_code,R.color.gray_999999)
            SkinManager.get().setViewBackground(et_code,R.drawable.shape_radius_gray_3_e7)
        }

    }

    // Both the close area and the confirm button simply dismiss the dialog.
    override fun showUnUseDialog() {
        CustomDialog.show(mActivity as AppCompatActivity, R.layout.dialog_mechanism_code_state) {
            dialog, view ->
            view.findViewById<RelativeLayout>(R.id.rl_close).clickWithTrigger {
                dialog!!.doDismiss()
            }
            view.findViewById<RoundButton>(R.id.rb_sure).clickWithTrigger {
                dialog!!.doDismiss()
            }
        }
        DialogSettings.cancelable = false
    }

    override fun showExplain(list: List<String>) {
        // A new adapter is built on each call, and every "&&" in an item becomes a line break, so
        // "a&&b" shows on two lines.
        rv_explain.linear().adapter(object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_mechanism_code_explain,list.toMutableList()){
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(R.id.item,item.replace("&&","\n"))
            }
        })
    }

    override fun showToUnlockState(state: Int) {
        // 0 shows the dialog and an activate button; 1 hides the bottom area and the button; 2
        // shows the unlock description and switches the button to navigation; 3 matches 0 without
        // the dialog; other values change nothing.
        when(state) {
            0-> {
                //未激活底部提示
               showUnUseDialog()
                ll_bottom.visibility = View.VISIBLE
                ll_unlock_des.visibility = View.GONE
                btn_sure.visibility = View.VISIBLE
                btn_sure.text = "激活"
                btn_sure.tag = 0
            }
            1 -> {
                ll_bottom.visibility = View.GONE
                ll_unlock_des.visibility = View.GONE
                btn_sure.visibility = View.GONE
            }
            2 -> {
                ll_bottom.visibility = View.VISIBLE
                ll_unlock_des.visibility = View.VISIBLE
                btn_sure.visibility = View.VISIBLE
                btn_sure.text = "解锁题库"
                btn_sure.tag = 1
            }
            3 -> {
                ll_unlock_des.visibility = View.GONE
                ll_bottom.visibility = View.VISIBLE
                btn_sure.visibility = View.VISIBLE
                btn_sure.text = "激活"
                btn_sure.tag = 0
            }
        }
    }

    override fun goToSelectTiKu(code:String,num:String) {

        ARouter.getInstance()
                .build("/online/TiKuOnlineChooseInterestingActivity")
                .withString("from_type_", "mechanism_code")
                .withString("mechanism_code",code)
                .withString("mechanism_num",num)
                .navigation(mActivity, 1102)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result codes 1103 and 1104 for request 1102 are handled; other results are ignored.
        if(requestCode == 1102){
            if(resultCode == 1103){
                mPresenter.refresh()
            }else if(resultCode == 1104){
                finishActivity()
            }
        }
    }

    class CodeWatcher(fragment: MechanismCodeFragment) : TextWatcher {
        var mFragment :MechanismCodeFragment = fragment
        var beforeText : String? = ""
        override fun afterTextChanged(p0: Editable?) {

        }

        override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {
            beforeText = p0?.toString()
        }

        override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
            // Trimming drops spaces and control characters before counting, so "12345" leaves the
            // button gray and "123456" turns it blue.
            mFragment.showBtnState(p0.toString().trim { it <= ' ' }.length >= 6)
        }
    }
}
