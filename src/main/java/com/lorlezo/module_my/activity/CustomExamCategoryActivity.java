/*
 * Shows CustomExamCategoryFragment at route "/my/CustomExamCategoryActivity" and sets no default
 * title of its own. initFragment copies the launching intent's whole extras bundle into the
 * fragment's arguments, so every key the caller put on the route reaches the fragment. With no
 * extras, getExtras gives null arguments.
 */
package com.lorlezo.module_my.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.customer.CustomExamCategoryFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The exams of one customer-service category; the fragment reads category_id and title from its
 * arguments, this intent's extras.
 * The fragment sets the title.
 */
@Route(path = "/my/CustomExamCategoryActivity")
public class CustomExamCategoryActivity extends BaseFragmentActivity {
    @Override
    @NotNull
    public Fragment initFragment() {
        CustomExamCategoryFragment fragment = new CustomExamCategoryFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
