/*
 * Holds a nullable question list alongside a non-null material list, both reassignable.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.MaterialsBean

import java.util.ArrayList

class QuestionDetailBean(var list: ArrayList<OnlineQuestionBean>?, var materials_list: ArrayList<MaterialsBean>)
