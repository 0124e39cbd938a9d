/*
 * Hosts TiKuSheetMoreFragment under its router path, built from two intent extras.
 */
package com.lorlezo.module_tiku.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSheetMoreFragment;

import org.jetbrains.annotations.NotNull;

/**
 * All sheets of one category; the fragment takes its title from the "cate_name" extra.
 */
@Route(path = "/module_tiku/TiKuSheetMoreActivity")
public class TiKuSheetMoreActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        // Only app_id and app_type are passed as arguments, as null when missing; the fragment
        // reads cate_name from the intent.
        return TiKuSheetMoreFragment.getInstance(getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"));
    }
}
