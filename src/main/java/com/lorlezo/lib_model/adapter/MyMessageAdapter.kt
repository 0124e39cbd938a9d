/*
 * Binds one message item to a recycled row. It loads the avatar with Glide, dims it in night mode
 * and fills the text fields. It then uses t_type to either label the go link or hide that link and
 * lift the content's line limit. Clicks on the link and on the whole row are throttled and passed
 * to two nullable callbacks set by the owner.
 */
package com.lorlezo.lib_model.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.NightModeUtil

import java.util.concurrent.TimeUnit

class MyMessageAdapter: BaseQuickAdapter<HomeMessageItemBean, BaseViewHolder>(R.layout.adapter_my_message) {

    /**
     * Receives the bound item when the go link is clicked; while null, those clicks do nothing.
     */
    var toDetailsClick: ((HomeMessageItemBean) -> Unit) ? = null

    /**
     * Receives the bound item when the row itself is clicked.
     */
    var toCommentClick: ((HomeMessageItemBean) -> Unit) ? = null

    /**
     * The Disposable returned by each subscribe call is not kept, which is what this suppression
     * silences.
     */
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: HomeMessageItemBean?) {
        // A null item skips every step, so the row keeps whatever a previous bind set on it.
        item?.let {
            Glide.with(mContext).load(item.avatar).apply(GlideHelp.defaultOptions()).into(helper.getView<ImageView>(R.id.adapter_my_message_civ))
            // Night mode is checked on every bind, giving alpha 0.5 in night mode and 1.0
            // otherwise.
            helper.setAlpha(R.id.adapter_my_message_civ,if (NightModeUtil.isNightMode()){
                0.5f
            } else {
                1.0f
            })
            helper.setText(R.id.adapter_system_message_time,item.create_at)
                    .setText(R.id.adapter_my_message_name,item.nickname)
                    .setText(R.id.adapter_my_message_reply,item.title)
                    .setText(R.id.adapter_my_message_content,item.content)
                    .setVisible(R.id.adapter_my_message_detail_layout,true)
            // Reset to 4 on every bind because type "10" and the else branch raise it to 1000 on a
            // view that may be reused.
            helper.getView<TextView>(R.id.adapter_my_message_content).maxLines = 4
            // Made visible again on every bind since an earlier bind of this view may have set it
            // to GONE.
            helper.getView<TextView>(R.id.adapter_my_message_go).run {
                visibility = View.VISIBLE
            }
            // Matching is on the string value, so "7", "8" or any unlisted value takes the else
            // branch.
            when(item.t_type){
                "1"->helper.setText(R.id.adapter_my_message_go,mContext.resources.getString(R.string.check_the_original_question))
                "2"->helper.setText(R.id.adapter_my_message_go,mContext.resources.getString(R.string.check_experience))
                "3"->helper.setText(R.id.adapter_my_message_go,mContext.resources.getString(R.string.check_answer_questions))
                "4"->helper.setText(R.id.adapter_my_message_go,"查看帖子")
                "5"->helper.setText(R.id.adapter_my_message_go,mContext.resources.getString(R.string.check_video))
                "6"->helper.setText(R.id.adapter_my_message_go,mContext.resources.getString(R.string.essential_examination_point))
                "9"->helper.setText(R.id.adapter_my_message_go,mContext.resources.getString(R.string.message_goto_course_live))
                "10"->{
                    helper.getView<TextView>(R.id.adapter_my_message_go).run {
                        visibility = View.GONE
                    }
                    helper.getView<TextView>(R.id.adapter_my_message_content).run {
                        maxLines = 1000
                    }
                }
                else -> {
                    // Unknown or missing type: hide the link and show the full content
                    helper.getView<TextView>(R.id.adapter_my_message_go).run {
                        visibility = View.GONE
                    }
                    helper.getView<TextView>(R.id.adapter_my_message_content).run {
                        maxLines = 1000
                    }
                }
            }
            // throttleFirst passes the first click in each 300 ms window, so taps at 0, 100 and
            // 350 ms give calls at 0 and 350.
            RxView.clicks(helper.getView<View>(R.id.adapter_my_message_go)).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe {
                toDetailsClick?.invoke(item)
            }
            RxView.clicks(helper.getView<View>(R.id.adapter_my_message_item)).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe {
                toCommentClick?.invoke(item)
            }
        }
    }
}
