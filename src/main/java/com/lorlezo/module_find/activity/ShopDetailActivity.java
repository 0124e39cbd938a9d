/*
 * Opens at the ARouter path /find/ShopDetailActivity with the default title bar hidden and hosts
 * one ShopDetailFragment.
 */
package com.lorlezo.module_find.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_find.fragment.ShopDetailFragment;

import org.jetbrains.annotations.NotNull;

/**
 * A goods' page; the fragment reads goods_id, is_shop, app_id, app_type and qtt_id from this
 * activity's intent and draws its own title bar.
 */
@Route(path = "/find/ShopDetailActivity")
public class ShopDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // A fresh fragment with no arguments; its input stays on this activity's intent.
        return new ShopDetailFragment();
    }
}
