/*
 * Holds one nullable count string, message_num, which defaults to empty.
 */
package com.lorlezo.lib_model.bean.Forum

class CircleMessageNum {
    var message_num: String? = ""//全部回复与提及数 热读榜单数
}
