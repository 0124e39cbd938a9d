/*
 * Holds the circle home tab categories; cate_list defaults to an empty list.
 */
package com.lorlezo.lib_model.bean.Forum

class CircleHomeTabBean {
    var cate_list: List<CircleHomeItemTabBean> = ArrayList<CircleHomeItemTabBean>()
}
