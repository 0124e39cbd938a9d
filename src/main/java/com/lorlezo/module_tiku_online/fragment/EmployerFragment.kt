/*
 * Edits one text value received as the "employer_name" extra and returns the trimmed text to the
 * caller under the same key. The host must be an EmployerActivity because of the title cast.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.EmployerActivity
import kotlinx.android.synthetic.main.fragment_employer.*

class EmployerFragment : BaseFragment() {


    private var employerStr = ""

    override fun initLayoutId(): Int {
        return R.layout.fragment_employer
    }

    override fun initView() {
        (mActivity as EmployerActivity).setDefaultTitle("设置工作单位/医院")
        mActivity.intent?.let {
            // If the extra is missing, the field starts empty.
            employerStr = it.getStringExtra("employer_name") ?: ""
        }
        editText.setText(employerStr)
        // Puts the cursor after the prefilled text.
        if (employerStr != null && employerStr!!.isNotEmpty()) {
            editText.setSelection(employerStr!!.length)
        }
        KeyboardUtils.showSoftInput(editText)
        addListener()
    }

    private fun addListener() {
        sureBtn.clickWithTrigger {
            // Whitespace-only input counts as empty and shows the hint. Otherwise the trimmed text
            // is returned with result code 204 and the activity finishes.
            if (editText.text.toString().trim().isEmpty()) {
                hintText.visibility = View.VISIBLE
            } else {
                val intent = Intent()
                intent.putExtra("employer_name", editText.text.toString().trim())
                mActivity.setResult(204, intent)
                mActivity.finish()
            }
        }

        // Clearing the text triggers afterTextChanged, which also hides the hint.
        closeImg.clickWithTrigger {
            employerStr = ""
            editText.setText(employerStr)
        }

        editText.addTextChangedListener(object : TextWatcher {
            // Any edit hides the hint again after a rejected submit.
            override fun afterTextChanged(s: Editable?) {
                hintText.visibility = View.INVISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

    }


}
