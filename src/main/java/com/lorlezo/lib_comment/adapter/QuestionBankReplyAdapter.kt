/*
 * Binds comment rows for a list adapter: each CommentListItemBean shows avatar, name, location and
 * time, text, an optional image, and like, oppose, collect and reply counts. convert fills the
 * views, then calls setCommentContentStyle, setGoneCollLayout and addListener, so every bind also
 * rebuilds the row's click handlers. Taps change the bean and the row at once, then report to
 * itemClickListener, which carries the request beyond this adapter. The tab, source, sheet and app
 * values given through the setters are read both when rows bind and when they are tapped, so they
 * should be set before data is shown.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.GPreviewBuilderUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

/**
 * explosionField is shared by every row and is used only for the like animation on the count text.
 */
class QuestionBankReplyAdapter(var explosionField:ExplosionField) :  BaseQuickAdapter<CommentListItemBean, BaseViewHolder>(R.layout.adapter_question_bank_reply) {

    /**
     * Compared against "circle", "experience", "course" and "sheet" to decide whether the collect
     * button shows, how ownership of a comment is judged, and which id the reply screen receives.
     */
    private var tabKey = ""
    private var tabType = ""
    /**
     * Only "course" changes behavior here: the reply screen then gets media_id instead of
     * question_id, unless tabKey is "circle".
     */
    private var commentSource = ""
    private var sheetID = ""
    private var sheetType = ""
    private var appType = ""
    private var appID = ""
    private var isFromCase = false
    private var mFromType = 0
    /**
     * When null, taps still update the row locally but nothing is reported.
     */
    var itemClickListener: CommentItemClickListener? = null

    fun setTabKey(tabKey: String) {
        this.tabKey = tabKey
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType
    }

    fun setAppType(appType: String) {
        this.appType = appType
    }

    fun setAppID(appID: String) {
        this.appID = appID
    }

    fun setCommentSource(commentSource: String) {
        this.commentSource = commentSource
    }

    fun setSheetID(sheetID: String) {
        this.sheetID = sheetID
    }

    fun setSheetType(sheetType: String) {
        this.sheetType = sheetType
    }

    fun setFromType(type: Int) {
        mFromType = type
    }

    fun setIsFromCase(isFromCase: Boolean) {
        this.isFromCase = isFromCase
    }

    /**
     * Runs for each bound row. The is_* flags count as set only when exactly "1"; any other value,
     * null included, shows the unset icon.
     */
    override fun convert(helper: BaseViewHolder, item: CommentListItemBean) {
        Glide.with(context!!).load(item.avatar).apply(GlideHelp.userIconOptions()).into(helper.getView<ImageView>(R.id.userIcon))
        helper.setText(R.id.userName, item.nickname)
        helper.setText(R.id.current_location_and_time, item.location + "  " + item.publish_time)
        // The official badge shows only when is_official is exactly "1".
        helper.setGone(R.id.official_icon,"1" != item.is_official)
        helper.setText(R.id.current_user_content, item.content)
        // Both branches set visibility explicitly so a reused row that had an image does not keep
        // showing it for a comment without one.
        if (item.img_url.isNullOrEmpty()) {
            helper.setGone(R.id.commentImg,true)
        } else {
            helper.setGone(R.id.commentImg,false)
            Glide.with(context!!).load(item.img_url).apply(GlideHelp.defaultOptions()).into(helper.getView<ImageView>(R.id.commentImg))
        }

        SkinManager.get().setImageDrawable(helper.getView<ImageView>(R.id.diggIcon), if ("1" == item.is_digg) R.drawable.digged_icon else R.drawable.default_dianzan)
        SkinManager.get().setImageDrawable(helper.getView<ImageView>(R.id.opposIcon), if ("1" == item.is_oppos) R.drawable.opposed_icon else R.drawable.oppos_icon)
        SkinManager.get().setImageDrawable(helper.getView<ImageView>(R.id.collIcon), if ("1" == item.is_coll) R.drawable.colled_icon else R.drawable.coll_icon)
        helper.setText(R.id.diggText, item.digg_count)
        helper.setText(R.id.opposText, item.oppos_num)
        helper.setText(R.id.collText, item.coll_num)
        helper.setText(R.id.replyText, item.reply_num)
        // Styling and handlers come after the texts are set, since the line count and the handlers
        // read the current content and bean.
        setCommentContentStyle(helper,item)

        setGoneCollLayout(helper)

        addListener(helper,item)

    }

    fun setOnItemClickListener(itemClickListener: CommentItemClickListener) {
        this.itemClickListener = itemClickListener
    }



    /**
     * Only rows whose is_del is exactly "0" get working handlers; null or any other value is
     * treated as deleted. The profile tap on title_layout is bound in both cases.
     */
    private fun addListener(helper: BaseViewHolder, item: CommentListItemBean) {
        if ("0" == item.is_del) {
            helper.getView<LinearLayout>(R.id.diggLayout).clickWithTrigger {
                // Flips the flag on the bean itself, so a later rebind of this row shows the new
                // state.
                item.is_digg = if ("1" == item.is_digg) "0" else "1"
                SkinManager.get().setImageDrawable(helper.getView<ImageView>(R.id.diggIcon), if ("1" == item.is_digg) R.drawable.digged_icon else R.drawable.default_dianzan)
                // Null or empty counts as 0. For example digg_count "3" with is_digg going "0" to
                // "1" gives "4"; tapping again brings it back to "3".
                var diggCount = if (item.digg_count.isNullOrEmpty()) 0 else item.digg_count!!.toInt()
                if ("1" == item.is_digg) {
                    explosionField.explode(helper.getView<TextView>(R.id.diggText))
                    // Resets the text's scale and alpha to 1 after the explosion effect starts, so
                    // the count stays visible.
                    helper.getView<TextView>(R.id.diggText).animate().scaleX(1f).scaleY(1f).alpha(1f).start()
                    diggCount += 1
                } else {
                    // Un-liking never takes the count below 0, e.g. "0" stays "0".
                    if (diggCount > 0)
                        diggCount -= 1
                }
                item.digg_count = diggCount.toString()
                helper.setText(R.id.diggText, item.digg_count)
                // The listener is told only after the local change, with a null comment_id sent as
                // "".
                if (itemClickListener != null) {
                    itemClickListener!!.onDiggClick(item.comment_id ?: "")
                }
            }
            helper.getView<LinearLayout>(R.id.opposLayout).clickWithTrigger {
                item.is_oppos = if ("1"== item.is_oppos) "0" else "1"
                SkinManager.get().setImageDrawable(helper.getView<ImageView>(R.id.opposIcon), if ("1" == item.is_oppos) R.drawable.opposed_icon else R.drawable.oppos_icon)
                var opposCount = if (item.oppos_num.isNullOrEmpty()) 0 else item.oppos_num!!.toInt()
                if ("1" == item.is_oppos) {
                    opposCount += 1
                } else {
                    if (opposCount > 0)
                        opposCount -= 1
                }
                item.oppos_num = opposCount.toString()
                helper.setText(R.id.opposText, item.oppos_num)
                if (itemClickListener != null) {
                    itemClickListener!!.onOpposClick(item.comment_id ?: "")
                }
            }

            helper.getView<LinearLayout>(R.id.collLayout).clickWithTrigger {
                item.is_coll = if ("1" == item.is_coll) "0" else "1"
                SkinManager.get().setImageDrawable(helper.getView<ImageView>(R.id.collIcon), if ("1" == item.is_coll) R.drawable.colled_icon else R.drawable.coll_icon)
                var collCount = if (item.coll_num.isNullOrEmpty()) 0 else item.coll_num!!.toInt()
                if ("1" == item.is_coll) {
                    collCount += 1
                } else {
                    if (collCount > 0)
                        collCount -= 1
                }
                item.coll_num = collCount.toString()
                helper.setText(R.id.collText, item.coll_num)
                if (itemClickListener != null) {
                    // Collect also passes question_id, while like and oppose send only the comment
                    // id.
                    itemClickListener!!.onCollClick(item.comment_id ?: "", item.question_id ?: "")
                }
            }

            helper.getView<LinearLayout>(R.id.replyLayout).clickWithTrigger {
                // With no replies (null, empty or "0") the tap opens the action menu instead of
                // the reply screen.
                if (item.reply_num.isNullOrEmpty() || "0" == item.reply_num)
                {
                    if (itemClickListener != null) {
                        // isMyComment: on "circle" or "experience" tabs a non-empty is_author
                        // decides ("1" means mine), otherwise user_id is compared with the
                        // app-scoped id for appID; "course" always uses the app-scoped id; other
                        // tabs compare with UserUtils.getUserID().
                        itemClickListener!!.showMenu(TempCommentData(item.question_id ?: "", item.comment_id ?: "", item.to_user_id ?: "", item.content ?: "", item.img_url ?: "",
                            user_id = item.user_id ?: "", nickname = item.nickname ?: "", sheet_id = item.sheet_id ?: "",
                            isMyComment = if (("circle" == tabKey || "experience" == tabKey)) (if (item.is_author.isNullOrEmpty()) (item.user_id == UserUtils.getUserIDByAppId(appID)) else ("1" == item.is_author)) else if("course" == tabKey) item.user_id == UserUtils.getUserIDByAppId(appID) else item.user_id == UserUtils.getUserID()))
                    }
                }else{
                    // The last id is circle_id on the "circle" tab; otherwise media_id when
                    // commentSource is "course", else question_id. For example tabKey "sheet" with
                    // commentSource "course" sends media_id.
                    ARouterUtils.goToCommentReplyActivity(item.comment_id ?: "", tabKey, tabType, commentSource, item.user_id ?: "", sheetID, sheetType,
                        if ("circle" == tabKey) item.circle_id ?: "" else (if ("course" == commentSource) item.media_id ?: "" else item.question_id ?: ""), appType, appID)
                }
            }

            // Tapping the text opens the same menu, with the same ownership rule, whatever the
            // reply count.
            helper.getView<TextView>(R.id.current_user_content).clickWithTrigger {
                if (itemClickListener != null) {
                    itemClickListener!!.showMenu(TempCommentData(item.question_id ?: "", item.comment_id ?: "", item.to_user_id ?: "", item.content ?: "", item.img_url ?: "",
                        user_id = item.user_id ?: "", nickname = item.nickname ?: "", sheet_id = item.sheet_id ?: "",
                        isMyComment = if (("circle" == tabKey || "experience" == tabKey)) (if (item.is_author.isNullOrEmpty()) (item.user_id == UserUtils.getUserIDByAppId(appID)) else ("1" == item.is_author)) else if("course" == tabKey) item.user_id == UserUtils.getUserIDByAppId(appID) else item.user_id == UserUtils.getUserID()))
                }
            }

            helper.getView<TextView>(R.id.adapter_user_comment_content_look).clickWithTrigger {
                // Flips the expanded state on the bean and restyles at once, so the choice
                // survives rebinding.
                item.isShowAllCommentContent = !item.isShowAllCommentContent
                setCommentContentStyle(helper,item)
            }

            helper.getView<ImageView>(R.id.commentImg).clickWithTrigger {
                // The preview needs an activity or a fragment; if context is neither, the tap does
                // nothing. The preview always opens at the first image.
                if (context is AppCompatActivity){
                    GPreviewBuilderUtils.showDotImgView(context as AppCompatActivity,
                        ConvertImgUtils.toImgList(it,item.img_url?:""),0)
                }else if ((context as Any) is Fragment){
                    GPreviewBuilderUtils.showDotImgView(context as Fragment,
                        ConvertImgUtils.toImgList(it,item.img_url?:""),0)
                }
            }
        } else {
            // Deleted rows get empty handlers on these five views in place of any bound by an
            // earlier, non-deleted use of the same row.
            helper.getView<LinearLayout>(R.id.diggLayout).clickWithTrigger {  }
            helper.getView<LinearLayout>(R.id.opposLayout).clickWithTrigger {  }
            helper.getView<LinearLayout>(R.id.collLayout).clickWithTrigger {  }
            helper.getView<LinearLayout>(R.id.replyLayout).clickWithTrigger {  }
            helper.getView<TextView>(R.id.current_user_content).clickWithTrigger {  }
        }
        // circle_id and the trailing "circle" marker are sent only on the "circle" tab; other tabs
        // pass "" for both.
        helper.getView<LinearLayout>(R.id.title_layout).clickWithTrigger {
            ARouterUtils.goToUserHomeActivity(item.avatar,
                item.big_user_id,
                item.nickname,
                item.colleges_name,
                item.postgraduate_name,
                item.user_id,
                item.is_official,
                if ("circle" == tabKey) item.circle_id else "",
                tabKey, appType,appID,
                if ("circle" == tabKey) "circle" else "")
        }

    }




    /**
     * Decides from the laid-out line count whether the text needs the show-more toggle, and sets
     * the text's line limit to match item.isShowAllCommentContent.
     */
    private fun setCommentContentStyle(helper: BaseViewHolder,item: CommentListItemBean) {
        val current_user_content = helper.getView<TextView>(R.id.current_user_content)
        val right_down_icon = context.getDrawable(R.drawable.gray_down_icon)
        val up_icon = context.getDrawable(R.drawable.gray_up_icon)
        // 必须设置图片大小，否则不显示
        right_down_icon?.setBounds(0, 0, right_down_icon.minimumWidth, right_down_icon.minimumHeight)
        up_icon?.setBounds(0, 0, up_icon.minimumWidth, up_icon.minimumHeight)

        // Deferred with post so lineCount is read after the TextView has laid out the new text;
        // read straight away it could reflect the previous content.
        current_user_content.post {
            val lineCount = current_user_content.lineCount
            // More than 5 lines shows the toggle; 5 or fewer hides it and shows the full text.
            if (lineCount > 5) {
                if (item.isShowAllCommentContent) {
                    helper.setText(R.id.adapter_user_comment_content_look, "收起")
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, up_icon, null)
                    current_user_content.maxLines = Integer.MAX_VALUE
                    current_user_content.ellipsize = null
                    helper.setGone(R.id.adapter_user_comment_content_look,false)
                } else {
                    helper.setGone(R.id.adapter_user_comment_content_look,false)
                    // Collapsed text is capped at 5 lines, with the down icon and the show-more
                    // label on the toggle.
                    current_user_content.maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, right_down_icon, null)
                    helper.setText(R.id.adapter_user_comment_content_look, "查看更多")
                }
            } else {
                helper.setGone(R.id.adapter_user_comment_content_look,true)
                current_user_content.maxLines = Integer.MAX_VALUE
                current_user_content.ellipsize = null
            }
        }
    }

    private fun setGoneCollLayout(helper: BaseViewHolder) {
        // The collect button is hidden on the "circle", "experience" and "sheet" tabs and shown on
        // all others, set both ways for reused rows.
        if ("circle" == tabKey || "experience" == tabKey || "sheet" == tabKey){
            helper.setGone(R.id.collLayout,true)
        }else{
            helper.setGone(R.id.collLayout,false)
        }
    }

}
