/*
 * Sets the title 初试报考 after the base onCreate and hosts ChuShiBaoKaoFragment, built from the
 * intent's app_id and app_type. Callers must use the annotation's path exactly as written.
 */
package com.lorlezo.module_fushi.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_fushi.fragment.ChuShiBaoKaoFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The first exam's majors and schools; the route key is spelled "ChushiBaoKaoActivity".
 */
@Route(path = "/module_fushi/ChushiBaoKaoActivity")
public class ChuShiBaoKaoActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("初试报考");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // An absent extra is passed on as null.
        return ChuShiBaoKaoFragment.Companion.getInstance(getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"));
    }
}
