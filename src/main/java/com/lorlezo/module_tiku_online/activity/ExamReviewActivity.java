/*
 * Hosts ExamReviewFragment under /online/ExamReviewActivity with the default layout hidden, giving
 * it the launching intent's extras.
 */
package com.lorlezo.module_tiku_online.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku_online.fragment.ExamReviewFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/ExamReviewActivity")
public class ExamReviewActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // The extras Bundle goes over as it is; getExtras returns null when the intent carries
        // none, which leaves the fragment without arguments.
        ExamReviewFragment fragment = new ExamReviewFragment();
        // the fragment reads its arguments: the extras its callers write
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
