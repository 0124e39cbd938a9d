/*
 * Hosts a screen for composing a circle post: the user picks a column, writes text and attaches up
 * to nine photos taken with the camera or chosen from the gallery. The fragment owns the image
 * list imgUrl and passes it, with the trimmed text, to SendCircleDetailsPresenter for preview or
 * upload; the presenter holds the chosen column id and name. Photo capture runs through the
 * TakePhoto library, and this fragment forwards its lifecycle, permission and activity-result
 * callbacks to that library. While fewer than nine photos are attached, imgUrl ends with one
 * placeholder TImage that acts as an add tile, and every change to the list is pushed to the
 * adapter with setNewData.
 */
package com.lorlezo.module_forum.fragment

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.widget.CommonPopBuilder
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.SendQuestionImageAdapter
import com.lorlezo.module_forum.presenter.SendCircleDetailsPresenter
import com.lorlezo.module_my.contract.SendCircleDetailsContract

import java.io.File

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TImage
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import q.rorbin.badgeview.DisplayUtil

class SendCircleDetailsFragment : BasePresenterFragment<String, SendCircleDetailsContract.View, SendCircleDetailsContract.Presenter>(),
    SendCircleDetailsContract.View, CommonPopBuilder.ViewClickListener, TakePhoto.TakeResultListener, InvokeListener,
    SendQuestionImageAdapter.DelPhoto {

    override fun getPresenter(): IPresenter<SendCircleDetailsContract.View> {
        return mPresenter
    }

    /**
     * Created with the fragment, so getPresenter returns this same instance on every call.
     */
    private val mPresenter = SendCircleDetailsPresenter()

    companion object {
        // Only non-null values go into the bundle, so a missing key means no preselected column.
        // initView hands this bundle to the presenter through setBundle.
        fun getInstance(cateId: String?, cateName: String?): SendCircleDetailsFragment {
            val fragment = SendCircleDetailsFragment()
            val bundle = Bundle()
            if (cateId != null) {
                bundle.putString("attention_id", cateId)
            }
            if (cateName != null) {
                bundle.putString("name", cateName)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built lazily by getTakePhoto, first called from onCreate, so initSetting and later callbacks
     * find it non-null.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Kept only while a permission request is pending, so onRequestPermissionsResult can resume
     * the interrupted call.
     */
    private var invokeParam: InvokeParam? = null
    private var chooseDialog: CommonPopWindow? = null
    private var mSendQuestionImageAdapter: SendQuestionImageAdapter? = null
    private var recycler_view: RecyclerView? = null
    /**
     * Chosen photos in display order, plus at most one trailing placeholder mTImage.
     */
    private val imgUrl = mutableListOf<TImage>()
    private val maxImage = 9
    private var imageUri: Uri? = null
    private var cropOptions: CropOptions? = null
    private var compressConfig: CompressConfig? = null
    /**
     * Placeholder with an empty original path; tapping an entry with an empty path opens the photo
     * chooser.
     */
    private var mTImage: TImage? = null
    private var main: View? = null
    private var et_title: EditText? = null
    private var et_content: EditText? = null
    private var ll_select_tag: LinearLayout? = null
    private var rlTitleBar: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the TakePhoto instance exists and restores its saved state
        // before the base fragment initialises.
        getTakePhoto()?.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_send_circle
    }

    override fun initView() {
        super.initView()
        mPresenter.setBundle(arguments)
        // The title bar is pushed below the status bar; the cast assumes its parent is a
        // LinearLayout.
        rlTitleBar = mView.findViewById(R.id.rl_title_bar)
        (rlTitleBar?.layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        recycler_view = mView.findViewById(R.id.recycler_view)
        main = mView.findViewById(R.id.main)
        et_title = mView.findViewById(R.id.et_title)
        et_content = mView.findViewById(R.id.et_content)
        ll_select_tag = mView.findViewById(R.id.ll_select_tag)
        initRecyclerView()
        addListener()
        initSetting()
    }

    private fun initRecyclerView() {
        mSendQuestionImageAdapter = SendQuestionImageAdapter()
        // Columns come from the screen width divided by a 108dp cell, e.g. 1080px wide at density
        // 3 gives 1080 / 324 = 3 columns.
        val columns = getWindowWidthPx() / DisplayUtil.dp2px(mActivity, 108f)
        recycler_view?.layoutManager = GridLayoutManager(mActivity, columns)
        recycler_view?.adapter = mSendQuestionImageAdapter
        mSendQuestionImageAdapter?.setDelPhoto(this)
        recycler_view?.isNestedScrollingEnabled = false
    }

    fun getWindowWidthPx(): Int {
        val mConfiguration = mActivity.resources.configuration
        // Converts the configuration's screenWidthDp to pixels, so the width follows rotation and
        // multi-window changes.
        return dp2px(mConfiguration.screenWidthDp, mActivity)
    }

    override fun initData() {
        super.initData()
        mPresenter.getDefaultCate()
        // Seeds the list with only the placeholder, so an empty post shows just the add tile.
        mTImage = TImage.of("", TImage.FromType.OTHER)
        mTImage?.let { imgUrl.add(it) }
        mSendQuestionImageAdapter?.setNewData(imgUrl)
    }

    private fun addListener() {
        mSendQuestionImageAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                view?.let { KeyboardUtils.hideSoftInput(it) }
                // The bounds check guards against a stale position after the list was replaced.
                // Only the placeholder, which has an empty original path, opens the chooser; taps
                // on real photos do nothing here.
                if (imgUrl.size > position && imgUrl[position].originalPath == "") {
                    showPopWindow()
                }
            }
        }
        ll_select_tag?.clickWithTrigger {
            // Request code 1001 is matched in onActivityResult, which reads the picked column back
            // from the result.
            ARouter.getInstance().build("/module_forum/CircleSelectAttentionActivity")
                .withString("attention_id", mPresenter.getCateId())
                .withString("name", mPresenter.getCateName())
                .navigation(mActivity, 1001)
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finishActivity()
        }
        view!!.findViewById<TextView>(R.id.tv_preview).clickWithTrigger {
            // Preview and send run the same checks in the same order: at least five trimmed
            // characters, then a non-empty column id. Each failure shows a toast and stops the
            // click.
            val title = et_content?.text.toString().trim()
            if (title.length < 5) {
                ToastUtils.showShort("填写的内容不得少于5个字")
                return@clickWithTrigger
            }
            if (TextUtils.isEmpty(mPresenter.getCateId())) {
                ToastUtils.showShort("请选择栏目")
                return@clickWithTrigger
            }
            val content = et_content?.text.toString().trim()
            mPresenter.goToPreview(imgUrl, content)
        }
        view!!.findViewById<TextView>(R.id.tv_send).clickWithTrigger {
            val title = et_content?.text.toString().trim()
            if (title.length < 5) {
                ToastUtils.showShort("填写的内容不得少于5个字")
                return@clickWithTrigger
            }
            if (TextUtils.isEmpty(mPresenter.getCateId())) {
                ToastUtils.showShort("请选择栏目")
                return@clickWithTrigger
            }
            val content = et_content?.text.toString().trim()
            mPresenter.uploadImages(imgUrl, content)
        }
    }

    private fun showPopWindow() {
        // Centered 270dp-wide chooser with a dimmed background; getChildView wires up its two
        // buttons.
        chooseDialog = CommonPopBuilder()
            .setView(R.layout.view_take_photo)
            .setBackgroundDrawable(BitmapDrawable())
            .setSize(SizeUtils.dp2px(270f), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setViewOnClickListener(this)
            .setBackgroundDarkEnable(true)
            .setBackgroundAlpha(0.6f)
            .build(mActivity)
        chooseDialog?.showAtLocation(main, Gravity.CENTER, 0, 0)
    }

    /**
     * Called by CommonPopBuilder with the inflated popup view; only the take-photo layout is
     * handled.
     */
    override fun getChildView(popupWindow: PopupWindow, view: View, mLayoutResId: Int) {
        if (mLayoutResId == R.layout.view_take_photo) {
            val take_photo = view.findViewById<ImageView>(R.id.take_photo)
            val select_photo = view.findViewById<ImageView>(R.id.select_photo)
            take_photo.setOnClickListener {
                // A new timestamped file is created for each capture, so earlier crops are not
                // overwritten.
                imageUri = getImageCropUri()
                takePhoto?.onPickFromCaptureWithCrop(imageUri, cropOptions)
                popupWindow.dismiss()
            }
            select_photo.setOnClickListener {
                // The pick limit is the number of free slots. The placeholder takes a slot in
                // imgUrl without being a photo, so it is added back, e.g. 3 photos plus the
                // placeholder gives 9 - 4 + 1 = 6.
                if (imgUrl.contains(mTImage)) {
                    takePhoto?.onPickMultiple(maxImage - imgUrl.size + 1)
                } else {
                    takePhoto?.onPickMultiple(maxImage - imgUrl.size)
                }
                popupWindow.dismiss()
            }
        }
    }

    override fun takeSuccess(result: TResult?) {
        if (result != null && result.images.size > 0) {
            // Removing the placeholder before adding the new images keeps it last. It is added
            // back only while the list holds fewer than nine entries, e.g. 8 photos become 8
            // photos plus the add tile.
            mTImage?.let { imgUrl.remove(it) }
            imgUrl.addAll(result.images)
            if (imgUrl.size < maxImage) {
                mTImage?.let { imgUrl.add(it) }
            }
            mSendQuestionImageAdapter?.setNewData(imgUrl)
        }
    }

    override fun takeFail(result: TResult, msg: String) {

    }

    override fun takeCancel() {

    }

    /**
     * TakePhoto calls this before each guarded operation. A WAIT result means a system permission
     * dialog is showing, so the parameters are saved for replay after the user answers.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val method = invokeParam.method
        val type = PermissionManager.checkPermission(TContextWrap.of(this), method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Grants or reports denial for the saved call, using the invokeParam stored by invoke.
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this)
    }

    fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // Wraps TakePhotoImpl in a proxy tied to this InvokeListener, so guarded TakePhoto
            // calls pass through invoke for permission checks.
            val takePhotoObject = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this))
            takePhoto = takePhotoObject as TakePhoto
        }
        return takePhoto
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Column selection replies with result code 1002 and a non-empty attention_id. Every other
        // result, including 1001 with another code, is forwarded to TakePhoto for camera and
        // gallery results.
        if (requestCode == 1001 && resultCode == 1002) {
            data?.let {
                val stringExtra = it.getStringExtra("attention_id")
                if (!TextUtils.isEmpty(stringExtra)) {
                    mPresenter.setCateId(stringExtra)
                    // The name is stored even if it is absent, and the label is then refreshed
                    // from the presenter.
                    it.getStringExtra("name").apply {
                        mPresenter.setCateName(this)
                    }
                    showDetailCateName(mPresenter.getCateName())
                }
            }
        } else {
            takePhoto?.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets TakePhoto keep its pending capture state across process or configuration
        // recreation.
        takePhoto?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Called from the adapter's delete action. After removing a photo, the placeholder is added
     * back if it was missing, e.g. deleting one of nine photos leaves 8 photos plus the add tile.
     */
    override fun delImage(position: Int) {
        if (imgUrl.size > position) {
            imgUrl.removeAt(position)
            if (!imgUrl.contains(mTImage)) {
                mTImage?.let { imgUrl.add(it) }
            }
            mSendQuestionImageAdapter?.setNewData(imgUrl)
        }
    }

    private fun getImageCropUri(): Uri {
        // Capture target under the app's cut-out directory; parent folders are created on demand.
        val file = File(AppTypeUtil.getImageCutOutPath(), "${System.currentTimeMillis()}.jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    private fun initSetting() {
        // One manufacturer gets its own aspect values; every other device crops at 1:1, and both
        // use TakePhoto's own crop screen.
        cropOptions = if (Build.MANUFACTURER == "HUAWEI") {
            CropOptions.Builder().setAspectX(9998).setAspectY(9999).setWithOwnCrop(true).create()
        } else {
            CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create()
        }
        // Images are compressed to at most 51200 bytes and 800 pixels on the longer side, as
        // TakePhoto's CompressConfig defines; the true flag is passed through to onEnableCompress.
        compressConfig = CompressConfig.Builder().setMaxSize(51200).setMaxPixel(800).create()
        takePhoto?.onEnableCompress(compressConfig, true)
    }

    override fun showDetailCateName(name: String) {
        view!!.findViewById<TextView>(R.id.tv_cate_title).text = name
    }

    /**
     * EventBus delivers this on the main thread; the fragment closes only on the
     * EventBus_Tab_Circle message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishActivityResult(message: String) {//参数要和发送的一致
        if (message == "EventBus_Tab_Circle") {
            finishActivity()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The grid is rebuilt with a column count for the new width, and the same adapter is
        // reattached so the picked images stay.
        val columns = getWindowWidthPx() / DisplayUtil.dp2px(mActivity, 108f)
        recycler_view?.layoutManager = GridLayoutManager(mActivity, columns)
        recycler_view?.adapter = mSendQuestionImageAdapter
    }
}
