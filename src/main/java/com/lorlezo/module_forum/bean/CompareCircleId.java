/*
 * Orders circle category info beans by ascending id, compared as integers.
 */
package com.lorlezo.module_forum.bean;

import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;

import java.util.Comparator;

public class CompareCircleId implements Comparator<CircleBeanTab.CateListBean.CateInfoBean> {

    @Override
    public int compare(CircleBeanTab.CateListBean.CateInfoBean lhs, CircleBeanTab.CateListBean.CateInfoBean rhs) {
        // The comparison is numeric, so id 3 sorts before id 12.
        Integer id1 = new Integer(lhs.getId());
        Integer id2 = new Integer(rhs.getId());
        return id1.compareTo(id2);
    }
}
