/*
 * Binds one review row for a RandomReviewBean node: the title with its question count, the score,
 * the right and wrong counts, and a percent shown as both a bar and text. A row with children is a
 * group and shows an expand icon on white, while a leaf row hides the icon and uses grey. A full
 * bind sets the two icons to the node's state at once, and a rebind with EXPAND_COLLAPSE_PAYLOAD
 * animates them. Clicking a leaf calls the listener, and clicking a group collapses or expands it
 * through the adapter.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.ExamReviewListAdapter
import com.wind.me.xskinloader.SkinManager
import java.text.DecimalFormat

class ExamReviewListAdapterProvider : BaseNodeProvider() {
    /**
     * Keeps one decimal place, so 77.777 is shown as 77.8.
     */
    private val df = DecimalFormat("0.0")
    var listener: OnUnlockItemClickListener? = null
    private var tabKey = ""
    /**
     * Read on every bind, so a new value only shows on rows bound after it is set; "1" hides the
     * score.
     */
    private var tabType = ""


    /**
     * Must equal the type that ExamReviewListAdapter.getItemType returns for RandomReviewBean.
     */
    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_group_matter_score

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Nullable cast: for a node of another class the text binding is skipped and the title
        // gets 14sp below.
        val data = item as? RandomReviewBean
        data?.let {
            helper.setText(R.id.tv_title, "${it.title}(${it.number})题")
            helper.setGone(R.id.tv_score, "1" == tabType)
            helper.setText(R.id.tv_score, "得分"+it.score+"")
            helper.setText(R.id.tv_right, "对${it.right_num}")
            // The wrong count is derived: with number 9 and right_num 7 the label reads 错2.
            helper.setText(R.id.tv_wrong, "错${it.number-it.right_num}")
            // A zero question count gives 0 instead of a division by zero. Example: 7 right of 9
            // gives 77.77…, the bar truncates it to 77 and the label reads 77.8 %.
            val percent = if (it.number == 0) {
                0.0
            } else {
                it.right_num.toDouble() * 100 / it.number
            }
            helper.getView<ProgressBar>(R.id.progress_bar_h).progress = percent.toInt()
            helper.setText(
                    R.id.tv_percent,
                    " ${df.format(percent)} %")

            // A non-empty childNode makes the row a group; a leaf hides the icon with INVISIBLE,
            // so the icon's space is kept.
            if (it.childNode != null && it.childNode!!.size > 0) {
                helper.getView<ImageView>(R.id.iv_open_type).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_right_rate).visibility = View.VISIBLE
                SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
            } else {
                helper.getView<ImageView>(R.id.iv_open_type).visibility = View.INVISIBLE
                helper.getView<TextView>(R.id.tv_right_rate).visibility = View.GONE
                SkinManager.get().setViewBackground(helper.itemView, R.color.color_f6f6f6)
            }

        }

        if (data != null) {
            // A level 0 row gets a larger title than a nested row.
            if (data.level == 0) {
                helper.getView<TextView>(R.id.tv_title).textSize = 16f
            } else {
                helper.getView<TextView>(R.id.tv_title).textSize = 14f
            }
        } else {
            helper.getView<TextView>(R.id.tv_title).textSize = 14f
        }
        // Sets the icons without animation, because a recycled view may still show the state of
        // another node.
        setArrowSpin(helper, item, false)
    }

    /**
     * Partial rebind: only EXPAND_COLLAPSE_PAYLOAD is handled, and it animates the icons; the
     * texts and colours from the full bind are left as they are.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == ExamReviewListAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * 加号和减号的变化
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        // The !! requires a RandomReviewBean; any other node throws here.
        val item = data as RandomReviewBean?
        val imageView = helper.getView<ImageView>(R.id.iv_open_type)
        val imageView1 = helper.getView<ImageView>(R.id.iv_open_type1)
        // The two icons cross-fade: when expanded, iv_open_type1 is upright and visible and
        // iv_open_type is turned 180° and hidden; when collapsed it is the reverse, taking 200 ms
        // when animated.
        if (item!!.isExpanded) {
            if (isAnimate) {

                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(180f)
                        .alpha(0f)
                        .start()

                ViewCompat.animate(imageView1)
                        .setDuration(200)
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

                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(0f)
                        .alpha(1f)
                        .start()
                ViewCompat.animate(imageView1)
                        .setDuration(200)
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

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val mData = data as RandomReviewBean
        // A node with no children is a leaf, so the listener gets the position and the bean; a
        // group is toggled instead.
        if (mData.childNode == null || mData.childNode!!.size == 0) {
            listener?.onItemClick(position, mData)
        } else {
            if (mData.isExpanded) {
                // Passes EXPAND_COLLAPSE_PAYLOAD, the same value the payload convert checks for.
                getAdapter()?.collapse(position, true, true, ExamReviewListAdapter.EXPAND_COLLAPSE_PAYLOAD)
            } else {
                // A group is opened through expandAndCollapseOther with the same payload.
                getAdapter()?.expandAndCollapseOther(position, false, false, true, true, ExamReviewListAdapter.EXPAND_COLLAPSE_PAYLOAD)
            }
        }
    }

    fun setTabKey(tabKey: String) {
        this.tabKey = tabKey
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType
    }
}
