/*
 * Binds the replies under one comment into a list, drawing each row as part of a stacked card
 * whose side insets and 1dp edge lines shrink toward the bottom. convert builds the row in a fixed
 * order: it clears the edge lines from a previous bind, sets insets, text and the five-line
 * collapse toggle, and attaches the action listeners. It then decides fold visibility and redraws
 * the side lines. Fold state is shared by every row through a value stored with
 * SharedPreferencesCommentMoreUtil under commentID; tapping the "more" row writes it and rebinds
 * the whole list. The tab setters should be called before binding, because both binding and the
 * click handlers read those fields.
 */
package com.lorlezo.lib_comment.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_model.bean.comment.Replay
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.GPreviewBuilderUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

/**
 * explosionField plays the burst effect when a reply is liked. commentID is both the key and the
 * expected value of the stored fold flag, so each parent comment keeps its own expanded state.
 */
class CommonCommentReplyAdapter(private var explosionField: ExplosionField,var commentID: String):
    BaseQuickAdapter<Replay, BaseViewHolder>(R.layout.adapter_reply_item,null){

    /**
     * 回复二级中的某条评论，item的点击监听
     */
    private var itemClickListener:CommentItemClickListener? = null

    /**
     * 根据不同的tabKey设置不同的显示和监听
     */
    private var tabKey = ""
    /**
     * These fields default to empty and are passed to ARouterUtils.goToCommentReplyActivity when a
     * reply with sub-replies is opened. appID is also used to look up the current user when the
     * author flag is worked out.
     */
    private var tabType = ""
    private var commentSource = ""
    private var sheetID = ""
    private var sheetType = ""
    private var appType = ""
    private var appID = ""

    /**
     * Every line view that convert adds gets this tag, so that removeEdgeLines can find and delete
     * them when a recycled holder is bound again.
     */
    private val edgeLineTag = "edge_line"

    /**
     * tabKey decides whether the collect action is hidden, which id is sent as tid when opening
     * replies, and how the author flag is computed. "circle", "experience", "course" and "sheet"
     * are the values the code tests for.
     */
    fun setTabKey(tabKey:String){
        this.tabKey = tabKey
    }
    fun setTabType(tabType:String){
        this.tabType = tabType
    }

    fun setSheetType(sheetType: String) {
        this.sheetType = sheetType
    }

    fun setSheetID(sheetID: String) {
        this.sheetID = sheetID
    }
    fun setCommentSource(commentSource: String) {
        this.commentSource = commentSource
    }

    fun setAppType(appType: String) {
        this.appType = appType
    }

    fun setAppID(appID: String) {
        this.appID = appID
    }



    /**
     * The fold pass reads helper.itemView visibility after it has been set, and the side-line pass
     * depends on that result, so these steps must stay in this order. Every bind replaces the
     * previous listeners and added views, so a recycled holder keeps nothing from its last item.
     */
    override fun convert(helper: BaseViewHolder, item: Replay) {
        //阴影缩进
        val totalNum = if (isExpandReply()) {
            data.size
        } else if (data.size > 4) {
            4
        } else {
            data.size
        }
        // The inset in pixels is 10 per row remaining below this one, with a minimum of 0 and a
        // maximum of 30. With totalNum 4, positions 0, 1, 2 and 3 get 30, 20, 10 and 0, and every
        // later position goes negative and becomes 0. With 8 expanded rows, position 0 would
        // compute 70 and is capped at 30.
        var margin = (totalNum - helper.adapterPosition - 1)
        margin = if (margin < 0) 0 else margin * 10
        margin = if (margin >= 30) 30 else margin
        val llRight = helper.getView<LinearLayout>(R.id.ll_right)
        // New params are created on each bind, so the inset from an earlier item never carries
        // over on a recycled holder.
        val llRightParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
        llRightParams.setMargins(margin,0,margin,0)
        llRight.layoutParams = llRightParams
        // The added lines must be cleared before any are drawn again; otherwise a reused row would
        // stack more lines on each bind.
        removeEdgeLines(helper.getView<RelativeLayout>(R.id.rl_item))
        // Only the top row draws horizontal top edges. params is the same object as llRightParams,
        // so this only adds a top gap equal to margin. Lines are added every 10px from 0 to
        // margin, each inset i on the left, top and right. For example, margin 20 gives three
        // lines at offsets 0, 10 and 20.
        if (helper.adapterPosition == 0){
            var params = helper.getView<LinearLayout>(R.id.ll_right).layoutParams as RelativeLayout.LayoutParams
            params.setMargins(params.leftMargin,margin,params.rightMargin,0)

            var i = 0
            while (i <= margin) {
                var view3 = View(context)
                SkinManager.get().setViewBackground(view3, R.color.gray_e6e6e6)
                val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(1f))
                lp.setMargins(i, i, i, 0)
                view3.tag = edgeLineTag
                view3.layoutParams = lp
                helper.getView<RelativeLayout>(R.id.rl_item).addView(view3)
                i += 10
            }
        }

        // Font sizes are set before the text, so that the later line count is measured at the
        // scaled size.
        setTextSize(helper)
        // Shows a 1-based index, so adapter position 0 displays as "1".
        helper.setText(R.id.reply_item_position_num, (helper.adapterPosition + 1).toString())
        helper.setText(R.id.reply_item_user_nick, item.nickname)
        helper.setText(R.id.reply_item_location_and_time, item.location + "  " + item.publish_time)
        helper.setText(R.id.tv_reply_item_digg_count, item.digg_count)
        helper.setText(R.id.tv_reply_item_oppos_num, item.oppos_num)
        helper.setText(R.id.tv_reply_item_coll_num, item.coll_num)
        helper.setText(R.id.tv_adapter_reply_item_num, item.reply_num)
        helper.setText(R.id.reply_item_user_comment_content, item.content)
        setGoneCollLayout(helper)
        // The down icon goes with the "查看更多" label (collapsed) and the up icon with "收起"
        // (expanded). Both get the down icon's intrinsic size as their bounds, so they render at
        // the same size.
        val drawables = context.resources.getDrawable(R.drawable.gray_down_icon)
        val drawables2 = context.resources.getDrawable(R.drawable.gray_up_icon)
        drawables.setBounds(0, 0, drawables.minimumWidth, drawables.minimumHeight)
        drawables2.setBounds(0, 0, drawables.minimumWidth, drawables.minimumHeight)




        addListener(helper,item)

        // lineCount is only valid after layout, so the check is posted to run after the view is
        // measured. Over 5 lines, isShowContentType 1 restores the expanded state and any other
        // value restores the collapsed one. At 5 lines or fewer the toggle is hidden and the flag
        // is reset to 0.
        helper.getView<TextView>(R.id.reply_item_user_comment_content).post {

            if (helper.getView<TextView>(R.id.reply_item_user_comment_content).lineCount > 5) {
                if (item.isShowContentType == 1) {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text =
                        "收起"
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, drawables2, null)
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).setMaxLines(Integer.MAX_VALUE)
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =  null

                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setVisibility(View.VISIBLE)
                } else {
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).setVisibility(View.VISIBLE)
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).setMaxLines(5)
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =  TextUtils.TruncateAt.END
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setVisibility(View.VISIBLE)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text =
                        "查看更多"
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, drawables, null)
                }
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setVisibility(View.GONE)
                helper.getView<TextView>(R.id.reply_item_user_comment_content).setMaxLines(Integer.MAX_VALUE)
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =  null
                item.isShowContentType = 0
            }

        }
        // The current label text is what decides the direction of the toggle. isShowContentType is
        // written back to the item so that the next bind of the same reply restores the state the
        // user chose.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener {

            if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text =
                    "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, drawables2, null)
                helper.getView<TextView>(R.id.reply_item_user_comment_content).setMaxLines(Integer.MAX_VALUE)
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =  null

                item.isShowContentType = 1
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text =
                    "查看更多"
                helper.getView<TextView>(R.id.reply_item_user_comment_content).setMaxLines(5)
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, drawables, null)
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =  TextUtils.TruncateAt.END
                item.isShowContentType = 0
            }
        }
        // A null or empty img_url hides both the thumbnail and its text link. Otherwise both are
        // shown, and either one opens the same preview at index 0.
        if (TextUtils.isEmpty(item.img_url)) {
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).setVisibility(View.GONE)
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).setVisibility(View.GONE)
        } else {
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).setVisibility(View.VISIBLE)
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).setVisibility(View.VISIBLE)
        }
        helper.getView<ImageView>(R.id.reply_item_user_comment_img).setOnClickListener{
            // context is cast to Activity, so this adapter must be attached with an Activity
            // context for the preview to open.
            GPreviewBuilderUtils.showDotImgView(context as Activity, ConvertImgUtils.toImgList(it,item.img_url ?: ""), 0)

        }
        helper.getView<TextView>(R.id.adapter_user_comment_show_img).setOnClickListener{
            GPreviewBuilderUtils.showDotImgView(context as Activity, ConvertImgUtils.toImgList(it,item.img_url ?: ""), 0)
        }
        /**
         * 控制回复的折叠显示：未展开时只显示前两条和最后一条
         */
        val view = helper.itemView
        val lp = view.layoutParams
        // The list counts as expanded only when the stored value equals commentID; "-1" is the
        // default when nothing is stored. In collapsed mode with more than 3 items, positions 0
        // and 1 and the last one stay visible, and only the last shows view_more. For example, 6
        // replies show positions 0, 1 and 5. The rows in between are set GONE and also sized 0x0,
        // so they take no space in the list.
        if (SharedPreferencesCommentMoreUtil.getInstance().getValue(
                commentID,
                "-1"
            ).toString() == commentID
        ) {
            helper.itemView.setVisibility(View.VISIBLE)
            helper.getView<RelativeLayout>(R.id.view_more).setVisibility(View.GONE)

            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            if (itemCount > 3) {
                if (helper.adapterPosition < 2) {
                    helper.itemView.setVisibility(View.VISIBLE)
                    helper.getView<RelativeLayout>(R.id.view_more).setVisibility(View.GONE)

                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                } else if (helper.adapterPosition == itemCount - 1) {
                    //最后一条时显示查看更多回复的布局
                    helper.getView<RelativeLayout>(R.id.view_more).setVisibility(View.VISIBLE)
                    helper.itemView.setVisibility(View.VISIBLE)

                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    helper.itemView.setVisibility(View.GONE)

                    lp.height = 0
                    lp.width = 0
                }
            } else {
                helper.getView<RelativeLayout>(R.id.view_more).setVisibility(View.GONE)
                helper.itemView.setVisibility(View.VISIBLE)

                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // The side lines are skipped for the row that shows view_more; that row only gets 10px
        // horizontal margins. Every other visible row gets one vertical 1dp line per 10px step on
        // each side, aligned to the top and bottom of ll_right.
        if (helper.itemView.getVisibility() == View.VISIBLE) {
            if (helper.getView<RelativeLayout>(R.id.view_more).getVisibility() == View.VISIBLE) {
                var params = helper.getView<RelativeLayout>(R.id.view_more).layoutParams as LinearLayout.LayoutParams
                params.setMargins(10, 0, 10, 0)
            } else {
                var i = 0
                while (i <= margin) {
                    var view2 = View(context)
                    SkinManager.get().setViewBackground(view2, R.color.gray_e6e6e6)
                    val lp =
                        RelativeLayout.LayoutParams(SizeUtils.dp2px(1f), RelativeLayout.LayoutParams.MATCH_PARENT)
                    // On the top row, a top margin of i - margin pulls each side line upward to
                    // meet the matching horizontal edge drawn earlier. For example, with margin 20
                    // the lines at i = 0, 10 and 20 get top margins of -20, -10 and 0.
                    if (helper.adapterPosition == 0)
                        lp.setMargins(i, i - margin, 0, 0)
                    else
                        lp.setMargins(i, 0, 0, 0)
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_right)
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_right)
                    view2.layoutParams = lp
                    view2.tag = edgeLineTag
                    helper.getView<RelativeLayout>(R.id.rl_item).addView(view2)

                    var view3 = View(context)
                    SkinManager.get().setViewBackground(view3, R.color.gray_e6e6e6)
                    val lp2 =
                        RelativeLayout.LayoutParams(SizeUtils.dp2px(1f), RelativeLayout.LayoutParams.MATCH_PARENT)
                    lp2.setMargins(0, 0, i, 0)
                    if (helper.adapterPosition == 0)
                        lp2.setMargins(0, i - margin, i, 0)
                    else
                        lp2.setMargins(0, 0, i, 0)
                    lp2.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_right)
                    lp2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_right)
                    // The right-hand line is anchored to the parent's right edge, and its right
                    // margin i mirrors the left line's left margin.
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    view3.layoutParams = lp2
                    view3.tag = edgeLineTag
                    helper.getView<RelativeLayout>(R.id.rl_item).addView(view3)
                    i += 10
                }
            }
        }
        // The params are set again so that the visibility size (0x0 or wrap/match) chosen above
        // takes effect.
        helper.itemView.setLayoutParams(lp)
        // Tapping "more" stores commentID as its own value, which switches both isExpandReply and
        // the fold check to expanded. notifyDataSetChanged then rebinds every row, so the hidden
        // middle rows appear and the insets are recomputed.
        helper.getView<RelativeLayout>(R.id.view_more).setOnClickListener {
            SharedPreferencesCommentMoreUtil.getInstance().putValue(
                commentID,
                commentID
            )
            notifyDataSetChanged()
        }


        //设置点赞之类的状态
        SkinManager.get().setImageDrawable(
            helper.getView(R.id.iv_reply_item_digg), if ("1" == (item.is_digg)) {
                // Only the string "1" counts as liked. null or any other value shows the default
                // icon, and the same rule applies to oppose and collect below.
                R.drawable.digged_icon
            } else {
                R.drawable.default_dianzan
            }
        )
        SkinManager.get().setImageDrawable(
            helper.getView(R.id.iv_reply_item_oppos), if ("1" == (item.is_oppos)) {
                R.drawable.opposed_icon
            } else {
                R.drawable.oppos_icon
            }
        )

        SkinManager.get().setImageDrawable(
            helper.getView(R.id.iv_reply_item_coll), if ("1" == (item.is_coll)) {
                R.drawable.colled_icon
            } else {
                R.drawable.coll_icon
            }
        )
    }

    /**
     * Returns true when there are 3 or fewer items, or when the stored fold flag matches
     * commentID. It only decides totalNum for the insets; the fold branch in convert runs its own
     * itemCount check.
     */
    fun isExpandReply(): Boolean {
        if (data.size <= 3) {
            return true
        }
        val commentId = SharedPreferencesCommentMoreUtil.getInstance().getValue(
            commentID,
            "-1"
        )
        if (commentId.toString() == commentID) {
            return true
        }
        return false
    }

    /**
     * With no listener set, taps still change the icons and counts on screen but report nothing
     * outward.
     */
    fun setOnItemClickListener(mItemClickListener: CommentItemClickListener?) {
        this.itemClickListener = mItemClickListener
    }

    /**
     * Walks the children from last to first, so that removing one does not shift the index of
     * children not yet checked.
     */
    private fun removeEdgeLines(rlItem: RelativeLayout) {
        for (j in rlItem.childCount - 1 downTo 0) {
            if (rlItem.getChildAt(j).tag == edgeLineTag) {
                rlItem.removeViewAt(j)
            }
        }
    }

    private fun setTextSize(holder: BaseViewHolder){
        holder.getView<TextView>(R.id.reply_item_user_nick).setTextSize(TiKuOnLineHelper.getFontSize() * 14f)
        holder.getView<TextView>(R.id.reply_item_location_and_time).setTextSize(TiKuOnLineHelper.getFontSize() * 11)
        holder.getView<TextView>(R.id.reply_item_user_comment_content).textSize = TiKuOnLineHelper.getFontSize() * 14f
        holder.getView<TextView>(R.id.adapter_user_comment_content_look).setTextSize(TiKuOnLineHelper.getFontSize() * 13f)
        holder.getView<TextView>(R.id.adapter_user_comment_show_img).setTextSize(TiKuOnLineHelper.getFontSize() * 13f)
        holder.getView<TextView>(R.id.tv_reply_item_digg_count).setTextSize(TiKuOnLineHelper.getFontSize() * 12f)
        holder.getView<TextView>(R.id.tv_reply_item_oppos_num).textSize = TiKuOnLineHelper.getFontSize() * 12f
        holder.getView<TextView>(R.id.tv_reply_item_coll_num).setTextSize(TiKuOnLineHelper.getFontSize() * 12f)
        holder.getView<TextView>(R.id.tv_adapter_reply_item_num).setTextSize(TiKuOnLineHelper.getFontSize() * 12f)

    }

    /**
     * Real handlers are attached only when is_del is exactly "0". For any other value, including
     * null, the handlers are replaced with empty ones, so that a recycled holder does not keep
     * actions from a reply that was bound to it before.
     */
    private fun addListener(holder: BaseViewHolder, item: Replay)  {

        if ("0" == (item.is_del)) {
            //点赞的监听
            holder.getView<LinearLayout>(R.id.reply_item_digg_layout).clickWithTrigger {

                // The flag, icon and count change locally before the listener is told. The count
                // goes up by 1 on like and down by 1 on unlike, with a floor of 0. For example,
                // "5" becomes "6" and tapping again gives "5", while "0" stays "0" on unlike. An
                // empty or null count is read as 0, and a non-numeric count makes parseInt throw.
                item.is_digg = if ("1" == (item.is_digg)) "0" else "1"
                SkinManager.get().setImageDrawable(
                    holder.getView(R.id.iv_reply_item_digg), if ("1" == (item.is_digg)) {
                        R.drawable.digged_icon
                    } else {
                        R.drawable.default_dianzan
                    }
                )
                val num: Int = if (item.digg_count.isNullOrEmpty()) {
                    0
                } else {
                    Integer.parseInt(item.digg_count)
                }
                item.digg_count = if ("1" == (item.is_digg)) {
                    // The burst plays on the count view, and then the view is animated back to
                    // full scale and opacity so the new number shows.
                    explosionField.explode(holder.getView(R.id.tv_reply_item_digg_count))
                    holder.getView<TextView>(R.id.tv_reply_item_digg_count).animate().scaleX(1f).scaleY(1f).alpha(1f).start()
                    num + 1
                } else {
                    if (num > 0) num - 1 else 0
                }.toString()
                holder.setText(R.id.tv_reply_item_digg_count, item.digg_count)
                if (itemClickListener != null) {
                    itemClickListener?.onDiggClick(item.comment_id ?: "")
                }
            }

            //反对的监听
            holder.getView<LinearLayout>(R.id.reply_item_oppps_layout).clickWithTrigger {
                // Works like the like toggle: flip the "1"/"0" flag, swap the icon, and change the
                // count by one with a floor of 0, then report the comment id.
                item.is_oppos = if ("1" == (item.is_oppos)) "0" else "1"
                SkinManager.get().setImageDrawable(
                    holder.getView(R.id.iv_reply_item_oppos), if ("1" == (item.is_oppos)) {
                        R.drawable.opposed_icon
                    } else {
                        R.drawable.oppos_icon
                    }
                )
                val num: Int = if (item.oppos_num.isNullOrEmpty()) {
                    0
                } else {
                    Integer.parseInt(item.oppos_num)
                }
                item.oppos_num = (if ("1" == (item.is_oppos)) (num + 1) else if (num > 0) (num - 1) else 0).toString()
                holder.setText(R.id.tv_reply_item_oppos_num, item.oppos_num)
                if (itemClickListener != null) {
                    itemClickListener?.onOpposClick(item.comment_id ?:"")
                }
            }

            //收藏的监听
            holder.getView<LinearLayout>(R.id.reply_item_coll_layout).clickWithTrigger {
                // Same toggle for collect. This listener call also passes question_id, with null
                // sent as an empty string.
                item.is_coll = if ("1" == (item.is_coll)) "0" else "1"
                SkinManager.get().setImageDrawable(
                    holder.getView(R.id.iv_reply_item_coll), if ("1" == (item.is_coll)) {
                        R.drawable.colled_icon
                    } else {
                        R.drawable.coll_icon
                    }
                )
                val num: Int = if (item.coll_num.isNullOrEmpty()) {
                    0
                } else {
                    Integer.parseInt(item.coll_num)
                }
                item.coll_num =  (if ("1" == (item.is_coll)) (num + 1) else if (num > 0) (num - 1) else 0).toString()
                holder.setText(R.id.tv_reply_item_coll_num, item.coll_num)
                if (itemClickListener != null) {
                    itemClickListener?.onCollClick(item.comment_id ?: "", item.question_id ?: "")
                }
            }

            //回复的监听
            holder.getView<LinearLayout>(R.id.reply_item_reply_layout).clickWithTrigger {
                // A reply that has sub-replies (reply_num not empty and not "0") opens the reply
                // page. In that case tid is circle_id on the "circle" tab and question_id
                // everywhere else. Otherwise the tap opens the action menu for this reply.
                if (!item.reply_num.isNullOrEmpty() && "0" != (item.reply_num)) {
                    val tid = if ("circle" == tabKey) {
                        item.circle_id
                    } else {
                        item.question_id
                    }
                    ARouterUtils.goToCommentReplyActivity(item.comment_id ?: "",
                        tabKey,
                        tabType,
                        commentSource,
                        item.user_id ?: "",
                        sheetID,
                        sheetType,
                        tid ?: "",
                        appType,
                        appID)
                } else {
                    if (itemClickListener != null) {
                        itemClickListener?.showMenu(
                            TempCommentData(
                                item.question_id ?: "",
                                item.comment_id ?: "",
                                item.to_user_id ?: "",
                                item.content ?: "",
                                item.img_url ?: "",
                                null,
                                null,
                                null,
                                item.user_id ?: "",
                                item.nickname ?: "",
                                item.sheet_id ?: "",
                                if ("circle" == tabKey || "experience" == tabKey) {
                                    // The last TempCommentData argument says whether the current
                                    // user wrote the reply. On the circle and experience tabs, a
                                    // non-empty is_author is used as given ("1" means yes).
                                    // Otherwise user_id is compared with the user for appID there
                                    // and on course, and with UserUtils.getUserID() on every other
                                    // tab.
                                    if (item.is_author.isNullOrEmpty()) item.user_id == UserUtils.getUserIDByAppId(appID) else "1" == item.is_author
                                } else if ("course" == tabKey) {
                                    item.user_id == UserUtils.getUserIDByAppId(appID)
                                } else {
                                    item.user_id == UserUtils.getUserID()
                                }
                            )
                        )
                    }
                }

            }
            // Tapping the content always opens the same menu, with author flag rules identical to
            // the reply branch, whatever the reply count is.
            holder.getView<TextView>(R.id.reply_item_user_comment_content).clickWithTrigger {
                if (itemClickListener != null) {
                    itemClickListener?.showMenu(
                        TempCommentData(
                            item.question_id ?: "",
                            item.comment_id ?: "",
                            item.to_user_id ?: "",
                            item.content ?: "",
                            item.img_url ?: "",
                            null,
                            null,
                            null,
                            item.user_id ?: "",
                            item.nickname ?: "",
                            item.sheet_id ?: "",
                            if ("circle" == tabKey || "experience" == tabKey) {
                                if (item.is_author.isNullOrEmpty()) item.user_id == UserUtils.getUserIDByAppId(appID) else "1" == item.is_author
                            } else if ("course" == tabKey) {
                                item.user_id == UserUtils.getUserIDByAppId(appID)
                            } else {
                                item.user_id == UserUtils.getUserID()
                            }
                        )
                    )
                }
            }
        } else {
            //点赞的监听
            holder.getView<LinearLayout>(R.id.reply_item_digg_layout).clickWithTrigger {

            }

            //反对的监听
            holder.getView<LinearLayout>(R.id.reply_item_oppps_layout).clickWithTrigger {

            }

            //收藏的监听
            holder.getView<LinearLayout>(R.id.reply_item_coll_layout).clickWithTrigger {

            }

            //回复的监听
            holder.getView<LinearLayout>(R.id.reply_item_reply_layout).clickWithTrigger {

            }

            //点击评论内容的监听
            holder.getView<TextView>(R.id.reply_item_user_comment_content).clickWithTrigger {

            }
        }
    }

    /**
     * The collect action is hidden on the circle, experience, sheet and course tabs, and shown for
     * any other tabKey, including the empty default.
     */
    private fun setGoneCollLayout(holder: BaseViewHolder){
        if (("circle" == tabKey) or ("experience" == tabKey) or ("sheet" == tabKey) or ("course" == tabKey)) {
            holder.setGone(R.id.reply_item_coll_layout, true)
        } else {
            holder.setGone(R.id.reply_item_coll_layout, false)
        }
    }
}
