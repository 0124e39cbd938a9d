/*
 * Renders collected videos and highlights the row whose id equals mediaId, animating its play view
 * while playState is true and hiding the play view on every other row. A tap makes that row
 * current, reports its adapter position and item to the callback, and redraws all rows.
 * videoPlayAnimationChange flips the animation state for the highlighted row through the same full
 * redraw.
 */
package com.lorlezo.module_course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.widget.VideoPlayAnimationView
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class CollectCatalogVideoOneListAdapter :
    BaseQuickAdapter<ItemCollectVideo, BaseViewHolder>(R.layout.item_catalog_video){

    var playState: Boolean = false

    /**
     * Id of the highlighted entry, matched against item.id in convert.
     */
    var mediaId: String = ""

    /**
     * Only stores the id. The highlight moves on the next redraw.
     */
    fun setPlayMediaId(mediaId: String){
        this.mediaId = mediaId
    }

    var mItemVideoClickListener: ((position: Int, item: ItemCollectVideo) -> Unit)? = null
    fun setItemVideoClickListener(listener: (position: Int, item: ItemCollectVideo) -> Unit) {
        mItemVideoClickListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: ItemCollectVideo?) {

        helper.setText(R.id.tv_title, item?.title)
        // A null item gives a null id, which never equals this non-null String.
        if(mediaId == item?.id){
            SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.blue_3982f7)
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
            // The item's id is nullable here and is forced non-null before being stored.
            mediaId = item!!.id!!
            mItemVideoClickListener?.invoke(helper.adapterPosition, item)
            // The redraw clears the old highlight and applies the new one.
            notifyDataSetChanged()
        }
    }

    fun videoPlayAnimationChange(playState: Boolean){
        this.playState = playState
        notifyDataSetChanged()
    }
}
