/*
 * Screen reached through the "/module_tiku/DispensingNewsActivity" route. The BaseFragmentActivity
 * host shows the fragment returned by initFragment, which is built from the "app_id" and
 * "app_type" extras of the launching intent.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.DispensingNewsFragment;

@Route(path = "/module_tiku/DispensingNewsActivity")
public class DispensingNewsActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Fragment initFragment() {
        // getStringExtra returns null for a missing extra, and that null is passed on to the
        // fragment factory unchanged.
        return DispensingNewsFragment.Companion.getInstance(getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"));
    }
}
