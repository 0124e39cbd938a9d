package com.lorlezo.lib_model.bean.linetiku

/**
 * Type codes are strings, so compare with string equality; "20" lies outside the 1–6 range.
 */
object QuestionDetailType {
    const val SINGLE_CHOICE = "1"//单选题
    const val MULTI_CHOICE = "2"//多选题
    const val RIGHT_WRONG = "3"//判断
    const val FILL_BLANKS = "4"//填空
    const val EXPLAIN = "5"//解析型
    const val Q_AND_A = "6"//问答
    const val TEST_CENTER_FILL_BLANKS = "20"//测评中心填空题
}
