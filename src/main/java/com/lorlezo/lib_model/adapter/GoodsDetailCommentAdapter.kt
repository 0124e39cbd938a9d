/*
 * Binds one product review into a recycled row: the masked reviewer name, the star views, the time
 * and text, a strip of tappable thumbnails and an optional merchant reply that folds to seven
 * lines. The reply's expanded or collapsed state lives in item.isShowContentType, not in the
 * views. So a row rebound after recycling takes the state back. The deferred line count and the
 * toggle click both read and write that same flag.
 */
package com.lorlezo.lib_model.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.GPreviewBuilderUtils
import com.wind.me.xskinloader.SkinManager

/**
 * 商品详情的评价item 适配器
 */
class GoodsDetailCommentAdapter
    : BaseQuickAdapter<GoodsAppraiseNewDataItemData,
        BaseViewHolder>(R.layout.adapter_goods_detail_comment) {

    override fun convert(helper: BaseViewHolder, item: GoodsAppraiseNewDataItemData) {
        // Bounds are set by hand because setCompoundDrawables draws with the drawable's own
        // bounds. Without them the arrow icons would have zero size.
        val downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        downImg?.setBounds(0, 0, downImg.getMinimumWidth(),
                downImg.getMinimumHeight())
        upImg?.setBounds(0, 0, downImg.getMinimumWidth(),
                downImg.getMinimumHeight())
        //头像
        Glide.with(mContext).load(item.avatar).apply(GlideHelp.userIconOptions()).into(helper.getView(R.id.goods_comment_user_icon))
        // Keeps only the first and last character, so a six-letter name comes out as its first
        // letter, five asterisks, then its last letter. Names of two characters or fewer are shown
        // as they are.
        if (item.nickname.length > 2) {
            helper.setText(R.id.goods_comment_user_name,
                    item.nickname.get(0).toString() + "*****" +
                            item.nickname.get(item.nickname.length - 1))
        } else {
            helper.setText(R.id.goods_comment_user_name, item.nickname)
        }
        val shop_star = helper.getView<ImageView>(R.id.iv_star_1)
        val shop_star2 = helper.getView<ImageView>(R.id.iv_star_2)
        val shop_star3 = helper.getView<ImageView>(R.id.iv_star_3)
        val shop_star4 = helper.getView<ImageView>(R.id.iv_star_4)
        val shop_star5 = helper.getView<ImageView>(R.id.iv_star_5)
        // The star views are only updated when the star string is non-empty.
        if (item.star.length > 0) {
            val star = item.star
            CommonUtils.setTiKuStar(star, shop_star, shop_star2, shop_star3, shop_star4, shop_star5)
        }
        helper.getView<TextView>(R.id.shop_detail_all_comment_time).text=item.ctime
        helper.getView<TextView>(R.id.shop_detail_all_comment_content).text=item.content
        /*评价图片*/
        if (item.img.isEmpty()) {
            helper.getView<LinearLayout>(R.id.goods_appraice_img_layout).visibility = View.GONE
        } else {
            helper.getView<LinearLayout>(R.id.goods_appraice_img_layout).visibility = View.VISIBLE
            val inflater = LayoutInflater.from(mContext)
            // Rows are recycled, so the previous item's thumbnails are cleared before this item's
            // are added.
            helper.getView<LinearLayout>(R.id.goods_appraice_img_layout).removeAllViews()
            for (i in 0 until item.img.size) {
                val view = inflater.inflate(R.layout.item_image_view, null)
                val imageView = view.findViewById<ImageView>(R.id.item_image_view)
                Glide.with(mContext).load(item.img[i]).apply(GlideHelp.answerOptions()).into(imageView)
                // Each thumbnail is 70 by 94 dp, with a 10 dp gap on its right.
                val imgParams = LinearLayout.LayoutParams(SizeUtils.dp2px(70f), SizeUtils.dp2px(94f))
                imgParams.rightMargin=SizeUtils.dp2px(10f)
                helper.getView<LinearLayout>(R.id.goods_appraice_img_layout).addView(view, imgParams)
                // Tapping a thumbnail previews just that image, starting at index 0.
                imageView.setOnClickListener { v ->
                    GPreviewBuilderUtils.showDotImgView(mContext as Activity, ConvertImgUtils.toImgListNoBig(v, item.img[i]), 0)
                }
            }
        }
        // With the library's BaseViewHolder.setGone, false hides the reply box when the reply text
        // is empty, and true shows it.
        if (item.content_reply.length == 0){

            helper.setGone(R.id.reply_layout,false)
        }else{
            helper.setGone(R.id.reply_layout,true)
        }
        // The reply box background is applied through SkinManager rather than set on the view
        // directly.
        SkinManager.get().setViewBackground(helper.getView(R.id.reply_layout),R.drawable.gray_radius_4)
        helper.setText(R.id.reply_time,item.ctime_reply)
        helper.setText(R.id.reply_content,item.content_reply)
        // lineCount is only valid after layout, so the check waits for a post on the reply view. A
        // reply over seven lines shows the toggle, drawn from the item's saved flag.
        helper.getView<TextView>(R.id.reply_content).post{
            val textView = helper.getView<TextView>(R.id.reply_content)
            val lineCount = textView.lineCount
            if (lineCount > 7) {
                if (item.isShowContentType == 1){
                    helper.getView<TextView>(R.id.show_all_reply_content).text = "收起"
                    helper.getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(null, null,upImg,null)
                    helper.getView<TextView>(R.id.reply_content).maxLines=Int.MAX_VALUE
                    helper.getView<TextView>(R.id.reply_content).ellipsize=null
                    helper.getView<TextView>(R.id.show_all_reply_content).visibility = View.VISIBLE
                }else{
                    helper.getView<TextView>(R.id.show_all_reply_content).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.reply_content).maxLines=7
                    helper.getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(null, null,downImg,null)
                    helper.getView<TextView>(R.id.show_all_reply_content).text = "查看更多"
                }
            }else{
                helper.getView<TextView>(R.id.show_all_reply_content).visibility = View.GONE
                helper.getView<TextView>(R.id.reply_content).maxLines=Int.MAX_VALUE
                helper.getView<TextView>(R.id.reply_content).ellipsize=null
                // A short reply resets the flag, so an item never holds an expanded state it
                // cannot show.
                item.isShowContentType = 0

            }
        }


        // The click flips the flag stored on the item and changes the lines, ellipsis and label to
        // match. The deferred check above can then redraw the same state after a rebind.
        helper.getView<TextView>(R.id.show_all_reply_content).setOnClickListener {
            val text = helper.getView<TextView>(R.id.show_all_reply_content).text
            if (item.isShowContentType == 0){
                helper.getView<TextView>(R.id.show_all_reply_content).text = "收起"
                helper.getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(null, null,upImg,null)
                helper.getView<TextView>(R.id.reply_content).maxLines=Int.MAX_VALUE
                helper.getView<TextView>(R.id.reply_content).ellipsize=null
                item.isShowContentType = 1
            }else{
                helper.getView<TextView>(R.id.show_all_reply_content).text = "查看更多"
                helper.getView<TextView>(R.id.reply_content).maxLines=7
                helper.getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(null, null,downImg,null)
                helper.getView<TextView>(R.id.reply_content).ellipsize= TextUtils.TruncateAt.END
                item.isShowContentType = 0
            }
        }
    }
}
