/*
 * Orders tag array beans from the category list by ascending id, compared as integers, so id 3
 * sorts before id 12.
 */
package com.lorlezo.module_forum.bean;

import com.lorlezo.lib_model.bean.Forum.CategoryBean;

import java.util.Comparator;

public class CompareId implements Comparator<CategoryBean.CateListBean.TagsArrBean> {

    @Override
    public int compare(CategoryBean.CateListBean.TagsArrBean lhs, CategoryBean.CateListBean.TagsArrBean rhs) {
        Integer id1 = new Integer(lhs.getId());
        Integer id2 = new Integer(rhs.getId());
        return id1.compareTo(id2);
    }
}
