package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.MaterialsBean

/**
 * 笔记
 */
data class NoteListBean(var cdate:String? = "",
                        var comment_content:String?,
                        var comment_id:String?,
                        var comment_img:String?,
                        var comment_img_url:String?,
                        var comment_list:CommentList?,
                        var content:String?,        //笔记和评论都用这个字段
                        var id:String?,             //笔记评论列表的id
                        var question_id:String?,
                        var type:String?,
                        var user_id:String?,
                        var showQuestionInfo:Boolean = false,
                        var questionInfo:OnlineQuestionBean?,    //刷题界面的题目详情
                        var materials_list:List<MaterialsBean>? = null,    //题目关联的资料
                        /**
                         * question_note						收藏笔记
                         * analysis_note						解析笔记
                         * answer_note						答案笔记
                         */
                        var tab_key:String? = "",
                        var vod_id:String?,
                        var ctime:String?,
                        var app_id:String?
) {
    //记录笔记类型，不参与 equals/hashCode/copy
    var tab_type:String = ""
}
