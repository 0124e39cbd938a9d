/*
 * Titles the page 院校列表 and creates SchoolListFragment directly rather than through a factory
 * method.
 */
package com.lorlezo.module_fushi.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_fushi.fragment.SchoolListFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The schools of a major (or all schools): the fragment reads major_id, where_from,
 * autoGetFocusable, app_id and app_type from its arguments, the intent's extras.
 */
@Route(path = "/module_fushi/SchoolListActivity")
public class SchoolListActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("院校列表");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        SchoolListFragment fragment = new SchoolListFragment();
        // Hands over the intent's whole extras Bundle, which is null when the intent has none; the
        // fragment's getters then fall back to empty strings.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
