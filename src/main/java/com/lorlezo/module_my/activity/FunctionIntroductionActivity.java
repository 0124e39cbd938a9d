/*
 * Shows FunctionIntroductionFragment at route "/my/FunctionIntroductionActivity". The default
 * title comes from the caller's "title" string extra; when the caller sets none, getStringExtra
 * gives null and that null is what setDefaultTitle receives. The fragment is created with no
 * arguments.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.FunctionIntroductionFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The function introduction: the fragment shows the image at this intent's "url"; the caller's
 * "title" names the page.
 */
@Route(path = "/my/FunctionIntroductionActivity")
public class FunctionIntroductionActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle(getIntent().getStringExtra("title"));
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new FunctionIntroductionFragment();
    }
}
