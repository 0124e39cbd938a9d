/*
 * Shows a new CustomCenterFragment at route "/my/CustomCenterActivity", and onCreate only adds the
 * fixed default title after the base setup. Unlike the category and issue-list screens, this class
 * copies no extras into the fragment's arguments, so the fragment gets no bundle from here.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.customer.CustomCenterFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Customer service: issue categories, hot issues and the pre-sale and after-sale contacts. The fragment reads app_id, app_type, is_shop, name, price and thumb_url from this intent.
 */
@Route(path = "/my/CustomCenterActivity")
public class CustomCenterActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("客服中心");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new CustomCenterFragment();
    }
}
