/*
 * Shows MyExportFragment at route "/my/MyExportActivity" with a fixed default title. The launching
 * intent's extras become the fragment's arguments unchanged, which is how a key set by the caller
 * reaches the fragment's presenter. An intent with no extras gives null arguments.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.MyExportFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Export history; the presenter reads export_key from the fragment's arguments, this intent's extras.
 */
@Route(path = "/my/MyExportActivity")
public class MyExportActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("导出记录");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        MyExportFragment fragment = new MyExportFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
