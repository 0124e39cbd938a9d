/*
 * Hosts lib_comment's MyCommentFragment at route "/my/MyCommentActivity". onCreate sets a fixed
 * default title after the base setup, and initFragment returns a new fragment without arguments,
 * leaving the fragment to read anything else it needs by itself.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.lib_comment.fragment.MyCommentFragment;

import org.jetbrains.annotations.NotNull;

/**
 * My comments (lib_comment's MyCommentFragment, which reads where_from from this intent).
 */
@Route(path = "/my/MyCommentActivity")
public class MyCommentActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("我的评论");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new MyCommentFragment();
    }
}
