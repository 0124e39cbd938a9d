/*
 * Edits the user's work hospital in a single text field. initView fills the field with the stored
 * value from UserUtils.getWorkHospital and opens the keyboard. The confirm button is throttled to
 * one tap per 300 ms. It rejects an empty or unchanged value with a toast. Otherwise it shows a
 * wait dialog and calls UserUtils.modifyUserInfo. The callback hides the dialog and closes the
 * activity only when it reports true.
 */
package com.lorlezo.module_my.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.EditWorkUnitHospitalContract
import com.lorlezo.module_my.presenter.EditWorkUnitHospitalPresenter

import java.util.concurrent.TimeUnit

class EditWorkUnitHospitalFragment : BasePresenterFragment<String, EditWorkUnitHospitalContract.View, EditWorkUnitHospitalContract.Presenter>(), EditWorkUnitHospitalContract.View, View.OnClickListener {
    /**
     * Assigned in init, so it is set before the base class can ask for it through getPresenter.
     */
    var mPresenter: EditWorkUnitHospitalPresenter

    init {
        mPresenter = EditWorkUnitHospitalPresenter()
    }

    override fun getPresenter(): IPresenter<EditWorkUnitHospitalContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_work_unit_hospital
    }

    override fun initView() {
        requireView().findViewById<EditText>(R.id.et_text).setText(UserUtils.getWorkHospital())
        KeyboardUtils.showSoftInput(requireView().findViewById<EditText>(R.id.et_text))
        val disposable = RxView.clicks(requireView().findViewById(R.id.btn_confirm)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // For example, if the stored hospital is "A" and the field still reads "A", the toast
            // is shown and return@subscribe ends only this tap; the subscription stays active for
            // later taps.
            if (requireView().findViewById<EditText>(R.id.et_text).text.toString() == "" || requireView().findViewById<EditText>(R.id.et_text).text.toString()
                    == UserUtils.getWorkHospital()) {
                ToastUtils.showShort("您还没有填写哦")
                return@subscribe
            }
            showWaitDialog("加载中")
            // A false result hides the dialog but keeps the screen open, so the user can edit the
            // value and tap confirm again.
            UserUtils.modifyUserInfo(work_hospital = requireView().findViewById<EditText>(R.id.et_text).text.toString()) {
                hideDialog()
                if (it) {
                    finishActivity()
                }
            }
        }
        addDispose(disposable)
        requireView().findViewById<ImageView>(R.id.iv_clear).setOnClickListener { requireView().findViewById<EditText>(R.id.et_text).setText("") }
    }

    override fun initData() {}
    override fun onClick(v: View?) {}

    companion object {
        /**
         * The value is stored under the key "from" in the fragment's arguments, which the system
         * keeps when it recreates the fragment.
         */
        fun getInstance(from: Int): EditWorkUnitHospitalFragment {
            val fragment = EditWorkUnitHospitalFragment()
            val bundle = Bundle()
            bundle.putInt("from", from)
            fragment.arguments = bundle
            return fragment
        }
    }
}
