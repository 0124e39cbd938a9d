package com.lorlezo.lib_model.activity;

import androidx.fragment.app.Fragment;

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.lib_model.fragment.ServiceChatFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The customer-service chat that HXHelper opens through the helpdesk's IntentBuilder: the chat
 * fragment reads the service number, visitor and goods from its arguments, this intent's extras.
 */
public class ServiceChatActivity extends BaseFragmentActivity {
    @NotNull
    @Override
    public Fragment initFragment() {
        ServiceChatFragment fragment = new ServiceChatFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
