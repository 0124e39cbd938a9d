/*
 * Titles the page 我的排名 once the base onCreate has run, and shows ChuShiRankingFragment made from
 * the app_id and app_type extras.
 */
package com.lorlezo.module_fushi.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_fushi.fragment.ChuShiRankingFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The user's ranking by total score.
 */
@Route(path = "/module_fushi/ChuShiRankingActivity")
public class ChuShiRankingActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("我的排名");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // Missing extras arrive as null.
        return ChuShiRankingFragment.Companion.getInstance(getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"));
    }
}
