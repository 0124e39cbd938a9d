/*
 * Shows DeveloperModeFragment at route "/my/DelevopActivity". onCreate adds a fixed default title
 * once the base onCreate has run, and initFragment returns a new fragment with no arguments each
 * time the base class asks for one.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.DeveloperModeFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The developer page (the route's name is spelt so): DeveloperModeFragment's test buttons.
 */
@Route(path = "/my/DelevopActivity")
public class DelevopActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("开发者模式");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new DeveloperModeFragment();
    }
}
