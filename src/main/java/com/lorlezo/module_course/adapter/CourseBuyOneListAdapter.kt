/*
 * Binds video catalogue rows, highlights the row whose id equals mediaId and animates its play
 * indicator according to playState. In live mode each row also shows a 1-based sequence number and
 * a start-end time range. Callers drive it through setPlayMediaId and videoPlayAnimationChange,
 * which both redraw the list, while setIsLive takes effect only on the next bind.
 */
package com.lorlezo.module_course.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.widget.VideoPlayAnimationView
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class CourseBuyOneListAdapter : BaseQuickAdapter<ItemVideoDetailsBean, BaseViewHolder>(R.layout.item_catalog_buy_video) {
    /**
     * Called on a row click with the adapter position, two -1 values and the clicked item.
     */
    var mItemVideoClickListener: ((Int, Int, Int, ItemVideoDetailsBean) -> Unit)? = null
    /**
     * Id of the row treated as current; it stays empty until setPlayMediaId is called.
     */
    var mediaId = ""
    var playState = false
    var isLive = false

    protected override fun convert( helper: BaseViewHolder, item: ItemVideoDetailsBean) {
        helper.setText(R.id.tv_title, item.title)
        //如果是直播，直播课程显示序号说明等
        if (this.isLive){
            helper.setGone(R.id.tv_live_num,true)
            helper.setGone(R.id.tv_live_time,true)
            // The sequence number is the adapter position plus one, so the first row shows 1.
            helper.setText(R.id.tv_live_num,(helper.adapterPosition + 1).toString())
            //直播时间
            if (item.star_time.isNotEmpty()){
                // The range is shown only when star_time is non-empty; end_time is not checked.
                helper.setText(R.id.tv_live_time,"${item.star_time}-${item.end_time}")
            }else{
                helper.setGone(R.id.tv_live_time,false)
            }
        }else{
            helper.setGone(R.id.tv_live_num,false)
            helper.setGone(R.id.tv_live_time,false)
        }

        //老师试看
        if (mediaId == item.id) {//当前播放的视频
            if (isLive){
                helper.setBackgroundRes(R.id.tv_live_num,R.drawable.shape_radius_blue_7)
            }
            SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.blue_3982f7)

            // The current row shows the play indicator and hides both the try-to-see and clock
            // views.
            helper.setGone(R.id.play_view, true)
            helper.setGone(R.id.tv_try_to_see, false)
            helper.setGone(R.id.tv_clock, false)
            if (playState) {
                (helper.getView<View>(R.id.play_view) as VideoPlayAnimationView).playVideo()
            } else {
                (helper.getView<View>(R.id.play_view) as VideoPlayAnimationView).stopVideo()
            }
        } else {
            if (isLive){
                helper.setBackgroundRes(R.id.tv_live_num,R.drawable.shape_radius_gray_7)
            }

            SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.black_666666)

            helper.setGone(R.id.play_view, false)
            (helper.getView<View>(R.id.play_view) as VideoPlayAnimationView).stopVideo()
            // Non-current rows show the try-to-see label only when is_see is "1", and the clock is
            // hidden in that case.
            if (item.is_see == "1") {
                helper.setGone(R.id.tv_clock, false)
                helper.setGone(R.id.tv_try_to_see, true)
            } else {
                helper.setGone(R.id.tv_try_to_see, false)
            }
        }

        //点击条目 切换上方播放器的视频播放
        helper.itemView.setOnClickListener {
            // Clicking the current row does nothing; the click does not change mediaId, so the
            // highlight moves only once setPlayMediaId is called.
            if (mediaId != item.id){//点击了不同的视频
                mItemVideoClickListener?.invoke(helper.adapterPosition, -1,-1, item)
                notifyDataSetChanged()
            }
        }
    }

    //收藏改变
    fun collectChangeEvent(mediaId:String, isCollect:Boolean){
        data.forEach {
            if(it.id == mediaId){
                if(isCollect){
                    it.is_coll = "1"
                }else{
                    it.is_coll = "0"
                }
                return
            }
        }
    }


    //是否播放
    fun videoPlayAnimationChange(playState:Boolean){
        this.playState = playState
        notifyDataSetChanged()
    }

    //设置列表条目点击监听
    fun setItemVideoClickListener(listener: (Int, Int, Int, ItemVideoDetailsBean) -> Unit) {
        this.mItemVideoClickListener = listener
    }

    fun setPlayMediaId(mediaId:String){
        this.mediaId = mediaId
        notifyDataSetChanged()
    }

    fun setIsLive(isLive:Boolean){
        // No redraw is requested here, so the live layout appears on the next bind.
        this.isLive = isLive
    }


}
