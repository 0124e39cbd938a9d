/*
 * Opens at the ARouter path /course/CourseLocalVideoListActivity and hosts a new
 * CourseDownLocalFragment. The default title bar is kept.
 */
package com.lorlezo.module_course.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_course.fragment.CourseDownLocalFragment;

@Route(path = "/course/CourseLocalVideoListActivity")
public class CourseLocalVideoListActivity extends BaseFragmentActivity {
    @Override
    public Fragment initFragment() {
        return new CourseDownLocalFragment();
    }
}
