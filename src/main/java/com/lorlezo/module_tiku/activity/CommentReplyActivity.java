/*
 * Hosts CommentReplyFragment under its router path. No arguments are set on the fragment, so
 * everything it needs must arrive in this activity's intent extras.
 */
package com.lorlezo.module_tiku.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_comment.fragment.CommentReplyFragment;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;

import org.jetbrains.annotations.NotNull;

/**
 * The replies to one comment; the fragment's presenter reads the comment's keys from this
 * activity's intent.
 */
@Route(path = "/tiku/CommentReplyActivity")
public class CommentReplyActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        return new CommentReplyFragment();
    }
}
