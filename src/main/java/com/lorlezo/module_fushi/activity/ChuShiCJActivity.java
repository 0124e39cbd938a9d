/*
 * Sets the title 初试成绩 after the base setup and shows ChuShiCJFragment, which receives only app_id
 * and app_type from the intent.
 */
package com.lorlezo.module_fushi.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_fushi.fragment.ChuShiCJFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The first exam's score: how many have shared theirs, and the way to one's own ranking.
 */
@Route(path = "/module_fushi/ChuShiCJActivity")
public class ChuShiCJActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("初试成绩");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // Either extra is null when the intent lacks it.
        return ChuShiCJFragment.Companion.getInstance(getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"));
    }
}
