package com.lorlezo.lib_model.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.lib_model.fragment.LoginByMsgCodeFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Sign-in: opens on the SMS-code page; its fragments move on to the password, forgotten-password
 * and set-password pages through skipToFragment. The extra "from_type_" ("welcome" from the start
 * pages) tells the pages whether the home page follows the sign-in.
 */
@Route(path = "/lib_model/LoginActivity")
public class LoginActivity extends BaseFragmentActivity {
    /**
     * Set by ModifyUserPsdFragment: true when the password is set right after an SMS sign-in, false
     * when it is reset from the forgotten-password page.
     */
    public boolean from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages draw their own title bars.
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        LoginByMsgCodeFragment fragment = new LoginByMsgCodeFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
