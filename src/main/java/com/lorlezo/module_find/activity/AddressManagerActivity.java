/*
 * Opens at the ARouter path /find/AddressManagerActivity with the title "收货地址" and hosts
 * AddressManagerFragment. The fragment reports a chosen address through setSelectResult, which
 * stores the result for the caller.
 */
package com.lorlezo.module_find.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.lib_model.bean.find.AddressData;
import com.lorlezo.module_find.fragment.AddressManagerFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The delivery addresses: the list, and the edit page that it opens over itself (skipToFragment).
 * A picked address goes back to the caller (the order page) as result 0x02 under
 * "select_Address_info"; the list reads "address_list" (the ids chosen already) from the intent.
 */
@Route(path = "/find/AddressManagerActivity")
public class AddressManagerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("收货地址");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return new AddressManagerFragment();
    }

    public void setSelectResult(AddressData addressInfo) {
        // setResult only records the result code 2 and the address extra; it does not close the
        // screen. The caller receives the result once this activity finishes. A later call
        // overwrites an earlier choice.
        setResult(0x02, new Intent().putExtra("select_Address_info", addressInfo));
    }
}
