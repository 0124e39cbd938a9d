/*
 * Holds a list of comment items, stored and returned as the same ArrayList object, null until set.
 */
package com.lorlezo.lib_model.bean.Forum;

import com.lorlezo.lib_model.bean.comment.CommentListItemBean;

import java.util.ArrayList;

public class ExperienceCommentInfo {

    private ArrayList<CommentListItemBean> list;

    public ArrayList<CommentListItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<CommentListItemBean> list) {
        this.list = list;
    }
}
