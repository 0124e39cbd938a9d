/*
 * Calls setHideDefaultayout after the base onCreate and builds ChuShiRankFragment from four string
 * extras: sortType and totalNum, then app_id and app_type.
 */
package com.lorlezo.module_fushi.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_fushi.fragment.ChuShiRankFragment;

import org.jetbrains.annotations.NotNull;

/**
 * All users' rankings ("sortType", "totalNum" from the intent). The fragment draws its own title
 * bar.
 */
@Route(path = "/module_fushi/ChuShiRankActivity")
public class ChuShiRankActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // totalNum is read as a string extra, so a caller that puts it as an int gets null here.
        return ChuShiRankFragment.Companion.getInstance(getIntent().getStringExtra("sortType"),
                getIntent().getStringExtra("totalNum"), getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"));
    }
}
