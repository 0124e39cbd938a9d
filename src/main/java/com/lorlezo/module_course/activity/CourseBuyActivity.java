/*
 * Opens at the ARouter path /course/CourseBuyActivity and hides the default title bar. It passes
 * the caller's purchase extras to CourseBuyFragment through the fragment's getInstance factory.
 */
package com.lorlezo.module_course.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_course.fragment.CourseBuyFragment;

@Route(path = "/course/CourseBuyActivity")
public class CourseBuyActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the page draws its own title bar
        setHideDefaultayout();
    }

    @Override
    public Fragment initFragment() {
        // is_see comes as a Boolean; the fragment reads it from the intent itself
        Intent intent = getIntent();
        // Every extra except is_see is read as a string, so a missing one reaches the fragment as
        // null. is_see is read as a boolean and turned into text: an absent extra gives "false",
        // and true gives "true".
        return CourseBuyFragment.Companion.getInstance(intent.getStringExtra("cate_id"), intent.getStringExtra("cate_name"),
                intent.getStringExtra("is_chapter"), intent.getStringExtra("service_id"),
                String.valueOf(intent.getBooleanExtra("is_see", false)), intent.getStringExtra("is_shop"),
                intent.getStringExtra("app_id"), intent.getStringExtra("app_type"));
    }
}
