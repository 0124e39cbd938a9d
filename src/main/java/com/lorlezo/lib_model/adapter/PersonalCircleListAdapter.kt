/*
 * Binds each PersonalHomePageBean to a post row with an optional year and date header, an optional
 * category tag, the content text, images for type "2", vote, oppose, collect and comment counters,
 * and a delete button. A single image is fetched at original size through Glide, then sized and
 * shown once the fetch completes; two or more images go to a nested grid. Taps on the action areas
 * are forwarded through ItemOnClickIcon with the item id, an action string and the row position.
 * Nothing happens on a tap if no callback has been set through setItemOnClickIcon.
 */
package com.lorlezo.lib_model.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.Forum.PersonalHomePageBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.BitMapUtil
import com.lorlezo.lib_model.util.GPreviewBuilderUtils
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager

/**
 * 个人发布的贴子
 */
class PersonalCircleListAdapter : BaseQuickAdapter<PersonalHomePageBean, BaseViewHolder>(R.layout.item_circle_personal){
    /**
     * Only the row at adapter position 0 gets a 20 px top padding.
     */
    override fun convert(helper: BaseViewHolder, item: PersonalHomePageBean?) {
        if(helper.adapterPosition==0){
            helper.itemView.setPadding(0,20,0,0)
        }
        item?.apply {
            if (!StringUtils.isEmpty(item.year)) {
                helper.getView<TextView>(R.id.tv_year).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_year).text = item.year
            }else{
                helper.getView<TextView>(R.id.tv_year).visibility = View.GONE
            }
            if (!StringUtils.isEmpty(item.day)) {
                helper.getView<TextView>(R.id.tv_date).visibility = View.VISIBLE
                // The day string is split on "/": the first part is drawn at 21 sp and the second
                // at 15 sp, so "12/05" shows a large "12" and a smaller "05". A day with no "/"
                // throws an index error, which is caught and printed, and the date view keeps
                // whatever text it had.
                try {
                    helper.getView<TextView>(R.id.tv_date).text = SpanUtils()
                            .append(item.day.split("/")[0])
                            .setFontSize(21, true)
                            .append("/")
                            .append(item.day.split("/")[1])
                            .setFontSize(15, true)
                            .create()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }else{
                helper.getView<TextView>(R.id.tv_date).visibility = View.GONE
            }
            // The horizontal line is shown only when both the year and the date are hidden, so
            // each row shows either a header or the separator.
            if(helper.getView<TextView>(R.id.tv_year).visibility== View.GONE&&helper.getView<TextView>(R.id.tv_date).visibility== View.GONE){
                helper.getView<LinearLayout>(R.id.ll_line_hor).visibility = View.VISIBLE
            }else{
                helper.getView<LinearLayout>(R.id.ll_line_hor).visibility = View.GONE
            }

            val llImgCon1 = helper.getView<LinearLayout>(R.id.ll_img_con_1)
            val llImgCon2 = helper.getView<LinearLayout>(R.id.ll_img_con_2)
            val ivImg1 = helper.getView<ImageView>(R.id.iv_img_1)
            val rvImgList = helper.getView<RecyclerView>(R.id.rv_img_list)
            val rlImgCon = helper.getView<RelativeLayout>(R.id.rl_img_con)
            val tvLongImg = helper.getView<TextView>(R.id.tv_long_img)
            var attentionFlag = false;

            // The category tag is shown only when cate_info has a non-empty title.
            if(!item.cate_info?.title.isNullOrEmpty()){
                attentionFlag = true;
            }
            helper.setVisible(R.id.ll_attention, attentionFlag)
            if (attentionFlag) {
                item.cate_info?.apply {
                    this.title?.let { helper.getView<TextView>(R.id.tv_attention_name).text = it }
                }
            }

            // The content is written on every bind.
            helper.setText(R.id.tv_circle_content, item.content)
            var imgList = item.img_url

            // Images are laid out only for type "2". Both image containers are hidden first, so
            // other types show none.
            llImgCon1.visibility = View.GONE
            llImgCon2.visibility = View.GONE
            // The tag is cleared here and set to the item only for single-image rows. The
            // asynchronous image callback compares it by identity, so a result that arrives after
            // this view is bound to another item is dropped.
            rlImgCon.tag = null
            if (item.type != null   &&  item.type == "2"){
                if(item.img_url !=null && item.img_url.size>0){
                    // The list is copied before it is trimmed, so taking the first nine never
                    // alters item.img_url.
                    imgList = ArrayList(item.img_url)
                    // 最多显示九张图片
                    if(imgList.size>9){
                        imgList =   ArrayList(imgList.subList(0,9))
                    }
                    if(imgList.size == 1){
                        llImgCon1.visibility= View.VISIBLE
                        rlImgCon.tag = item
                        // A square placeholder box is two thirds of the screen width minus 60 dp,
                        // using integer division. For example, on a 1080 px screen at density 3,
                        // (1080 - 180) / 3 * 2 = 600 px.
                        val imgWidth = (ScreenUtils.getScreenWidth()-SizeUtils.dp2px(60F)) /3*2
                        rlImgCon.layoutParams =LinearLayout.LayoutParams(imgWidth,imgWidth)
                        tvLongImg.visibility =View.GONE
                        // The bitmap is requested at its original size with no view as target,
                        // because the listener handles showing it. Returning false on failure
                        // leaves Glide's default failure handling in place.
                        Glide.with(mContext).asBitmap().load(imgList[0])
                            .listener(object :RequestListener<Bitmap>{
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any,
                                    target: Target<Bitmap>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Bitmap?,
                                    model: Any,
                                    target: Target<Bitmap>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    resource?.run { rlImgCon.post {
                                        if (rlImgCon.tag !== item) return@post
                                        val imgWidth = this.width
                                        val imgHeight = this.height
                                        val sWith = ScreenUtils.getAppScreenWidth()
                                        val sHeight = ScreenUtils.getAppScreenHeight()
                                        // The box width stays two thirds of the usable width and
                                        // the default height is the full usable width, which is
                                        // 1.5 times the box width. For a 600 px box, a 1000x500
                                        // image scales to 300 px and gets a 600x300 box. A
                                        // 1000x2000 image scales to 1200 px, which is at least the
                                        // width, so it gets the fixed 600x900 box.
                                        var  imgRealWidth = (sWith-SizeUtils.dp2px(60F)) /3*2
                                        var  imgRealHeight = sWith-SizeUtils.dp2px(60F)
                                        val newImgHeight = imgRealWidth * imgHeight/imgWidth
                                        //长微博 图片宽高限制
                                        if(newImgHeight< imgRealWidth){
                                            imgRealHeight = newImgHeight
                                            rlImgCon.layoutParams =LinearLayout.LayoutParams(imgRealWidth,imgRealHeight)
                                        }else{
                                            rlImgCon.layoutParams =LinearLayout.LayoutParams(imgRealWidth,imgRealHeight)
                                        }
                                        //长微博适配
                                        val rate = ( imgHeight.toFloat() / imgWidth.toFloat() ) >(sHeight.toFloat() / sWith.toFloat())
                                        if(rate) {
                                            tvLongImg.visibility =View.VISIBLE
                                        }
                                        // The bitmap is passed through BitMapUtil.getImageFitTop
                                        // with the final box size, and the result is loaded into
                                        // the image view with 4 dp rounded corners.
                                        val  imageFitTop = BitMapUtil.getImageFitTop(resource,imgRealWidth,imgRealHeight)
                                        Glide.with(mContext).load(imageFitTop).apply(
                                            RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dp2px(4F)))
                                        ).into(ivImg1)
                                    } }
                                    // Returning true marks the resource as handled, so Glide does
                                    // not deliver it to the size-only target.
                                    return true
                                }
                            } ).into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                        // Tapping the single image opens the preview at index 0.
                        ivImg1.setOnClickListener{
                            GPreviewBuilderUtils.showDotImgView(mContext as Activity,  ConvertImgUtils.toImgList(ivImg1,imgList), 0)
                        }

                    }else{
                        // Four images get a two-column grid and a container weightSum of 3. Every
                        // other count from 2 to 9 uses three columns.
                        if(imgList.size == 4){
                            llImgCon2.weightSum = 3f
                        }
                        llImgCon2.visibility= View.VISIBLE
                        val spanCount = if(imgList.size == 4)2 else 3
                        rvImgList.layoutManager = GridLayoutManager(mContext, spanCount, RecyclerView.VERTICAL, false)
                        rvImgList.isNestedScrollingEnabled = false
                        // A new image adapter is created and attached on every bind of a
                        // multi-image row.
                        val mCircleListImageAdapter = CircleListImageAdapter(60f)
                        rvImgList.adapter = mCircleListImageAdapter
                        mCircleListImageAdapter.setNewData(imgList)
                        // The tapped grid position becomes the starting index of the preview.
                        mCircleListImageAdapter.setOnItemClickListener { _, _, position ->
                            GPreviewBuilderUtils.showDotImgView(mContext as Activity,  ConvertImgUtils.toImgList(rvImgList,imgList), position)
                        }
                    }
                }
            }
            // Each counter is written only when its string is non-empty.
            if (!StringUtils.isEmpty(item.digg_count)){
                helper.setText(R.id.tv_up_num,item.digg_count)
            }

            // For each flag, "0" picks the unselected icon and any other non-null value picks the
            // selected icon. A null flag leaves the background untouched. Icons are set through
            // SkinManager so they follow skin changes.
            if (item.is_digg != null){
                if(item.is_digg == "0") {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), R.drawable.default_dianzan)
                }else{
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), R.drawable.digged_icon)
                }
            }
            if (!StringUtils.isEmpty(item.oppos_count)){
                helper.setText(R.id.tv_down_num,item.oppos_count)
            }

            if (item.is_oppos != null){
                if(item.is_oppos == "0") {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), R.drawable.oppos_icon)
                }else{
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), R.drawable.opposed_icon)
                }
            }
            if (!StringUtils.isEmpty(item.collection_count)){
                helper.setText(R.id.tv_collection_num,item.collection_count)
            }

            if (item.is_coll != null){
                if(item.is_coll == "0") {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection), R.drawable.ico_collection_circle_n)
                }else{
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection), R.drawable.ico_collection_circle_h)
                }
            }
            if (!StringUtils.isEmpty(item.comment_count)){
                helper.setText(R.id.tv_comment_num,item.comment_count)
            }

            // Each action area sends its own type string, and the position is read from
            // adapterPosition when the tap happens, not when the row is bound.
            helper.getView<View>(R.id.lt_up_circle).setOnClickListener {
                mItemOnClickIcon?.run {
                    itemOnClickIcon(item.id, "circle_give_up", helper.adapterPosition)
                }
            }

            helper.getView<View>(R.id.lt_down_circle).setOnClickListener {
                mItemOnClickIcon?.run {
                    itemOnClickIcon(item.id, "circle_opposition", helper.adapterPosition)
                }
            }

            helper.getView<View>(R.id.lt_collection_circle).setOnClickListener {
                mItemOnClickIcon?.run {
                    itemOnClickIcon(item.id, "circle_collection", helper.adapterPosition)
                }
            }
            // Delete is hidden by default. It is shown only to a logged-in user who either has the
            // post's big_user_id or is official for the post's app_id according to
            // UserUtils.getIsOfficial.
            val tvDel = helper.getView<View>(R.id.tv_del)
            tvDel.visibility = View.GONE
            if (UserUtils.isOnlyLogin()) {
                if (item.big_user_id == UserUtils.bigUserID || UserUtils.getIsOfficial(item.app_id)) {
                    tvDel.visibility = View.VISIBLE
                    tvDel.setOnClickListener {
                        mItemOnClickIcon?.run {
                            itemOnClickIcon(item.id, "circle_delete", helper.adapterPosition)
                        }
                    }
                }
            }
        }
    }

    /**
     * This holds the single listener for all action taps. It is null until setItemOnClickIcon is
     * called.
     */
    private var mItemOnClickIcon: ItemOnClickIcon? = null

    fun setItemOnClickIcon(mItemOnClickIcon: ItemOnClickIcon?) {
        this.mItemOnClickIcon = mItemOnClickIcon
    }


    /**
     * The callback receives the post id, one of "circle_give_up", "circle_opposition",
     * "circle_collection" or "circle_delete", and the row position.
     */
    interface ItemOnClickIcon {
        fun itemOnClickIcon(circle_id: String?, type: String?, position : Int)
    }
}
