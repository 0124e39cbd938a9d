/*
 * Hosts ForumSearchCircleFragment as the screen's fragment, opened through the router path below.
 * initFragment builds it from the intent extras "attention_id" and "keyword". onCreate calls
 * setHideDefaultayout after the base setup.
 */
package com.lorlezo.module_forum.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.ForumSearchCircleFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/module_forum/ForumSearchCircleActivity")
public class ForumSearchCircleActivity extends BaseFragmentActivity {
    @Override
    @NotNull
    public Fragment initFragment() {
        // A missing extra arrives as null and is passed on as it is read.
        return ForumSearchCircleFragment.Companion.getInstance(getIntent().getStringExtra("attention_id"),
                getIntent().getStringExtra("keyword"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }
}
