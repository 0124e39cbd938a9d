/*
 * Turns the intent's extras into the profile fragment's nine parameters and calls
 * setHideDefaultayout after the base onCreate. The first five strings are passed through unchanged
 * and may be null, while app_id, app_type and tab_key go through nonNull first.
 */
package com.lorlezo.module_forum.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.PersonalHomePageFragment;

import org.jetbrains.annotations.NotNull;

/**
 * A forum user's profile with posts (and, for oneself, messages and collections).
 */
@Route(path = "/module_forum/PersonalHomePageActivity")
public class PersonalHomePageActivity extends BaseFragmentActivity {

    @Override
    @NotNull
    public Fragment initFragment() {
        // showMessage is false when the extra is absent.
        return PersonalHomePageFragment.Companion.getInstance(getIntent().getStringExtra("to_user_id"), getIntent().getStringExtra("big_user_id"),
                getIntent().getStringExtra("circle_id"), getIntent().getStringExtra("cate_id"), getIntent().getStringExtra("program_key"),
                getIntent().getBooleanExtra("showMessage", false), nonNull(getIntent().getStringExtra("app_id")),
                nonNull(getIntent().getStringExtra("app_type")), nonNull(getIntent().getStringExtra("tab_key")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    /**
     * Maps a missing extra to the empty string, so no tab_key extra gives ""; any other value,
     * including an empty one, is returned unchanged.
     */
    private String nonNull(String extra) {
        return extra == null ? "" : extra;
    }
}
