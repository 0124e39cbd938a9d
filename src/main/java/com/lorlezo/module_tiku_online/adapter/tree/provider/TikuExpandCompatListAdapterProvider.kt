/*
 * Binds one row of an expandable chapter tree built from OnLineChapterBean nodes. It styles the
 * row by depth, shows counts or progress according to wrong_type and tab_type, and swaps in a lock
 * icon for locked chapters. convert does the full bind and ends by setting the arrow without
 * animation, while the payload overload only animates the arrow after an expand or collapse.
 * onClick sends a tap to the unlock callback, the item callback, a toast, or the adapter's expand
 * and collapse calls, and records the expanded row in expendPosition.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.TikuExpandCompatListAdapter
import com.wind.me.xskinloader.SkinManager

class TikuExpandCompatListAdapterProvider : BaseNodeProvider() {
    /**
     * Receives unlock and leaf-item taps; it stays null until the host assigns it, and while null
     * those taps do nothing.
     */
    var listener: OnUnlockItemClickListener? = null
    /**
     * Index in the adapter's data of the last row expanded through onClick, or -1 after a collapse
     * through onClick; convert never touches it.
     */
    var expendPosition = -1
    /**
     * One instance is shared by all rows, so repeated taps are filtered by view id rather than by
     * row.
     */
    val shakeUtils = AntiShake()

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_child_matter

    /**
     * Both branches of each choice set the same views because rows are recycled, and a previous
     * item's state would otherwise stay on screen.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as OnLineChapterBean
        // Both arrows are made visible first, since the leaf check below may hide them and a
        // reused row must not keep that hidden state.
        helper.setGone(R.id.iv_open_type, false)
        helper.setGone(R.id.iv_open_type1, false)
        // Level 0 gets a white background, a 50dp minimum height, a 16sp title and a 60x5dp
        // progress bar; deeper levels get a grey background, 44dp and 15sp, and their progress bar
        // size is not reset here.
        if(entity.level==0){
            SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
            SkinManager.get().setViewBackground(helper.getView<View>(R.id.line_view), R.color.color_f8f8f8)
            helper.getView<LinearLayout>(R.id.item_layout).minimumHeight = SizeUtils.dp2px(50f)
            helper.getView<TextView>(R.id.tv_title).textSize = 16f
            (helper.getView<ProgressBar>(R.id.progress_bar_h)).layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(60.0f), SizeUtils.dp2px(5.0f))
        }else{
            SkinManager.get().setViewBackground(helper.itemView, R.color.color_f6f6f6)
            SkinManager.get().setViewBackground(helper.getView<View>(R.id.line_view), R.color.gray_e6e6e6)
            helper.getView<LinearLayout>(R.id.item_layout).minimumHeight = SizeUtils.dp2px(44f)
            helper.getView<TextView>(R.id.tv_title).textSize = 15f
        }
        // A node with a null or empty childNode is a leaf. Top-level leaves drop the arrows
        // entirely, while deeper leaves make them INVISIBLE, so the space they take is kept.
        if (entity.childNode == null || entity.childNode!!.size == 0) {
            if (entity.level == 0) {
                helper.getView<View>(R.id.iv_open_type).gone()
                helper.getView<View>(R.id.iv_open_type1).gone()
            } else {
                (helper.getView<ImageView>(R.id.iv_open_type)).visibility = View.INVISIBLE
                (helper.getView<ImageView>(R.id.iv_open_type1)).visibility = View.INVISIBLE
            }
        }
        // The continue marker shows only when isContinue is true, the row is collapsed, and the
        // type is neither wrong nor collect.
        if (!entity.isContinue || entity.isExpanded || "wrong" == entity.wrong_type || "collect" == entity.wrong_type) {
            helper.setGone(R.id.img_continue, true)
        } else {
            helper.setGone(R.id.img_continue, false)
        }
        helper.getView<TextView>(R.id.tv_title).text = entity.title
        // Rows of type wrong or collect show only a question count and rows of type note show a
        // note count. Other rows show nothing when tab_type is "3", and otherwise show an
        // answered/total label with progress.
        if ("wrong" == entity.wrong_type || "collect" == entity.wrong_type) {
            helper.setGone(R.id.progress_bar_h, true)
            helper.setText(R.id.tv_num, entity.countInt.toString() + "道 >")
        } else if ("note" == entity.wrong_type) {
            if (entity.level == 0) {
                helper.setGone(R.id.progress_bar_h, true)
                helper.setText(R.id.tv_num, "${entity.countInt}条笔记 >")
            } else {
                helper.setGone(R.id.progress_bar_h, true)
                helper.setText(R.id.tv_num, "${entity.countInt}条 >")
            }
        } else {
            if (entity.tab_type == "3") {
                helper.setGone(R.id.progress_bar_h, true)
                helper.setGone(R.id.tv_num, true)
            } else {
                // Progress is an integer percent. For example, 3 answered of 8 gives 300 / 8 = 37,
                // and 2 right of 8 gives 25 as secondary progress. A count of 0 gives 0 instead of
                // dividing by zero.
                helper.setGone(R.id.progress_bar_h, false)
                // Sub-chapters with no questions are greyed out, while a top-level row with a zero
                // count keeps its normal colours.
                if (entity.countInt <= 0 && entity.level != 0) {
                    SkinManager.get().setTextViewColor(helper.getView<View>(R.id.tv_title), R.color.color_c5c5c5)
                    SkinManager.get().setTextViewColor(helper.getView<View>(R.id.tv_num), R.color.color_c5c5c5)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView<View>(R.id.tv_title), R.color.color_333333)
                    SkinManager.get().setTextViewColor(helper.getView<View>(R.id.tv_num), R.color.color_666666)
                }
                (helper.getView<TextView>(R.id.tv_num)).text = (entity.answerNumInt.toString() + "/" + entity.countInt.toString())
                (helper.getView<ProgressBar>(R.id.progress_bar_h))
                        .progress = if (entity.countInt > 0) entity.answerNumInt * 100 / entity.countInt else 0
                (helper.getView<ProgressBar>(R.id.progress_bar_h))
                        .secondaryProgress = if (entity.countInt > 0) entity.rightCountInt * 100 / entity.countInt else 0
            }
        }
        helper.getView<View>(R.id.progress_bar_h).applyNightMode()
        // Only ordinary rows can show the lock. The lock replaces the count and progress when the
        // count is positive or tab_type is "3", is_unlock is "0", and UserUtils.isOnlyLogin()
        // returns true. For example, countInt 5 with is_unlock "0" and isOnlyLogin true shows the
        // lock; if any condition fails, the count stays and the lock is hidden.
        if ("wrong" != entity.wrong_type && "collect" != entity.wrong_type && "note" != entity.wrong_type) {
            if ((entity.countInt <= 0 && entity.tab_type != "3") || "0" != entity.is_unlock || !UserUtils.isOnlyLogin()) {
                helper.setVisible(R.id.tv_num, true)
                helper.setGone(R.id.item_right_lock_img, true)
            } else {
                helper.setGone(R.id.progress_bar_h, true)
                helper.setGone(R.id.tv_num, true)
                helper.setGone(R.id.item_right_lock_img, false)
            }
        } else {
            helper.setVisible(R.id.tv_num, true)
            helper.setGone(R.id.item_right_lock_img, true)
        }
        // No animation here, so a full bind shows the arrow's final state at once.
        setArrowSpin(helper, item, false)
    }

    /**
     * Only the expand/collapse payload is handled, and it just animates the arrow; any other
     * payload leaves the row as it is.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == TikuExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                // 增量刷新，使用动画变化箭头
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * Two stacked arrow images cross-fade over 200. When the row is expanded, iv_open_type turns
     * to 180 and fades out while iv_open_type1 returns to 0 and fades in; collapsing reverses
     * both. The non-animated branch jumps to the same end values.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val entity = data as OnLineChapterBean
        val imageView = helper.getView<ImageView>(R.id.iv_open_type)
        val imageView1 = helper.getView<ImageView>(R.id.iv_open_type1)
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(180f)
                        .alpha(0f)
                        .start()
                ViewCompat.animate(imageView1).setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(0f)
                        .alpha(1f)
                        .start()
            } else {
                imageView.rotation = 180f
                imageView.alpha = 0f
                imageView1.rotation = 0f
                imageView1.alpha = 1f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(0f)
                        .alpha(1f)
                        .start()
                ViewCompat.animate(imageView1).setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(180f)
                        .alpha(0f)
                        .start()
            } else {
                imageView.rotation = 0f
                imageView.alpha = 1f
                imageView1.rotation = 180f
                imageView1.alpha = 0f
            }
        }
    }

    /**
     * A tap is dropped when shakeUtils.check, called with this view id and 500, returns true.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (shakeUtils.check(view.id, 500.toLong())) {
            return
        }
        val entity = data as OnLineChapterBean
        // Ordinary rows with is_unlock "0" go to onUnlock whether or not they have children, so
        // such rows are not expanded by a tap.
        if ("wrong" != entity.wrong_type && "collect" != entity.wrong_type && "note" != entity.wrong_type && "0" == entity.is_unlock) {
            listener?.onUnlock(position, entity as UnlockBean)
        } else {
            // Leaf rows open through onItemClick when they have questions or tab_type is "3".
            // Empty leaves only show a toast, which suggests clearing the top-right filter when
            // homeSelectYear or homeSelectVod is not empty.
            if (entity.childNode == null || entity.childNode!!.size == 0) {
                if (entity.countInt > 0) {
                    listener?.onItemClick(position, entity)
                } else if(entity.tab_type == "3"){
                    listener?.onItemClick(position, entity)
                }else{
                    if(TiKuOnLineHelper.homeSelectYear.checkNotEmpty()||TiKuOnLineHelper.homeSelectVod.checkNotEmpty()){
                        ToastUtils.showShort("暂无题目，取消右上角筛选试试~")
                    }else{
                        ToastUtils.showShort("暂无题目")
                    }
                }
            } else {
                // Collapsing clears expendPosition and passes the payload, so the payload overload
                // animates this row's arrow.
                if (entity.isExpanded) {
                    expendPosition = -1
                    getAdapter()?.collapse(position, true, true, TikuExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD)
                } else {
                    getAdapter()?.expandAndCollapseOther(
                            position,
                            false, false, true, true, TikuExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD
                    )
                    // The expand call can change the rows in the adapter's data, so the index is
                    // looked up again afterwards. The fallback to position applies only when
                    // getAdapter() returns null, because indexOf gives -1 rather than null for a
                    // missing entity.
                    expendPosition = getAdapter()?.data?.indexOf(entity) ?: position
                }
            }
        }
    }
}
