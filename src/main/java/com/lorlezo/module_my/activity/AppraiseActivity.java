/*
 * Shows AppraiseFragment inside the BaseFragmentActivity shell at route "/my/AppraiseActivity",
 * with a fixed default title set after the base onCreate. initFragment makes a bare fragment with
 * no setArguments call, so this class passes it no argument bundle.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.AppraiseFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Review the goods of an order; the fragment reads goods_id and the order_item_* extras from this
 * intent and takes its photos itself.
 */
@Route(path = "/my/AppraiseActivity")
public class AppraiseActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("评价晒单");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new AppraiseFragment();
    }
}
