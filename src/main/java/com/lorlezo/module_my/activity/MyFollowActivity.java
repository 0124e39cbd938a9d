/*
 * Shows MyFollowFragment at route "/my/MyFollowActivity". onCreate sets the fixed default title
 * after the base onCreate, and initFragment returns a new fragment with no argument bundle on each
 * call.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.MyFollowFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The users I follow; a row opens that user's home page.
 */
@Route(path = "/my/MyFollowActivity")
public class MyFollowActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("我的关注");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new MyFollowFragment();
    }
}
