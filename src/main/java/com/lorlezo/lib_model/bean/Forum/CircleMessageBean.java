/*
 * Serializable wrapper around a single CircleBean.ListBean, null until setList is called.
 */
package com.lorlezo.lib_model.bean.Forum;

import java.io.Serializable;

public class CircleMessageBean implements Serializable {
    private CircleBean.ListBean list;

    public CircleBean.ListBean getList() {
        return list;
    }

    public void setList(CircleBean.ListBean list) {
        this.list = list;
    }
}
