/*
 * Shows SettingFragment at route "/my/SettingActivity". onCreate sets a fixed default title after
 * the base onCreate, and initFragment returns a new fragment with no argument bundle each time the
 * base class asks for one.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.SettingFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Settings: auto-remove, cache, share, rating, agreements, about, feedback and logout.
 */
@Route(path = "/my/SettingActivity")
public class SettingActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("设置");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new SettingFragment();
    }
}
