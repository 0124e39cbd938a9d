/*
 * Collects a rating of one to five stars, a text comment and up to three photos for one order,
 * then hands them to AppraisePresenter for submission. initView reads the order details from the
 * host activity's intent and wires the buttons. The add-image button asks for camera and then
 * storage permission and opens SelectImgDialog, whose callbacks start a TakePhoto capture or
 * gallery pick with a square crop. takeSuccess appends the chosen path to imgPathList and
 * refreshImg rebuilds the thumbnails. TakePhoto needs this fragment's lifecycle calls, activity
 * results and permission results forwarded to it, and appraiseSuccess closes the screen once the
 * presenter reports success.
 */
package com.lorlezo.module_my.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.dialog.SelectImgDialog
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.AppraiseContract
import com.lorlezo.module_my.presenter.AppraisePresenter
import com.wind.me.xskinloader.SkinManager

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
import com.lorlezo.lib_common.PermissionManager as CommonPermissionManager

/**
 * Serves as its own star click listener, TakePhoto result listener, TakePhoto permission listener
 * and dialog listener, so every callback arrives on this instance.
 */
class AppraiseFragment : BasePresenterFragment<String, AppraiseContract.View, AppraiseContract.Presenter>(), AppraiseContract.View, View.OnClickListener
        , TakePhoto.TakeResultListener, InvokeListener, SelectImgDialog.SelectImgClickListener {

    // Holds the pending TakePhoto call while a permission request is outstanding, so
    // onRequestPermissionsResult can resume it.
    private var invokeParam: InvokeParam? = null
    // Null until getTakePhoto first builds it.
    private var takePhoto: TakePhoto? = null
    // getPresenter returns this same instance, and the send button calls it directly.
    var mPresenter = AppraisePresenter()
    // orderID, orderTime and goodsImg stay empty strings until initView fills them.
    var orderID = ""
    var orderTime = ""
    var goodsImg = ""
    var IMAGE_FILE_NAME_TEMP = "add_comment_img.jpg"
    // Built at construction, so AppTypeUtil's path is read when the fragment is created; its
    // absolute path is logged after each activity result.
    private val cropFile = File(AppTypeUtil.getImageCutOutPath(), IMAGE_FILE_NAME_TEMP)
    private val imageCropUri: Uri = Uri.fromFile(cropFile)
    // Last picked image path, which is the compressed path when one exists.
    private var photoPath = ""
    // Ordered paths shown as thumbnails and sent on submit; the add button's size check and
    // refreshImg keep it at three entries or fewer.
    private var imgPathList = ArrayList<String>()
    // Sent as the rating; stays 5 unless a star is tapped.
    private var appraise_star = 5
    private var goodsId = ""
    override fun getPresenter(): IPresenter<AppraiseContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_appiaise
    }

    override fun initView() {
        // All four values come from the host activity's intent, so the launcher must supply these
        // extras.
        orderID = mActivity.intent.getStringExtra("order_item_order_id")
        orderTime = mActivity.intent.getStringExtra("order_item_order_time")
        goodsImg = mActivity.intent.getStringExtra("order_item_goods_img")
        goodsId = mActivity.intent.getStringExtra("goods_id")

        view!!.findViewById<TextView>(R.id.appraise_order_id).text = "订单编号: $orderID"
        view!!.findViewById<TextView>(R.id.appraise_order_time).text = orderTime
        Glide.with(mActivity).load(goodsImg).apply(GlideHelp.defaultOptions()).into(view?.findViewById<ImageView>(R.id.appraise_order_img)!!)

        view!!.findViewById<ImageView>(R.id.appraise_add_img).setOnClickListener {
            // A fourth image is refused with a toast before any permission prompt.
            if (imgPathList.size >= 3) {
                ToastUtils.showShort("最多可选上传三张图片")
            } else {
                 // Camera and storage permissions are both requested before the picture source dialog opens
                 CommonPermissionManager.camera(mActivity) {
                     CommonPermissionManager.storage(mActivity) {
                         // Registering this fragment routes the dialog's choice to
                         // takePhotoSelected or albumSelected.
                         SelectImgDialog(mActivity, "选择头像").apply {
                             setSelectImgListener(this@AppraiseFragment)
                         }.show()
                     }
                 }
            }
        }
        view!!.findViewById<ImageView>(R.id.start_one).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.start_two).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.star_three).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.star_four).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.star_five).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.appraise_send_btn).setOnClickListener {
            // Submitting needs trimmed text or at least one image; either one alone is enough.
            if (view?.findViewById<EditText>(R.id.appraise_content_et)!!.text.toString().trim().isEmpty() && imgPathList.isEmpty()) {
                ToastUtils.showShort("请输入评论内容或添加商品图片")
            } else {
                // Passes the live imgPathList, not a copy, plus the trimmed text, ids, the star
                // count as a string, an empty string and the user name.
                mPresenter.uploadImgs(imgPathList, view?.findViewById<EditText>(R.id.appraise_content_et)!!.text.toString().trim(), goodsId, orderID, appraise_star.toString(), "", UserUtils.userName)
            }
        }
    }

    // Each star lights itself and every star before it yellow and greys the rest, then stores its
    // position; tapping star_three gives three yellow and two grey stars and appraise_star = 3.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.start_one -> {
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.start_one)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.start_two)!!, R.drawable.icon_star_gary)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_three)!!, R.drawable.icon_star_gary)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_four)!!, R.drawable.icon_star_gary)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_five)!!, R.drawable.icon_star_gary)
                appraise_star = 1
            }
            R.id.start_two -> {
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.start_one)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.start_two)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_three)!!, R.drawable.icon_star_gary)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_four)!!, R.drawable.icon_star_gary)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_five)!!, R.drawable.icon_star_gary)
                appraise_star = 2
            }
            R.id.star_three -> {
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.start_one)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.start_two)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_three)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_four)!!, R.drawable.icon_star_gary)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_five)!!, R.drawable.icon_star_gary)
                appraise_star = 3
            }
            R.id.star_four -> {
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.start_one)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.start_two)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_three)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_four)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_five)!!, R.drawable.icon_star_gary)
                appraise_star = 4
            }
            R.id.star_five -> {
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.start_one)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.start_two)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_three)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_four)!!, R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(view?.findViewById<ImageView>(R.id.star_five)!!, R.drawable.icon_star_yellow)
                appraise_star = 5
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // TakePhoto receives the saved state before the base class runs its own onCreate.
        this.getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    // Wraps TakePhotoImpl in TakePhotoInvocationHandler bound to this InvokeListener, so each
    // TakePhoto call first passes through invoke for a permission check.
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto !!
    }

    override fun takeSuccess(result: TResult?) {
        // Either path may be null when the result or image is missing.
        val originalPath = result?.image?.originalPath
        val compressPath = result?.image?.compressPath
        // A result without an original path is ignored. With original "/a.jpg" and an empty
        // compress path, "/a.jpg" is added.
        if (! TextUtils.isEmpty(originalPath)) {
            photoPath =  if (TextUtils.isEmpty(compressPath)) originalPath!! else compressPath!!
            imgPathList.add(photoPath)
            refreshImg()
        }
    }

    // Reports the permission state for the requested TakePhoto method. On WAIT a request is in
    // flight, so the call is stored for onRequestPermissionsResult to resume.
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.method!!)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TakePhoto reads the capture, gallery or crop output from here and reports through
        // takeSuccess, takeFail or takeCancel.
        this.getTakePhoto().onActivityResult(requestCode, resultCode, data)
        LogUtils.d( "------path-->" + cropFile.absolutePath)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets TakePhoto keep its pending-operation state across recreation.
        this.getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    // A failure gives no feedback and leaves imgPathList unchanged.
    override fun takeFail(result: TResult?, msg: String?) {
    }

    // A cancel likewise leaves the list as it was.
    override fun takeCancel() {
    }

    private fun getCropOptions(): CropOptions {
        // 1:1 aspect, 600 by 600 px output, cropped with TakePhoto's own crop screen.
        return CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(600).setOutputY(600).setWithOwnCrop(true).create()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Converts the raw grant results into TakePhoto's permission type, which
        // handlePermissionsResult uses with the stored invokeParam.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this)
    }


    override fun takePhotoSelected() {
        // Names use whole seconds, so two picks in the same second get the same file name.
        val fileName = "${System.currentTimeMillis() / 1000}_appraise_img.jpg"
        // Camera output goes to a folder under the external storage root.
        val imageUri = Uri.fromFile(File(Environment.getExternalStorageDirectory(), "/xi_yi_temp/$fileName"))
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions())
    }

    override fun albumSelected() {
        val fileName = "${System.currentTimeMillis() / 1000}_appraise_img.jpg"
        // Gallery crops go to AppTypeUtil's cut-out folder instead.
        val imageUri = Uri.fromFile(File(AppTypeUtil.getImageCutOutPath(), fileName))
        getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions())
    }

    // Rebuilds every thumbnail from imgPathList each time; the container is hidden when the list
    // is empty and the add button is hidden at three images.
    private fun refreshImg() {
        if (imgPathList.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.appraise_select_img_layout).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.appraise_select_img_layout).visibility = View.VISIBLE
            if (imgPathList.size >= 3) {
                view!!.findViewById<ImageView>(R.id.appraise_add_img).visibility = View.GONE
            } else {
                view!!.findViewById<ImageView>(R.id.appraise_add_img).visibility = View.VISIBLE
            }
            val inflater = LayoutInflater.from(mActivity)
            // Clearing first keeps the tiles in step with the list, without duplicates from
            // earlier calls.
            view!!.findViewById<LinearLayout>(R.id.appraise_select_img_layout).removeAllViews()
            imgPathList.forEach { str ->
                val view = inflater.inflate(R.layout.appraise_item_image_view_layout, this@AppraiseFragment.view!!.findViewById<LinearLayout>(R.id.appraise_select_img_layout), false)
                val imageView = view.findViewById<ImageView>(R.id.appraise_item_image_view)
                LogUtils.d( " 晒图评价的图片地址------>$str")
                Glide.with(mActivity).load(str).apply(GlideHelp.defaultOptions()).into(imageView)
                // Width comes from the dp_88_5 dimension and height -1 is MATCH_PARENT; weight 1
                // shares leftover width among tiles.
                val params = LinearLayout.LayoutParams(mActivity.resources.getDimension(R.dimen.dp_88_5).toInt(), - 1)
                view.findViewById<LinearLayout>(R.id.appraise_item_close_layout).setOnClickListener {
                    // Removes the first entry equal to this path, then rebuilds. Going from three
                    // images to two shows the add button again.
                    imgPathList.remove(str)
                    refreshImg()
                }
                params.weight = 1f
                this@AppraiseFragment.view!!.findViewById<LinearLayout>(R.id.appraise_select_img_layout).addView(view, params)
            }
        }
    }

    // Returns the live list, so the caller sees later additions and removals.
    override fun getUploadImg(): ArrayList<String> {
        return imgPathList
    }

    override fun appraiseSuccess() {
        // Posts the "REFRESH_MY_ORDER" string on the default EventBus for order-list subscribers,
        // then closes the host activity.
        EventBus.getDefault().post("REFRESH_MY_ORDER")
        mActivity.finish()
    }

}
