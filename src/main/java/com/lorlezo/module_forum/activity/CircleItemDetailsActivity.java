/*
 * Opens at the ARouter path /module_forum/CircleItemDetailsActivity. It passes five intent values
 * to CircleItemDetailsFragment's factory and keeps the default title bar for the fragment to set.
 */
package com.lorlezo.module_forum.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.CircleItemDetailsFragment;

import org.jetbrains.annotations.NotNull;

/**
 * One post with its comments, or the preview of a post being written (form_type 10); the fragment sets the title and the settings icon.
 */
@Route(path = "/module_forum/CircleItemDetailsActivity")
public class CircleItemDetailsActivity extends BaseFragmentActivity {

    @Override
    @NotNull
    public Fragment initFragment() {
        // form_type defaults to -1 when absent. The string extras, circle_id, json_content,
        // app_type and app_id, arrive as null when missing.
        return CircleItemDetailsFragment.Companion.getInstance(getIntent().getStringExtra("circle_id"), getIntent().getIntExtra("form_type", -1),
                getIntent().getStringExtra("json_content"), getIntent().getStringExtra("app_type"), getIntent().getStringExtra("app_id"));
    }
}
