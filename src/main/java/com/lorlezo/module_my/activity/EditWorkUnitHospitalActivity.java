/*
 * Screen at route "/my/EditWorkUnitHospitalActivity" that sets a fixed default title and builds
 * its fragment through the companion's getInstance. Unlike the screens that copy all extras into
 * arguments, only the single int "from" crosses over, and any other extras stay on the intent.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.EditWorkUnitHospitalFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Free-text hospital or employer; the fragment is built from the int extra "from" (0 when the
 * caller sets none).
 */
@Route(path = "/my/EditWorkUnitHospitalActivity")
public class EditWorkUnitHospitalActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("工作单位");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return EditWorkUnitHospitalFragment.Companion.getInstance(getIntent().getIntExtra("from", 0));
    }
}
