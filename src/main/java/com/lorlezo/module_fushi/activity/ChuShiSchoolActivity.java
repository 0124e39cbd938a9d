/*
 * Titles the page 选择院校 after the base setup and hosts ChuShiSchoolFragment with the app_id and
 * app_type extras. This class does not read or change the result the fragment sets.
 */
package com.lorlezo.module_fushi.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_fushi.fragment.ChuShiSchoolFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The school picker; the fragment sets this activity's result (1001) with the school picked.
 */
@Route(path = "/module_fushi/ChuShiSchoolActivity")
public class ChuShiSchoolActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("选择院校");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return ChuShiSchoolFragment.Companion.getInstance(getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"));
    }
}
