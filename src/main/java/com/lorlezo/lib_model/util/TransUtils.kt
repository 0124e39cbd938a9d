/*
 * Converts question-bank beans from their online form into the local `QuestionBean`, then from a
 * `QuestionBean` into the answer-cache record. It also turns question-bank groups into tab info.
 * Each list method loops over its input and calls the matching single-bean converter, keeping only
 * non-null results. The single converters return null for null input and otherwise copy field by
 * field, adding the caller's context values (app, user, tab) where the source lacks them. Nothing
 * is shared between calls, and the order of calls does not matter.
 */
package com.lorlezo.lib_model.util

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

object TransUtils {


    /**
     * A null `onlineList` gives an empty list. The context arguments are stamped onto every
     * converted question, and output order follows input order.
     */
    fun getTransQuestionList(
        app_type: String?,
        app_id: String?,
        user_id: String?,
        tab_key: String?,
        tab_type: String?,
        onlineList: List<OnlineQuestionBean>?
    ): List<QuestionBean> {
        val list = ArrayList<QuestionBean>()
        onlineList?.let {
            for (info in it) {
                onlineQuestionBeanToQuestionBean(app_type, app_id, user_id, tab_key, tab_type, info)?.let {
                    list.add(it)
                }
            }
        }
        return list
    }

    /**
     * Returns null only when `bean` is null. Otherwise it builds a new `QuestionBean` inside
     * `run`, which is why `question` is a nullable var.
     */
    fun onlineQuestionBeanToQuestionBean(
        app_type: String?,
        app_id: String?,
        user_id: String?,
        tab_key: String?,
        tab_type: String?,
        bean: OnlineQuestionBean?
    ): QuestionBean? {
        var question: QuestionBean? = null
        bean?.run {
            question = QuestionBean()
            question?.run {
                this.question_id = bean.question_id
                this.title = bean.title
                this.title_img = bean.title_img
                this.s_num = bean.s_num
                // Tab type "2" numbers by `page_num`, and every other tab type uses `number`. For
                // example, with `page_num` 7 and `number` 3, tab "2" stores 7 and tab "1" stores
                // 3.
                this.number = if ("2" == tab_type) bean.page_num else bean.number
                this.chapter_id = bean.chapter_id
                this.chapter_parent_id = bean.chapter_parent_id
                this.chapter_title = bean.chapter_title
                this.chapter_parent_title = bean.chapter_parent_title
                this.year = bean.year
                // `unit` is always reset to "" and is not taken from the online bean.
                this.unit = ""
                this.restoren = bean.restoren
                this.explainn = bean.explainn
                this.type = bean.type
                this.answer = bean.answer
                this.user_answer = bean.user_answer
                this.difficulty = bean.difficulty
                this.media_id = bean.media_id
                this.media_img = bean.media_img
                this.question_type = bean.question_type
                this.syllabus = bean.syllabus
                this.is_high_test = bean.is_high_test
                this.recovery = bean.recovery
                this.is_case = bean.is_case
                this.chapter_disorder_id = bean.chapter_disorder_id
                this.chapter_disorder_parent_id = bean.chapter_disorder_parent_id
                this.blanks_answer = bean.blanks_answer
                this.option = bean.option
                // The online field `is_coll` feeds `is_collect`.
                this.is_collect = bean.is_coll
                this.is_comment = bean.is_comment
                this.is_note = bean.is_note
                this.is_wrong = bean.is_wrong
                this.collect_count = bean.collect_count
                this.comment_count = bean.comment_count
                this.right_count = bean.right_count
                this.wrong_count = bean.wrong_count
                this.user_right_count = bean.user_right_count
                this.user_wrong_count = bean.user_wrong_count
                this.score = bean.score
                this.right_percent = bean.right_percent
                this.materials_id = bean.materials_id
                this.question_list = bean.question_list
                this.question_type_tips = bean.question_type_tips
                // A null `app_id`, `user_id` or `app_type` becomes "". `tab_key` and `tab_type`
                // stay nullable.
                this.app_id = app_id ?: ""
                this.user_id = user_id ?: ""
                this.tab_key = tab_key
                this.tab_type = tab_type
                // `questionTiType` carries `app_type`, and `questionBeanToOnlineCacheBean` later
                // reads it back into three fields.
                this.questionTiType = app_type ?: ""
            }
        }
        return question
    }

    /**
     * Returns null for a null bean. Otherwise it builds a fresh cache record from the question and
     * its stamped context.
     */
    fun questionBeanToOnlineCacheBean(bean: QuestionBean?): OnlineUserAnswerCacheBean? {
        var online: OnlineUserAnswerCacheBean? = null
        bean?.run {
            online = OnlineUserAnswerCacheBean()
            online?.run {
                this.question_id = bean.question_id
                // The same `questionTiType` value fills `question_ti_type`, `app_type` and
                // `dbType`.
                this.question_ti_type = bean.questionTiType
                // `right_answer` takes the correct answer. Both `answer` and `user_answer` take
                // what the user chose.
                this.right_answer = bean.answer
                this.answer = bean.user_answer
                this.user_answer = bean.user_answer
                this.user_id = bean.user_id
                this.app_type = bean.questionTiType
                this.app_id = bean.app_id
                this.is_right = bean.is_right
                this.tab_key = bean.tab_key
                this.tab_type = bean.tab_type
                this.chapter_id = bean.chapter_id
                this.chapter_parent_id = bean.chapter_parent_id
                // `ctime` is whole seconds, truncated by integer division; for example, 5999 ms
                // gives "5".
                this.ctime = (System.currentTimeMillis() / 1000).toString()
                this.chapter_disorder_id = bean.chapter_disorder_id
                this.chapter_disorder_parent_id = bean.chapter_disorder_parent_id
                this.dbType = bean.questionTiType
                this.is_case = bean.is_case
                this.media_id = bean.media_id
                this.number = bean.number
                this.number_number = bean.number_number
                this.question_type = bean.question_type
                this.type = bean.type
                this.score = bean.score
                this.year = bean.year
                this.unit = bean.unit
                this.s_num = bean.s_num
                // The question-wide `right_count` and `wrong_count` become `right_num` and
                // `wrong_num`.
                this.right_num = bean.right_count
                this.wrong_num = bean.wrong_count
            }
        }
        return online
    }

    /**
     * A null list gives an empty list. `tabType` is applied to every tab as its `type`.
     */
    fun getTabInfoBeanList(list: List<TiKuOnLineGroupBean>?, tabType: Int): List<TiKuOnlineTabInfo> {
        val tabList = ArrayList<TiKuOnlineTabInfo>()
        list?.let {
            for (bean in list) {
                tikuGroupBeanToTabInfoBean(bean, tabType)?.let {
                    tabList.add(it)
                }
            }
        }
        return tabList
    }


    /**
     * Returns null for a null group. The group's `id` becomes `tiku_id`, and the other fields copy
     * across by name.
     */
    fun tikuGroupBeanToTabInfoBean(groupBean: TiKuOnLineGroupBean?, tabType: Int): TiKuOnlineTabInfo? {
        return groupBean?.run {
            TiKuOnlineTabInfo().apply {
                this.tiku_id = groupBean.id
                this.app_type = groupBean.app_type
                this.app_id = groupBean.app_id
                this.title = groupBean.title
                this.type = tabType
                this.sign_string = groupBean.sign_string
                this.encry_prefix = groupBean.encry_prefix
                this.user_profile = groupBean.user_profile
                this.short_title = groupBean.short_title
            }
        }
    }
}
