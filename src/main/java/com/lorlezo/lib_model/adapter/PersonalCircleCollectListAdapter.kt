/*
 * Binds each collected circle post to a row of item_circle_personal: an optional year and day
 * header, the post text, an image block, and like, oppose and collect counts with state icons.
 * Only posts of type "2" with images get an image block. A single image is loaded at its original
 * size, and its frame is resized to the bitmap's shape once the bitmap arrives. Two to nine images
 * go into a nested grid. The frame is tagged with the bound item so a late bitmap from an earlier
 * bind is dropped, and all action taps are forwarded to the ItemOnClickIcon set through
 * setItemOnClickIcon.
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
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.GPreviewBuilderUtils
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager

class PersonalCircleCollectListAdapter : BaseQuickAdapter<CircleBean.ListBean, BaseViewHolder>(R.layout.item_circle_personal) {

    /**
     * Receives every action tap; it stays null until setItemOnClickIcon is called, and while it is
     * null the taps do nothing because each call uses a safe call.
     */
    private var mItemOnClickIcon: ItemOnClickIcon? = null


    override fun convert(helper: BaseViewHolder, item: CircleBean.ListBean?) {
        // Only the row at adapter position 0 gets a top padding of 20, given in pixels because
        // setPadding takes pixels.
        if (helper.adapterPosition == 0) {
            helper.itemView.setPadding(0, 20, 0, 0)
        }
        if (item != null) {
            val tvYear: TextView = helper.getView(R.id.tv_year)
            if (!StringUtils.isEmpty(item.year)) {
                tvYear.visibility = View.VISIBLE
                tvYear.text = item.year
            } else {
                tvYear.visibility = View.GONE
            }
            val tvDate: TextView = helper.getView(R.id.tv_date)
            if (!StringUtils.isEmpty(item.day)) {
                tvDate.visibility = View.VISIBLE
                try {
                    // day is split around "/" and both parts come from the same split, e.g.
                    // "12/05" renders "12" at size 21, a default-size "/", then "05" at size 15. A
                    // value without "/" makes index 1 throw, and the catch below prints it so the
                    // rest of the bind still runs.
                    tvDate.text = SpanUtils().append(item.day!!.split("/")[0]).setFontSize(21, true)
                            .append("/")
                            .append(item.day!!.split("/")[1]).setFontSize(15, true).create()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                tvDate.visibility = View.GONE
            }
            val llLineHor: LinearLayout = helper.getView(R.id.ll_line_hor)
            // The horizontal line shows only when both the year and the day are hidden; a row with
            // either header hides it.
            if (tvYear.visibility == View.GONE) {
                if (tvDate.visibility == View.GONE) {
                    llLineHor.visibility = View.VISIBLE
                } else {
                    llLineHor.visibility = View.GONE
                }
            } else {
                llLineHor.visibility = View.GONE
            }


            val llImgCon1: LinearLayout = helper.getView(R.id.ll_img_con_1)
            val llImgCon2: LinearLayout = helper.getView(R.id.ll_img_con_2)
            val iv_img_1: ImageView = helper.getView(R.id.iv_img_1)
            val rvImgList: RecyclerView = helper.getView(R.id.rv_img_list)
            val rl_img_con: RelativeLayout = helper.getView(R.id.rl_img_con)
            val tv_long_img: TextView = helper.getView(R.id.tv_long_img)

            // The content text is written on every bind.
            helper.setText(R.id.tv_circle_content, item.content)


            val imgList = item.img_url
            // Both image containers start hidden on every bind, so a recycled row does not keep
            // the previous post's images; the branches below reopen only the one they fill.
            llImgCon1.visibility = View.GONE
            llImgCon2.visibility = View.GONE
            // The bound item is stored on the frame under its own id, so the asynchronous bitmap
            // callback can check by identity that the row still shows this post.
            rl_img_con.setTag(R.id.rl_img_con, item)

            // Any other type, or a null or empty img_url, leaves both image containers hidden.
            if (item.type != null && item.type == "2") {
                if (imgList != null && imgList.size > 0) {
                    //图片
                    val copyList = ArrayList<String>()
                    // subList below is a view over this new copy, not over item.img_url.
                    copyList.addAll(imgList)
                    // at most nine images are shown
                    val finalImgList = if (copyList.size > 9) {
                        copyList.subList(0, 9)
                    } else {
                        copyList
                    }
                    if (finalImgList.size == 1) {
                        llImgCon1.visibility = View.VISIBLE
                        // This is a provisional square frame until the bitmap size is known: two
                        // thirds of the screen width minus 60 dp, using integer division. For
                        // example, a 1080 px screen with 60 dp = 180 px gives 900 / 3 * 2 = 600,
                        // so the frame is 600 x 600.
                        val w = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)) / 3 * 2
                        rl_img_con.layoutParams = LinearLayout.LayoutParams(w, w)
                        tv_long_img.visibility = View.GONE
                        // into(Int.MIN_VALUE, Int.MIN_VALUE) passes Glide's original-size value,
                        // so the listener receives the bitmap at its full dimensions.
                        Glide.with(mContext).asBitmap().load(finalImgList[0]).listener(object : RequestListener<Bitmap> {
                            override fun onResourceReady(resource: Bitmap?, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                // The layout work is posted to the frame; the tag check inside
                                // drops the result if the row was rebound to another item in the
                                // meantime.
                                if (resource != null) rl_img_con.post {
                                    if (rl_img_con.getTag(R.id.rl_img_con) !== item) return@post
                                    val width = resource.width        //获取图片宽度
                                    val height = resource.height        //获取图片高度
                                    val screenWidth = ScreenUtils.getAppScreenWidth()
                                    val screenHeight = ScreenUtils.getAppScreenHeight()
                                    val targetHeight = (screenWidth - SizeUtils.dp2px(60f)) / 3 * 2
                                    val maxHeight = screenWidth - SizeUtils.dp2px(60f)
                                    // tempHeight keeps the bitmap's shape at the 600 px width. A
                                    // 1000 x 500 image gives 300, so the frame becomes 600 x 300.
                                    // A 1000 x 2000 image gives 1200, which is not below 600, so
                                    // the height becomes maxHeight, 900 on the same screen.
                                    val tempHeight = targetHeight * height / width
                                    if (tempHeight < targetHeight) {
                                        rl_img_con.layoutParams = LinearLayout.LayoutParams(targetHeight, tempHeight)
                                    } else {
                                        rl_img_con.layoutParams = LinearLayout.LayoutParams(targetHeight, maxHeight)
                                    }
                                    // The long-image label (hidden above) appears when the image
                                    // is proportionally taller than the app screen, e.g. a 1000 x
                                    // 2500 image (ratio 2.5) on a 1080 x 2160 screen (ratio 2.0).
                                    if (height.toFloat() / width > screenHeight.toFloat() / screenWidth) {
                                        tv_long_img.visibility = View.VISIBLE
                                    }
                                    // The bitmap that is already loaded goes through Glide again
                                    // to draw it into the image view with 4 dp rounded corners.
                                    Glide.with(mContext).load(resource).apply(RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dp2px(4f)))).into(iv_img_1)
                                }
                                // Returning true marks the resource as handled, so Glide does not
                                // also deliver it to the size-only target.
                                return true
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                                // Returning false leaves failure handling to Glide; the frame
                                // keeps its provisional square size.
                                return false
                            }
                        }).into(Int.MIN_VALUE, Int.MIN_VALUE)
                        iv_img_1.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                mContext.let {
                                    // The preview always opens at index 0, built from the single
                                    // image view and the capped list.
                                    GPreviewBuilderUtils.showDotImgView(mContext as Activity, ConvertImgUtils.toImgList(iv_img_1, finalImgList), 0)
                                }
                            }
                        })
                    } else {
                        var spanCount = 3
                        // Exactly four images get two columns, which gives a 2 x 2 grid; weightSum
                        // is set to 3 before spanCount changes to 2. Counts 2, 3 and 5 to 9 use
                        // three columns.
                        if (finalImgList.size == 4) {
                            llImgCon2.weightSum = spanCount.toFloat()
                            spanCount = 2
                        }
                        llImgCon2.visibility = View.VISIBLE
                        rvImgList.layoutManager = GridLayoutManager(mContext, spanCount, RecyclerView.VERTICAL, false)
                        // Turning off nested scrolling keeps the inner grid from scrolling
                        // separately inside the outer list.
                        rvImgList.isNestedScrollingEnabled = false
                        // A new image adapter is created on every bind and receives the capped
                        // list.
                        val adapter = CircleListImageAdapter(60f)
                        rvImgList.adapter = adapter
                        adapter.setNewData(finalImgList)
                        // A grid tap opens the preview at the tapped position. The image list
                        // is built against the grid.
                        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                                mContext.let {
                                    GPreviewBuilderUtils.showDotImgView(mContext as Activity, ConvertImgUtils.toImgList(rvImgList, finalImgList), position)
                                }
                            }
                        })
                    }
                }
            }
            // An empty count leaves the text view as it was; a non-empty one is shown as the raw
            // string.
            if (!StringUtils.isEmpty(item.digg_count)) {
                helper.setText(R.id.tv_up_num, item.digg_count)
            }
            item.let {
                if (it.is_digg != null) {
                    // "0" shows the not-liked icon, and any other non-null value shows the liked
                    // icon. A null is_digg leaves the background unchanged. Backgrounds are set
                    // through SkinManager, not directly on the view.
                    if (it.is_digg == "0") {
                        SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), R.drawable.default_dianzan)
                    } else {
                        SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), R.drawable.digged_icon)
                    }
                }
            }

            if (!StringUtils.isEmpty(item.oppos_count)) {
                helper.setText(R.id.tv_down_num, item.oppos_count)
            }

            item.let {
                if (it.is_oppos != null) {
                    // Same rule for opposing: "0" means not opposed, other non-null values mean
                    // opposed, and null changes nothing.
                    if (it.is_oppos == "0") {
                        SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), R.drawable.oppos_icon)
                    } else {
                        SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), R.drawable.opposed_icon)
                    }
                }
            }

            if (!StringUtils.isEmpty(item.collection_count)) {
                helper.setText(R.id.tv_collection_num, item.collection_count)
            }

            item.let {
                if (it.is_coll != null) {
                    // Same rule for collecting: "0" shows the uncollected icon, other non-null
                    // values show the collected icon.
                    if (it.is_coll == "0") {
                        SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection), R.drawable.ico_collection_circle_n)
                    } else {
                        SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection), R.drawable.ico_collection_circle_h)
                    }
                }
            }
            if (!StringUtils.isEmpty(item.comment_count)) {
                helper.setText(R.id.tv_comment_num, item.comment_count)
            }

            // Taps only report to the listener, passing item.id, a fixed action string and
            // helper.adapterPosition. The position is read at tap time, so it reflects where the
            // row is now, not where it was at bind time.
            helper.getView<View>(R.id.lt_up_circle).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mItemOnClickIcon?.itemOnClickIcon(item.id, "circle_give_up", helper.adapterPosition)
                }
            })

            helper.getView<View>(R.id.lt_down_circle).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mItemOnClickIcon?.itemOnClickIcon(item.id, "circle_opposition", helper.adapterPosition)
                }
            })
            helper.getView<View>(R.id.lt_collection_circle).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mItemOnClickIcon?.itemOnClickIcon(item.id, "circle_collection", helper.adapterPosition)
                }
            })
            // The delete label is hidden on every bind and shown only to a logged-in user whose ID
            // matches the post's author_id. Because of this, a recycled row does not keep another
            // author's label visible.
            helper.getView<View>(R.id.tv_del).visibility = View.GONE
            if (UserUtils.isOnlyLogin && item.author_id == UserUtils.userID) {
                helper.getView<View>(R.id.tv_del).visibility = View.VISIBLE
                helper.getView<View>(R.id.tv_del).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        mItemOnClickIcon?.itemOnClickIcon(item.id, "circle_delete", helper.adapterPosition)
                    }
                })
            }
        }
    }

    /**
     * Passing null removes the listener; after that, all four action taps are ignored.
     */
    fun setItemOnClickIcon(itemOnClickIcon: ItemOnClickIcon?) {
        this.mItemOnClickIcon = itemOnClickIcon
    }


    /**
     * type is one of circle_give_up, circle_opposition, circle_collection or circle_delete.
     * position is adapterPosition read at tap time, so it can be RecyclerView.NO_POSITION when the
     * row has no current adapter position.
     */
    interface ItemOnClickIcon {
        fun itemOnClickIcon(circle_id: String?, type: String?, position: Int)
    }
}
