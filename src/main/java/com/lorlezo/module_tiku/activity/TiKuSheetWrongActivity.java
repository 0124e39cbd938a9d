/*
 * Routed host for the wrong-questions fragment. It creates one fragment instance per activity and
 * returns that instance from initFragment.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSheetWrongFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/module_tiku/TiKuSheetWrongActivity")
public class TiKuSheetWrongActivity extends BaseFragmentActivity {
    /**
     * Built together with the activity, so initFragment hands back this one instance every time it
     * is called.
     */
    private TiKuSheetWrongFragment fragment = new TiKuSheetWrongFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
