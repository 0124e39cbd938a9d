/*
 * Shows a pager of CommentFragment tabs listing either the user's collected comments or their own
 * comments, and runs a capture-and-crop photo flow for whichever tab asks for it. The tabs come
 * from the question tab configuration for the app type passed in the arguments. A child calls
 * takePhoto with a tag, and the page visible at that moment is remembered under that tag.
 * TakePhoto then captures and crops the image into a fixed file, and takeSuccess or takeCancel
 * hands the resulting path back to the remembered fragment. TakePhoto is created lazily behind a
 * permission-checking proxy, and the host forwards the lifecycle and permission callbacks to it.
 */
package com.lorlezo.lib_comment.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import kotlinx.android.synthetic.main.fragment_my_comment_coll_child.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import java.io.File
import java.lang.reflect.Method

class CommentCollFragment : BaseFragment(), TakePhoto.TakeResultListener, InvokeListener {

    companion object {
        /**
         * The four values are stored under the keys that initView reads back. A null appId or
         * appType is stored as null.
         */
        fun newInstance(isFromHome: Boolean, isColl: Boolean,appId:String?,appType:String?): CommentCollFragment {
            val commentCollFragment = CommentCollFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_home", isFromHome)
            bundle.putBoolean("is_coll", isColl)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            commentCollFragment.arguments = bundle
            return commentCollFragment
        }
    }

    private var isHome = false// 是否是首页过来的
    private var isColl = false// 是否是收藏

    private var mAdapter: CommonPagerAdapter? = null
    private val mFragmentList = ArrayList<Fragment>()
    var IMAGE_FILE_NAME_TEMP = "add_coll_comment_img.jpg"
    /**
     * Every capture is cropped into this same file, so each new photo overwrites the previous one.
     */
    private val cropFile = File(AppTypeUtil.getImageCutOutPath(), IMAGE_FILE_NAME_TEMP)
    private val imageCropUri: Uri = Uri.fromFile(cropFile)//创建file并获取uri
    private var takePhoto: TakePhoto? = null
    private var invokeParam: InvokeParam? = null

    private var photoPath = ""
    /**
     * This holds the tag from the last takePhoto call. It selects which remembered fragment
     * receives the result. While it is empty, takeSuccess and takeCancel do nothing.
     */
    private var fragment_tag = ""
    private var appId:String? = ""
    private var appType:String? = ""
    override fun initLayoutId(): Int {
        return R.layout.fragment_my_comment_coll_child
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto gets the saved state before super.onCreate so that an in-progress capture can
        // be restored after the fragment is recreated.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)

    }

    override fun initView() {
        arguments?.let {
            isHome = it.getBoolean("is_home", false)
            isColl = it.getBoolean("is_coll", false)
        }
        // Both values pass through the detail extensions before use. The tab lookup and each child
        // fragment see only the converted values.
        appId = arguments?.getString("app_id")?.detailAppId()
        appType = arguments?.getString("app_type")?.detailAppType()
        val questionTab = TiKuOnLineHelper.getQuestionTab(appType)
        val tabList = ArrayList<String>()
        questionTab?.question_tab?.let {
            it.forEach { tab->
                if ("1"==tab.is_show&&"1"!=tab.type){
                    tabList.add(tab.value)
                    // A tab is kept only when is_show is "1" and type is not "1". For example, a
                    // tab with is_show "1" and type "2" is added, but one with type "1" is
                    // skipped. The title and the fragment are added together, so their indices
                    // line up for the pager.
                    mFragmentList.add(CommentFragment.newInstance(tab.key, if(isColl) "collection" else "my", null,null,tab.type,null,null,null,"",appType = appType,appID =  appId ))
                }
            }
        }
        mAdapter = CommonPagerAdapter(childFragmentManager, tabList.toTypedArray(), mFragmentList)
        my_comment_viewpager.adapter = mAdapter
        my_comment_coll_child_tab.setViewPager(my_comment_viewpager, tabList.toTypedArray())
    }



    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            // The proxy checks permissions before each TakePhoto call. It reports back through
            // invoke, which is why this fragment also implements InvokeListener.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto;
        }
        return takePhoto!!
    }

    override fun takeSuccess(result: TResult?) {
        var img = result?.image?.originalPath
        val compress = result?.image?.compressPath
        if (!TextUtils.isEmpty(img)) {
            // The compressed path is preferred when it exists. For example, original "/a.jpg" with
            // compress "/a_c.jpg" gives "/a_c.jpg". An empty compress falls back to "/a.jpg".
            photoPath = if (TextUtils.isEmpty(compress)) {
                img!!
            } else {
                compress!!
            }
            when (fragment_tag) {
                "MyExaminationPointCommentFragment" -> examFragment.selectImgResult(photoPath)
                "MyOperationCommentFragment" -> fragmentSub.selectImgResult(photoPath)
                "MyDailyPracticeCommentFragment" -> dailyPracticeCommentFragment.selectImgResult(photoPath)
            }
        }
    }

    /**
     * These are assigned only in takePhoto. A callback for a tag whose field was never set would
     * throw on the uninitialized lateinit.
     */
    private lateinit var dailyPracticeCommentFragment: CommentFragment
    private lateinit var examFragment: CommentFragment
    private lateinit var fragmentSub: CommentFragment

    override fun takeFail(result: TResult?, msg: String?) {

    }

    override fun takeCancel() {
        // On cancel, two of the tabs receive an empty path. The daily-practice tab receives the
        // last photoPath instead, which stays empty until a capture has succeeded.
        when (fragment_tag) {
            "MyExaminationPointCommentFragment" -> examFragment.selectImgResult("")
            "MyOperationCommentFragment" -> fragmentSub.selectImgResult("")
            "MyDailyPracticeCommentFragment" -> dailyPracticeCommentFragment.selectImgResult(photoPath)
        }
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        var method: Method = invokeParam?.getMethod()!!
        var type = PermissionManager.checkPermission(TContextWrap.of(this), method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            // The call is kept only while permission is pending, so onRequestPermissionsResult can
            // resume it. A null invokeParam throws at the !! above.
            this.invokeParam = invokeParam
        }
        return type!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }


    fun takePhoto(fragment_tag: String) {
        this.fragment_tag = fragment_tag
        // This requires initView to have filled mFragmentList, and every page must be a
        // CommentFragment.
        val current = mFragmentList[my_comment_viewpager.currentItem] as CommentFragment
        when (fragment_tag) {
            "MyExaminationPointCommentFragment" -> examFragment = current
            "MyOperationCommentFragment" -> fragmentSub = current
            "MyDailyPracticeCommentFragment" -> dailyPracticeCommentFragment = current
        }
        // The capture targets imageCropUri, and the crop follows the options below.
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
    }

    private fun getCropOptions(): CropOptions {
        // The crop is locked to a 1:1 ratio, produces a 600 by 600 output and uses TakePhoto's own
        // crop screen.
        val builder = CropOptions.Builder().setAspectX(1).setAspectY(1)
        builder.setOutputX(600).setOutputY(600)
        builder.setWithOwnCrop(true)
        return builder.create()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 将 type 与 invokeParam 提交给 TakePhoto
        PermissionManager.handlePermissionsResult(this.mActivity, type, invokeParam, this)
    }
}
