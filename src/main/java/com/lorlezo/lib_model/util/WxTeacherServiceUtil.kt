/*
 * Each overload builds a WXTeacherServiceDialog and shows it at once. They differ only in the
 * arguments they forward: image URL, number and time; those plus the quantitong fields; or an
 * Activity with a Kefu. No reference to the dialog is kept here.
 */
package com.lorlezo.lib_model.util

import android.app.Activity
import android.content.Context
import com.lorlezo.lib_model.bean.personal.Kefu
import com.lorlezo.lib_model.dialog.WXTeacherServiceDialog

object WxTeacherServiceUtil {
    fun showWxService(context: Context, imgUrl: String?, number: String?, time: String?) {
        WXTeacherServiceDialog(context, imgUrl, number, time).show()
    }

    fun showWxService(context: Context,
                      imgUrl: String?,
                      number: String?,
                      time: String?,
                      isQuantitong: Boolean,
                      quantitongUrl: String?,
                      quantitongServiceIds: String?,
                      quantitongText: String?) {
        WXTeacherServiceDialog(context, imgUrl, number, time,
                isQuantitong, quantitongUrl, quantitongServiceIds, quantitongText)
                .show()
    }

    fun showWxService(activity: Activity,kefuInfo: Kefu) {
        WXTeacherServiceDialog(activity,kefuInfo).show()
    }
}
