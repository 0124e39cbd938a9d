/*
 * Drives the article page from the single ExperienceInfoBean held in info. initData asks the
 * presenter for it and showExperienceInfo stores it; the digg and collect results then patch it in
 * place before showState repaints the bar. A locked article shows only UnlockHelper's prompt, and
 * showDataShare reloads the article. A comment can carry a photo: the dialog's camera or album
 * choice goes through TakePhoto with a square crop, the result reopens the dialog, and a local
 * image is uploaded before addComment runs.
 */
package com.lorlezo.module_forum.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.fragment.CommentFragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.MultipartBodyPartUtils
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.ExperienceItemDetailsPresenter
import com.lorlezo.module_my.contract.ExperienceItemDetailsContract
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.TResult
import java.io.File

/**
 * One experience article (/module_forum/ExperienceItemDetailsActivity): its page, or the unlock it
 * asks for while locked; digg, collect and share below it, and its comments ("experience") with the
 * reply dialog. Everything goes through ExperienceItemDetailsPresenter, which reads experience_id,
 * app_id and app_type from the arguments.
 */
class ExperienceItemDetailsFragment : BasePresenterFragment<String, ExperienceItemDetailsContract.View, ExperienceItemDetailsContract.Presenter>(),
    ExperienceItemDetailsContract.View, TakePhoto.TakeResultListener {

    /**
     * Created with the fragment; getPresenter hands this same instance to the base class.
     */
    private val mPresenter = ExperienceItemDetailsPresenter()
    /**
     * Null until the first showExperienceInfo, so the digg and share taps do nothing before then.
     */
    private var info: ExperienceInfoBean? = null
    /**
     * Created on the first unlocked load and reused by every later reload.
     */
    private var commentFragment: CommentFragment? = null
    private var unlockHelper: UnlockHelper? = null
    /**
     * Text of a comment whose image is still uploading; showUploadPics sends it together with the
     * uploaded url.
     */
    private var commentContent = ""
    /**
     * Lazy, so TakePhotoImpl is only built on the first pick or the first forwarded activity
     * result.
     */
    private val takePhoto: TakePhoto by lazy { TakePhotoImpl(this, this) }
    /**
     * A 1:1 crop done by the library's own cropper, shared by the camera and the album.
     */
    private val crop = CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create()

    override fun getPresenter(): IPresenter<ExperienceItemDetailsContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_experience_item_details

    override fun initView() {
        super.initView()
        // Passes on the arguments set by getInstance; the experienceId, appId and appType used
        // below are read from the presenter after this.
        mPresenter.setBundle(arguments)
        unlockHelper = UnlockHelper(mActivity)
        mView.findViewById<View>(R.id.ll_digg).clickWithTrigger {
            // Sends the opposite of the current state: is_digg "1" asks to undo the digg, and any
            // other value asks to digg.
            info?.let { mPresenter.diggExperience(mPresenter.experienceId, it.is_digg != "1") }
        }
        // showData flips is_coll only when the reply code is "200".
        mView.findViewById<View>(R.id.iv_collection).clickWithTrigger { mPresenter.experienceCollection() }
        mView.findViewById<View>(R.id.iv_share).clickWithTrigger {
            // Shares the loaded article's title, share_content, share_img and share_url; the
            // listener overrides none of the interface's callbacks.
            info?.let { ShareUtils.shareWeiXin(mActivity as Activity, it.title, it.share_content, it.share_img, it.share_url, object : ShareUtils.ShareListener {}) }
        }
        // An empty path opens the dialog with no image and no prefilled text.
        mView.findViewById<View>(R.id.tv_write_comment).clickWithTrigger { showReplyDialog("") }
    }

    /** the reply dialog, with the draft text and the picked image when it comes back from the picker */
    private fun showReplyDialog(imagePath: String) {
        // A new dialog is built on each call; after a pick, takeSuccess calls this again with the
        // image path.
        val dialog = ReplyCommentDialog(mActivity as Activity, false)
        dialog.show()
        dialog.setOnReplyCommentListener(replyListener)
        // When an image is passed, the text comes from Constants.COMMENT_INPUT_CONTENT, because
        // this method receives only the path from the earlier dialog.
        if (imagePath.isNotEmpty()) {
            dialog.setCommentContent(Constants.COMMENT_INPUT_CONTENT)
            dialog.setImgResource(imagePath)
        }
    }

    private fun pickTarget(): Uri {
        // Each pick gets a new file named by System.currentTimeMillis() in AppTypeUtil's cut-out
        // folder; mkdirs creates that folder if it is missing.
        val file = File(AppTypeUtil.getImageCutOutPath(), "${System.currentTimeMillis()}.jpg")
        file.parentFile?.mkdirs()
        return Uri.fromFile(file)
    }

    override fun takeSuccess(result: TResult?) {
        // A result without an image stops here, and the dialog is not reopened.
        val image = result?.image ?: return
        // Prefers the compressed file; a null or empty compressPath falls back to originalPath.
        showReplyDialog(if (image.compressPath.isNullOrEmpty()) image.originalPath else image.compressPath)
    }

    override fun takeFail(result: TResult?, msg: String?) {
        // Shows the library's message; the dialog stays closed.
        ToastUtils.showShort(msg)
    }

    override fun takeCancel() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TakePhoto needs the camera, gallery and crop results forwarded here to finish a pick and
        // call takeSuccess.
        takePhoto.onActivityResult(requestCode, resultCode, data)
    }

    override fun initData() {
        // The only article load at start; showDataShare triggers any later one.
        mPresenter.experienceInfo()
    }

    private val replyListener = object : ReplyCommentSendListener {
        override fun replyComment(content: String, img_url: String) {
            // A local image is uploaded first; showUploadPics then sends the comment with its url.
            if (img_url.isNotEmpty() && !img_url.contains("http")) {
                commentContent = content
                // This wait dialog stays open until showUploadPics hides it.
                showWaitDialog(resources.getString(R.string.upLoadPic))
                mPresenter.uploadPics(MultipartBodyPartUtils.filesToMultipartBody(img_url))
            } else {
                // Sent at once with the content and img_url as given.
                mPresenter.addComment("", content, "", img_url)
            }
        }

        // Camera and album both write to a new pickTarget file with the same square crop; the
        // image comes back through takeSuccess.
        override fun takePhotoSelected() = takePhoto.onPickFromCaptureWithCrop(pickTarget(), crop)

        override fun albumSelected() = takePhoto.onPickFromGalleryWithCrop(pickTarget(), crop)
    }

    override fun showExperienceInfo(mExperienceInfoBean: ExperienceInfoBean) {
        // Stored first, because showState and the click handlers read info.
        info = mExperienceInfoBean
        (mActivity as BaseFragmentActivity).setDefaultTitle(mExperienceInfoBean.title)
        // The digg and collect bar is drawn even while the article is locked.
        showState()
        // Only "0" counts as locked; every other value loads the page.
        if (mExperienceInfoBean.is_unlock == "0") {
            // is_pay "1" becomes true for UnlockHelper's init, and both unlock paths report the
            // same share_type to the presenter.
            unlockHelper?.init(mExperienceInfoBean, mExperienceInfoBean.is_pay == "1")?.listener(object : UnlockHelper.Callback {
                override fun onShareSuccess() {
                    mPresenter.experienceShare(mExperienceInfoBean.share_type)
                }

                override fun onMarketSuccess() {
                    mPresenter.experienceShare(mExperienceInfoBean.share_type)
                }
            })?.showUnlock()
            // While locked, the web page and comment list are not set up; a later reload that
            // finds the article unlocked sets them up.
            return
        }
        // A null url loads an empty string.
        mView.findViewById<WebView>(R.id.web_view).loadUrl(mExperienceInfoBean.url ?: "")
        // Prevents a second comment list from being added when showExperienceInfo runs again, for
        // example after showDataShare reloads.
        if (commentFragment == null) {
            commentFragment = CommentFragment.newInstance("experience", "question_my", mPresenter.experienceId, null, "experience",
                null, null, null, "experience", mPresenter.appType, mPresenter.appId)
            // commitAllowingStateLoss lets the add go through even if the data arrives after the
            // fragment's state was saved.
            childFragmentManager.beginTransaction().add(R.id.fl_comment, commentFragment!!).commitAllowingStateLoss()
        }
    }

    /** the digg count and the digg and collect states of the article */
    private fun showState() {
        // Nothing is drawn before the article has loaded.
        val bean = info ?: return
        mView.findViewById<TextView>(R.id.tv_digg_num).text = bean.digg_num
        // Only "1" counts as set, both for the digg and for the collection.
        mView.findViewById<ImageView>(R.id.iv_digg).setImageResource(if (bean.is_digg == "1") R.drawable.icon_zan_red else R.drawable.icon_zan_gray)
        mView.findViewById<ImageView>(R.id.iv_collection).setImageResource(if (bean.is_coll == "1") R.drawable.ico_collect_h else R.drawable.ico_collect_n)
    }

    override fun showDigg(b: Boolean) {
        info?.let {
            // Updates the local copy instead of reloading. true sets is_digg to "1" and adds one,
            // so "5" becomes "6"; false subtracts one. A null or non-numeric count starts from 0,
            // so null plus one gives "1".
            it.is_digg = if (b) "1" else "0"
            it.digg_num = ((it.digg_num?.toIntOrNull() ?: 0) + if (b) 1 else -1).toString()
        }
        showState()
    }

    override fun showData(code: String) {
        // Only code "200" flips is_coll, for example from "1" to "0"; any other code leaves it
        // unchanged and shows the failure toast.
        if (code == "200") {
            info?.let { it.is_coll = if (it.is_coll == "1") "0" else "1" }
            showState()
        } else {
            ToastUtils.showShort("操作失败")
        }
    }

    override fun showDataShare() {
        // Reloads the article, so the lock state and the page are read from the server again.
        mPresenter.experienceInfo()
    }

    override fun showUploadPics(url: String) {
        // Closes the wait dialog opened in replyComment.
        hideDialog()
        mPresenter.addComment("", commentContent, "", url)
    }

    override fun showCommentData() {
        ToastUtils.showShort("发布成功")
        // Reloads the comment list only if it exists; while the article is locked it has not been
        // created.
        commentFragment?.refreshData()
    }

    companion object {
        /**
         * Any of the three values may be null; each is stored under the same key as the activity
         * extra it came from.
         */
        fun getInstance(experienceId: String?, appId: String?, appType: String?): ExperienceItemDetailsFragment {
            val fragment = ExperienceItemDetailsFragment()
            fragment.arguments = Bundle().apply {
                putString("experience_id", experienceId)
                putString("app_id", appId)
                putString("app_type", appType)
            }
            return fragment
        }
    }
}
