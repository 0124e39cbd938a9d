/*
 * Shows MyCouponFragment at route "/my/MyCouponActivity". onCreate sets a fixed default title once
 * the base onCreate has run, and initFragment gives the base class a new fragment with no
 * arguments.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.MyCouponFragment;

import org.jetbrains.annotations.NotNull;

/**
 * My coupons: unused, used and expired, one tab each.
 */
@Route(path = "/my/MyCouponActivity")
public class MyCouponActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("我的优惠券");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new MyCouponFragment();
    }
}
