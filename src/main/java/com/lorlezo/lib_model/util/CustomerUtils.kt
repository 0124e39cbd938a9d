/*
 * Turns a list of customer-service entries into a centered bottom-sheet list and acts on a tapped
 * entry by its service_type. Type "1" opens an online chat through HXHelper, "2" starts the phone
 * dialer and "3" shows WxTeacherServiceUtil's popup. getSheetBuilder and getShopBuilder fill the
 * sheet the same way and differ only in their click handling, where the shop variant also passes
 * on a goods name, price and thumbnail. getBuyDialog separately shows a centered
 * HealthShopListDialog over a transparent background.
 */
package com.lorlezo.lib_model.util

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.personal.CustomInfoItemBean
import com.lorlezo.lib_model.dialog.HealthShopListDialog
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.help.HXHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.bottomsheet.BottomSheet

object CustomerUtils {

    private var isShop = false

    fun getBuyDialog(context: Activity, goods_id: String, is_shop: String, type: String, appId: String, appType: String) {
        val dialog = HealthShopListDialog(context, goods_id, is_shop, type,appId,appType)
        // window is read with !!, so this throws if the dialog has no window. Both window settings
        // are applied before show().
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.show()
    }

    fun getSheetBuilder(context: Context, title: String, list: List<CustomInfoItemBean>): BottomSheet.BottomListSheetBuilder {
        val builder = BottomSheet.BottomListSheetBuilder(context)
                .setTitle(title)
        // One item is added per bean in list order, which keeps each sheet position equal to its
        // list index for the click handler. service_id becomes the item tag, and the bubble flag
        // is set only when is_bubble is exactly "1".
        for (bean in list) {
            builder.addItem(getCustomServiceIcon(bean.service_type),
                    bean.service_title,
                    bean.service_work_time,
                    bean.service_id, "1" == bean.is_bubble)
        }
        builder.setIsCenter(true)
                .setOnSheetItemClickListener(object : BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                    override fun onClick(dialog: BottomSheet?, itemView: View?, position: Int, tag: String?) {
                        dialog?.dismiss()
                        // position indexes straight into list, which relies on the
                        // one-item-per-bean order above. The sheet is dismissed first, then the
                        // entry is handled.
                        val bean = list[position]
                        gotoCustom(context, bean)
                    }
                })
        // The sheet is not shown here; the caller gets the configured builder.
        return builder
    }

    fun getShopBuilder(context: Context, title: String, list: List<CustomInfoItemBean>,
                       goodName:String,goodPrice:String,goodThumbUrl:String): BottomSheet.BottomListSheetBuilder {
        val builder = BottomSheet.BottomListSheetBuilder(context)
                .setTitle(title)
        // Items are filled exactly as in getSheetBuilder; only the click handler differs.
        for (bean in list) {
            builder.addItem(getCustomServiceIcon(bean.service_type),
                    bean.service_title,
                    bean.service_work_time,
                    bean.service_id, "1" == bean.is_bubble)
        }
        builder.setIsCenter(true)
                .setOnSheetItemClickListener(object : BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                    override fun onClick(dialog: BottomSheet?, itemView: View?, position: Int, tag: String?) {
                        dialog?.dismiss()
                        val bean = list[position]
                        // The goods values are captured by the listener and passed unchanged to
                        // gotoShopCustom.
                        gotoShopCustom(context, bean,goodName,goodPrice,goodThumbUrl)
                    }
                })
        return builder
    }

    /**
     * Maps service_type to a drawable. Any value other than "1", "2" or "3", including an empty
     * string, yields 0, which is not a resource id.
     */
    private fun getCustomServiceIcon(serviceType: String): Int {
        var icon = 0
        when (serviceType) {
            "1" -> icon = R.drawable.icon_customer_line
            "2" -> icon = R.drawable.icon_customer_phone
            "3" -> icon = R.drawable.icon_customer_wx
        }
        return icon
    }

    /**
     * 商品客服：在线客服会带上商品名称、价格和缩略图
     */
    fun gotoShopCustom(context: Context, bean: CustomInfoItemBean,goodName:String,goodPrice:String,goodThumbUrl:String) {
        // Uses the same routing as gotoCustom, except that an online entry also passes goodName,
        // goodPrice and goodThumbUrl to HXHelper.loginHX. Any other type does nothing.
        when (bean.service_type) {
            "1" -> {
                if (checkEmpty(bean.service_number)) {
                    ToastUtils.showShort("客服忙碌，请稍后重试");
                } else {
                    // The service id is stored before the login check, so it is recorded even when
                    // no user is logged in and loginHX is skipped.
                    TiKuOnLineHelper.setHxServiceId(bean.service_number)
                    if (UserUtils.isLogin()) {
                        HXHelper.loginHX(context, bean.service_number, true,goodName,goodPrice,goodThumbUrl);
                    }
                }
            }
            "2" -> {
                ToastUtils.showShort(bean.service_number + " 已复制到剪切板");
                ActivityUtils.startActivity(IntentUtils.getDialIntent(bean.service_number));
            }
            "3" -> {
                WxTeacherServiceUtil.showWxService(context, bean.service_wx_img_url, bean.service_number, bean.service_wx_time);
            }

        }
    }

    /**
     * For "1", an empty service_number only shows a busy toast; otherwise chat starts. "2" shows a
     * toast with the number and opens the dialer with it. "3" shows the popup. Any other type is
     * ignored.
     */
    fun gotoCustom(context: Context, bean: CustomInfoItemBean) {
        when (bean.service_type) {
            "1" -> {
                if (checkEmpty(bean.service_number)) {
                    ToastUtils.showShort("客服忙碌，请稍后重试");
                } else {
                    TiKuOnLineHelper.setHxServiceId(bean.service_number)
                    if (UserUtils.isLogin()) {
                        HXHelper.loginHX(context, bean.service_number, true);
                    }
                }
            }
            "2" -> {
                ToastUtils.showShort(bean.service_number + " 已复制到剪切板");
                ActivityUtils.startActivity(IntentUtils.getDialIntent(bean.service_number));
            }
            "3" -> {
                WxTeacherServiceUtil.showWxService(context, bean.service_wx_img_url, bean.service_number, bean.service_wx_time);
            }

        }
    }


    fun resetLayoutParams() {
    }
}
