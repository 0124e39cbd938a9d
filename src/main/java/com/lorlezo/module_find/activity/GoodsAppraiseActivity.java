/*
 * Opens at the ARouter path /find/GoodsAppraiseActivity with the title "商品评价". It hosts
 * GoodsAppraiseParentFragment, whose arguments are this activity's intent extras.
 */
package com.lorlezo.module_find.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_find.fragment.GoodsAppraiseParentFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The reviews of one goods, by kind (all, good, middling, bad, with pictures); the fragment reads
 * goods_id, type, shop_select_goods_info, app_id and app_type from its arguments.
 */
@Route(path = "/find/GoodsAppraiseActivity")
public class GoodsAppraiseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("商品评价");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        GoodsAppraiseParentFragment fragment = new GoodsAppraiseParentFragment();
        // The whole extras bundle becomes the fragment's arguments. An intent with no extras gives
        // the fragment null arguments.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
