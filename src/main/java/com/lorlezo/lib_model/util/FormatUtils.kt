/*
 * Formats prices, counts, image paths and upload parts for display or network requests.
 * formatPrice chooses a path by separator: text containing "~", "～" or "-" goes to
 * formatPriceSection, and anything else goes to formatPrice1. Both test the text against regexes
 * in a fixed order and return a SpannableString in which the first character and any fractional or
 * trailing-character part are shrunk with RelativeSizeSpan. The other helpers are independent
 * conversions and keep no state between calls.
 */
package com.lorlezo.lib_model.util

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import com.blankj.utilcode.util.LogUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.regex.Pattern

/**
 * 格式化工具类
 */
object FormatUtils {
    private const val priceStr = "¥"

    /**
     * Each pattern allows one optional leading non-digit before the number. formatPrice1 tries
     * pattern4 first, so a plain decimal never reaches pattern1, which exists for decimals
     * followed by CJK characters.
     */
    private var pattern1 = "^\\D?(\\d+\\.+\\d+[\\u4e00-\\u9fa5]*)\$" //1.43 88.88
    private var pattern2 = "^\\D?(\\d+[\\u4e00-\\u9fa5]+)\$" //2万
    private var pattern3 = "^\\D?(\\d+)\$" //2999
    private var pattern4 = "^\\D?(\\d+\\.+\\d*)\$" //1.0 18.0 0.0 1.80  有小数点

    fun formatPrice(priceRange: String): SpannableString{
        return if (priceRange.contains("~") || priceRange.contains("～") || priceRange.contains("-")) {
            formatPriceSection(priceRange);
        }else{
            formatPrice1(priceRange)
        }
    }

    /**
     * Text that matches none of the patterns, including an empty string, comes back with no spans.
     * Shrunk parts are drawn at 0.7 of normal size.
     */
    private fun formatPrice1(priceRange: String): SpannableString {
        var sBuilder = SpannableString(priceRange)
        if (Pattern.matches(pattern4, priceRange)) {//有小数点 看小数点是否等于0  是等于0  去掉小数点 不等于0
            // A fraction is dropped only when the text ends in ".0" or ".00". "¥18.00" becomes
            // "¥18" with only the sign shrunk, while "¥1.80" keeps ".80" and shrinks it along with
            // the sign.
            if (priceRange.endsWith(".0") || priceRange.endsWith(".00")) {
                val position = priceRange.indexOf(".")
                var price = priceRange.substring(0, position)
                sBuilder = SpannableString(price)
                sBuilder.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }else{
                sBuilder.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                sBuilder.setSpan(RelativeSizeSpan(0.7f), priceRange.indexOf("."), priceRange.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        } else if (Pattern.matches(pattern3, priceRange)) {
            LogUtils.d("价格的格式 金钱符号  价格整数    $priceRange")
            sBuilder.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (Pattern.matches(pattern2, priceRange)) {
            LogUtils.d("价格的格式 金钱符号  价格整数 汉字   $priceRange")
            //判断文字大小
            val patternM = Pattern.compile("[\\u4e00-\\u9fa5]")
            // Finds the first CJK character. For "¥2万" that is index 2, so the second span covers
            // index 2 to the end.
            val matcher = patternM.matcher(priceRange)
            sBuilder.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (matcher.find()) {
                sBuilder.setSpan(RelativeSizeSpan(0.7f), priceRange.indexOf(matcher.group()), priceRange.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else if (Pattern.matches(pattern1, priceRange)) {
            LogUtils.d("价格的格式  金钱符号 加 价格小数 加 汉字 $priceRange")
            sBuilder.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // For "¥1.5万", this span runs from the dot to the end and shrinks ".5万".
            sBuilder.setSpan(RelativeSizeSpan(0.7f), priceRange.indexOf("."), priceRange.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return sBuilder
    }

    /**
     * 格式化价格区间  0～10
     */
    private fun formatPriceSection(priceRange: String): SpannableString {
        // Branches are tried in order, and the first match decides the spans. Shrunk parts use 0.5
        // of normal size, and text that matches no branch is returned without spans.
        var sBuilder = SpannableString(priceRange)
        if (Pattern.matches("^\\D?(\\d+)\$", priceRange)) {//2
            //$1 2
            sBuilder.setSpan(RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (Pattern.matches("^\\D?[0-9]+\$", priceRange)) {//整数
            //$1
            LogUtils.d("没有小数------_>")

            sBuilder.setSpan(RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (Pattern.matches("^\\D?(\\d+\\.?\\d*)\$", priceRange)) {//小数
            //$88.11
            LogUtils.d("小数------_>")

            sBuilder.setSpan(RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (priceRange.contains(".")) {
                sBuilder.setSpan(RelativeSizeSpan(0.5f), priceRange.indexOf("."), priceRange.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        } else if (Pattern.matches("^\\D?[0-9]+\\D?(\\d+\\.?\\d*)\$", priceRange)) {//小数
            //$88~99.11
            var arrayStr = mutableListOf<String>()
            if (priceRange.contains("~")) {
                arrayStr = priceRange.split("~") as MutableList<String>
            } else if (priceRange.contains("-")) {
                arrayStr = priceRange.split("-") as MutableList<String>
            }
            sBuilder.setSpan(RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // For "¥88~99.11", the dot is at index 6, so ".11" at indices 6 to 9 is shrunk.
            if (priceRange.contains(".")) {
                sBuilder.setSpan(RelativeSizeSpan(0.5f), priceRange.indexOf("."), priceRange.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        } else if (Pattern.matches("^\\D?(\\d+\\.?\\d*)\\D?[0-9]+\$", priceRange)) {//小数
            //$88.11~99
            var arrayStr = mutableListOf<String>()
            if (priceRange.contains("~")) {
                arrayStr = priceRange.split("~") as MutableList<String>
            } else if (priceRange.contains("-")) {
                arrayStr = priceRange.split("-") as MutableList<String>
            } else if (priceRange.contains("～")) {
                arrayStr = priceRange.split("～") as MutableList<String>
            }
            sBuilder.setSpan(RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The span ends at the length of the first split piece. For "¥88.11~99", indexOf(".")
            // is 3 and "¥88.11" has length 6, so ".11" is shrunk.
            sBuilder.setSpan(RelativeSizeSpan(0.5f), priceRange.indexOf("."), arrayStr[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (Pattern.matches("^\\D?(\\d+\\.?\\d*)\\D?(\\d+\\.?\\d*)\$", priceRange)) {//小数
            //$88.11~99.10
            LogUtils.d("区间------_>")

            var arrayStr = mutableListOf<String>()
            if (priceRange.contains("~")) {
                arrayStr = priceRange.split("~") as MutableList<String>
            } else if (priceRange.contains("-")) {
                arrayStr = priceRange.split("-") as MutableList<String>
            } else if (priceRange.contains("～")) {
                arrayStr = priceRange.split("～") as MutableList<String>
            }
            LogUtils.d("------_>")
            sBuilder.setSpan(RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // For "¥88.11~99.10", the first span covers 3 to 6 (".11") and the second covers
            // lastIndexOf(".") = 9 to 12 (".10").
            sBuilder.setSpan(RelativeSizeSpan(0.5f), priceRange.indexOf("."), arrayStr[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sBuilder.setSpan(RelativeSizeSpan(0.5f), priceRange.lastIndexOf("."), priceRange.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        } else if (Pattern.matches("^\\D?(\\d+\\d*)\\D?(\\d+\\d*[\\u4e00-\\u9fa5]*)\$", priceRange)) {
            sBuilder.setSpan(RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Only the final character is checked. For "¥2~3万" (length 5) it is CJK, so index 4 to
            // 5 is shrunk.
            if (Pattern.matches("[\\u4e00-\\u9fa5]", priceRange.toList().last().toString())) {
                sBuilder.setSpan(RelativeSizeSpan(0.5f), priceRange.length - 1, priceRange.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return sBuilder
    }

    /**
     * 去掉评论图片的url开头
     */
    fun formatCommentImgUrl(imgUrl: String): String {
        // Returns an empty string when the text lacks "com.cn". Otherwise it returns only the part
        // after the last occurrence, so everything up to and including that marker is dropped.
        var newUrl = ""
        if (imgUrl.contains("com.cn")) {
            var strs = imgUrl.split("com.cn")
            LogUtils.d("splite result---->" + strs.size)
            newUrl = strs[strs.size - 1]
        }
        return newUrl
    }

    //小数部分为0、00或000时去掉小数点
    fun formatFloatPrice(floatNum: Float): String {
        // Float.toString gives "12.0" for 12f, so the split returns "12", while 12.5f stays
        // "12.5".
        val floatStr = floatNum.toString()
        if (floatStr.contains(".")) {
            val strs = floatStr.split(".")
            return if (strs[1] == "0" || strs[1] == "00" || strs[1] == "000") {
                strs[0]
            } else {
                "$floatNum"
            }
        } else {
            return "$floatNum"
        }
    }

    //通过传过来的数字判断是否达到1万 达到1万就拼接w
    fun formatCommentNum(str: String): String {
        // Only all-digit text is converted. 25000 becomes "2w+" because integer division drops the
        // remainder, exactly 10000 becomes "1w", and 9999 is returned unchanged. A digit string
        // too large for Int makes parseInt throw, and that text is also returned unchanged.
        if (str.matches("\\d+".toRegex())) {
            try {
                val num = Integer.parseInt(str)
                if (num > 10000) {
                    return (num / 10000).toString() + "w+"
                } else if (num == 10000) {
                    return (num / 10000).toString() + "w"
                }
            } catch (e: Exception) {
                return str
            }
        }
        return str
    }

    /**
     * 转换为Multipart
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        // Always returns a one-element list that holds the file under the form field "commentImg"
        // with its own file name.
        val parts = mutableListOf<MultipartBody.Part>()
        val file = File(filePath)
        val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        parts.add(MultipartBody.Part.createFormData("commentImg", file.name, fileBody))
        return parts
    }

}
