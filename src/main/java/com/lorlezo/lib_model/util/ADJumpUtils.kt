package com.lorlezo.lib_model.util

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.webkit.URLUtil
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.WaitDialog
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.arouter.ARouterCourse
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.bean.app.ADJumpBean
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.URI
import org.greenrobot.eventbus.EventBus

/**
 * 广告跳转工具类
 */
object ADJumpUtils {


    /**
     * Dispatches on type "1", "2" or "3"; any other type code, or an empty url, does nothing.
     */
    fun jumpActivity(url: String, type: String, context: Context) {
        if (url.isEmpty()) {
            return
        }
        when (type) {
            "1" -> {
                if (type == "1") {//跳转内部页面
                    // Only a trimmed url that looks like a JSON object is parsed; anything else
                    // under type "1" is ignored.
                    if (url.trim().startsWith("{") && url.trim().endsWith("}")) {
                        var bean = Gson().fromJson<ADJumpBean>(url.trim(), ADJumpBean::class.java)
                        LogUtils.i("liming", bean.toString())
                        // A link marked is_login "1" does nothing at all for a user who is not
                        // logged in; there is no prompt to log in.
                        if (bean.is_login == "1" && !UserUtils.isLogin()) {
                            return
                        }
                        // A link needs an event, a class_name, or both. When both are set, the
                        // event is posted first and the route is opened afterwards.
                        if (bean.event.isEmpty() && bean.class_name.isEmpty()) {
                            return
                        }
                        if (bean.event.isNotEmpty()) {
                            EventBus.getDefault().post(bean.event)
                        }
                        if (bean.class_name.isNotEmpty()) {
                            val build = ARouter.getInstance().build(bean.class_name)
                            if (bean.extras.isNotEmpty()) {
                                // extras holds entries joined by "?&", each written as
                                // key=value=kind. For example,
                                // "course_id=12=int?&title=abc=string" adds the Int 12 and the
                                // String "abc". An entry that does not split into exactly three
                                // parts, or whose kind is neither "string" nor "int", is skipped.
                                bean.extras.split("?&").forEach {
                                    val p = it.split("=")
                                    if (p.size == 3) {
                                        if (p[2].trim() == "string") {
                                            build.withString(p[0].trim(), p[1].trim())
                                        }
                                        if (p[2].trim() == "int") {
                                            build.withInt(p[0].trim(), p[1].trim().toInt())
                                        }
                                    }
                                }
                                // The current app_id and app_type are added only here, that is,
                                // only when extras was non-empty, and never over a value the link
                                // already gave.
                                if (!build.extras.containsKey("app_id")) {//携带app_id
                                    build.withString("app_id", TiKuOnLineHelper.currentAppId)
                                }
                                if (!build.extras.containsKey("app_type")) {//携带app_type
                                    build.withString("app_type", TiKuOnLineHelper.currentAppType)
                                }
                            }
                            build.navigation()
                        }
                    }
                }

            }
            "2" -> {
                if (type == "2") {//跳转网页
                    // The url is opened in the in-app web view only if either the Android web-URL
                    // pattern or URLUtil accepts it; otherwise nothing happens.
                    if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {
                        ARouter.getInstance()
                            .build("/module_model/WebViewActivity")
                            .withString("web_view_title", "示例学堂")
                            .withString("web_view_url", url)
                            .navigation()
                    }
                }
            }
            "3" -> {
                if (type == "3") {//跳转三方服务
                    // A web URL is handed to the system with ACTION_VIEW, so whichever app handles
                    // it opens it.
                    if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(url)
                        context.startActivity(intent)
                    } else if (url.startsWith("weixin://?")) {//兼容跳转微信
                        val splitApi = url.split("?")
                        if (splitApi.size > 1) {
                            val params = splitApi[1]
                            //把微信号复制到剪切板
                            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData = ClipData.newPlainText("Label", params)
                            cmb.setPrimaryClip(mClipData)
                            ToastUtils.showShort("已复制微信号到剪切板")
                            //跳转微信
                            try {
                                // WeChat is opened at its launcher screen by explicit component.
                                // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity
                                // context. If WeChat is missing, ActivityNotFoundException becomes
                                // a toast, after the id has already been copied.
                                val intent = Intent(Intent.ACTION_MAIN)
                                val cmp = ComponentName(
                                    "com.tencent.mm",
                                    "com.tencent.mm.ui.LauncherUI"
                                )
                                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.component = cmp
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                ToastUtils.showShort("未安装微信")
                            }
                        }


                    }
                }
            }
        }

    }


    /**
     * 根据type跳转：1 内部页面或微信小程序，2 网页，3 三方服务
     */
    fun jumpActivityNew(url: String, type: String, context: Context) {
        if (url.isEmpty()) {
            return
        }
        // JSON links belong to jumpActivity, so they stop here before any parsing, whatever the
        // type.
        if (url.startsWith("{")) return//json格式不在此处理
        val replaceAll = url.replace("\\s".toRegex(), "")
        when (type) {
            "1" -> {
                if (type == "1") {//跳转内部页面
                    val uri = URI(replaceAll)
                    LogUtils.d("liming", this, "ADJumpUtils.jumpActivityNew", "schema", uri.scheme)
                    LogUtils.d("liming", this, "ADJumpUtils.jumpActivityNew", "host", uri.host)
                    LogUtils.d("liming", this, "ADJumpUtils.jumpActivityNew", "query", uri.query)
                    // A weixin-scheme link is always treated as a mini-program launch. It never
                    // reaches the lorlezo handling below.
                    if ("weixin" == uri.scheme) {//微信
                        handleWxEvent(context, replaceAll)//跳转微信小程序
                        return
                    }
                    if ("lorlezo" != uri.scheme) return
                    uri.query ?: return
                    // A query with only one parameter is dropped. Every lorlezo link needs at
                    // least two "&"-separated pairs, for example "class_name=/x/Y&is_login=0".
                    if (!uri.query.contains("&")) return//少于两个参数时不处理
                    val map = mutableMapOf<String, String>()
                    // Each "&" piece is split on "="; only the first two parts are kept, and a
                    // piece without "=" is dropped. A repeated key keeps its last value.
                    uri.query.split("&").forEach {//解析url参数
                        val item = it.split("=")
                        if (item.size > 1) {
                            map[item[0]] = item[1]
                        }
                    }
                    LogUtils.d(
                        "liming",
                        this,
                        "ADJumpUtils.jumpActivityNew",
                        "queryMap",
                        map.toString()
                    )
                    // Values are typed by prefix. For example, "_int_12" becomes the Int 12,
                    // "_long_5" the Long 5, "_float_1.5" the Float 1.5, and "_boolean_1" true (any
                    // other boolean text is false). A prefixed value that fails to parse becomes
                    // 0, 0L or 0f. Values without a prefix stay Strings, in the original key
                    // order.
                    val paramsMap = LinkedHashMap<String, Any>()
                    map.entries.forEach {//解析url参数的对象类型
                        when {
                            it.value.startsWith("_int_") -> {
                                val intValue = try {
                                    it.value.replace(
                                        "_int_",
                                        ""
                                    ).toInt()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0
                                }
                                paramsMap[it.key] = intValue
                            }
                            it.value.startsWith("_boolean_") -> {
                                val boolValue = try {
                                    it.value.replace(
                                        "_boolean_",
                                        ""
                                    ) == "1"
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    false
                                }
                                paramsMap[it.key] = boolValue
                            }
                            it.value.startsWith("_long_") -> {
                                val longValue = try {
                                    it.value.replace(
                                        "_long_",
                                        ""
                                    ).toLong()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0L
                                }
                                paramsMap[it.key] = longValue
                            }
                            it.value.startsWith("_float_") -> {
                                val floatValue = try {
                                    it.value.replace(
                                        "_float_",
                                        ""
                                    ).toFloat()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0f
                                }
                                paramsMap[it.key] = floatValue
                            }
                            else -> {
                                paramsMap[it.key] = it.value
                            }
                        }
                    }
                    // Only the plain String "1" counts here; "_boolean_1" becomes a Boolean and
                    // does not require login.
                    if ("1" == paramsMap["is_login"] && !UserUtils.isLogin()) return//判断是否需要登录
                    // The URI host picks the action. A missing host, or one other than CourseLive,
                    // Event or Router, does nothing.
                    when (uri.host ?: return) {//跳转类型
                        //跳转回放直播间
                        "CourseLive" -> {
                            // rooms_id must be an untyped String value; a prefixed value becomes a
                            // number, the cast yields null, and nothing happens.
                            val rooms_id = paramsMap["rooms_id"] as? String
                            if (checkNotEmpty(rooms_id)) {
                                val loginInfo = LoginInfo()
                                loginInfo.roomId = rooms_id
                                loginInfo.userId = "YOUR_CC_USER_ID"
                                loginInfo.viewerName = UserUtils.userName
                                // The wait dialog is shown only when the context is a
                                // BaseFragmentActivity; courseLiveLoginListener hides it again on
                                // either result.
                                if (context is BaseFragmentActivity) {
                                    context.showWaitDialog("加载中")
                                }
                                DWLive.getInstance()
                                    .startLogin(loginInfo, courseLiveLoginListener(context))
                            }
                        }
                        //发送自定义事件
                        "Event" -> {
                            val event_code = paramsMap["event_code"] as? String
                            // handleEvent gets the first chance. event_code is posted as a plain
                            // String only when handleEvent returns false.
                            if (!handleEvent(paramsMap)) {
                                if (checkNotEmpty(event_code)) {
                                    EventBus.getDefault().post(event_code)
                                }
                            }
                        }
                        //跳转到页面
                        "Router" -> {
                            val class_name = paramsMap["class_name"] as? String
                            if (checkNotEmpty(class_name)) {
                                // getRouter receives the whole typed map, so every other query
                                // pair becomes a route extra.
                                getRouter(class_name ?: throw NullPointerException(), paramsMap).navigation()
                            }
                        }
                    }
                }
            }
            "2" -> {
                if (type == "2") {//跳转网页
                    if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {
                        ARouter.getInstance()
                            .build("/module_model/WebViewActivity")
                            .withString("web_view_title", "示例学堂")
                            .withString("web_view_url", url)
                            .navigation()
                    }
                }
            }
            "3" -> {
                if (type == "3") {//跳转三方服务
                    if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(url)
                        context.startActivity(intent)
                    } else if (url.startsWith("weixin://?")) {
                        val splitApi = url.split("?")
                        if (splitApi.size > 1) {
                            val params = splitApi[1]
                            //把微信号复制到剪切板
                            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData = ClipData.newPlainText("Label", params)
                            cmb.setPrimaryClip(mClipData)
                            ToastUtils.showShort("已复制微信号到剪切板")
                            //跳转微信
                            try {
                                val intent = Intent(Intent.ACTION_MAIN)
                                val cmp = ComponentName(
                                    "com.tencent.mm",
                                    "com.tencent.mm.ui.LauncherUI"
                                )
                                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.component = cmp
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                ToastUtils.showShort("未安装微信")
                            }
                        }


                    }
                }
            }
        }

    }


    private fun handleWxEvent(context: Context, url: String) {
        val api = WXAPIFactory.createWXAPI(
            context,
            Util.getAppKey(context, Util.APPKEYTYPE.WX_KEY)
        )//跳转微信小程序
        val req = WXLaunchMiniProgram.Req()
        val uri = URI(url)
        if (checkEmpty(uri.query)) return
        val queryMap = mutableMapOf<String, String>()
        LogUtils.d(
            "liming",
            this,
            "ADJumpUtils.jumpActivityNew",
            "queryMap",
            queryMap.toString()
        )
        // The query is parsed the same way as in jumpActivityNew: first two "="-parts of each "&"
        // piece.
        uri.query.split("&").forEach {
            val item = it.split("=")
            if (item.size > 1) {
                queryMap[item[0]] = item[1]
            }
        }
        // Without app_id, no request is sent. Without path, the request has no path set. The
        // release build of the mini program is always requested.
        if (checkNotEmpty(queryMap["app_id"])) {
            req.userName = queryMap["app_id"] // 小程序原始id
            if (checkNotEmpty(queryMap["path"])) req.path = queryMap["path"]           // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            req.miniprogramType =
                WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
    }

    /**
     * Handles two known event codes. It returns true only when a jump_shop_list message is posted;
     * every other outcome, including a handled jump_tiku_home, returns false.
     */
    private fun handleEvent(paramsMap: LinkedHashMap<String, Any>): Boolean {
        val event_code = paramsMap["event_code"] as? String
        if (checkNotEmpty(event_code) && event_code != null) {
            when (event_code) {
                "jump_shop_list" -> {//跳转商品列表
                    val app_type = paramsMap["app_type"] as? String
                    val cate_id = paramsMap["cate_id"] as? String
                    // EventMessage 10001 carries the link's app_type, falling back to the current
                    // one. cate_id is attached as msg1 when given. If both app_types are missing,
                    // nothing is posted.
                    if (checkNotEmpty(app_type) && app_type != null) {
                        val eventMessage =
                            EventMessage(10001, app_type)
                        if (cate_id != null) {
                            eventMessage.msg1 = cate_id
                        }
                        EventBus.getDefault().post(eventMessage)
                        return true
                    } else {
                        TiKuOnLineHelper.currentAppType?.let {
                            val eventMessage = EventMessage(10001, it)
                            if (cate_id != null) {
                                eventMessage.msg1 = cate_id
                            }
                            EventBus.getDefault().post(eventMessage)
                            return true
                        }
                    }
                }
                "jump_tiku_home" -> {//跳转切换tab
                    val app_type = paramsMap["app_type"] as? String
                    if (checkNotEmpty(app_type)) {
                        val tab = TiKuOnLineHelper.getTiKuTabInfo(
                            app_type
                                ?: throw NullPointerException()
                        )
                        if (tab != null) {
                            // The tab switch happens only if the target bank is in the user's list
                            // when only logged in, or else in the tourist list. On success the
                            // current tab ids are set before event_code is posted.
                            val isContains =
                                (if (UserUtils.isOnlyLogin()) TiKuOnLineHelper.getUserTiKu() else TiKuOnLineHelper.getTouristsTiKu()).any {
                                    it.app_type == tab.app_type
                                }
                            if (isContains) {
                                TiKuOnLineHelper.setCurrentTabApptype(tab.app_type)
                                TiKuOnLineHelper.setCurrentTabAppId(tab.app_id)
                                EventBus.getDefault().post(event_code)
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    private fun getRouter(
        class_name: String,
        paramsMap: LinkedHashMap<String, Any>
    ): Postcard {
        // Builds the route for class_name, carrying every typed query value as an extra.
        val postcard = ARouter.getInstance()
            .build(class_name)
        paramsMap.entries.forEach {
            // class_name and is_login control the jump itself and are not passed to the target
            // page.
            if (it.key == "class_name" || it.key == "is_login") return@forEach
            // Boolean values match no branch and are not carried. A link's "_boolean_" values
            // therefore never reach the target page.
            when (it.value) {
                is String -> postcard.withString(it.key, it.value as String)
                is Int -> postcard.withInt(it.key, it.value as Int)
                is Long -> postcard.withLong(it.key, it.value as Long)
                is Float -> postcard.withFloat(it.key, it.value as Float)
            }
        }
        var appType = paramsMap["app_type"] as? String
        if (appType == null) appType = ""
        // A link for another question bank asks TiKuOnLineHelper to switch to it. routerTiKuChange
        // supplies the callback that reports a failed switch.
        if (checkNotEmpty(appType)) {//内容属于其他题库
            if (appType != TiKuOnLineHelper.currentAppType) {
                TiKuOnLineHelper.changeTiKuByAppType(
                    appType,
                    ADJumpUtils.routerTiKuChange(
                        appType
                    )
                )
            }
        }
        // Missing app_id and app_type are filled from TiKuOnLineHelper's current values after the
        // switch request above. Values given in the link always win.
        if (!postcard.extras.containsKey("app_id")) {//携带app_id
            postcard.withString("app_id", TiKuOnLineHelper.currentAppId)
        }
        if (!postcard.extras.containsKey("app_type")) {//携带app_type
            postcard.withString("app_type", TiKuOnLineHelper.currentAppType)
        }
        // For these two purchase screens, the current app ids and types are also stored as the pay
        // and course context. A null current value is stored as "".
        if (class_name == "/find/ShopDetailActivity" || class_name == "/course/CourseBuyActivity") {
            TiKuOnLineHelper.setCurrentPayAppId(TiKuOnLineHelper.currentAppId ?: "")
            TiKuOnLineHelper.setCurrentPayAppType(TiKuOnLineHelper.currentAppType ?: "")
            TiKuOnLineHelper.setCurrentCourseAppId(TiKuOnLineHelper.currentAppId ?: "")
            TiKuOnLineHelper.setCurrentCourseAppType(TiKuOnLineHelper.currentAppType ?: "")
        }
        return postcard
    }


    /**
     * 获取弹窗广告信息后展示
     */
    fun showAdDialog(
        context: AppCompatActivity,
        jumpType: String?,
        teacherGroupId: String?,
        qqgroup_id: String?
    ) {
        // Nothing is requested without a jump type. The teacher group id and QQ group id are sent
        // as "" when null.
        if (checkEmpty(jumpType)) return
        WaitDialog.show(context, "加载中")
        // The wait dialog is dismissed on success and on error. The error consumer also shows a
        // toast.
        AllModelSingleton.getIiKuLineModel().getAdDialogInfo(
            jumpType ?: throw NullPointerException(),
            teacherGroupId ?: "",
            qqgroup_id ?: ""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                WaitDialog.dismiss()
                // A QQ-group ad with QQ installed skips the dialog and joins directly; the opening
                // is counted only if the start succeeded. Without QQ, or for any other type, the
                // image dialog is shown.
                when (it.type) {
                    ItemAdBean.JumpType.QQ_GROUP -> {
                        if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                            var flag = joinQQGroup(context, it.contact)
                            if (flag) {
                                addOpenAdDialogNumber(it.t_id)//增加弹窗广告进入次数
                            }
                        } else {
                            // The same contact value serves as the copied text, the QQ group key
                            // and the mini-program id; goToDialogBinder uses whichever one the
                            // type needs.
                            showGoToDialog(
                                context,
                                it.type,
                                it.contact_popimg,
                                it.contact,
                                it.contact,
                                it.contact,
                                it.contact_path,
                                it.t_id
                            )
                        }
                    }
                    else -> {
                        showGoToDialog(
                            context,
                            it.type,
                            it.contact_popimg,
                            it.contact,
                            it.contact,
                            it.contact,
                            it.contact_path,
                            it.t_id
                        )
                    }
                }
            }, Consumer {
                WaitDialog.dismiss()
                ToastUtils.showShort(ErrorUtils.showErrorMessage(it))
            })
    }


    private fun showGoToDialog(
        context: AppCompatActivity,
        type: String?,
        imgUrl: String?,
        copyText: String?,
        qqGroupKey: String?,
        miniKey: String?,
        miniPath: String?,
        t_id: String?
    ) {
        // An ad without an image shows no dialog, so its target cannot be reached this way.
        if (checkEmpty(imgUrl)) {
            return
        }
        // The dialog is inflated from dialog_ad_goto and bound by goToDialogBinder, with full
        // width and content height.
        CustomDialog.show(
            context,
            R.layout.dialog_ad_goto,
            goToDialogBinder(
                context,
                imgUrl,
                type,
                copyText,
                t_id,
                qqGroupKey,
                miniKey,
                miniPath
            )
        ).setAlign(com.kongzue.dialog.util.BaseDialog.ALIGN.DEFAULT)
            .setCustomLayoutParams(
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            )
    }


    /**
     * Reports one opening of the ad t_id to the server. The success and error results are both
     * ignored, and an empty t_id sends nothing.
     */
    private fun addOpenAdDialogNumber(t_id: String?) {
        if (checkEmpty(t_id)) return
        AllModelSingleton.getIiKuLineModel().addAdDialogOpenNum(
            t_id ?: throw NullPointerException()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
            }, Consumer {
            })
    }

    private fun joinQQGroup(context: Context, key: String?): Boolean {
        val intent = Intent()
        // The group key is appended as the last "k" parameter of the already percent-encoded QQ
        // group URL.
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
        // 此Flag可根据具体产品需要自定义，如设置，则在加群界面按返回，返回手Q主界面，不设置，按返回会返回到呼起产品界面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var flag = false
        try {
            context.startActivity(intent)
            // true means only that an app accepted the intent; any exception shows a toast and
            // leaves the result false.
            flag = true
        } catch (e: Exception) {
            ToastUtils.showShort("请检查是否安装QQ")
        }
        return flag
    }

    /**
     * Opens the release build of a mini program by its id. When the id is empty, no request is
     * sent.
     */
    private fun joinWxMini(context: Context, app_id: String?, path: String?) {
        //普通方式
        val api = WXAPIFactory.createWXAPI(
            context,
            Util.getAppKey(context, Util.APPKEYTYPE.WX_KEY)
        )
        val req = WXLaunchMiniProgram.Req()
        if (checkNotEmpty(app_id)) {
            req.userName = app_id// 小程序原始id
            if (checkNotEmpty(path)) req.path = path           // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            req.miniprogramType =
                WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
    }

    private fun joinQQ(context: Context, qqNum: String?) {
        try {
            // Opens a QQ chat with qqNum as uin; if no app handles the URI, a toast is shown
            // instead.
            val qqUrl =
                "mqqwpa://im/chat?chat_type=wpa&uin=${qqNum}"//uin是发送过去的qq号码
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(qqUrl)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("请检查是否安装QQ")
        }
    }

    private fun load(context: Context, image: ImageView, imgUrl: String?) {
        // Loads the ad image scaled to fit, at high priority, with automatic disk caching. A
        // failed load shows the system error icon.
        val options = RequestOptions()
            .fitCenter()
            .error(android.R.drawable.stat_notify_error)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        Glide.with(context)
            .load(imgUrl)
            .listener(loadRequestListener())
            .apply(options)
            .into(image)
    }


    /** Used by getRouter when a link belongs to another question bank: says so when it cannot switch. */
    fun routerTiKuChange(appType: String): (Boolean) -> Unit = { changed ->
        if (!changed) {
            // The callback receives whether the switch happened; only false is logged and shown to
            // the user.
            LogUtils.d("ADJumpUtils.routerTiKuChange", appType)
            ToastUtils.showShort("题库不存在，请前往添加")
        }
    }

    /**
     * Binds dialog_ad_goto: the ad picture (riv_bg) and a close button (tv_close). Tapping the
     * picture opens what the ad leads to by its type (WeChat: the id is copied and WeChat opened;
     * QQ chat; QQ group; mini program), counts the opening and closes the dialog.
     */
    private fun goToDialogBinder(
        context: AppCompatActivity, imgUrl: String?, type: String?, copyText: String?, t_id: String?,
        qqGroupKey: String?, miniKey: String?, miniPath: String?
    ) = CustomDialog.OnBindView { dialog, v ->
        val image = v.findViewById<ImageView>(R.id.riv_bg)
        // The image starts loading at bind time; the close button only dismisses, and a close is
        // not counted.
        load(context, image, imgUrl)
        v.findViewById<View>(R.id.tv_close).setOnClickListener { dialog.doDismiss() }
        image.setOnClickListener {
            when (type) {
                ItemAdBean.JumpType.WEIXIN -> jumpActivity("weixin://?$copyText", "3", context)
                ItemAdBean.JumpType.QQ -> joinQQ(context, copyText)
                ItemAdBean.JumpType.QQ_GROUP -> joinQQGroup(context, qqGroupKey)
                ItemAdBean.JumpType.MINI -> joinWxMini(context, miniKey, miniPath)
            }
            // Every tap is counted and closes the dialog, even when the type matched nothing or
            // the target app is missing.
            addOpenAdDialogNumber(t_id)
            dialog.doDismiss()
        }
    }

    private fun loadRequestListener() = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            LogUtils.e("ADJumpUtils", "ad picture not loaded", model, e?.message)
            // Returning false lets Glide go on with its own failure handling, so the error
            // drawable set in load still appears; the listener only adds a log line.
            return false
        }

        // Returning false leaves normal display of the loaded picture to Glide.
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean) = false
    }

    /** Live-room login from an ad link: the wait dialog closes, and the live screen opens on success. */
    private fun courseLiveLoginListener(context: Context) = object : DWLiveLoginListener {
        override fun onLogin(templateInfo: TemplateInfo?, viewer: Viewer?, roomInfo: RoomInfo?, publishInfo: PublishInfo?) {
            // The dialog is hidden on the UI thread; the cast fails quietly for contexts that are
            // not BaseFragmentActivity.
            ViewUtils.runOnUiThread { (context as? BaseFragmentActivity)?.hideDialog() }
            // The live screen opens with no extras; the room chosen at login is what it plays.
            ARouter.getInstance().build(ARouterCourse.LivePlayActivity).navigation()
        }

        override fun onException(e: DWLiveException?) {
            // On failure the wait dialog is hidden and the user is told the live-room login
            // failed; nothing else opens.
            ViewUtils.runOnUiThread {
                (context as? BaseFragmentActivity)?.hideDialog()
                ToastUtils.showShort("登录直播间失败")
            }
        }
    }
}
