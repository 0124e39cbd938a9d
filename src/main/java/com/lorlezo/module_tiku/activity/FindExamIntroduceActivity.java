/*
 * Hosts the mock exam introduction fragment with the base activity's default layout hidden. Its
 * two factory arguments come from the intent.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.mockao_exam.FindExamIntroduceFragment;

import org.jetbrains.annotations.NotNull;

/**
 * A mock exam's introduction; the presenter reads sheet_id and sheet_type from this activity's
 * intent. The fragment draws its own title bar.
 */
@Route(path = "/tiku/FindExamIntroduceActivity")
public class FindExamIntroduceActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // Only app_id and app_type go to the fragment as arguments, as null when missing; the
        // other keys stay in the intent.
        return FindExamIntroduceFragment.Companion.getInstance(getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"));
    }
}
