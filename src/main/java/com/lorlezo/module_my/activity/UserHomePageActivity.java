/*
 * Hosts lib_comment's UserHomePageFragment at route "/my/UserHomePageActivity". onCreate calls
 * setHideDefaultayout after the base setup instead of setting a title, and initFragment returns a
 * new fragment with no arguments.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.lib_comment.fragment.UserHomePageFragment;

import org.jetbrains.annotations.NotNull;

/**
 * A user's home page (lib_comment's UserHomePageFragment, which reads the user's extras from this intent).
 */
@Route(path = "/my/UserHomePageActivity")
public class UserHomePageActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the page draws its own header with a back button
        setHideDefaultayout();
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new UserHomePageFragment();
    }
}
