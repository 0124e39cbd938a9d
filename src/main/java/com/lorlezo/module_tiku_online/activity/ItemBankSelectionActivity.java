package com.lorlezo.module_tiku_online.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku_online.fragment.addtiku.ItemBankSelectionFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/ItemBankSelectionActivity")
public class ItemBankSelectionActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return ItemBankSelectionFragment.Companion.getInstance();
    }
}
