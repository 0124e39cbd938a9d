/*
 * Binds one followed user per row: the avatar is loaded through Glide with the shared default
 * options, followed by the follow time, nickname and an official badge. In night mode the avatar
 * and badge are dimmed. Tapping the row opens that user's home page through ARouterUtils, passing
 * the row's profile fields, the signed-in user's id and the current app type and id.
 */
package com.lorlezo.module_my.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.personal.MyFollowData
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R

class MyFollowAdapter:BaseQuickAdapter<MyFollowData, BaseViewHolder>(R.layout.adapter_my_follow){

    override fun convert(helper: BaseViewHolder, item: MyFollowData?) {
        Glide.with(mContext).load(item?.avatar).apply(GlideHelp.defaultOptions())
                .into(helper.getView(R.id.adapter_my_follow_user_icon) as ImageView)
        helper.setText(R.id.adapter_my_follow_time, item?.ctime)
        //夜间模式下，需要调整图片亮度
        if (NightModeUtil.isNightMode()) {
            helper.setAlpha(R.id.adapter_my_follow_user_icon, 0.5f)
            helper.setAlpha(R.id.iv_official, 0.5f)
        } else {
            helper.setAlpha(R.id.adapter_my_follow_user_icon, 1.0f)
            helper.setAlpha(R.id.iv_official, 1.0f)
        }

        (helper.getView(R.id.my_follow_user_name) as TextView).text = item?.nickname
        // A new listener replaces the old one on every bind, so the click always uses the item
        // bound last to this holder.
        helper.getView<RelativeLayout>(R.id.adapter_my_follow_item).setOnClickListener {
            ARouterUtils.goToUserHomeActivity(
                item?.avatar, UserUtils.bigUserID,
                item?.nickname, item?.colleges_name, item?.postgraduate_name,
                item?.to_user_id,
                app_type = TiKuOnLineHelper.getCurrentAppType() ?: "",
                app_id = TiKuOnLineHelper.getCurrentAppId() ?: "")
        }
        // The badge is made visible when is_official is "1" and hidden otherwise, so a reused
        // holder does not show it for a non-official user.
        if (item?.is_official=="1"){
            (helper.getView(R.id.iv_official) as ImageView).visibility = View.VISIBLE
        } else {
            (helper.getView(R.id.iv_official) as ImageView).visibility = View.GONE
        }
    }

}
