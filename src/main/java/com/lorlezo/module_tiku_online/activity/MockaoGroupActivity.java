/*
 * Hosts MockaoGroupFragment under /online/MockaoGroupActivity with the default layout hidden,
 * giving it the whole extras Bundle as arguments.
 */
package com.lorlezo.module_tiku_online.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku_online.fragment.sheet.MockaoGroupFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/MockaoGroupActivity")
public class MockaoGroupActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // A caller that leaves out category_id gives the fragment no such argument; with no extras
        // at all, the arguments are null.
        MockaoGroupFragment fragment = new MockaoGroupFragment();
        // the fragment reads its arguments: category_id, app_id and app_type (getInstance writes only the last two)
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
