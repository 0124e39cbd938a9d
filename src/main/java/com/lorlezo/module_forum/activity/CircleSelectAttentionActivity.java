/*
 * Opens at the ARouter path /module_forum/CircleSelectAttentionActivity and builds
 * CircleSelectAttentionFragment from the intent's attention_id and name.
 */
package com.lorlezo.module_forum.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.CircleSelectAttentionFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The circle picker of the post editor: answers 1002 with attention_id and name.
 */
@Route(path = "/module_forum/CircleSelectAttentionActivity")
public class CircleSelectAttentionActivity extends BaseFragmentActivity {

    @Override
    @NotNull
    public Fragment initFragment() {
        // Both values are passed straight through as strings, and either is null when the caller
        // left it out.
        return CircleSelectAttentionFragment.Companion.getInstance(getIntent().getStringExtra("attention_id"), getIntent().getStringExtra("name"));
    }
}
