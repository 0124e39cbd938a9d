/*
 * Binds HomeMessageItemBean system messages: time, title, text and the app icon, with type "2"
 * showing an image instead of the text. A click maps the message's ltype to another code and opens
 * and_url through ADJumpUtils, or else hands the whole item to SystemMessageJumpUtils.
 */
package com.lorlezo.module_my.adapter

import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.SystemMessageJumpUtils
import com.lorlezo.module_my.R

class SystemMyssageAdapter : BaseQuickAdapter<HomeMessageItemBean, BaseViewHolder>(R.layout.adapter_system_message) {
    override fun convert(helper: BaseViewHolder, item: HomeMessageItemBean?) {
      // A null item binds nothing, leaving a recycled row with the previous message's content and
      // click listener.
      item?.let {
          helper.setText(R.id.adapter_system_message_time,it.ctime)
          helper.setText(R.id.adapter_system_message_title,it.title)
          helper.setText(R.id.adapter_system_message_content,it.content)
          Glide.with(mContext).load(R.mipmap.icon_launcher).into(helper.getView<ImageView>(R.id.logo))
          //图片消息
          if ("2" == it.type){
              // setGone shows the view when passed true and sets it GONE otherwise, so type "2"
              // shows only the image and every other type only the text.
              helper.setGone(R.id.adapter_system_content_img, true)
              helper.setGone(R.id.adapter_system_message_content, false)
          } else {
              helper.setGone(R.id.adapter_system_content_img, false)
              helper.setGone(R.id.adapter_system_message_content, true)
          }
          // The image is loaded for every type, even when hidden; a null img_url is passed as an
          // empty string.
          Glide.with(mContext).load(it.img_url?:"").apply(GlideHelp.fitCenterOptionsWithoutPlace()).into(helper.getView<ImageView>(R.id.adapter_system_content_img))

          helper.getView<LinearLayout>(R.id.adapter_system_message_item).setOnClickListener { _ ->
              var ltype = ""
              // Maps ltype to the code passed to ADJumpUtils: "1" becomes "3", "2" becomes "1",
              // and anything else, null included, becomes "2".
              when(it.ltype){
                  "1" ->
                      ltype = "3"
                  "2" ->
                      ltype = "1"
                  else ->
                      ltype = "2"
              }
              // ltype always holds one of the three mapped codes here; when both values pass
              // checkNotEmpty the jump uses and_url, otherwise SystemMessageJumpUtils handles the
              // item.
              if (it.and_url.checkNotEmpty() && ltype.checkNotEmpty()){
                  ADJumpUtils.jumpActivityNew(it.and_url?:throw NullPointerException(),ltype,mContext)
              } else {
                  SystemMessageJumpUtils.goToJumpActivity(it)
              }
          }
      }
    }

}
