/*
 * Opens at the ARouter path /find/QuantitongWebActivity with the default title bar hidden. The
 * intent's extras are handed over as the arguments of a new QuantitongWebFragment.
 */
package com.lorlezo.module_find.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_find.fragment.QuantitongWebFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The all-questions bundle's H5 page (url, app_id, app_type, goods_id, is_shop as arguments); the
 * fragment draws its own title bar.
 */
@Route(path = "/find/QuantitongWebActivity")
public class QuantitongWebActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        QuantitongWebFragment fragment = new QuantitongWebFragment();
        // getExtras is null when the intent has none, and then the fragment gets no arguments.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
