/*
 * Opens at the ARouter path /find/ShopTypeListActivity with the title "全部分类". It hosts the
 * fragment built by ShopTypeListFragment's getInstance factory.
 */
package com.lorlezo.module_find.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_find.fragment.ShopTypeListFragment;

import org.jetbrains.annotations.NotNull;

/**
 * All the shop's exams to pick from (app_types); the pick goes back as result 1101 with its
 * "position".
 */
@Route(path = "/find/ShopTypeListActivity")
public class ShopTypeListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("全部分类");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // app_types is passed through as the raw string extra, and is null when the caller sent
        // none.
        return ShopTypeListFragment.Companion.getInstance(getIntent().getStringExtra("app_types"));
    }
}
