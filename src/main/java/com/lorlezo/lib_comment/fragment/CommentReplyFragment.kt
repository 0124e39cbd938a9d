/*
 * Shows one comment in a header view above a paged list of its replies, and turns taps into
 * presenter calls. The presenter fills the screen through the View callbacks setCommentData,
 * setCommentList, refreshAdapter and the refresh/load-more finishers. tempCommentData and
 * isEditComment are shared state. Menu and bar handlers set them before a ReplyCommentDialog
 * opens, and replyCommentListener reads them when the user sends. When the user attaches an image,
 * the flow goes from the dialog to TakePhoto with a crop, then to takeSuccess or takeCancel, then
 * to selectImgResult, which reopens the dialog with the image. Permission checks run through
 * invoke and onRequestPermissionsResult.
 */
package com.lorlezo.lib_comment.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.QuestionBankReplyAdapter
import com.lorlezo.lib_comment.contract.CommentReplyContract
import com.lorlezo.lib_comment.dialog.CommentMenuDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_comment.presenter.CommentReplyPresenter
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.CommentReplyBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.GPreviewBuilderUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.wind.me.xskinloader.SkinManager

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_all_reply_comment.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * Implementing TakeResultListener and InvokeListener lets the TakePhotoImpl built in getTakePhoto
 * report picked images and permission checks straight back to this fragment.
 */
class CommentReplyFragment : BasePresenterFragment<String,
        CommentReplyContract.View, CommentReplyContract.Presenter>(),
        CommentReplyContract.View, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Created when the fragment is constructed and returned by getPresenter, so the base class and
     * this fragment's handlers talk to the same presenter object.
     */
    private var mPresenter: CommentReplyPresenter = CommentReplyPresenter()
    private var mFromType: Int = 0
    private var isFromHistoryCase: Boolean = false
    private var headView: View? = null
    private var REPLY_TYPE = 0
    private var isShowNote = false
    /**
     * Set true only by editItemClick; every reply path sets it false. It is passed to each new
     * ReplyCommentDialog and decides in replyComment whether a send edits or replies.
     */
    var isEditComment: Boolean = false
    private var commentMenuDialog: CommentMenuDialog? = null
    /**
     * The comment that the open menu or reply dialog acts on. showMenu, the header clicks and the
     * bottom bar each overwrite it, and later callbacks read whatever value it holds when they
     * fire.
     */
    var tempCommentData: TempCommentData? = null
    private var replyDialog: CommentMenuDialog? = null
    var replyUserCommentDialog: ReplyCommentDialog? = null
    private var commentData: CommentListItemBean? = null
    private var mAdapter: QuestionBankReplyAdapter? = null
    private var reportDialog: CommentReportDialog? = null
    private var takePhoto: TakePhoto? = null
    private var send_comment_type = 1
    var IMAGE_FILE_NAME_TEMP = "add_reply_comment_img.jpg"
    /**
     * Built once when the fragment is constructed, from the cut-out directory and a fixed name.
     * Every capture or album crop writes to this same file, so each new pick replaces the last
     * one.
     */
    private var cropFile = File(AppTypeUtil.getImageCutOutPath(), IMAGE_FILE_NAME_TEMP)
    private var imageCropUri: Uri = Uri.fromFile(cropFile)
    /**
     * Holds a TakePhoto call whose permission check returned WAIT, so onRequestPermissionsResult
     * can resume it once the user answers.
     */
    private var invokeParam: InvokeParam? = null
    private var photoPath = ""
    private var filePath = ""

    override fun getPresenter(): CommentReplyPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_all_reply_comment
    }

    override fun isFromHistoryCase(): Boolean {
        return isFromHistoryCase
    }

    /**
     * Hands the presenter the host activity's launch intent so it can read the extras it was
     * started with.
     */
    override fun getIntent(): Intent? {
        return mActivity.getIntent()
    }

    /**
     * headView must be inflated before initRecycle, because the header and item listener are
     * attached only when headView is non-null. It is inflated with no parent; the adapter places
     * it as its header.
     */
    override fun initView() {
        headView = layoutInflater.inflate(R.layout.head_view_all_reply_comment, null)
        initRecycle()
        addListener()
    }

    /**
     * Keeps the bean as commentData, which the header click handlers later change in place for
     * likes, dislikes and collects. A null bean clears commentData but leaves the header showing
     * its old content. The userIcon lookup uses !!, so headView must already be inflated.
     */
    override fun setCommentData(mData: CommentListItemBean?) {
        commentData = mData
        if (mData != null) {
            Glide.with(mActivity)
                    .load(mData.avatar)
                    .apply(GlideHelp.userIconOptions())
                    .into(headView?.findViewById<CircleImageView>(R.id.userIcon)!!)
            headView?.findViewById<TextView>(R.id.userName)?.text = mData.nickname
            headView?.findViewById<TextView>(R.id.current_location_and_time)?.text = mData.location + "  " + mData.publish_time
            headView?.findViewById<TextView>(R.id.commentContent)?.text = mData.content

            // Each icon state compares its flag with "1". Any other value, including null, shows
            // the unselected drawable. SkinManager sets the drawables so the current skin can
            // supply them.
            SkinManager.get().setImageDrawable(headView?.findViewById(R.id.diggIcon),
                    if ("1" == mData.is_digg) R.drawable.digged_icon else R.drawable.default_dianzan)
            SkinManager.get().setImageDrawable(headView?.findViewById(R.id.opposIcon),
                    if ("1" == mData.is_oppos) R.drawable.opposed_icon else R.drawable.oppos_icon)
            SkinManager.get().setImageDrawable(headView?.findViewById(R.id.collIcon),
                    if ("1" == mData.is_coll) R.drawable.colled_icon else R.drawable.coll_icon)
            // Counts are shown as the raw strings from the bean. The click handlers later parse
            // these same fields as Ints.
            headView?.findViewById<TextView>(R.id.diggText)?.text = mData.digg_count
            headView?.findViewById<TextView>(R.id.opposText)?.text = mData.oppos_num
            headView?.findViewById<TextView>(R.id.collText)?.text = mData.coll_num
            headView?.findViewById<TextView>(R.id.replyText)?.text = mData.reply_num
            val replyImg = headView?.findViewById<ImageView>(R.id.replyImg)
            if (replyImg != null) {
                // Hidden for a null or empty URL; otherwise Glide loads it. A tap on it opens the
                // preview set up in addListener.
                if (mData.img_url.isNullOrEmpty()) {
                    replyImg.visibility = View.GONE
                } else {
                    replyImg.visibility = View.VISIBLE
                    Glide.with(mActivity).load(mData.img_url).into(replyImg)
                }
            }
        }
    }

    /**
     * Sets the list to a vertical layout and hands the adapter an ExplosionField attached to the
     * activity window. The item listener is installed only when headView exists. Each item
     * callback forwards its ids or position to the presenter, except showMenu, which stores the
     * tapped comment and then opens the menu.
     */
    private fun initRecycle() {
        recycleView.linear()
        val mExplosionField = ExplosionField.attach2Window(mActivity)
        mAdapter = QuestionBankReplyAdapter(mExplosionField)
        if (null != headView)
            mAdapter?.run {
                addHeaderView(headView!!)
                //item的点击事件
                setOnItemClickListener(object : CommentItemClickListener {
                    override fun onDiggClick(comment_id: String) {
                        mPresenter.diggComment(comment_id)
                    }

                    override fun onOpposClick(comment_id: String) {
                        mPresenter.opposComment(comment_id)
                    }

                    override fun onCollClick(comment_id: String, questionID: String) {
                        mPresenter.collComment(comment_id, questionID)
                    }

                    override fun showMenu(data: TempCommentData?) {
                        tempCommentData = data
                        showCommentMenu()
                    }

                    override fun getQuestionInfo(questinID: String, position: Int) {
                        mPresenter.getQuestionDetail(questinID, position)
                    }

                    override fun goToQuestionDetail(position: Int) {
                        mPresenter.goToQuestionDetail(position)
                    }

                    override fun goToCommentReplyActivity(commentID: String) {
                        mPresenter.goToCommentReplyActivity(commentID)
                    }
                })
            }

        // mAdapter was assigned just above, so the !! cannot fail here.
        recycleView.adapter(mAdapter!!)
    }

    override fun refreshSuccess() {
        refreshLayout.finishRefresh()
    }

    override fun loadMoreSuccess() {
        refreshLayout.finishLoadMore()
    }

    /**
     * The presenter's tab, source, app and sheet context is copied into the adapter before
     * setList. Rows bound by setList therefore already see these values; calling setList first
     * would bind rows without them.
     */
    override fun setCommentList(mList: ArrayList<CommentListItemBean>) {
        mAdapter?.run {
            setTabKey(mPresenter.tabKey)
            setTabType(mPresenter.tabType)
            setCommentSource(mPresenter.commentSource)
            setAppID(mPresenter.appID)
            setAppType(mPresenter.appType)
            setSheetID(mPresenter.sheetID)
            setSheetType(mPresenter.sheetType)
            setList(mList)
        }
    }

    /**
     * Attaches question details fetched for one row and rebinds only that row. position must be a
     * valid adapter index, because getItem is called with it directly.
     */
    override fun refreshAdapter(position: Int, bean: OnlineQuestionBean) {
        mAdapter?.run {
            getItem(position).questionInfo = bean
            notifyItemChanged(position)
        }
    }

    override fun setData(mData: CommentReplyBean) {

    }

    override fun setReplyData(mList: ArrayList<CommentListItemBean>) {

    }

    /**
     * Called by the presenter to hide or show the header's collect button. Hiding it also removes
     * the collect click target wired in addListener.
     */
    override fun setGoneCollLayout(isGone: Boolean) {
        headView?.findViewById<LinearLayout>(R.id.collLayout)?.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    /**
     * Stored for showCommentMenu, which passes it to the menu builder when deciding what the menu
     * offers.
     */
    override fun setIsShowNote(isShowNote: Boolean) {
        this.isShowNote = isShowNote
    }



    /**
     * Shows or hides the bottom reply bar whose click handler is set in addListener.
     */
    override fun setVisibleBottom(visible: Boolean) {
        bottomLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun finishLoadMoreWithNoData() {
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    /**
     * 显示评论菜单dialog
     */
    fun showCommentMenu() {
        // Builds a new menu on each call. The ownership flag, user id, content and isShowNote are
        // read from the current state at that moment, and null fields fall back to false or "".
        // Each menu action closes the menu after starting its own work.
        commentMenuDialog = CommentMenuDialog.Builder(mActivity,
                tempCommentData?.isMyComment ?: false,
                tempCommentData?.user_id ?: "",
                tempCommentData?.content ?: "", isShowNote)
                .setOnItemClickListener(object : CommentMenuDialog.Builder.OnItemClickListener {
                    // Opens the reply dialog in reply mode, with the text prefilled as "@" plus
                    // the target's nickname and a space.
                    override fun replyItemClick() {
                        isEditComment = false
                        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
                        replyUserCommentDialog!!.show()
                        replyUserCommentDialog!!.setOnReplyCommentListener(replyCommentListener)
                        replyUserCommentDialog!!.setCommentContent("@" + tempCommentData?.nickname + " ")
                        commentMenuDialog?.dismiss()
                    }

                    override fun copyItemClick() {
                        val clipboard = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Copies only the comment text as plain text; "lable" is just the clip's
                        // label.
                        val clipData = ClipData.newPlainText("lable", tempCommentData?.content)
                        clipboard.setPrimaryClip(clipData)
                        commentMenuDialog?.dismiss()
                    }

                    override fun writeNoteItemClick() {
                        mPresenter.goToWriteNote(tempCommentData)
                        commentMenuDialog?.dismiss()
                    }

                    override fun reportItemClick() {
                        // This local dialog is separate from the reportDialog field. Reasons come
                        // from the presenter's reportList at open time. On submit, the chosen
                        // reason and the comment id are sent, with "" if the id is null.
                        var reportDialog: CommentReportDialog? = CommentReportDialog(mActivity)
                        reportDialog!!.show()
                        reportDialog!!.setOnReportSubmitListener(object : CommentReportDialog.ReportSubmitListener {
                            override fun submit(reportItemBean: OnLineReportData?) {
                                val comment_id = tempCommentData?.comment_id ?: ""
                                mPresenter.addCommentReport(reportItemBean, comment_id)
                                reportDialog!!.dismiss()
                            }
                        })
                        reportDialog?.setData(mPresenter.reportList)
                        reportDialog!!.setReportCommentInfo("@" + tempCommentData?.nickname + ":" + tempCommentData?.content)
                        commentMenuDialog?.dismiss()
                    }

                    override fun deleteItemClick() {
                        val cancel_content = StringUtils.getString(R.string.cancel)
                        val confirm_content = StringUtils.getString(R.string.deleta)
                        // The menu closes at once, while the confirm dialog stays open.
                        // deleteComment runs only if the user confirms.
                        DialogHelper.showDialog(
                                mActivity,
                                "确定删除此条评论吗？",
                                cancel_content,
                                confirm_content) { isSure ->
                            if (isSure) {
                                mPresenter.deleteComment(tempCommentData?.comment_id ?: "")
                            }
                        }
                        commentMenuDialog?.dismiss()
                    }

                    override fun editItemClick() {
                        // Edit mode prefills the dialog with the comment's current text and image,
                        // so a send replaces them.
                        isEditComment = true
                        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
                        replyUserCommentDialog!!.show()
                        replyUserCommentDialog!!.setOnReplyCommentListener(replyCommentListener)
                        replyUserCommentDialog!!.setCommentContent(tempCommentData?.content ?: "")
                        replyUserCommentDialog!!.setImgResource(tempCommentData?.img_url ?: "")
                        commentMenuDialog?.dismiss()
                    }
                }).create()
        commentMenuDialog?.show()
    }

    /**
     * 监听评论内容
     */
    private var replyCommentListener: ReplyCommentSendListener = object : ReplyCommentSendListener {
        // Branches on isEditComment as it is at send time. In edit mode, empty text deletes the
        // comment, for example clearing the text sends deleteComment(id); non-empty text calls the
        // three-argument addCommentImg with the id first. In reply mode, the five-argument
        // overload takes the content first, then the comment, question and user ids of
        // tempCommentData.
        override fun replyComment(content: String, img_url: String) {
            if (isEditComment) {
                if (content.isEmpty())
                    mPresenter.deleteComment(tempCommentData?.comment_id ?: "")
                else {
                    mPresenter.addCommentImg(tempCommentData?.comment_id ?: "", content, img_url)
                }
            } else {
                mPresenter.addCommentImg(
                        content, img_url, tempCommentData?.comment_id
                        ?: "", tempCommentData?.question_id
                        ?: "", tempCommentData?.user_id
                        ?: "")
            }

        }

        // Capture and album picks both crop into imageCropUri with the same options. Their results
        // come back through takeSuccess or takeCancel.
        override fun takePhotoSelected() {
            getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, cropOptions)
        }

        override fun albumSelected() {
            getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, cropOptions)
        }
    }

    /**
     * 获取裁剪参数
     **/
    private val cropOptions: CropOptions
        get() {
            // The getter builds new options on every read: a 1:1 aspect ratio, 600 by 600 output,
            // using TakePhoto's own cropper.
            val builder = CropOptions.Builder()
            builder.setAspectX(1).setAspectY(1)
            builder.setOutputX(600).setOutputY(600)
            builder.setWithOwnCrop(true)
            return builder.create()
        }

    /**
     * Updates the screen before telling the server. The like flag flips, the icon swaps, and the
     * count is parsed and adjusted. For example, count "5" when not liked becomes liked with "6";
     * count "0" when liked becomes unliked and stays "0", because the count never drops below
     * zero. An empty or null count counts as 0, but a non-numeric string would make toInt throw.
     */
    private fun addListener() {
        headView?.findViewById<LinearLayout>(R.id.diggLayout)?.clickWithTrigger {
            commentData?.is_digg = if ("1" == commentData?.is_digg) "0" else "1"
            SkinManager.get().setImageDrawable(headView?.findViewById(R.id.diggIcon), if ("1" == commentData?.is_digg) R.drawable.digged_icon else R.drawable.default_dianzan)
            var data = if (!commentData?.digg_count.isNullOrEmpty()) commentData?.digg_count?.toInt() else 0
            if ("1" == commentData?.is_digg) {
                // The pop animation runs only when a like is added. It brings scale and alpha back
                // to 1.
                headView?.findViewById<TextView>(R.id.diggText)?.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.alpha(1.0f)?.start()
                data = data?.plus(1)
            } else {
                if (data != null) {
                    if (data > 0)
                        data = data.minus(1)
                }
            }

            commentData?.digg_count = data.toString()
            headView?.findViewById<TextView>(R.id.diggText)?.text = commentData?.digg_count
            // The server call follows the local update. It sends "" when there is no comment id.
            mPresenter.diggComment(commentData?.comment_id ?: "")
        }

        headView?.findViewById<LinearLayout>(R.id.opposLayout)?.clickWithTrigger {
            commentData?.is_oppos = if ("1" == commentData?.is_oppos) "0" else "1"
            SkinManager.get().setImageDrawable(headView?.findViewById(R.id.opposIcon), if ("1" == commentData?.is_oppos) R.drawable.opposed_icon else R.drawable.oppos_icon)
            // Same toggle and zero floor as the like button. For example, oppos_num "2" while
            // already opposed becomes "1".
            var opposNum = if (!commentData?.oppos_num.isNullOrEmpty()) commentData?.oppos_num?.toInt() else 0
            opposNum = if ("1" == commentData?.is_oppos) opposNum?.plus(1) else {
                if (opposNum != null) {
                    if (opposNum > 0)
                        opposNum.minus(1)
                    else
                        opposNum
                } else opposNum
            }
            commentData?.oppos_num = opposNum.toString()
            headView?.findViewById<TextView>(R.id.opposText)?.text = commentData?.oppos_num
            mPresenter.opposComment(commentData?.comment_id ?: "")
        }

        // The collect toggle also sends the question id, because collComment needs both ids.
        headView?.findViewById<LinearLayout>(R.id.collLayout)?.clickWithTrigger {
            commentData?.is_coll = if ("1" == commentData?.is_coll) "0" else "1"
            SkinManager.get().setImageDrawable(headView?.findViewById(R.id.collIcon), if ("1" == commentData?.is_coll) R.drawable.colled_icon else R.drawable.coll_icon)
            var collNum = if (!commentData?.coll_num.isNullOrEmpty()) commentData?.coll_num?.toInt() else 0
            collNum = if ("1" == commentData?.is_coll) collNum?.plus(1) else {
                if (collNum != null) {
                    if (collNum > 0)
                        collNum.minus(1)
                    else
                        collNum
                } else collNum
            }
            commentData?.coll_num = collNum.toString()
            headView?.findViewById<TextView>(R.id.collText)?.text = commentData?.coll_num
            mPresenter.collComment(commentData?.comment_id ?: "", commentData?.question_id
                    ?: "")
        }

        headView?.findViewById<LinearLayout>(R.id.replyLayout)?.clickWithTrigger {
            // Turns the header comment into the menu target. The last argument marks it as the
            // user's own comment when its user_id matches UserUtils.getUserIDByAppId for the
            // presenter's appID, so the menu can offer owner actions.
            tempCommentData = TempCommentData(commentData?.question_id
                    ?: "", commentData?.comment_id
                    ?: "", commentData?.to_user_id
                    ?: "", commentData?.content ?: "",
                    commentData?.img_url ?: "", "", "", "",
                    commentData?.user_id
                            ?: "", commentData?.nickname ?: "", "", commentData?.user_id == UserUtils.getUserIDByAppId(mPresenter.appID ?: ""))
            showCommentMenu()
        }

        headView?.findViewById<TextView>(R.id.commentContent)?.clickWithTrigger {
            // Tapping the text opens the same menu as the reply button, built from the same
            // fields.
            tempCommentData = TempCommentData(commentData?.question_id
                    ?: "", commentData?.comment_id
                    ?: "", commentData?.to_user_id
                    ?: "", commentData?.content ?: "",
                    commentData?.img_url ?: "", "", "", "",
                    commentData?.user_id
                            ?: "", commentData?.nickname ?: "", "", commentData?.user_id == UserUtils.getUserIDByAppId(mPresenter.appID ?: "")
            )
            showCommentMenu()
        }

        // Pull-to-refresh and load-more only ask the presenter. It later calls refreshSuccess,
        // loadMoreSuccess or finishLoadMoreWithNoData to stop the indicators.
        refreshLayout.setOnRefreshListener { mPresenter.refreshData() }

        refreshLayout.setOnLoadMoreListener { mPresenter.loadMoreData() }


        // Sets the header comment as the target without the ownership argument and opens the reply
        // dialog directly in reply mode, skipping the menu. Any leftover menu is dismissed.
        bottomLayout.clickWithTrigger {
            tempCommentData = TempCommentData(commentData?.question_id ?: "", commentData?.comment_id ?: "", commentData?.to_user_id
                    ?: "", commentData?.content ?: "",
                    commentData?.img_url ?: "", "", "", "",
                    commentData?.user_id
                            ?: "", commentData?.nickname ?: "", "")
            isEditComment = false
            replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
            replyUserCommentDialog!!.show()
            replyUserCommentDialog!!.setOnReplyCommentListener(replyCommentListener)
            commentMenuDialog?.dismiss()
        }

        // Opens the author's profile with the header comment's user fields. The last argument is
        // "circle" only when the presenter's tabKey is "circle", and "" otherwise.
        headView?.findViewById<LinearLayout>(R.id.title_layout)?.clickWithTrigger {
            val appID = mPresenter.appID
            ARouterUtils.goToUserHomeActivity(commentData?.avatar,
                    commentData?.big_user_id,
                    commentData?.nickname,
                    commentData?.colleges_name,
                    commentData?.postgraduate_name,
                    commentData?.user_id,
                    commentData?.is_official,
                    "",
                    mPresenter.tabKey,
                    mPresenter.appType,
                    appID,
                    if ("circle" == mPresenter.tabKey) "circle" else "")
        }

        // Previews the header image, starting at index 0 of the list made from the tapped view and
        // its URL.
        headView?.findViewById<ImageView>(R.id.replyImg)?.clickWithTrigger {
            GPreviewBuilderUtils.showDotImgView(mActivity, ConvertImgUtils.toImgList(it, commentData?.img_url
                    ?: ""), 0)
        }
    }


    /**
     * Created on first use and then cached. It is wrapped by TakePhotoInvocationHandler, so
     * TakePhoto calls go through invoke for permission checks before they run.
     */
    private fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    /**
     * Uses the compressed path when there is one, and falls back to the original. If the original
     * path is empty, nothing happens and no dialog reopens.
     */
    override fun takeSuccess(result: TResult?) {
        val imagePath = result?.image?.originalPath //原始图片路径
        var imageCompressPath = result?.image?.compressPath //压缩后的图片路径

        if (!TextUtils.isEmpty(imagePath)) {
            if (TextUtils.isEmpty(imageCompressPath)) {
                imageCompressPath = imagePath
            }
            selectImgResult(imageCompressPath!!)
        }
    }

    override fun takeFail(result: TResult?, msg: String?) {
    }

    /**
     * Reopens the reply dialog with no image, so the user can keep writing after a cancelled pick.
     */
    override fun takeCancel() {
        selectImgResult("")
    }

    /**
     * Passes camera and gallery results to TakePhoto so crops can finish and call takeSuccess.
     * getTakePhoto builds the instance if it does not exist yet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
    }

    private fun selectImgResult(filePath: String) {
        // Opening the image picker closes the reply dialog, so a new one is built here. It keeps
        // the current isEditComment, so an image picked during an edit still goes out as an edit.
        // The text is restored from Constants.COMMENT_INPUT_CONTENT.
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog!!.show()
        replyUserCommentDialog!!.setOnReplyCommentListener(replyCommentListener)
        replyUserCommentDialog!!.setCommentContent(Constants.COMMENT_INPUT_CONTENT)
        replyUserCommentDialog!!.setImgResource(filePath)
        this.filePath = filePath
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionManager turns the grant results into a permission type, then resumes or drops
        // the stored invokeParam call.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this)
    }


    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // invokeParam and its method must be non-null because of the !!. Only a WAIT result stores
        // the call for later; the returned type tells TakePhoto whether to go ahead now.
        val permissionType = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.getMethod()!!)
        if (PermissionManager.TPermissionType.WAIT == permissionType) {
            this.invokeParam = invokeParam
        }
        return permissionType
    }}
