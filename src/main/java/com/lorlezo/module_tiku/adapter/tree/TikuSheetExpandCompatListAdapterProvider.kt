/*
 * Binds one chapter row of a question sheet tree and handles taps on it. A full bind sets
 * indentation by level, greys rows with no questions, shows answered/total text and two progress
 * bars, and swaps the progress display for a lock icon when unlock is "0" and
 * UserUtils.isOnlyLogin() holds. Taps go to the unlock callback, the item callback, a toast, or an
 * expand/collapse call on the adapter. Expand and collapse carry EXPAND_COLLAPSE_PAYLOAD, so the
 * tapped row rebinds through the payload convert, which only animates the arrow pair.
 */
package com.lorlezo.module_tiku.adapter.tree

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

class TikuSheetExpandCompatListAdapterProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() {
            return 1
        }
    override val layoutId: Int
        get() {
            return R.layout.item_child_matter
        }
    var listener: OnUnlockItemClickListener? = null
    var unlock: String? = null
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as SheetChapter
        // Padding and arrow visibility are reset first because view holders are recycled; a
        // level-0 row reusing a deeper row's holder would otherwise keep its indent or hidden
        // arrow.
        helper.getView<TextView>(R.id.tv_title).setPadding(0,0,0,0)
        helper.setGone(R.id.iv_open_type, false)
        SkinManager.get()
            .setViewBackground(helper.getView(R.id.line_view), R.color.color_f8f8f8)
        if (entity.level == 0) {
            SkinManager.get()
                .setViewBackground(helper.itemView, R.color.white_ffffff)
        } else {
            SkinManager.get()
                .setViewBackground(helper.itemView, R.color.color_f6f6f6)
            // Indent grows 10dp per level, e.g. level 2 gives dp2px(20f) of left padding.
            helper.getView<TextView>(R.id.tv_title).setPadding(SizeUtils.dp2px(entity.level * 10f), 0, 0, 0)
        }
        // A null or empty child list hides the arrow, marking a leaf chapter; otherwise the arrow
        // stays visible as set above.
        entity.childNode.also {
            if (it == null){
                helper.setGone(R.id.iv_open_type, true)
            }else{
                if (it.size == 0){
                    helper.setGone(R.id.iv_open_type, true)
                }
            }
        }
        if (entity.isContinue){
            helper.setGone(R.id.img_continue,false)
        }else{
            helper.setGone(R.id.img_continue,true)
        }
        helper.getView<TextView>(R.id.tv_title).text = entity.title
        // Chapters with zero questions get grey title and count text.
        if (entity.getCountInt() > 0){
            SkinManager.get()
                .setTextViewColor(helper.getView(R.id.tv_title), R.color.color_333333)
            SkinManager.get()
                .setTextViewColor(helper.getView(R.id.tv_num), R.color.color_666666)
        }else{
            SkinManager.get()
                .setTextViewColor(helper.getView(R.id.tv_title), R.color.color_c5c5c5)
            SkinManager.get()
                .setTextViewColor(helper.getView(R.id.tv_num), R.color.color_c5c5c5)
        }
        helper.getView<TextView>(R.id.tv_num).text =
            "${entity.getAnswerNumInt()}/${entity.getCountInt()}"
        helper.getView<ProgressBar>(R.id.progress_bar_h).setProgress(
            if (entity.getCountInt() > 0) {
                // Integer percent of answered questions, e.g. 7 of 20 gives 35; a count of 0 gives
                // 0, so there is no division by zero.
                entity.getAnswerNumInt() * 100 / entity.getCountInt()
            } else {
                0
            })
        helper.getView<ProgressBar>(R.id.progress_bar_h).setSecondaryProgress(
            if (entity.getCountInt() > 0) {
                // The secondary bar uses the right-answer count the same way, e.g. 3 of 20 gives
                // 15.
                entity.getRightCountInt() * 100 / entity.getCountInt()
            } else {
                0
            })
        if (entity.isContinue) {
            helper.getView<TextView>(R.id.img_continue).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.img_continue).visibility = View.GONE
        }
        // The lock replaces progress and count only for chapters that have questions; in every
        // other case progress and count are shown and the lock is hidden.
        if (entity.getCountInt() >0 && "0" ==unlock && UserUtils.isOnlyLogin()){
            helper.setGone(R.id.progress_bar_h, true)
            helper.setGone(R.id.tv_num, true)
            helper.setGone(R.id.item_right_lock_img, false)
        }else{
            helper.setVisible(R.id.progress_bar_h, true)
            helper.setVisible(R.id.tv_num, true)
            helper.setGone(R.id.item_right_lock_img, true)
        }
        // No animation here, so a recycled row snaps straight to its current expanded state.
        setArrowSpin(helper, item, false)
    }

    /**
     * Payload binds only touch the arrows; any payload other than EXPAND_COLLAPSE_PAYLOAD is
     * ignored, and the rest of the row is left as it was.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == TikuSheetExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                // 增量刷新，使用动画
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * Two stacked arrows crossfade over 200 ms: when expanded, iv_open_type1 is opaque at 0° and
     * iv_open_type is hidden at 180°; when collapsed, the two are reversed.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode?, isAnimate: Boolean) {
        val entity = data as SheetChapter
        val imageView = helper.getView<ImageView>(R.id.iv_open_type)
        val imageView1 = helper.getView<ImageView>(R.id.iv_open_type1)
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(0.0f).start()
                ViewCompat.animate(imageView1).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1.0f).start()
            } else {
                imageView.rotation = 180f
                imageView.alpha = 0.0f
                imageView1.rotation = 0f
                imageView1.alpha = 1.0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1.0f).start()
                ViewCompat.animate(imageView1).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(0.0f).start()
            } else {
                imageView.rotation = 0f
                imageView.alpha = 1.0f
                imageView1.rotation = 180f
                imageView1.alpha = 0.0f
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val entity = data as SheetChapter
        // Unlock "0" is checked before anything else, so every tap, even on a chapter with
        // children, goes to onUnlock and never expands.
        if ("0" ==unlock){
            listener?.onUnlock(position,entity)
        }else{
            entity.childNode.let {
                if (it == null || it.size == 0){
                    // A leaf chapter with questions opens through onItemClick; a leaf with none
                    // only shows a toast.
                    if (entity.getCountInt() > 0){
                        listener?.onItemClick(position,entity)
                    } else {
                        ToastUtils.showShort("暂无题目")
                    }
                }else{
                    if (entity.isExpanded) {
                        // The payload makes the adapter rebind this row through the payload
                        // convert, which animates the arrows instead of redoing the whole bind.
                        getAdapter()?.collapse(position, true, true,
                            TikuSheetExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD)
                    }else {
                        getAdapter()?.expandAndCollapseOther(position, false, false,
                            true,true,
                            TikuSheetExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD)
                    }
                }
            }

        }
    }
}
