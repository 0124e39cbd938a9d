/*
 * Mutable holder for one user's exam scores, the ids and titles of the chosen school, hospital,
 * major and direction, the user's two rankings and the text used for sharing. Every field is a var
 * that starts as an empty string; the id, score, title and ranking fields may also be null, while
 * the three share fields may not.
 */
package com.lorlezo.lib_model.bean.fushi

class UserRankingBean {
    var id:String? = ""                         //专业id(唯一)
    var school_id:String? = ""                        //院校id
    var hospital_id:String? = ""                      //医院id
    var profession_id:String? = ""                    //专业ID
    var direction_id:String? = ""                         //方向id
    var big_user_id:String? = ""                        //用户账号
    var user_id:String? = ""                           //用户id
    /**
     * Scores are strings, so parse them before doing arithmetic on them or comparing them.
     */
    var political_score:String? = ""                        //政治分数
    var english_score:String? = ""                          //英语分数
    var major_score:String? = ""                            //专业分数
    var total_score:String? = ""                            //总分

    var school_title:String? = ""                          //学校名称
    var hospital_title:String? = ""                       //医院名称
    var profession_title:String? = ""                     //专业名称
    var direction_title:String? = ""                      //方向名称

    var ranking:String? = ""                              //当前院校排名
    var total_ranking:String? = ""                        //当前考试排名

    var share_title:String =""                            //分享标题
    var share_header:String =""                           //分享正文
    var share_url:String =""                              //分享url
}
