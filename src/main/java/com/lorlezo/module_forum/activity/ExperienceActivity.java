/*
 * Hosts ExperienceFragment as this activity's only fragment, built from the title, app_id and
 * app_type extras of the starting intent. After the base onCreate has run, setHideDefaultayout is
 * called.
 */
package com.lorlezo.module_forum.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.ExperienceFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The experience articles of one classify, in category tabs.
 */
@Route(path = "/module_forum/ExperienceActivity")
public class ExperienceActivity extends BaseFragmentActivity {

    @Override
    @NotNull
    public Fragment initFragment() {
        // A missing extra reaches the fragment as null; nothing here puts a default in its place.
        return ExperienceFragment.Companion.getInstance(getIntent().getStringExtra("title"), getIntent().getStringExtra("app_id"), getIntent().getStringExtra("app_type"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }
}
