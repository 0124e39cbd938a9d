/*
 * Binds a comment feed that mixes pinned section headers (view type 1) with comment rows (view
 * type 2) for a RecyclerView. Each comment row gets avatar, counters, skin-aware
 * like/dislike/collect icons, a collapsible body, a nested reply list and an optional expandable
 * panel. That panel shows the related question, lecture page or forum target. The context strings
 * tabKey, tabType, sheetType, sheetID, appType and appID come in through setters and are read on
 * every bind, so set them before rows are bound. Taps change the bound CommentListItemBean in
 * place and refresh its views, then report to itemClickListener or navigate through ARouter.
 */
package com.lorlezo.lib_comment.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_model.adapter.BaseHeaderAdapter
import com.lorlezo.lib_model.adapter.TiKuOptionsAdapter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.Replay
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.GPreviewBuilderUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.itemAnimator
import com.lorlezo.library.adapter.base.ext.linear
import com.wind.me.xskinloader.SkinManager

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * The explosionField runs the like animation and is also passed to every nested reply adapter. The
 * commentSource selects the question-panel layout, the reply target id and whether the
 * look-question button shows.
 */
class CommonCommentListAdapter(
        var explosionField: ExplosionField,
        private var commentSource: String
) : BaseHeaderAdapter<PinnedHeaderEntity<CommentListItemBean>>(ArrayList()) {
    /**
     * Scene key compared against "circle", "experience", "course" and "sheet"; it picks button
     * labels, navigation targets, author checks and whether the collect button shows.
     */
    private var tabKey: String = ""
    /**
     * Only the value "2" is tested; it makes question panels render as fill-in-the-blank text
     * instead of an option list.
     */
    private var tabType: String = ""
    private var sheetType: String = ""
    private var sheetID: String = ""
    /**
     * Both app fields go into navigation extras; appID also picks the app-scoped user id for
     * author checks in circle, experience and course scenes.
     */
    private var appType: String = ""
    private var appID: String = ""
    /**
     * Receives counter taps, menu requests, question-detail jumps and question-data requests;
     * every call site uses ?., so a null listener only drops those events.
     */
    var itemClickListener: CommentItemClickListener? = null

    /**
     * The numbers must match the itemType values carried by PinnedHeaderEntity: 1 is a section
     * header, 2 is a comment row.
     */
    override fun addItemTypes() {
        addItemType(1, R.layout.adapter_comment_header)
        addItemType(2, R.layout.adapter_comment)
    }

    fun setTabKey(tabKey: String) {
        this.tabKey = tabKey
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType
    }

    fun setSheetID(sheetID: String) {
        this.sheetID = sheetID
    }

    fun setSheetType(sheetType: String) {
        this.sheetType = sheetType
    }

    fun setAppType(appType: String) {
        this.appType = appType
    }

    fun setAppID(appID: String) {
        this.appID = appID
    }

    /**
     * The header branch scans the whole data list; the comment branch fills the row and then calls
     * addListener, which replaces the click handlers left on a recycled holder.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, entity: PinnedHeaderEntity<CommentListItemBean>?) {
        when (helper.itemViewType) {
            1 -> {
                // Example: header "Hot" shows its empty-state label only when no type-2 entry also
                // has pinnedHeaderName "Hot".
                helper.setText(R.id.tv_header, entity?.pinnedHeaderName)
                var hasTopicData = false
                // This is a linear scan over all entries, so binding one header costs time in
                // proportion to the list size.
                for (index: Int in 0 until data.size) {
                    if (data[index].pinnedHeaderName == entity?.pinnedHeaderName && data[index].itemType == 2) {
                        hasTopicData = true
                        break
                    }
                }
                // setGone takes true to show the view here, so the no-data label appears when the
                // section has no comments.
                helper.setGone(R.id.tv_no_data, !hasTopicData)
            }
            2 -> {
                // A null entity or missing payload leaves the row as it was bound before.
                val item: CommentListItemBean = entity?.data ?: return
                setTextSize(helper)
                Glide.with(mContext).load(item.avatar).apply(GlideHelp.userIconOptions()).into(helper.getView(R.id.adapter_user_icon))
                helper.setText(R.id.adapter_user_nick, item.nickname)
                LogUtils.d("user nick name ---->${item.nickname}")
                helper.setText(R.id.adapter_location_and_time, "${item.location}  ${item.publish_time}")
                helper.setText(R.id.adapter_user_comment_content, item.content)
                // The official badge shows only when is_official is exactly "1".
                helper.setGone(R.id.official_icon,"1"==item.is_official)

                // The image view is shown only when img_url is non-empty. The load still runs with
                // "" so a recycled view does not keep the previous row's picture.
                helper.setGone(R.id.adapter_user_comment_img, !item.img_url.isNullOrEmpty())
                Glide.with(mContext).load(item.img_url ?: "").apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.adapter_user_comment_img))
                //点赞数量
                helper.setText(R.id.tv_adapter_digg_count, item.digg_count)
                //踩数量
                helper.setText(R.id.tv_adapter_oppos_num, item.oppos_num)
                //收藏数量
                helper.setText(R.id.tv_adapter_coll_num, item.coll_num)
                //回复数量
                helper.setText(R.id.tv_adapter_reply_num, item.reply_num)
                //点赞
                SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), if ("1" == item.is_digg) {
                    R.drawable.digged_icon
                } else {
                    R.drawable.default_dianzan
                })
                //踩
                SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), if ("1" == item.is_oppos) {
                    R.drawable.opposed_icon
                } else {
                    R.drawable.oppos_icon
                })
                //收藏
                SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), if ("1" == item.is_coll) {
                    R.drawable.colled_icon
                } else {
                    R.drawable.coll_icon
                })
                // The badge is shown only when coll_num parses above 300: "301" shows it, "300" or
                // an empty value leave it invisible but still taking space.
                helper.setVisible(R.id.adapter_god_comment, !(item.coll_num.isNullOrEmpty() || item.coll_num!!.toInt() <= 300))

                //相关的题目或者直播/课程
                helper.setVisible(R.id.look_question_layout, showLookQuestionBtn())
                // This must run before showQuestionInfo because it also sets which panel layouts
                // are visible for the current expanded state.
                setLookQuestionBtnText(helper, item)
                //相关数据
                showQuestionInfo(helper, item)

                setCommentContentStyle(helper, item)

                //回复列表
                val itemReply: List<Replay>? = item.replay
                // An empty comment id is passed on when comment_id is null, so the nested adapter
                // always gets a non-null id.
                setReplyData(helper, itemReply, item.comment_id ?: "")

                setGoneCollLayout(helper)
                // The listeners capture this item object, so later taps change the same bean that
                // is stored in the adapter's data list.
                addListener(helper, item)

            }
        }


    }

    /**
     * Each size is a base value in sp times TiKuOnLineHelper.fontSize. For example, a factor of
     * 1.2 gives the nickname 16.8 sp and the counters 14.4 sp. Sizes are reapplied on every bind
     * so recycled rows follow a changed factor.
     */
    private fun setTextSize(holder: BaseViewHolder) {
        holder.getView<TextView>(R.id.adapter_user_nick).textSize = TiKuOnLineHelper.fontSize * 14
        holder.getView<TextView>(R.id.adapter_location_and_time).textSize = TiKuOnLineHelper.fontSize * 10
        holder.getView<TextView>(R.id.adapter_user_comment_content).textSize = TiKuOnLineHelper.fontSize * 14
        holder.getView<TextView>(R.id.adapter_user_comment_content_look).textSize = TiKuOnLineHelper.fontSize * 13
        holder.getView<TextView>(R.id.adapter_user_comment_look_question).textSize = TiKuOnLineHelper.fontSize * 13
        holder.getView<TextView>(R.id.adapter_exam_point_info_tv).textSize = TiKuOnLineHelper.fontSize * 14
        holder.getView<TextView>(R.id.adapter_question_info_title).textSize = TiKuOnLineHelper.fontSize * 14


        holder.getView<TextView>(R.id.tv_adapter_digg_count).textSize = TiKuOnLineHelper.fontSize * 12
        holder.getView<TextView>(R.id.tv_adapter_oppos_num).textSize = TiKuOnLineHelper.fontSize * 12
        holder.getView<TextView>(R.id.tv_adapter_coll_num).textSize = TiKuOnLineHelper.fontSize * 12
        holder.getView<TextView>(R.id.tv_adapter_reply_num).textSize = TiKuOnLineHelper.fontSize * 12
    }

    /**
     * This is the same as assigning the public itemClickListener; it is read at click time and
     * copied into nested reply adapters at bind time.
     */
    fun setOnItemClickListener(itemClickListener: CommentItemClickListener) {
        this.itemClickListener = itemClickListener
    }


    /**
     * RxView.clicks installs the view's click listener, so each new subscription replaces the one
     * from an earlier bind of this holder. Every click stream is throttled so only the first tap
     * in any 300 ms window counts.
     */
    @SuppressLint("CheckResult")
    private fun addListener(holder: BaseViewHolder, item: CommentListItemBean) {
        // Only a comment with is_del "0" gets working handlers; any other value falls to the else
        // branch.
        if ("0" == item.is_del) {
            RxView.clicks(holder.getView(R.id.adapter_digg_layout))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // The toggle flips the flag first, and the icon and count below are
                        // derived from the new value.
                        item.is_digg = if ("1" == item.is_digg) {
                            "0"
                        } else {
                            "1"
                        }
                        SkinManager.get().setImageDrawable(holder.getView(R.id.iv_adapter_digg), if ("1" == item.is_digg) {
                            R.drawable.digged_icon
                        } else {
                            R.drawable.default_dianzan
                        })
                        // Example: digg_count "5" and is_digg "0" become "1" and "6" with the
                        // explosion effect; a second tap goes back to "0" and "5". The count never
                        // drops below 0.
                        var digCount = if (item.digg_count.isNullOrEmpty()) {
                            0
                        } else {
                            item.digg_count!!.toInt()
                        }
                        if ("1" == item.is_digg) {
                            // The count view is animated back to full scale and opacity right
                            // after the explosion effect is started on it, so the number stays
                            // readable.
                            explosionField.explode(holder.getView(R.id.tv_adapter_digg_count))
                            holder.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start()
                            digCount++
                        } else if (digCount > 0) {
                            digCount--
                        }
                        item.digg_count = digCount.toString()
                        holder.setText(R.id.tv_adapter_digg_count, item.digg_count)

                        // The listener is told after the local state has already changed; nothing
                        // here rolls it back.
                        itemClickListener?.onDiggClick(item.comment_id ?: "")
                    }
            // Dislike follows the same flip-then-count rule as like, without the explosion effect.
            RxView.clicks(holder.getView(R.id.adapter_oppos_layout))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        item.is_oppos = if ("1" == item.is_oppos) {
                            "0"
                        } else {
                            "1"
                        }
                        SkinManager.get().setImageDrawable(holder.getView(R.id.iv_adapter_oppos), if ("1" == item.is_oppos) {
                            R.drawable.opposed_icon
                        } else {
                            R.drawable.oppos_icon
                        })
                        var opposNum = if (item.oppos_num.isNullOrEmpty()) {
                            0
                        } else {
                            item.oppos_num!!.toInt()
                        }
                        if ("1" == item.is_oppos) {
                            opposNum++
                        } else if (opposNum > 0) {
                            opposNum--
                        }
                        item.oppos_num = opposNum.toString()
                        holder.setText(R.id.tv_adapter_oppos_num, item.oppos_num)

                        itemClickListener?.onOpposClick(item.comment_id ?: "")
                    }
            // Collect uses the same flip-then-count rule and also reports the question id with the
            // comment id.
            RxView.clicks(holder.getView(R.id.adapter_coll_layout))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        item.is_coll = if ("1" == item.is_coll) {
                            "0"
                        } else {
                            "1"
                        }
                        SkinManager.get().setImageDrawable(holder.getView(R.id.iv_adapter_coll), if ("1" == item.is_coll) {
                            R.drawable.colled_icon
                        } else {
                            R.drawable.coll_icon
                        })
                        var collNum = if (item.coll_num.isNullOrEmpty()) {
                            0
                        } else {
                            item.coll_num!!.toInt()
                        }
                        if ("1" == item.is_coll) {
                            collNum++
                        } else if (collNum > 0) {
                            collNum--
                        }
                        item.coll_num = collNum.toString()
                        holder.setText(R.id.tv_adapter_coll_num, item.coll_num)

                        itemClickListener?.onCollClick(item.comment_id ?: "", item.question_id ?: "")
                    }
            RxView.clicks(holder.getView(R.id.adapter_reply_layout))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // With replies present (reply_num not empty and not "0") the reply screen
                        // opens; otherwise the reply button opens the comment menu instead.
                        if (!item.reply_num.isNullOrEmpty() && "0" != item.reply_num) {
                            ARouterUtils.goToCommentReplyActivity(
                                    item.comment_id ?: "",
                                    tabKey,
                                    tabType,
                                    commentSource,
                                    item.user_id ?: "",
                                    sheetID,
                                    sheetType,
                                    if (tabKey == "circle") {
                                        item.circle_id
                                    } else if (commentSource == "course") {
                                        item.media_id
                                    } else {
                                        item.question_id
                                    } ?: "",
                                    appType,
                                    appID
                            )
                        } else {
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
                                            if (tabKey == "circle" || tabKey == "experience") {
                                                (if (item.is_author.isNullOrEmpty()) {
                                                    item.user_id == UserUtils.getUserIDByAppId(appID)
                                                } else {
                                                    "1" == item.is_author
                                                })
                                            } else if (tabKey == "course") {
                                                item.user_id == UserUtils.getUserIDByAppId(appID)
                                            } else {
                                                item.user_id == UserUtils.getUserID()
                                            }
                                    )
                            )
                        }
                    }
            RxView.clicks(holder.getView(R.id.adapter_user_comment_img))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // The preview always opens at index 0 of the list built from this row's
                        // image. It needs the adapter's context to be an Activity, because it is
                        // cast to one.
                        GPreviewBuilderUtils.showDotImgView(mContext as Activity, ConvertImgUtils.toImgList(holder.getView<View>(R.id.adapter_user_comment_img), item.img_url
                                    ?: ""), 0)
                    }
            // Tapping the comment body opens the same menu as the reply button, with the same
            // ownership rule.
            RxView.clicks(holder.getView(R.id.adapter_user_comment_content))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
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
                                        if (tabKey == "circle" || tabKey == "experience") {
                                            (if (item.is_author.isNullOrEmpty()) {
                                                item.user_id == UserUtils.getUserIDByAppId(appID)
                                            } else {
                                                "1" == item.is_author
                                            })
                                        } else if (tabKey == "course") {
                                            item.user_id == UserUtils.getUserIDByAppId(appID)
                                        } else {
                                            item.user_id == UserUtils.getUserID()
                                        }
                                )
                        )
                    }
            RxView.clicks(holder.getView(R.id.look_question_layout))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // Circle and experience open their forum detail screens and leave the item
                        // unchanged. Course does nothing. Every other scene toggles the inline
                        // question panel for this row.
                        when (tabKey) {
                            "circle" -> {
                                ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity").withString("app_type", appType).withString("app_id", appID).withString("circle_id", item.circle_id).navigation()
                                return@subscribe
                            }
                            "experience" -> {
                                ARouter.getInstance().build("/module_forum/ExperienceItemDetailsActivity").withString("experience_id", item.experience_id).withString("app_id", TiKuOnLineHelper.getCurrentAppId()).withString("app_type", TiKuOnLineHelper.getCurrentAppType()).navigation()
                                return@subscribe
                            }
                            "course" -> {
                                // 课程不做处理
                            }
                            else -> {
                                // Flipping questionIsShow and then rebinding both parts keeps the
                                // label, arrow, panel visibility and panel content in step.
                                item.questionIsShow = !item.questionIsShow
                                setLookQuestionBtnText(holder, item)
                                showQuestionInfo(holder, item)
                            }
                        }
                    }

            RxView.clicks(holder.getView(R.id.wb_content))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe { itemClickListener?.goToQuestionDetail(holder.adapterPosition) }

            RxView.clicks(holder.getView(R.id.adapter_question_info_title))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe { itemClickListener?.goToQuestionDetail(holder.adapterPosition) }
            // The lecture WebView gets a raw touch listener instead of a click stream. A press
            // held longer than 300 ms, such as down then up 450 ms later, opens the question
            // detail; a 120 ms tap does nothing.
            holder.getView<WebView>(R.id.lecture_info).setOnTouchListener(object : View.OnTouchListener {
                // startTime is kept from the down event, so on up it gives how long the touch was held.
                var startTime = 0L
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        startTime = System.currentTimeMillis();
                    }
                    if (event.action == MotionEvent.ACTION_UP) {
                        val toplong = System.currentTimeMillis() - startTime;
                        if (toplong > 300) {
                            itemClickListener?.goToQuestionDetail(holder.adapterPosition)
                        }
                    }
                    // Returning false leaves the touch to the WebView, so scrolling and links
                    // inside the page still work.
                    return false;

                }
            })

            RxView.clicks(holder.getView(R.id.adapter_user_comment_content_look))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // Expansion is stored on the item, so a row that is rebound after
                        // scrolling keeps its expanded or collapsed body.
                        item.isShowAllCommentContent = !item.isShowAllCommentContent
                        setCommentContentStyle(holder, item)
                    }
        } else {
            RxView.clicks(holder.getView(R.id.adapter_digg_layout))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe { }
            RxView.clicks(holder.getView(R.id.adapter_oppos_layout))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe { }
            RxView.clicks(holder.getView(R.id.adapter_coll_layout))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe { }
            RxView.clicks(holder.getView(R.id.adapter_reply_layout))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe { }
            RxView.clicks(holder.getView(R.id.adapter_user_comment_content))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe { }
            RxView.clicks(holder.getView(R.id.adapter_user_comment_content_look))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe { }
        }
        // The author header stays tappable whatever is_del holds.
        RxView.clicks(holder.getView(R.id.title_layout))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Circle and experience go to the forum profile screen; for these scenes the
                    // item's question_id is sent as circle_id. The program_key is "circle" only in
                    // the circle scene.
                    if (tabKey == "circle" || tabKey == "experience") {
                        ARouter.getInstance().build("/module_forum/PersonalHomePageActivity")
                                .withString("to_user_id", item.user_id)
                                .withString("circle_id", item.question_id)
                                .withString("big_user_id", item.big_user_id)
                                .withString("program_key", if ("circle" == tabKey) {
                                    "circle"
                                } else {
                                    ""
                                })
                                .withString("app_id", appID)
                                .withString("app_type", appType)
                                .withString("tab_key", tabKey)
                                .navigation()
                    } else {
                        ARouterUtils.goToUserHomeActivity(
                                item.avatar,
                                item.big_user_id,
                                item.nickname,
                                item.colleges_name,
                                item.postgraduate_name,
                                item.user_id,
                                item.is_official,
                                null,
                                tabKey,
                                appType,
                                appID,
                                if ("circle" == tabKey) {
                                    "circle"
                                } else {
                                    ""
                                }
                        )
                    }
                }


    }

    /**
     * In the sheet scene the button appears only for the "my" and "textbook_for_customs_my"
     * sources. Elsewhere it is hidden only for "question_my" and "question".
     */
    private fun showLookQuestionBtn(): Boolean {
        return when (tabKey) {
            "sheet" -> {
                commentSource == "my" || commentSource == "textbook_for_customs_my"
            }
            else -> {
                commentSource != "question_my" && commentSource != "question"
            }
        }
    }


    /**
     * The label is chosen from tabKey, and the arrow shows only in the default question case.
     * Expanded rows read "收起"; collapsed rows read the scene label, such as "查看原帖" for circle.
     */
    private fun setLookQuestionBtnText(holder: BaseViewHolder, item: CommentListItemBean) {
        var questionName = "查看原题"
        if (tabKey == "circle") {
            holder.setGone(R.id.iv_arrow, false)
            questionName = "查看原帖"
        } else if (tabKey == "experience") {
            holder.setGone(R.id.iv_arrow, false)
            questionName = "查看经验"
        } else if (tabKey == "course") {
            holder.setGone(R.id.iv_arrow, false)
            questionName = "查看视频"
        } else {
            holder.setGone(R.id.iv_arrow, true)
        }

        if (item.questionIsShow) {
            //从0旋转到180
            val rotateAnimation = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).also {
                it.duration = 50      // 维持时间
                it.fillAfter = true
            }
            holder.getView<ImageView>(R.id.iv_arrow).startAnimation(rotateAnimation)
            holder.setText(R.id.adapter_user_comment_look_question, "收起")
            setVisibleQuestionLayout(holder, true)
        } else {
            //从180旋转回0
            val rotateAnimation = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).also {
                it.duration = 50      // 维持时间
                it.fillAfter = true
            }
            holder.getView<ImageView>(R.id.iv_arrow).startAnimation(rotateAnimation)
            // Hiding the question panel here and again in setVisibleQuestionLayout gives the same
            // result: a collapsed row shows no panel.
            holder.setGone(R.id.adapter_question_info_layout, false)
            setVisibleQuestionLayout(holder, false)
            holder.setText(R.id.adapter_user_comment_look_question, questionName)
        }


    }

    /**
     * This does nothing while collapsed. When expanded, textbook sheet sources load lecture_info
     * into the WebView and others render questionInfo. If that data is missing, the question id
     * and the holder's position go to the listener, which is left to supply it.
     */
    private fun showQuestionInfo(holder: BaseViewHolder, item: CommentListItemBean) {
        if (!item.questionIsShow) return
        if (tabKey == "sheet" && (commentSource == "textbook_for_customs_clearance_my" || commentSource == "textbook_for_customs_clearance" || commentSource == "textbook_for_customs_my")) {
            if (item.lecture_info != null) {
                item.lecture_info?.run {
                    setLectureInfo(this, holder)
                }
            } else {
                itemClickListener?.getQuestionInfo(item.question_id
                        ?: "", holder.adapterPosition)
            }
        } else {
            if (item.questionInfo != null) {
                item.questionInfo?.run {
                    // tabType "2" forces blank-filling rendering for every question type;
                    // otherwise setQuestionInfo chooses by question type.
                    if (tabType == "2") {
                        setTestQuestionInfo(this, holder)
                    } else {
                        setQuestionInfo(this, holder)
                    }
                }
            } else {
                itemClickListener?.getQuestionInfo(item.question_id
                        ?: "", holder.adapterPosition)
            }
        }

    }

    private fun setLectureInfo(lectureBean: ItemTextBooksChildBean, holder: BaseViewHolder) {
        // The whole lecture is shown by loading its url into the row's WebView.
        holder.getView<WebView>(R.id.lecture_info).loadUrl(lectureBean.url)
    }

    /**
     * Types 4 and 20 render as blank-filling text. Types 3, 5 and 6 show only the numbered title.
     * Every other type also shows its options through TiKuOptionsAdapter.
     */
    private fun setQuestionInfo(questionBean: OnlineQuestionBean, holder: BaseViewHolder) {
        if (questionBean.type == "3" || questionBean.type == "4" || questionBean.type == "5" || questionBean.type == "6" || questionBean.type == "20") {
            if (questionBean.type == "4" || questionBean.type == "20") {
                setTestQuestionInfo(questionBean, holder)
            } else {
                holder.setGone(R.id.adapter_question_info_recycleview, false)
                // "&&" in a title becomes a line break: s_num "7" with title "A&&B" shows "7.A"
                // above "B".
                holder.setText(R.id.adapter_question_info_title, questionBean.s_num + "." + if (questionBean.title.contains("&&")) {
                    questionBean.title.replace("&&", "\n")
                } else {
                    questionBean.title
                })
            }
        } else {
            holder.setGone(R.id.adapter_question_info_recycleview, true)
            val recyclerView = holder.getView<RecyclerView>(R.id.adapter_question_info_recycleview)
                    .linear()
            // A new options adapter is built on each bind and fed the question's answer and the
            // current font factor. A tap on any option opens the question detail just like the
            // title does.
            val optionsAdapter = TiKuOptionsAdapter(mContext, "", questionBean.answer, TiKuOnLineHelper.fontSize, false, true)
            optionsAdapter.setNewData(questionBean.option)
            optionsAdapter.setOnItemClickListener { _, _, _ -> itemClickListener?.goToQuestionDetail(holder.adapterPosition) }
            recyclerView.adapter(optionsAdapter)
            holder.setText(R.id.adapter_question_info_title, questionBean.s_num + "." + if (questionBean.title.contains("&&")) {
                questionBean.title.replace("&&", "\n")
            } else {
                questionBean.title
            })
        }
    }

    /**
     * Each "%s" in the title is a blank, and blanks_answer holds the answers joined by "||". Every
     * text segment except the last is followed by the next answer in <u> tags. The result is
     * rendered as HTML, with "&&" turned into <br/>.
     */
    private fun setTestQuestionInfo(questionBean: OnlineQuestionBean, holder: BaseViewHolder) {
        holder.setGone(R.id.adapter_question_info_recycleview, false)
        val title = questionBean.title.replace("&&", "<br/>")
        // Kotlin's split keeps trailing empty pieces. With s_num "3", title "x%sy%s" and answers
        // "a||b", the pieces are "x", "y" and "", which build "3.x<u>a</u>y<u>b</u>".
        val titleArray = title.split("%s".toRegex()).toTypedArray()
        val buffer = StringBuffer()
        val test_answer = if (questionBean.blanks_answer.isNullOrEmpty()) {
            arrayOf<String>()
        } else {
            questionBean.blanks_answer?.split("\\|\\|".toRegex())?.toTypedArray()
        }
        if (test_answer != null) {
            for (i in titleArray.indices) {
                val sign = StringBuffer()
                if (i < titleArray.size - 1) {
                    sign.append("<u>")
                    // A blank with no matching answer still gets an empty <u></u> pair, so the
                    // segment order is kept.
                    if (test_answer.size > i) {
                        sign.append(test_answer[i])
                    } else {
                        sign.append("")
                    }
                    sign.append("</u>")
                }
                if (i == 0) {
                    buffer.append(questionBean.s_num)
                    buffer.append(".")
                }
                buffer.append(titleArray[i])
                buffer.append(sign.toString())
            }
        }
        holder.getView<TextView>(R.id.adapter_question_info_title).text = Html.fromHtml(buffer.toString())
    }

    /**
     * A row with no replies hides the nested list. Otherwise a new reply adapter gets this
     * adapter's scene values, explosionField and listener, so replies behave like top-level
     * comments.
     */
    private fun setReplyData(holder: BaseViewHolder, replay: List<Replay>?, commentID: String) {
        if (replay.isNullOrEmpty()) {
            holder.setGone(R.id.adapter_reply_recycle, false)
        } else {
            holder.setGone(R.id.adapter_reply_recycle, true)
            val recyclerView = holder.getView<RecyclerView>(R.id.adapter_reply_recycle)
                    .linear()
                    .itemAnimator(false)
            val adapter = CommonCommentReplyAdapter(explosionField, commentID)
            adapter.setList(replay)
            adapter.setTabKey(tabKey)
            adapter.setTabType(tabType)
            adapter.setSheetID(sheetID)
            adapter.setSheetType(sheetType)
            adapter.setCommentSource(commentSource)
            adapter.setAppType(appType)
            adapter.setAppID(appID)
            adapter.setOnItemClickListener(itemClickListener)
            recyclerView.adapter(adapter)
        }
    }

    /**
     * The two arrow drawables need explicit bounds, because setCompoundDrawables draws with the
     * bounds as they are.
     */
    private fun setCommentContentStyle(holder: BaseViewHolder, item: CommentListItemBean) {
        val textView = holder.getView<TextView>(R.id.adapter_user_comment_content)
        val down: Drawable? = mContext.getDrawable(R.drawable.gray_down_icon)
        val up: Drawable? = mContext.getDrawable(R.drawable.gray_up_icon)
        down?.setBounds(0, 0, down.minimumWidth, down.minimumHeight)
        up?.setBounds(0, 0, up.minimumWidth, up.minimumHeight)
        // The check is posted so it runs after the text is laid out, when lineCount holds the real
        // number of lines.
        textView.post {
            // Only bodies longer than five lines get the toggle. Collapsed they are capped at five
            // lines with "查看更多" and a down arrow; expanded they have no limit, with "收起" and an up
            // arrow.
            if (5 < textView.lineCount) {

                if (item.isShowAllCommentContent) {
                    holder.setText(R.id.adapter_user_comment_content_look, "收起")
                    holder.setGone(R.id.adapter_user_comment_content_look, true)
                    holder.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, up, null)
                    textView.maxLines = Int.MAX_VALUE //将最大行数设置为int的最大值
                    textView.ellipsize = null

                } else {
                    holder.setGone(R.id.adapter_user_comment_content_look, true)
                    textView.maxLines = 5
                    holder.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, down, null)
                    holder.setText(R.id.adapter_user_comment_content_look, "查看更多")
                }
            } else {
                // Short bodies hide the toggle and lift any cap left on a recycled view by an
                // earlier long comment.
                holder.setGone(R.id.adapter_user_comment_content_look, false)
                textView.maxLines = Int.MAX_VALUE
                textView.ellipsize = null
            }
        }

    }

    /**
     * The collect button shows only outside the circle, experience, sheet and course scenes.
     */
    private fun setGoneCollLayout(holder: BaseViewHolder) {
        if (tabKey == "circle" || tabKey == "experience" || tabKey == "sheet" || tabKey == "course") {
            holder.setGone(R.id.adapter_coll_layout, false)
        } else {
            holder.setGone(R.id.adapter_coll_layout, true)
        }
    }

    /**
     * When expanded, textbook sheet sources show only the lecture container. Other scenes show the
     * question panel, whatever tabType holds. When collapsed, all three containers are hidden.
     */
    private fun setVisibleQuestionLayout(holder: BaseViewHolder, isVisible: Boolean) {
        if (isVisible) {
            if (tabKey == "sheet" && (commentSource == "textbook_for_customs_my" || commentSource == "textbook_for_customs_clearance" || commentSource == "textbook_for_customs_clearance_my")) {
                holder.setGone(R.id.adapter_question_info_layout, false)
                holder.setGone(R.id.wb_layout, false)
                holder.setGone(R.id.lecture_info_layout, true)
            } else {
                if (tabType == "2") {
                    holder.setGone(R.id.adapter_question_info_layout, true)
                    holder.setGone(R.id.wb_layout, false)
                } else {
                    holder.setGone(R.id.adapter_question_info_layout, true)
                    holder.setGone(R.id.wb_layout, false)
                }
            }

        } else {
            holder.setGone(R.id.adapter_question_info_layout, false)
            holder.setGone(R.id.wb_layout, false)
            holder.setGone(R.id.lecture_info_layout, false)
        }
    }
}
