/*
 * Shows PaySuccessFragment at route "/my/PaySuccessActivity". onCreate sets a fixed default title
 * after the base setup, and initFragment returns a new fragment without arguments, since nothing
 * from this intent is passed on to it here.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.PaySuccessFragment;

import org.jetbrains.annotations.NotNull;

/**
 * After a course is paid: the agreement, the teacher's QR code and the ways on. The fragment reads the order from SharedPreferences.
 */
@Route(path = "/my/PaySuccessActivity")
public class PaySuccessActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("支付成功");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new PaySuccessFragment();
    }
}
