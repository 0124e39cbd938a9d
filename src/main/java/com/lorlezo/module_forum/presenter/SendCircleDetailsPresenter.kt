/*
 * Keeps the target circle in cateId and cateName, filled from the arguments, from the view through
 * the setters, or from the server when still empty. getDefaultCate fetches only when no circle is
 * set. getConcernCateList always fetches but takes its first entry only when none is set; both
 * report the name through showDetailCateName. Posting runs uploadImages and then addCircle: local
 * photos go up in one multipart request, and the returned string is posted with the text as
 * img_ids. goToPreview opens the detail page with a locally built post and sends nothing. Every
 * subscription is registered through addDispose.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.Event.EventCode
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.SendCircleDetailsContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.devio.takephoto.model.TImage
import org.greenrobot.eventbus.EventBus

/**
 * Presenter of the post editor: the circle the post goes to (handed in, picked, or the server's
 * default), the image upload, the post itself and its local preview.
 */
class SendCircleDetailsPresenter : BasePresenter<SendCircleDetailsContract.View>(), SendCircleDetailsContract.Presenter {
    private val mLineModel = AllModelSingleton.getIiKuLineModel()
    private val mUploadModel = AllModelSingleton.getTiKuLineUploadModel()
    /**
     * Empty means no circle has been chosen; the setters and setBundle turn null into empty.
     */
    private var cateId = ""
    private var cateName = ""

    fun getCateId() = cateId
    fun getCateName() = cateName
    fun setCateId(id: String?) { cateId = id ?: "" }
    fun setCateName(name: String?) { cateName = name ?: "" }

    override fun setBundle(b: Bundle?) {
        // Missing attention_id or name keys give empty strings.
        cateId = b?.getString("attention_id") ?: ""
        cateName = b?.getString("name") ?: ""
    }

    override fun refresh() {
        // A refresh only resolves the circle and loads no list.
        getDefaultCate()
    }

    override fun getDefaultCate() {
        // A circle that is already set, for example from attention_id, is shown without asking the
        // server.
        if (!TextUtils.isEmpty(cateId)) {
            mView.showDetailCateName(cateName)
            return
        }
        mLineModel.getDefaultCate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null id or title from the server becomes an empty string, so an empty id makes
                // the next call fetch again.
                cateId = it.id ?: ""
                cateName = it.title ?: ""
                mView.showDetailCateName(cateName)
            }) { ToastUtils.showShort(WebManager.setThrowable(it)) }
            .let { addDispose(it) }
    }

    override fun getConcernCateList() {
        mLineModel.getConcernCateList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Takes the first followed circle only when none is chosen and the list has
                // entries; an empty list changes nothing.
                if (TextUtils.isEmpty(cateId) && it.isNotEmpty()) {
                    cateId = it[0].id ?: ""
                    cateName = it[0].title ?: ""
                    mView.showDetailCateName(cateName)
                }
            }) { ToastUtils.showShort(WebManager.setThrowable(it)) }
            .let { addDispose(it) }
    }

    /** The paths of the chosen photos; the "add" tile has an empty originalPath. */
    private fun paths(imgUrl: List<TImage>) = imgUrl.filter { !TextUtils.isEmpty(it.originalPath) }
        .map { if (TextUtils.isEmpty(it.compressPath)) it.originalPath else it.compressPath }

    override fun uploadImages(imgUrl: List<TImage>, content: String) {
        // Drops entries with an empty originalPath and prefers compressed paths, so [add tile,
        // photo with compressPath c.jpg] gives [c.jpg].
        val paths = paths(imgUrl)
        // With no photos, the post goes out at once with an empty img_ids.
        if (paths.isEmpty()) {
            addCircle("", content, "")
            return
        }
        mView.showWaitDialog("正在上传图片…")
        // All paths go in one multipart body, and the returned string becomes addCircle's img_ids.
        mUploadModel.addCircleImg(TiKuOnLineHelper.filesToMultipartBody(paths))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                addCircle("", content, it)
            }) {
                // When the upload fails, the post is not sent.
                mView.hideDialog()
                ToastUtils.showShort("图片上传失败")
            }
            .let { addDispose(it) }
    }

    override fun addCircle(title: String, content: String, img_ids: String) {
        mView.showWaitDialog("发布中")
        // cateId is read when this call runs, so a circle picked after loading is the one used.
        mLineModel.addCircle(cateId, title, content, img_ids)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                ToastUtils.showShort("发布成功")
                EventBus.getDefault().post(EventCode.REFRESH_CIRCLE_DETAIL_ADD)   // the feed reloads its first page
                // The view is not closed here; it only receives the dialog and toast calls.
                EventBus.getDefault().post(EventCode.EVENT_BUS_TAB_CIRCLE)
            }) {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }
            .let { addDispose(it) }
    }

    override fun goToPreview(imgUrl: List<TImage>, content: String) {
        // Built only for the preview screen; nothing reaches the server.
        val bean = CircleBean.ListBean()
        bean.content = content
        // Uses the same path rule as uploadImages, so the preview shows the local files.
        bean.img_url = paths(imgUrl)
        bean.author = UserUtils.getUserName()
        bean.avatar = UserUtils.getUserIcon()
        bean.big_user_id = UserUtils.getBigUserID()
        bean.is_official = UserUtils.getIsOfficial()
        bean.postgraduate_name = UserUtils.getUserPostgraduateName()
        bean.utime = TimeUtils.getNowString()
        // The detail page receives form_type 10 and, under json_content, the bean serialized with
        // Gson.
        ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity")
            .withInt("form_type", 10)
            .withString("json_content", Gson().toJson(bean))
            .navigation()
    }
}
