/*
 * Routes /online/TiKuOnlineRandomActivity to a TiKuOnlineRandomFragment built from five string
 * extras in this order: app_id, app_type, tab_key, tab_type and wrong_type. Any absent extra is
 * passed on as null.
 */
package com.lorlezo.module_tiku_online.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku_online.fragment.TiKuOnlineRandomFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/TiKuOnlineRandomActivity")
public class TiKuOnlineRandomActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        return TiKuOnlineRandomFragment.Companion.getInstance(getIntent().getStringExtra("app_id"), getIntent().getStringExtra("app_type"), getIntent().getStringExtra("tab_key"),
                getIntent().getStringExtra("tab_type"), getIntent().getStringExtra("wrong_type"));
    }
}
