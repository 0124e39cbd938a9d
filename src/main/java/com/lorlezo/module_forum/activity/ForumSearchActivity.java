/*
 * Opens the experience search fragment with only the app_id and app_type extras; no title or query
 * is passed in. As in the other forum pages without a default header, setHideDefaultayout runs
 * right after the base onCreate.
 */
package com.lorlezo.module_forum.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.ForumSearchExperienceFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The search of experience articles.
 */
@Route(path = "/module_forum/ForumSearchActivity")
public class ForumSearchActivity extends BaseFragmentActivity {

    @Override
    @NotNull
    public Fragment initFragment() {
        return ForumSearchExperienceFragment.Companion.getInstance(getIntent().getStringExtra("app_id"), getIntent().getStringExtra("app_type"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }
}
