/*
 * Titles the page 初试资料 and hosts ChuShiMaterialFragment, built from app_id and app_type.
 * onActivityResult runs the base handling first and then passes the same result to every fragment
 * the support manager holds.
 */
package com.lorlezo.module_fushi.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_fushi.fragment.ChuShiMaterialFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The first exam's materials and scores. The school picker is started for this activity's result
 * (request 1000), so its result is handed on to the fragment.
 */
@Route(path = "/module_fushi/ChuShiMaterialActivity")
public class ChuShiMaterialActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("初试资料");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return ChuShiMaterialFragment.Companion.getInstance(getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment in the list receives every result, request 1000 or not, so each fragment
        // must check requestCode itself. getFragments lists only fragments added directly to this
        // manager, so child fragments are not reached.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
