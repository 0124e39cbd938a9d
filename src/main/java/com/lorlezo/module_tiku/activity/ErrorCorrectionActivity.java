/*
 * Hosts ErrorCorrectionFragment under a router path with the module_tiku prefix rather than tiku.
 * The fragment is created bare, so callers must put every key in this activity's intent.
 */
package com.lorlezo.module_tiku.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.ErrorCorrectionFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Reporting an error in a question; the presenter reads question_id, sheet_id, app_id, app_type and
 * tab_key from this activity's intent.
 */
@Route(path = "/module_tiku/ErrorCorrectionActivity")
public class ErrorCorrectionActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        return new ErrorCorrectionFragment();
    }
}
