/*
 * Hosts DaKaShareFragment under its router path with the base activity's default layout hidden.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.DaKaShareFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The check-in share card; the fragment reads its images and clock_num from this activity's intent
 * and draws its own title bar.
 */
@Route(path = "/tiku/DaKaShareActivity")
public class DaKaShareActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // A bare instance with no arguments, so the share data can only reach the fragment through
        // this activity's intent.
        return new DaKaShareFragment();
    }
}
