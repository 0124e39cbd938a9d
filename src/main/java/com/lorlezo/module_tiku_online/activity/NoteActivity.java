/*
 * Routes /online/NoteActivity to a NoteFragment built from the app_id and app_type string extras;
 * absent extras are passed on as null.
 */
package com.lorlezo.module_tiku_online.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku_online.fragment.NoteFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/NoteActivity")
public class NoteActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        return NoteFragment.Companion.getInstance(getIntent().getStringExtra("app_id"), getIntent().getStringExtra("app_type"));
    }
}
