/*
 * Builds the detail fragment from the experience_id, app_id and app_type extras, which the
 * fragment stores as its arguments. This activity keeps the base class's default layout, and the
 * fragment later sets its title to the article's title.
 */
package com.lorlezo.module_forum.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.ExperienceItemDetailsFragment;

import org.jetbrains.annotations.NotNull;

/**
 * One experience article with its comments.
 */
@Route(path = "/module_forum/ExperienceItemDetailsActivity")
public class ExperienceItemDetailsActivity extends BaseFragmentActivity {

    @Override
    @NotNull
    public Fragment initFragment() {
        return ExperienceItemDetailsFragment.Companion.getInstance(getIntent().getStringExtra("experience_id"), getIntent().getStringExtra("app_id"), getIntent().getStringExtra("app_type"));
    }
}
