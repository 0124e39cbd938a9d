/*
 * A developer-mode test screen built on a presenter-based fragment base class. When the view is
 * set up it loads one drawable into four image views through Glide and wires buttons to a
 * purchase-properties dialog and a routed page jump. The rest holds small experiments whose
 * results are only logged: sequential and parallel coroutines, and a receiver-lambda builder. It
 * also has an observer that copies ViewModel integers into a progress bar, and two helpers that
 * hand a file to other apps by intent.
 */
package com.lorlezo.module_my.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.help.ForceBuyHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.DeveloperModeContract
import com.lorlezo.module_my.presenter.DeveloperModePresenter
import com.lorlezo.module_my.viewmodel.DeveloperViewModel
import com.xuexiang.xupdate.utils.FileUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/**
 * 类描述：开发者模式
 */
class DeveloperModeFragment : BasePresenterFragment<String, DeveloperModeContract.View, DeveloperModeContract.Presenter>(), DeveloperModeContract.View, View.OnClickListener {
    /**
     * Created when the fragment is constructed, so getPresenter hands the base class the same
     * instance on every call.
     */
    var mPresenter: DeveloperModePresenter = DeveloperModePresenter()
    override fun getPresenter(): IPresenter<DeveloperModeContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_developer_mode
    }

    /**
     * Nullable; bindData reaches it only through safe calls, so while it is null nothing is
     * observed.
     */
    var developerViewModel: DeveloperViewModel? = null
    override fun initView() {
        // The four loads share one options object, so each shows the same default drawable while
        // loading and on error, scaled to fit inside the view without cropping.
        val options: RequestOptions = RequestOptions()
                .placeholder(com.lorlezo.lib_common.R.drawable.ico_default_img)
                .error(com.lorlezo.lib_common.R.drawable.ico_default_img)
                .centerInside()
        // requireView() throws IllegalStateException when the fragment has no view, so this
        // depends on initView running after the layout has been inflated.
        Glide.with(mActivity)
                .load(R.drawable.splash_details)
                .apply(options)
                .into(requireView().findViewById<ImageView>(R.id.iv_image))

        Glide.with(mActivity)
                .load(R.drawable.splash_details)
                .apply(options)
                .into(requireView().findViewById<ImageView>(R.id.iv_image_1))

        Glide.with(mActivity)
                .load(R.drawable.splash_details)
                .apply(options)
                .into(requireView().findViewById<ImageView>(R.id.iv_image_2))

        Glide.with(mActivity)
                .load(R.drawable.splash_details)
                .apply(options)
                .into(requireView().findViewById<ImageView>(R.id.iv_image_3))

        // Created once per initView call and tied to the host activity; every click reuses the
        // same helper.
        val forceBuyHelper = ForceBuyHelper(mActivity)

        requireView().findViewById<Button>(R.id.btn_test_force_buy).setOnClickListener {
            forceBuyHelper.showPropertiesDialog()
        }

        requireView().findViewById<Button>(R.id.btn_test_tidan).setOnClickListener {
            ADJumpUtils.jumpActivityNew(
                    "lorlezo://Router?class_name=/find/QuantitongWebActivity&url=" +
                            "http://test.pay.shop.example/index.php/goods/web/qkt_info/is_shop/1/goods_id/1188,1189" +
                            "&goods_id=1188,1189", "1",
                    mActivity)
        }

        requireView().findViewById<Button>(R.id.btn_test_weixin).setOnClickListener {

        }

    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only this exact event string is handled; any other value is ignored.
        if (selectTagEvent == "refresh_shop_home") {
            LogUtils.d("huanghai", this, "DeveloperModeFragment.receiveEvent", "接到消息")
        }
    }

    private fun testCoroutine() {
        // GlobalScope is not tied to the fragment's lifecycle, so this keeps running after the
        // fragment is gone. Token and info run in sequence for about 4 s, then r1 and r2 overlap
        // for about 3 s, which is about 7 s in all instead of 8.
        GlobalScope.launch {
            val token = getToken()
            val info = getInfo(token)
            LogUtils.d("huanghai", this, "ShopServiceAgreementFragment.testCoroutine", "info", info)
            // r1、r2 并发执行，再依次 await 取结果求和
            val r1: Deferred<Int> = GlobalScope.async { getR1() }
            val r2: Deferred<Int> = GlobalScope.async { getR2() }
            // r1 finishes after about 1 s and r2 after about 3 s, so sum = 1 + 3 = 4.
            val sum = r1.await() + r2.await()
            LogUtils.d("huanghai", this, "ShopServiceAgreementFragment.testCoroutine", "sum", sum)
        }
    }

    private fun dslTest() {
        // The block runs with a Dependency as receiver, so the result is ["1111", "2222"].
        val result = dependencies {
            implementation("1111")
            implementation("2222")
        }
        LogUtils.d("huanghai", this, "ShopServiceAgreementFragment.dslTest", "s", result)
    }

    class Dependency {
        var libs = mutableListOf<String>()

        fun implementation(lib: String) {
            libs.add(lib)
        }
    }

    fun dependencies(block: Dependency.() -> Unit): List<String> {
        val dependency = Dependency()
        block.invoke(dependency)
        // Returns the builder's own mutable list, not a copy.
        return dependency.libs
    }

    //用GlobalScope.launch {}开启一个协程.delay(2000)让协程睡2s，且不阻塞线程。
    suspend fun getToken(): String {
        delay(2000)
        return "token"
    }

    suspend fun getInfo(token: String): String {
        delay(2000)
        // For example, "token" becomes "token-info".
        return token + "-info"
    }

    suspend fun getR1(): Int {
        delay(1000)
        return 1
    }

    suspend fun getR2(): Int {
        delay(3000)
        return 3
    }


    override fun initData() {
    }


    private fun bindData() {
        // 监听ViewModel中的数据并更新进度条
        developerViewModel?.getValue()?.observe(this, Observer { integer ->
            Log.i("huanghai", integer.toString() + "")
            // A null emission is still logged above but does not change the progress bar.
            if (integer != null) {
                val progress = integer.toInt()
                requireView().findViewById<ProgressBar>(R.id.progress).progress = progress
            }
        })
    }


    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    fun startActionFile(context: Context, file: File, contentType: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        //设置intent的file与MimeType
        intent.setDataAndType(FileUtils.getUriForFile(file), contentType)
        // Lets the app that receives the intent read the file URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        if (context !is Activity) {
            // An Activity must be started from a non-Activity context with NEW_TASK; otherwise
            // Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun startActionFile2(context: Context, file: File, contentType: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = contentType
        intent.putExtra(
            Intent.EXTRA_STREAM, FileUtils.getUriForFile(file))
        try {
            // The chooser lets the user pick the target app on each share.
            context.startActivity(Intent.createChooser(intent, "分享文件"))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun showServiceInputDialog() {
    }


}
