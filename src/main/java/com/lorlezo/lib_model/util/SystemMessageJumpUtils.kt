/*
 * Sends the user to a destination chosen from a tapped message's fields. `goToJumpActivity`
 * handles home-list items and `goToJumpSystemActivity` handles system messages, and both switch on
 * `ltype`. "0" opens `info_url` in the in-app web view through ARouter, and "1" hands a URL to an
 * outside app with an `ACTION_VIEW` intent. "2" maps a link `pos` and `level` to plain-string
 * EventBus posts, and may also open shop detail. "3" opens `pos` in the web view. Any value not
 * matched by a branch does nothing, and no result is returned to the caller.
 */
package com.lorlezo.lib_model.util

import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.webkit.URLUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.bean.app.JpushLinkBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.personal.SystemMessageData
import com.lorlezo.lib_model.extensions.checkNotEmpty

import org.greenrobot.eventbus.EventBus

object SystemMessageJumpUtils {


    /**
     * Only `detail_type` "1" dispatches on `ltype`. Any other `detail_type` goes to the else
     * branch, which treats `info_url` as a web page.
     */
    fun goToJumpActivity(data: HomeMessageItemBean) {
        if (data.detail_type == "1") {
            when (data.ltype) {
                "0" -> {
                    // The URL is accepted if either `Patterns.WEB_URL` or `URLUtil.isValidUrl`
                    // agrees with it. Otherwise nothing opens.
                    if (Patterns.WEB_URL.matcher(data?.info_url).matches() || URLUtil.isValidUrl(data?.info_url)) {
                        // `is_night` is joined with "&" when the URL already has a query and with
                        // "?" when it has none. For example, "page?x=1" in night mode becomes
                        // "page?x=1&is_night=1", and "page" in day mode becomes "page?is_night=0".
                        val url = if (data?.info_url?.contains("?") == true) {
                            "${data?.info_url}&is_night=${if (!NightModeUtil.isNightMode()) "0" else "1"}"
                        } else {
                            "${data?.info_url}?is_night=${if (!NightModeUtil.isNightMode()) "0" else "1"}"
                        }
                        // The web view route takes its title and URL from the extras
                        // `web_view_title` and `web_view_url`. A null title is sent as "".
                        ARouter.getInstance()
                            .build("/module_model/WebViewActivity")
                            .withString(
                                "web_view_title",
                                data?.title ?: ""
                            )
                            .withString(
                                "web_view_url",
                                url
                            )
                            .navigation()
                    }
                }
                "1" -> {
                    // For `ltype` "1", `pos` holds a URL that leaves the app through
                    // `ACTION_VIEW`. This only happens when `pos` passes `checkNotEmpty` and one
                    // of the two URL checks.
                    if (data?.pos.checkNotEmpty()) {
                        if (Patterns.WEB_URL.matcher(data?.pos).matches() || URLUtil.isValidUrl(data?.pos)) {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            val uri = Uri.parse(data?.pos)
                            intent.data = uri
                            ActivityUtils.startActivity(intent)
                        }
                    }
                }
                "2" -> {
                    if (data?.pos.checkNotEmpty()) {
                        // For `ltype` "2", `pos` is a JSON string parsed into `JpushLinkBean`.
                        // This local `data` shadows the message, so the lines below read the
                        // parsed link's `pos`, `level` and ids. Gson throws on malformed JSON, and
                        // nothing here catches it.
                        val data = Gson().fromJson(data?.pos, JpushLinkBean::class.java)
                        // Each case posts only a bare string on the default EventBus, so
                        // subscribers must match these exact texts. Any `pos` not listed, such as
                        // "6" to "9", posts nothing.
                        when {
                            data.pos == "1" -> {//跳转课程列表
                                EventBus.getDefault().post("jump_course_list")
                            }
                            data.pos == "2" -> {//体验课列表
                                EventBus.getDefault().post("jump_experience_list")
                            }
                            data.pos == "3" -> {//mall
                                // Level "1" only posts `jump_shop_list`. Level "2" also opens shop
                                // detail with the link's id, a fixed 1, `app_id`, `app_type` and
                                // `qtt_service_ids`. Any other level does nothing.
                                if (data.level == "1") {//课程详情
                                    EventBus.getDefault().post("jump_shop_list")
                                } else if (data.level == "2") {//题库
                                    if (UserUtils.isLogin()) {
                                        EventBus.getDefault().post("jump_shop_list")
                                        ARouterUtils.goToShopDetailActivity(
                                            data.id,
                                            1,
                                            data.app_id,
                                            data.app_type,
                                            data.qtt_service_ids
                                        )
                                    } else {
                                        // When the user is not logged in, the method leaves
                                        // without posting or navigating.
                                        return
                                    }
                                }
                            }
                            data.pos == "4" -> {//跳转刷题首页套系列表
                                EventBus.getDefault().post("jump_tiku_sheet")
                            }
                            data.pos == "5" -> {//mall首页
                                EventBus.getDefault().post("jump_shop_list")
                            }
                            data.pos == "10" -> {
                                EventBus.getDefault().post("jump_tiku_home")
                            }
                        }
                    }
                }
                "3" -> {
                    // For `ltype` "3", `pos` is used directly as the web view URL, with no URL
                    // pattern check. In night mode "&is_night=1" is appended, and in day mode
                    // `pos` is passed on unchanged.
                    if (data?.pos.checkNotEmpty()) {
                        val url = if (NightModeUtil.isNightMode()) {
                            "${data?.pos}&is_night=1"
                        } else {
                            data?.pos
                        }
                        ARouter.getInstance()
                            .build("/module_model/WebViewActivity")
                            .withString(
                                "web_view_title",
                                data?.title ?: ""
                            )
                            .withString(
                                "web_view_url",
                                url
                            )
                            .navigation()
                    }
                }
            }

        } else {
            // Same handling as `ltype` "0" above: validate `info_url`, add `is_night`, then open
            // the web view.
            if (Patterns.WEB_URL.matcher(data?.info_url).matches() || URLUtil.isValidUrl(data?.info_url)) {
                val url = if (data?.info_url?.contains("?") == true) {
                    "${data?.info_url}&is_night=${if (!NightModeUtil.isNightMode()) "0" else "1"}"
                } else {
                    "${data?.info_url}?is_night=${if (!NightModeUtil.isNightMode()) "0" else "1"}"
                }
                ARouter.getInstance()
                    .build("/module_model/WebViewActivity")
                    .withString(
                        "web_view_title",
                        data?.title ?: ""
                    )
                    .withString(
                        "web_view_url",
                        url
                    )
                    .navigation()
            }
        }
    }


    /**
     * 系统消息跳转
     */
    fun goToJumpSystemActivity(data: SystemMessageData) {
        // There is no `detail_type` gate here, and the link arrives as the nested `data.link`
        // object rather than as a JSON string in `pos`.
        when (data.ltype) {
            "0" -> {
                // Unlike the home-list path, `info_url` is passed on unchanged, with no `is_night`
                // parameter added.
                if (Patterns.WEB_URL.matcher(data?.info_url).matches() || URLUtil.isValidUrl(data?.info_url)) {
                    ARouter.getInstance()
                        .build("/module_model/WebViewActivity")
                        .withString("web_view_title", data?.title ?: "")
                        .withString("web_view_url", data?.info_url)
                        .navigation()
                }
            }
            "1" -> {
                // `link.pos` is the outside URL. It must pass one of the two URL checks before the
                // intent starts.
                if (Patterns.WEB_URL.matcher(data?.link?.pos).matches() || URLUtil.isValidUrl(data?.link?.pos)) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    val uri = Uri.parse(data?.link?.pos)
                    intent.data = uri
                    ActivityUtils.startActivity(intent)
                }
            }
            "2" -> {
                // Same `pos` and `level` mapping as `goToJumpActivity`, but the fields are read
                // from `data.link`.
                when {
                    data.link.pos == "1" -> {//跳转课程列表
                        EventBus.getDefault().post("jump_course_list")
                    }
                    data.link.pos == "2" -> {//体验课列表
                        EventBus.getDefault().post("jump_experience_list")
                    }
                    data.link.pos == "3" -> {//mall
                        if (data?.link?.level == "1") {//课程详情
                            EventBus.getDefault().post("jump_shop_list")
                        } else if (data?.link?.level == "2") {//题库
                            if (UserUtils.isLogin()) {
                                EventBus.getDefault().post("jump_shop_list")
                                ARouterUtils.goToShopDetailActivity(
                                    data.link.id,
                                    1,
                                    data.link.app_id,
                                    data.link.app_type,
                                    data.link.qtt_service_ids
                                )
                            } else {
                                return
                            }
                        }
                    }
                    data.link.pos == "4" -> {//跳转刷题首页套系列表
                        EventBus.getDefault().post("jump_tiku_sheet")
                    }
                    data.link.pos == "5" -> {//mall首页
                        EventBus.getDefault().post("jump_shop_list")
                    }
                    data.link.pos == "10" -> {
                        EventBus.getDefault().post("jump_tiku_home")
                    }
                }
            }
            "3" -> {
                // `link.pos` opens in the web view with no URL check, and a null `pos` becomes "".
                ARouter.getInstance()
                    .build("/module_model/WebViewActivity")
                    .withString("web_view_title", data?.title ?: "")
                    .withString("web_view_url", data?.link?.pos ?: "")
                    .navigation()
            }
        }
    }
}
