/*
 * Hosts the textbook section fragment under its router path, built from three intent extras.
 */
package com.lorlezo.module_tiku.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuWebQuestionDetailsFragment;

import org.jetbrains.annotations.NotNull;

/**
 * One section of a level-pass textbook; the presenter reads "textbooksBean" from this activity's
 * intent.
 */
@Route(path = "/module_tiku/TiKuWebQuestionDetailsActivity")
public class TiKuWebQuestionDetailsActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        // app_id, app_type and sheet_type go to the fragment as arguments, each null when missing;
        // textbooksBean stays in the intent.
        return TiKuWebQuestionDetailsFragment.Companion.getInstance(getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"), getIntent().getStringExtra("sheet_type"));
    }
}
