/*
 * Shows SelectWorkDepartmentFragment at route "/my/SelectWorkDepartmentActivity". onCreate sets
 * the fixed default title after the base onCreate, and initFragment creates the first, top-level
 * fragment with no arguments each time the base class asks.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.SelectWorkDepartmentFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Department picker: the departments, then (skipToFragment) the sections of the one tapped.
 */
@Route(path = "/my/SelectWorkDepartmentActivity")
public class SelectWorkDepartmentActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("选择科室");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new SelectWorkDepartmentFragment();
    }
}
