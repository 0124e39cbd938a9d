/*
 * Hosts DaKaRiLiFragment under its router path with the base activity's default layout hidden.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.DaKaRiLiFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The check-in calendar of one activity ("id" from the intent). The fragment draws its own title
 * bar.
 */
@Route(path = "/tiku/DaKaRiLiActivity")
public class DaKaRiLiActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // No arguments are set on the fragment, so whatever it reads must be in this activity's
        // intent.
        return new DaKaRiLiFragment();
    }
}
