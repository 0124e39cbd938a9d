/*
 * Shows CustomIssueListFragment at route "/my/CustomIssueListActivity" and sets no default title
 * here. Every extra of the launching intent becomes the fragment's arguments in one step, so a key
 * the caller adds needs no change in this class. An intent without extras gives null arguments.
 */
package com.lorlezo.module_my.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.customer.CustomIssueListFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The issues of one category, paged; the fragment reads title, sub_title and category_id from its
 * arguments (this intent's extras) and app_id, app_type from this intent.
 * The fragment sets the title.
 */
@Route(path = "/my/CustomIssueListActivity")
public class CustomIssueListActivity extends BaseFragmentActivity {
    @Override
    @NotNull
    public Fragment initFragment() {
        CustomIssueListFragment fragment = new CustomIssueListFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
