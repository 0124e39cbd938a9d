/*
 * Helpers for a question's options and its answer counts. getAnswer joins the keys of options
 * flagged "1" into a comma-separated string, and mergerAnswer reads a string in that same format
 * back into the flags. getOneWrongAnswer picks an option key that differs from a given answer.
 * addAnswerCountLocal bumps the question's local right or wrong counters after an answer.
 */
package com.lorlezo.module_tiku_online.helper

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.DaKaHelper

object DetailUtils {

    /**
     * Returns the first option key not equal to the whole answer string. Returns an empty string
     * when the options are null, the answer is null, or every key equals the answer.
     */
    fun getOneWrongAnswer(option: List<OptionBean>?, answer: String?): String? {
        option?.forEach {
            if (answer != null && it.key != answer) {
                return it.key
            }
        }
        return ""
    }

    /**
     * Example: A selected, B not, C selected gives "A,C". No selected options gives an empty
     * string.
     */
    fun getAnswer(listOptions: List<OptionBean>): String {
        val buffer = StringBuffer()
        try {
            listOptions.forEach {
                if ("1" == it.isSelect) {
                    buffer.append(it.key + ",")
                }
            }
            var result = buffer.toString()
            if (result.endsWith(",")) {
                // buffer.length equals result.length here, so this drops just the trailing comma.
                result = result.substring(0, buffer.length - 1)
            }
            return result
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return buffer.toString()
    }

    /**
     * 合并答案和选中状态
     */
    fun mergerAnswer(listOptions: List<OptionBean>, answer: String) {
        LogUtils.d("devuser", "DetailUtils.mergerAnswer", answer)
        // A string with commas is matched key by key. A single answer needs an exact key match.
        // Flags are only ever set to "1" here, never cleared.
        if (answer.contains(",")) {
            val ans = answer.split(",")
            listOptions.forEach {
                val o = ans.firstOrNull { ans ->
                    ans == it.key
                }
                // o is null when no part matches, so that option is left as it is.
                if (!StringUtils.isEmpty(o)) {
                    it.isSelect = "1"
                }
            }
        } else {
            listOptions.forEach {
                if (answer == it.key) {
                    it.isSelect = "1"
                }
            }
        }
    }

    /**
     * 本地更新做题正确率
     */
    fun addAnswerCountLocal(bean: QuestionBean, right: Boolean) {
        // The daily count is raised before parsing, so it still counts when the parsing below
        // fails.
        DaKaHelper.addAnswerNumber()   // 打卡的今日做题量
        try {
            // The counts are stored as strings, and null is read as 0. A non-numeric value throws
            // before any field is written, so the bean stays unchanged. Example: "3" with
            // right=true becomes "4".
            var all_right_count = bean.right_count?.toInt() ?: 0
            var all_wrong_count = bean.wrong_count?.toInt() ?: 0
            var user_right_count = bean.user_right_count?.toInt() ?: 0
            var user_wrong_count = bean.user_wrong_count?.toInt() ?: 0
            if (right) {
                all_right_count++
                user_right_count++
            } else {
                all_wrong_count++
                user_wrong_count++
            }
            bean.right_count = all_right_count.toString()
            bean.wrong_count = all_wrong_count.toString()
            bean.user_right_count = user_right_count.toString()
            bean.user_wrong_count = user_wrong_count.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
