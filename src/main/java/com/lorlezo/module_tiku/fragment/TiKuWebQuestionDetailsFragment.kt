/*
 * Shows a textbook section's page and comment controls for TiKuWebQuestionDetailsPresenter, which
 * holds the section and makes the requests. initView hands the fragment's arguments to the
 * presenter and wires the taps. The presenter answers through the View methods here, such as
 * showWebContent, showColl and updateComment. ReplyCommentDialog's send reaches replyComment and
 * then the presenter's uploadImg. A photo for the comment comes through TakePhoto, which can
 * complete a pick only if this fragment forwards onCreate, onSaveInstanceState and
 * onActivityResult to it.
 */
package com.lorlezo.module_tiku.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.TiKuWebQuestionDetailsActivity
import com.lorlezo.module_tiku.contract.TiKuWebQuestionDetailsContract
import com.lorlezo.module_tiku.presenter.TiKuWebQuestionDetailsPresenter
import java.io.File
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.greenrobot.eventbus.EventBus

/**
 * One section of a level-pass textbook: its page, collect, its comment count (to all comments),
 * the user's own comments, and writing a comment with an optional photo.
 */
class TiKuWebQuestionDetailsFragment : BasePresenterFragment<String, TiKuWebQuestionDetailsContract.View, TiKuWebQuestionDetailsContract.Presenter>(),
        TiKuWebQuestionDetailsContract.View, ReplyCommentSendListener, TakePhoto.TakeResultListener, InvokeListener {

    companion object {
        /**
         * The three ids travel as string arguments under app_id, app_type and sheet_type, the same
         * keys initView reads back; a null id is stored and read back as null.
         */
        fun getInstance(appId: String?, appType: String?, sheetTypeId: String?): TiKuWebQuestionDetailsFragment {
            val fragment = TiKuWebQuestionDetailsFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            bundle.putString("sheet_type", sheetTypeId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mPresenter = TiKuWebQuestionDetailsPresenter()
    override fun getPresenter(): TiKuWebQuestionDetailsPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_tiku_web_question_details

    override fun initView() {
        super.initView()
        mPresenter.setAppIdType(arguments?.getString("app_id"), arguments?.getString("app_type"), arguments?.getString("sheet_type"))
        val webView = requireView().findViewById<WebView>(R.id.web_view)
        // JavaScript is on for the section page, and a plain WebViewClient keeps link navigation
        // inside this WebView instead of handing it to a browser.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        // Collect and write-comment need a logged-in user and otherwise do nothing here; the
        // comment-count and own-comment taps reach the presenter without that check.
        requireView().findViewById<View>(R.id.iv_coll).clickWithTrigger {
            if (UserUtils.isLogin()) mPresenter.collClick()
        }
        requireView().findViewById<View>(R.id.ll_comment_count).clickWithTrigger { mPresenter.goAllComment() }
        requireView().findViewById<View>(R.id.tv_my_comment).clickWithTrigger { mPresenter.goMyComment() }
        requireView().findViewById<View>(R.id.tv_write_comment).clickWithTrigger {
            if (UserUtils.isLogin()) showReplyDialog("")
        }
    }

    override fun getIntent(): Intent = mActivity.intent

    override fun showWebContent(url: String?) {
        // A null url loads an empty string.
        requireView().findViewById<WebView>(R.id.web_view).loadUrl(url ?: "")
    }

    override fun showCommentCount(commentCount: String) {
        requireView().findViewById<TextView>(R.id.tv_comment_count).text = commentCount
    }

    override fun showColl(isColl: Boolean) {
        requireView().findViewById<ImageView>(R.id.iv_coll).setImageResource(if (isColl) R.drawable.sheet_uncoll_icon else R.drawable.sheet_colled_icon)
    }

    /**
     * The cast of mActivity means this fragment must be hosted by TiKuWebQuestionDetailsActivity.
     */
    override fun showTitle(title: String?) {
        (mActivity as TiKuWebQuestionDetailsActivity).setDefaultTitle(title)
    }

    /**
     * "1": the user has commented on this section, so the entry to the own comments shows.
     */
    override fun isComment(isComment: String) {
        // Any other value, including an empty string, hides the entry.
        requireView().findViewById<View>(R.id.tv_my_comment).visibility = if (isComment == "1") View.VISIBLE else View.GONE
    }

    /**
     * A comment was posted: the count grows by one, and the textbook list reloads its counts.
     */
    override fun updateComment(position: Int) {
        mPresenter.getCommentCount(true)
        // The entry shows at once, without waiting for the presenter to report that the user has
        // commented.
        isComment("1")
        // Subscribers on the default EventBus must match this exact string.
        EventBus.getDefault().post("refresh_lecture_comment_add")
    }

    private fun showReplyDialog(imgPath: String) {
        // Every call builds a new dialog with cleared content and the given imgPath, so an empty
        // path, as from the write-comment button or a cancelled pick, opens it without an image.
        val dialog = ReplyCommentDialog(mActivity as Activity, false)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialog.setOnReplyCommentListener(this)
        dialog.setCommentContent("")
        dialog.setImgResource(imgPath)
    }

    /**
     * The section's id is the comments' question_id, as in the comment lists it opens.
     */
    override fun replyComment(content: String, img_url: String) {
        val bean = mPresenter.mTextBooksChildBean
        // The question id is the bean's id, or lecture_id when id is null or empty: id "" with
        // lecture_id "57" sends "57", while a null bean or two missing ids send "".
        val id = if (bean?.id.isNullOrEmpty()) bean?.lecture_id else bean?.id
        mPresenter.uploadImg(0, id ?: "", "", "", content, img_url, "", "", "", UserUtils.getUserID())
    }

    /**
     * Built lazily by getTakePhoto and then kept, so one instance sees onCreate, the pick and
     * onActivityResult.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Capture and gallery pick both write the cropped image to this one file, so each pick
     * replaces the last.
     */
    private val imageCropUri = Uri.fromFile(File(AppTypeUtil.getImageCutOutPath(), "add_comment_img.jpg"))
    /**
     * A 1:1 crop saved at 600×600 pixels, done in TakePhoto's own crop screen.
     */
    private val cropOptions = CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(600).setOutputY(600)
            .setWithOwnCrop(true).create()

    private fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler runs invoke's permission check before
            // TakePhotoImpl's methods; this fragment is both the result listener and the invoke
            // listener.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    override fun takePhotoSelected() {
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, cropOptions)
    }

    override fun albumSelected() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, cropOptions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto restores its saved state here and saves it in onSaveInstanceState, so a pick
        // in progress when the fragment is recreated can still finish.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TakePhoto reads the camera, gallery and crop results here and answers through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The picked photo (compressed when there is one) goes into a new comment dialog.
     */
    override fun takeSuccess(result: TResult?) {
        // No image or an empty originalPath opens nothing; otherwise compressPath wins when set,
        // so a compressPath of "" falls back to originalPath.
        val image = result?.image ?: return
        if (TextUtils.isEmpty(image.originalPath)) return
        showReplyDialog(if (!TextUtils.isEmpty(image.compressPath)) image.compressPath else image.originalPath)
    }

    override fun takeFail(result: TResult?, msg: String?) {
    }

    override fun takeCancel() {
        // The dialog comes back with no image and with its text cleared.
        showReplyDialog("")
    }

    /**
     * TakePhoto's proxy calls this before each of its methods; PermissionManager checks that
     * method's permissions for this fragment and returns the outcome.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType? =
            PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
}
