/*
 * Shows AboutFragment as the one content fragment of a BaseFragmentActivity at route
 * "/my/AboutActivity". onCreate sets the fixed default title after the base setup, and
 * initFragment gives the base class a new fragment on every call.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.AboutFragment;

import org.jetbrains.annotations.NotNull;

/**
 * About the app: the picture, contact groups and links that AboutFragment shows.
 */
@Route(path = "/my/AboutActivity")
public class AboutActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("关于我们");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new AboutFragment();
    }
}
