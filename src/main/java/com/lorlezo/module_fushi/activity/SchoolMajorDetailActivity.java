/*
 * Creates SchoolMajorDetailFragment and passes the intent's extras Bundle straight through as its
 * arguments. It does not override onCreate and sets no title itself.
 */
package com.lorlezo.module_fushi.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_fushi.fragment.SchoolMajorDetailFragment;

import org.jetbrains.annotations.NotNull;

/**
 * A school's or a major's detail; the fragment reads the intent's extras as its arguments (through
 * ARouter's inject) and sets the title.
 */
@Route(path = "/module_fushi/SchoolMajorDetailActivity")
public class SchoolMajorDetailActivity extends BaseFragmentActivity {
    @NotNull
    @Override
    public Fragment initFragment() {
        SchoolMajorDetailFragment fragment = new SchoolMajorDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
