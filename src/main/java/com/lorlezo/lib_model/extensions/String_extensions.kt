/*
 * Helpers for strings: cutting a URL down to its tail, shortening text with an ellipsis, building
 * a bold-answer title from a fill-in template, checking for empty text and falling back to
 * defaults, adding query parameters to URLs, opening the system browser, and falling back to the
 * current app id or type from TiKuOnLineHelper. The top-level functions at the end call the
 * receiver versions under separate JVM names.
 */
package com.lorlezo.lib_model.extensions

import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Patterns
import android.webkit.URLUtil

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils

import okhttp3.HttpUrl

fun String.splitUrl():String{
    val list = this.split("com.cn")
    return if(list.isNotEmpty()){
        list[list.size.minus(1)]
    }else this
}


/**
 * A len below 1 returns the string unchanged; otherwise "abcdef" with len 3 gives "abc...", and
 * strings of len characters or fewer stay as they are.
 */
fun String.maxLengthWithDot(len:Int):String{
    if(len<1){
        return this
    }
    return if(this.length>len){
        "${this.slice(0 until len)}${"..."}"
    }else{

        this
    }
}

/**
 * 题目答案替换%s
 * this 题目
 * answer str1||str2||str3
 */
fun String.getTestTitleWithAnswer(answer: String?): SpannableStringBuilder {
    val sp: SpanUtils = SpanUtils()
    if (StringUtils.isEmpty(this)) {
        return sp.append("").create()
    }
    //题目如果不包含%s，直接返回
    if (!this.contains("%s")) {
        return sp.append(this).create()
    }
    //如果答案为空，直接返回
    if (StringUtils.isEmpty(answer)) {
        return sp.append(this).create()
    }
    // Example: "A%sB%s" splits into ["A","B",""] and "x||y" into ["x","y"]; the loop appends A,
    // bold x, B, bold y, then the empty tail with no answer; answers beyond the number of pieces
    // are dropped.
    val titleArr = this.split("%s")

    val answerArr = answer!!.split("||")
    LogUtils.d("tiku_log", "titleArr", titleArr)
    LogUtils.d("tiku_log", "answerArr", answerArr)
    titleArr.forEachIndexed { index, item ->
        sp.append(item)
        if(answerArr.size > index){
            // setBold marks the span just appended, so only the answer text is bold.
            sp.append(answerArr[index]).setBold()
        }

    }
    LogUtils.d("tiku_log", "span", sp.toString())
    return sp.create()
}

/**
 * 判断String是否为空
 */
fun String?.checkEmpty(): Boolean {
    return StringUtils.isEmpty(this)
}

fun String?.checkNotEmpty(): Boolean {
    return !StringUtils.isEmpty(this)
}

fun String?.emptyWithDefault(default: String): String {
    return if (StringUtils.isEmpty(this)) default else this!!
}

fun String?.emptyOr0WithDefault(default: String): String {
    // Treats "0" like empty text, so both return the default.
    return if (StringUtils.isEmpty(this) || "0" == this) default else this!!
}

/**
 * URL添加夜间模式参数
 */
fun String?.urlWithNight(): String? {
    // Only strings that RegexUtils accepts as URLs are rebuilt; setQueryParameter replaces any
    // existing is_night value with "1" or "0".
    return if (RegexUtils.isURL(this)) HttpUrl.get(this!!).newBuilder().setQueryParameter("is_night", if (NightModeUtil.isNightMode()) "1" else "0").build().toString() else this
}

/**
 * 添加bigUserId参数
 */
fun String?.urlWithBigUserId(): String? {
    // The parameter is added only when the URL check passes and UserUtils.isOnlyLogin() is true;
    // otherwise the input comes back unchanged.
    return if (RegexUtils.isURL(this) && UserUtils.isOnlyLogin()) HttpUrl.get(
        this!!
    ).newBuilder().setQueryParameter("big_user_id", UserUtils.getBigUserID()).build().toString() else this
}

/**
 * 判断链接，并跳转系统浏览器
 */
fun String?.checkAndGotoBrowser() {
    if (this != null && this.checkNotEmpty()) {
        // Passing either check is enough; text that fails both is ignored without an error.
        if (Patterns.WEB_URL.matcher(this).matches() || URLUtil.isValidUrl(this)) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(this)
            ActivityUtils.startActivity(intent)
        }
    }
}

fun String?.detailAppId(): String {
    // Null or empty text falls back to the helper's current id, and to "" when that is null.
    return if (TextUtils.isEmpty(this)) {
        TiKuOnLineHelper.getCurrentAppId() ?: ""
    } else {
        this.toString()
    }
}

fun String?.detailAppType(): String {
    return if (TextUtils.isEmpty(this)) {
        TiKuOnLineHelper.getCurrentAppType() ?: ""
    } else {
        this.toString()
    }
}

// The argument form some callers use for the receiver functions above.
@JvmName("checkEmptyOf") fun checkEmpty(value: String?) = value.checkEmpty()
@JvmName("checkNotEmptyOf") fun checkNotEmpty(value: String?) = value.checkNotEmpty()
@JvmName("detailAppIdOf") fun detailAppId(value: String?) = value.detailAppId()
@JvmName("detailAppTypeOf") fun detailAppType(value: String?) = value.detailAppType()
@JvmName("checkAndGotoBrowserOf") fun checkAndGotoBrowser(value: String?) = value.checkAndGotoBrowser()
