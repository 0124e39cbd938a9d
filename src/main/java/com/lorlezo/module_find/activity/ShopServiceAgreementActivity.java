/*
 * Opens at the ARouter path /find/ShopServiceAgreementActivity with the title "服务协议". It hosts
 * ShopServiceAgreementFragment, whose arguments are the intent's extras.
 */
package com.lorlezo.module_find.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_find.fragment.ShopServiceAgreementFragment;

import org.jetbrains.annotations.NotNull;

/**
 * A goods' service agreement, read before the order; the fragment reads the page's url, where it
 * was opened from and the order's extras from its arguments.
 */
@Route(path = "/find/ShopServiceAgreementActivity")
public class ShopServiceAgreementActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("服务协议");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        ShopServiceAgreementFragment fragment = new ShopServiceAgreementFragment();
        // The extras pass through unchanged. With no extras, the arguments are null.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
