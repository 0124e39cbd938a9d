/*
 * Routes /online/CollectionActivity to a CollectionFragment built from the app_id, app_type and
 * is_home string extras, which initFragment supplies to BaseFragmentActivity; an absent extra
 * reaches getInstance as null.
 */
package com.lorlezo.module_tiku_online.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku_online.fragment.CollectionFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/CollectionActivity")
public class CollectionActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        return CollectionFragment.Companion.getInstance(getIntent().getStringExtra("app_id"), getIntent().getStringExtra("app_type"), getIntent().getStringExtra("is_home"));
    }
}
