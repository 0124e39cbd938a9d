/*
 * Routed host for the question-sheet detail fragment. It builds the fragment from the "app_id" and
 * "app_type" intent extras and turns status-bar light mode off once the base setup has run.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSheetDetailFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/module_tiku/TiKuSheetDetailsActivity")
public class TiKuSheetDetailsActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window already exists; passing false selects the
        // non-light status-bar appearance for this screen.
        BarUtils.setStatusBarLightMode(this,false);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return TiKuSheetDetailFragment.Companion.getInstance(getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"));

    }
}
