/*
 * Holds the data for one question-bank question as a Serializable multi-type list entity, mostly
 * as nullable strings that default to empty. Each getA… method turns "&&" markers in one text
 * field into newlines and writes the result back into that field. Because of that write-back, the
 * first call changes the stored text, and any later call returns the already converted value.
 * getItemType reports a fixed view type that a multi-type adapter can use to pick this entity's
 * layout.
 */
package com.lorlezo.lib_model.bean.tiku

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * Most string fields default to "", but is_comment and score default to "0" and isAnswered to
 * false. The three image URL lists and both option lists start as empty mutable lists rather than
 * null.
 */
class ItemSheetQuestionDetailsBean(
    var question_id: String? = "",
    var cate_id: String? = "",
    var title: String? = "",
    var title_img: String? = "",

    /**
     * 显示题号
     */
    var s_num: String? = "",

    /**
     * 题号
     */
    var number: String? = "",

    var chapter_id: String? = "",
    var chapter_title: String? = "",
    var chapter_parent_id: String? = "",
    var chapter_parent_title: String = "",
    var year: String? = "",
    var type: String? = "",
    var answer: String? = "",
    var difficulty: String? = "",
    var media_id: String? = "",
    var question_type: String? = "",
    var syllabus: String? = "",
    var restoren: String? = "",
    var explainn: String? = "",

    /**
     * 是否是高频考点
     */
    var is_high_test: String? = "",
    var recovery: String? = "",
    var number_number: String? = "",
    var media_img: String? = "",
    var option: MutableList<SheetQuestionOptionBean>? = mutableListOf(),
    var restore_img_url: ArrayList<String>? = arrayListOf(),
    var recovery_img_url: ArrayList<String>? = arrayListOf(),
    var explainn_img_url: ArrayList<String>? = arrayListOf(),


    /*
     * 用户的所选答案
     * */
    var user_answer: String? = "",

    /**
     * 用户是否做对
     */
    var is_right: String? = "",
    var right_count: String? = "",
    var wrong_count: String? = "",
    var user_right_count: String? = "",
    var user_wrong_count: String? = "",
    var collect_count: String? = "",
    var comment_count: String? = "",
    var count_num: String? = "",

    /**
     * 是否已收藏
     */
    var is_coll: String? = "",

    /**
     * 是否已有笔记
     */
    var is_note: String? = "",

    /**
     * 是否已加入错题本
     */
    var is_wrong: String? = "",
    var is_comment: String? = "0",
    var isAnswered: Boolean = false,
    var score: String = "0",

    var blanks_answer: String? = "",
    var a1: String = "",
    var a2: String = "",

    var chaptet_title: String = "",
    var comment_num: String = "",
    var difficult: String = "",
    var exam_topic_id: String = "",
    var is_right_copy: String = "",
    var items: MutableList<SheetQuestionOptionBean>? = mutableListOf(),
    var right_answer_percent: String = "",
    var stu_answer: String = "",
    var topic_no: String = "",
    var cate_name: String = "",
    var media_img_url: String = "",
    var right_answer: String = "",
    var source: String = "",
    var materials_id: String = "",
    var materials_title: String = "",
    var materials_title_img_url: String = "",
    var materials_tag: String = ""
) : Serializable, MultiItemEntity  {
    /**
     * 把 && 替换为换行符
     */
    fun getAA1(): String {
        // The replace result is stored back into a1, so "x&&y" becomes "x\ny" for good. A second
        // call finds no "&&" and returns the same value.
        if (!TextUtils.isEmpty(a1)) {
            a1 = a1.replace("&&", "\n")
        }
        return a1
    }

    /**
     * 把 && 替换为换行符
     */
    fun getAA2(): String {
        // This follows the same pattern as getAA1. A run of three ampersands, such as "a&&&b", is
        // scanned left to right and becomes "a\n&b".
        if (!TextUtils.isEmpty(a2)) {
            a2 = a2.replace("&&", "\n")
        }
        return a2
    }

    /**
     * 把 && 替换为换行符
     */
    fun getARestoren(): String? {
        // TextUtils.isEmpty returns true for null, so a null restoren is returned as null without
        // being replaced.
        if (!TextUtils.isEmpty(restoren)) {
            restoren = restoren?.replace("&&", "\n")
        }
        return restoren
    }

    /**
     * 把 && 替换为换行符
     */
    fun getAExplainn(): String? {
        if (!TextUtils.isEmpty(explainn)) {
            explainn = explainn?.replace("&&", "\n")
        }
        return explainn
    }

    /**
     * 把 && 替换为换行符
     */
    fun getASyllabus(): String? {
        if (!TextUtils.isEmpty(syllabus)) {
            syllabus = syllabus?.replace("&&", "\n")
        }
        return syllabus
    }

    /**
     * 把 && 替换为换行符
     */
    fun getARecovery(): String? {
        if (!TextUtils.isEmpty(recovery)) {
            recovery = recovery?.replace("&&", "\n")
        }
        return recovery
    }

    /**
     * 把 && 替换为换行符
     */
    fun getATitle(): String? {
        // This rewrites title in place. Code that reads title directly after this call sees
        // newlines instead of "&&".
        if (!TextUtils.isEmpty(title)) {
            title = title?.replace("&&", "\n")
        }
        return title
    }

    /**
     * 把 && 替换为换行符
     */
    fun getAMaterialsTitle(): String {
        // materials_title is non-null, so no safe call is needed here. An empty value is returned
        // unchanged.
        if (!TextUtils.isEmpty(materials_title)) {
            materials_title = materials_title.replace("&&", "\n")
        }
        return materials_title
    }

    // Every instance returns 2, whatever its type or question_type fields hold.
    override fun getItemType(): Int {
        return 2
    }
}
