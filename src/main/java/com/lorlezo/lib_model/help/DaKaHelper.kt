/*
 * Keeps a per-user daily count of answers in SharedPreferences and turns a count into a percentage
 * string along a piecewise-linear curve. addAnswerNumber writes the count, getAnswerNumber reads
 * it, and calculateRate calls getRate for each band.
 */
package com.lorlezo.lib_model.help

import android.annotation.SuppressLint
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import java.util.Date

/**
 * 打卡辅助类
 */
@SuppressLint("StaticFieldLeak")
object DaKaHelper {

    fun addAnswerNumber(){
        val daka_date_local = SharedPreferencesUtil.getInstance().getValue("daka_date_" + UserUtils.getUserID(), "")
        val daka_date_today = TimeUtils.date2String(Date(), "yyyyMMdd")
        // A missing or different stored date starts a new day at 1, whatever the old count was.
        if(daka_date_local == "" || daka_date_local != daka_date_today){
            SharedPreferencesUtil.getInstance().putValue("daka_date_" + UserUtils.getUserID(), daka_date_today)
            SharedPreferencesUtil.getInstance().putValue("daka_answer_num_" + UserUtils.getUserID(), 1)
        }else{
            val numberLocal = SharedPreferencesUtil.getInstance().getValue("daka_answer_num_" + UserUtils.getUserID(), 0) as Int
            SharedPreferencesUtil.getInstance().putValue("daka_answer_num_" + UserUtils.getUserID(), numberLocal + 1)
        }
    }

    fun getAnswerNumber():Int{
        // The stored date is not checked, so the previous day's count is returned until
        // addAnswerNumber next runs.
        return SharedPreferencesUtil.getInstance().getValue("daka_answer_num_" + UserUtils.getUserID(), 0) as Int
    }

    fun calculateRate(number: Int):String{
        var rate = 1.0f
        // The bands join end to end; e.g. 125 gives (44/89)*0.55+0.05 ≈ 0.322, formatted as
        // "32.2". Negative numbers and numbers above 500 keep 1.0, giving "100.0".
        if (0 <= number && number <= 80){
            rate = getRate(0, 80, number, 0.05f, 0.00f)
        }else if (81 <= number && number <= 170){
            rate = getRate(81, 170, number, 0.6f, 0.05f)
        }else if (171 <= number && number <= 300){
            rate = getRate(171, 300, number, 0.85f, 0.6f)
        }else if (301 <= number && number <= 500){
            rate = getRate(301, 500, number, 0.98f, 0.85f)
        }
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f", rate * 100)
    }

    fun getRate(start:Int,end:Int,number:Int,max:Float,min: Float):Float{
        // Linear interpolation that gives min at start and max at end.
        return ((number - start) / (end-start).toFloat()) * (max-min) + min
    }
}
