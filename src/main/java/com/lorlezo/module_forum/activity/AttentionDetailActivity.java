/*
 * Opens at the ARouter path /module_forum/AttentionDetailActivity and hides the default title bar.
 * It hosts AttentionDetailFragment, built for the intent's attention_id.
 */
package com.lorlezo.module_forum.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.AttentionDetailFragment;

import org.jetbrains.annotations.NotNull;

/**
 * One circle: its posts, follow state and search (hosts AttentionDetailFragment).
 */
@Route(path = "/module_forum/AttentionDetailActivity")
public class AttentionDetailActivity extends BaseFragmentActivity {

    @Override
    @NotNull
    public Fragment initFragment() {
        // attention_id is read as a string and is null when the caller did not send it.
        return AttentionDetailFragment.Companion.getInstance(getIntent().getStringExtra("attention_id"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }
}
