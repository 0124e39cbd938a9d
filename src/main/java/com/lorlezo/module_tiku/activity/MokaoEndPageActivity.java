/*
 * Hosts MokaoEndPageFragment under its router path with no arguments. Unlike the activities that
 * hide it, this one keeps the base activity's default layout.
 */
package com.lorlezo.module_tiku.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.mockao_exam.MokaoEndPageFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The page shown once a mock exam is handed in.
 */
@Route(path = "/tiku/MokaoEndPageActivity")
public class MokaoEndPageActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        return new MokaoEndPageFragment();
    }
}
