/*
 * Sets the title 复试指南 after the base onCreate, then hosts FuShiHomeFragment with the intent's
 * app_id and app_type. Either extra may be missing from the link that opened the page, and the
 * fragment then gets null.
 */
package com.lorlezo.module_fushi.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_fushi.fragment.FuShiHomeFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The re-exam guide's home (no caller in the tree: reached by the app's route links, ADJumpUtils).
 */
@Route(path = "/module_fushi/FuShiHomeActivity")
public class FuShiHomeActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("复试指南");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return FuShiHomeFragment.Companion.getInstance(getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"));
    }
}
