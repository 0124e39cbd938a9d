/*
 * Shows FeedBackFragment at route "/my/FeedBackActivity". onCreate calls setHideDefaultayout
 * instead of setting a default title, and initFragment returns a new fragment with no arguments
 * each time the base class asks for one.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.FeedBackFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Feedback, optionally with the app's data files; the fragment draws its own title bar.
 */
@Route(path = "/my/FeedBackActivity")
public class FeedBackActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new FeedBackFragment();
    }
}
