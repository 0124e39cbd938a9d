/*
 * Shows a centered summary of an answer sheet: total, answered, right and wrong counts, the right
 * rate to one decimal, and a message chosen by that rate. The constructor builds the views and
 * dialog once. init() must fill them before show() displays them. The close button dismisses the
 * dialog and then calls the listener given to init().
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.MyScreenUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_tiku_online.R
import java.text.DecimalFormat

class AnalyzeDialog(context: Context) {
    private var mListener: OnCloseClickListener? = null
    var dialog: Dialog? = null
    var view: View? = null
    /**
     * Formats the right rate to one decimal, e.g. 77.777… becomes "77.8".
     */
    val df = DecimalFormat("0.0")
    var tv_content: TextView? = null
    var tv_content2: TextView? = null
    var tv_num: TextView? = null
    var tv_answer_num: TextView? = null
    var tv_right: TextView? = null
    var tv_wrong: TextView? = null
    var tv_right_count: TextView? = null
    var tv_des: TextView? = null
    var rl_close: RelativeLayout? = null
    /**
     * Band bounds used by getScalePosition; only entries 1 to 10 are compared, as the numbers 10
     * through 100.
     */
    var scale_bottom: Array<String>
    init {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_sheet_data, null)
        tv_content = view?.findViewById(R.id.tv_content)
        tv_content2 = view?.findViewById(R.id.tv_content2)
        tv_num = view?.findViewById(R.id.tv_num)
        tv_answer_num = view?.findViewById(R.id.tv_answer_num)
        tv_right = view?.findViewById(R.id.tv_right)
        tv_wrong = view?.findViewById(R.id.tv_wrong)
        tv_right_count = view?.findViewById(R.id.tv_right_count)
        tv_des = view?.findViewById(R.id.tv_des)
        rl_close = view?.findViewById(R.id.rl_close)

        val builder = AlertDialog.Builder(context)
        dialog = builder.create()
        dialog?.setCanceledOnTouchOutside(true)


        dialog?.let { dialog ->
            dialog.window?.let {
                it.setGravity(Gravity.CENTER)
                it.setBackgroundDrawableResource(android.R.color.transparent)
                it.setLayout(MyScreenUtils.getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        // If init() was never called, mListener is null and only the dismiss happens.
        rl_close?.setOnClickListener {
            dialog?.dismiss()
            mListener?.onCloseClick()
        }
        scale_bottom = arrayOf("0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%")
    }

    fun init(content1: String, content2: String, totalNum: Int, answerNum: Int, rightNum: Int, wrongNum: Int, mListener: OnCloseClickListener) {
        // The rate is taken over totalNum, not answerNum, and a zero total gives 0 instead of
        // dividing by zero. Example: 7 right of 9 gives 77.77…, shown as "77.8".
        val percent = if (totalNum == 0) 0f else rightNum * 100f / totalNum
        val right_percent = df.format(percent)
        tv_content?.text = content1
        tv_content2?.text = content2
        tv_num?.text = totalNum.toString()
        tv_answer_num?.text = answerNum.toString()
        tv_right?.text = rightNum.toString()
        tv_wrong?.text = wrongNum.toString()
        tv_right_count?.text = right_percent
        tv_des?.text = getMsg(percent.toDouble())
        this.mListener = mListener
    }
    fun show() {
        dialog?.show()
        // The content view is set after show(), so it replaces the layout AlertDialog installs
        // when first shown; set earlier, it would be overwritten.
        dialog?.window?.setContentView(view)
    }

    private fun getMsg(scales: Double): String {
        // Texts saved under "sheet_share_txt" take priority over TiKuOnLineHelper's defaults; each
        // list is used only if it has an entry at the band index, otherwise an empty string is
        // returned.
        val position = getScalePosition(scales)
        (SharedPreferencesUtil.getInstance().getObject("sheet_share_txt") as? List<String>)?.let {
            if (it.size > position) {
                return it[position]
            }
        }
        val defaultText = TiKuOnLineHelper.STATICS_DEFAULT_TEXT
        if (defaultText.size > position) {
            return defaultText[position]
        }
        return ""
    }

    //根据正确率定位比例
    private fun getScalePosition(scales: Double): Int {
        val size = scale_bottom.size
        // Returns the index of the first band whose upper bound is at or above the rate: 35.0
        // stops at 40 and gives 3, 10.0 gives 0, 100.0 gives 9, and a rate above 100 falls through
        // to 0.
        for (i in 1 until size) {
            val temp = scale_bottom[i].replace("%", "").toDouble()
            if (scales <= temp) {
                return i - 1
            }
        }
        return 0
    }

    interface OnCloseClickListener {
        fun onCloseClick()
    }
}
