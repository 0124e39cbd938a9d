/*
 * Shows MessageFragment at route "/my/MessageActivity" with a fixed default title. initFragment
 * copies the launching intent's extras wholesale into the fragment's arguments, so the boolean
 * flags MyHomePageFragment puts on the route arrive unchanged. An intent without extras gives null
 * arguments.
 */
package com.lorlezo.module_my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.MessageFragment;

import org.jetbrains.annotations.NotNull;

/**
 * My and system messages; the fragment reads is_system_message and the unread flags from its arguments, this intent's extras.
 */
@Route(path = "/my/MessageActivity")
public class MessageActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("消息中心");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
