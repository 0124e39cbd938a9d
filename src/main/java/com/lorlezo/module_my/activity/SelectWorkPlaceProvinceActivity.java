/*
 * Shows SelectWorkPlaceProvinceFragment at route "/my/SelectWorkPlaceProvinceActivity". onCreate
 * sets a fixed default title after the base setup, and initFragment creates the first step of the
 * picker with no arguments; this class sets no result itself.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.SelectWorkPlaceProvinceFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Hospital picker: province, city, then hospital (each skipToFragment); answers 201 with hospital_name.
 */
@Route(path = "/my/SelectWorkPlaceProvinceActivity")
public class SelectWorkPlaceProvinceActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("选择医院");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new SelectWorkPlaceProvinceFragment();
    }
}
