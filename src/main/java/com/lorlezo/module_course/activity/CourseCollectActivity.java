/*
 * Opens at the ARouter path /course/CourseCollectActivity and hosts one CourseCollectFragment
 * under no default title bar.
 */
package com.lorlezo.module_course.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_course.fragment.CourseCollectFragment;

@Route(path = "/course/CourseCollectActivity")
public class CourseCollectActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, the same order the other title-less hosts in this package
        // use.
        setHideDefaultayout();
    }

    @Override
    public Fragment initFragment() {
        return new CourseCollectFragment();
    }
}
