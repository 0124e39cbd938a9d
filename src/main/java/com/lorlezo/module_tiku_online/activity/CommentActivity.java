/*
 * Opens the shared CommentFragment under /online/CommentActivity with the default layout hidden.
 * It passes twelve string values, taken from the intent or fixed as empty, in the order of
 * newInstance's parameters.
 */
package com.lorlezo.module_tiku_online.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_comment.fragment.CommentFragment;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/CommentActivity")
public class CommentActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // the extras of ARouterUtils' comment route; the author, column and viewed user stay empty
        return CommentFragment.Companion.newInstance(extra("tab_key"), extra("comment_source"),
                extra("question_id"), extra("user_id"), extra("tab_type"), extra("sheet_id"),
                extra("sheet_type"), "", "", extra("app_type"), extra("app_id"), "");
    }

    /**
     * Absent extras become empty strings, so newInstance never receives null from this activity.
     */
    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }
}
