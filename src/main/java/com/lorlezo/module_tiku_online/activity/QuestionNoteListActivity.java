/*
 * Hosts QuestionNoteListFragment under /online/QuestionNoteListActivity and passes every activity
 * result on to it.
 */
package com.lorlezo.module_tiku_online.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import android.content.Intent;

import com.lorlezo.module_tiku_online.fragment.QuestionNoteListFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/QuestionNoteListActivity")
public class QuestionNoteListActivity extends BaseFragmentActivity {
    /**
     * One instance is held in a field, so the result forwarded in onActivityResult reaches the
     * same object initFragment returns.
     */
    private final QuestionNoteListFragment fragment = new QuestionNoteListFragment();

    /**
     * The presenter opens the write screen for a result from this activity; the fragment reloads
     * the list on its result 200.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, with the request code, result code and data unchanged.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
