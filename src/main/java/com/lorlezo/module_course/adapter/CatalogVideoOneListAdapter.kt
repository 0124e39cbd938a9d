/*
 * Renders a flat list of video entries and highlights the one whose id equals mediaId, showing its
 * play animation, which runs only while playState is true. Tapping a row makes that entry the
 * highlighted one, passes its position and item to the registered callback, and redraws the whole
 * list. collectChangeEvent updates the collect flag on one entry without redrawing.
 */
package com.lorlezo.module_course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.widget.VideoPlayAnimationView
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class CatalogVideoOneListAdapter :
    BaseQuickAdapter<ItemVideoDetailsBean, BaseViewHolder>(R.layout.item_catalog_video){

    /**
     * Shared by all rows but read only for the highlighted one, so a change shows only after a
     * redraw, which videoPlayAnimationChange performs.
     */
    var playState: Boolean = false

    /**
     * Id of the highlighted entry, compared with each item's id in convert.
     */
    var mediaId: String = ""

    /**
     * Does not redraw, so the caller must notify the adapter for the highlight to move.
     */
    fun setPlayMediaId(mediaId: String){
        this.mediaId = mediaId
    }

    var mItemVideoClickListener: ((parentPosition: Int,secondPosition:Int, threePosition:Int, item: ItemVideoDetailsBean) -> Unit)? = null
    fun setItemVideoClickListener(listener: (parentPosition: Int,secondPosition:Int, threePosition:Int, item: ItemVideoDetailsBean) -> Unit) {
        mItemVideoClickListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: ItemVideoDetailsBean?) {

        helper.setText(R.id.tv_title, item?.title)
        // Stops the animation before binding, so a recycled view does not keep animating from the
        // row it showed before.
        helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
        if(mediaId == item?.id){
            SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.blue_3982f7)
            // With setGone, true shows play_view and false hides it entirely.
            helper.setGone(R.id.play_view, true)
            if(playState){
                helper.getView<VideoPlayAnimationView>(R.id.play_view).playVideo()
            }else{
                helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
            }
        }else{
            SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.black_666666)
            helper.setGone(R.id.play_view, false)
            helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
        }
        helper.itemView.setOnClickListener {
            mediaId = item!!.id
            // The second and third positions are passed as -1 because this list has one level.
            mItemVideoClickListener?.invoke(helper.adapterPosition, -1,-1,item)
            // A full redraw is needed so the previously highlighted row loses its color and
            // animation.
            notifyDataSetChanged()
        }
    }

    /**
     * Sets is_coll to "1" or "0" on the first item with a matching id, then stops. An unmatched id
     * changes nothing, and no redraw is triggered.
     */
    fun collectChangeEvent(mediaId:String,isCollect:Boolean){
        for(item in data){
            if(item.id == mediaId){
                if(isCollect){
                    item.is_coll = "1"
                }else{
                    item.is_coll = "0"
                }
                break
            }
        }
    }

    fun videoPlayAnimationChange(playState: Boolean){
        this.playState = playState
        notifyDataSetChanged()
    }
}
