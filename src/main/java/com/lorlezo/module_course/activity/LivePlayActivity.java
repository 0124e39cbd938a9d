/*
 * Shows a live-room screen laid out from activity_live_play. Its back button finishes the
 * activity, and its title comes from the room info held by the DWLive singleton.
 */
package com.lorlezo.module_course.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.lorlezo.lib_model.base.activity.BaseActivity;
import com.lorlezo.module_course.R;

/**
 * The live room that a lesson opens after DWLive's login; what it shows is DWLive's state of the
 * room (its name).
 */
@Route(path = "/course/LivePlayActivity")
public class LivePlayActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_live_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button only finishes this activity. Nothing is done to DWLive here.
        findViewById(R.id.tv_live_back).setOnClickListener(v -> finish());
        RoomInfo room = DWLive.getInstance().getRoomInfo();
        TextView title = findViewById(R.id.tv_live_title);
        // When DWLive has no room info, the title falls back to the course_live_room string, so a
        // null room still leaves a title on screen.
        title.setText(room == null ? getString(R.string.course_live_room) : room.getName());
    }
}
