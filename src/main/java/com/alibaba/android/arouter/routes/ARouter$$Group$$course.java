/*
 * Fills the given map with the "course" group's routes: thirteen activities and one fragment. Each
 * key's first segment is "course", which matches the group string passed to RouteMeta.build.
 * loadInto only writes into the map it is handed and keeps no state of its own, so a second call
 * just puts equal values under the same fourteen keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_course.activity.CollectVideoPlayActivity;
import com.lorlezo.module_course.activity.CourseAudioListActivity;
import com.lorlezo.module_course.activity.CourseBuyActivity;
import com.lorlezo.module_course.activity.CourseCollectActivity;
import com.lorlezo.module_course.activity.CourseLiveListActivity;
import com.lorlezo.module_course.activity.CourseLiveListVerticalActivity;
import com.lorlezo.module_course.activity.CourseLocalVideoListActivity;
import com.lorlezo.module_course.activity.CourseVideoDownActivity;
import com.lorlezo.module_course.activity.CourseVideoListActivity;
import com.lorlezo.module_course.activity.LivePlayActivity;
import com.lorlezo.module_course.activity.LocalVideoPlayActivity;
import com.lorlezo.module_course.activity.NetAudioPlayActivity;
import com.lorlezo.module_course.activity.NetVideoPlayActivity;
import com.lorlezo.module_course.fragment.CourseAppraiseFragment;

import java.util.Map;

/**
 * When adding a route here, keep three strings in step: the map key, the lowercased copy of it
 * passed as the path, and the group "course", which equals the key's first segment.
 */
public class ARouter$$Group$$course implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any earlier value for the same key, so if two lines shared a key only the
    // later one would remain. All fourteen keys here are distinct, so the order of the puts has no
    // effect.
    atlas.put("/course/CollectVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, CollectVideoPlayActivity.class, "/course/collectvideoplayactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseAudioListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseAudioListActivity.class, "/course/courseaudiolistactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseBuyActivity", RouteMeta.build(RouteType.ACTIVITY, CourseBuyActivity.class, "/course/coursebuyactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseCollectActivity", RouteMeta.build(RouteType.ACTIVITY, CourseCollectActivity.class, "/course/coursecollectactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseLiveListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseLiveListActivity.class, "/course/courselivelistactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseLiveListVerticalActivity", RouteMeta.build(RouteType.ACTIVITY, CourseLiveListVerticalActivity.class, "/course/courselivelistverticalactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseLocalVideoListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseLocalVideoListActivity.class, "/course/courselocalvideolistactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseVideoDownActivity", RouteMeta.build(RouteType.ACTIVITY, CourseVideoDownActivity.class, "/course/coursevideodownactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseVideoListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseVideoListActivity.class, "/course/coursevideolistactivity", "course", null, -1, -2147483648));
    atlas.put("/course/LivePlayActivity", RouteMeta.build(RouteType.ACTIVITY, LivePlayActivity.class, "/course/liveplayactivity", "course", null, -1, -2147483648));
    atlas.put("/course/LocalVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, LocalVideoPlayActivity.class, "/course/localvideoplayactivity", "course", null, -1, -2147483648));
    atlas.put("/course/NetAudioPlayActivity", RouteMeta.build(RouteType.ACTIVITY, NetAudioPlayActivity.class, "/course/netaudioplayactivity", "course", null, -1, -2147483648));
    atlas.put("/course/NetVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, NetVideoPlayActivity.class, "/course/netvideoplayactivity", "course", null, -1, -2147483648));
    // Unlike the other keys, this one does not follow its class name: "/course/main" resolves to
    // CourseAppraiseFragment. It is built as RouteType.FRAGMENT, so its RouteMeta carries a
    // fragment class rather than an activity. The key is already all lowercase, so the key and the
    // stored path are identical.
    atlas.put("/course/main", RouteMeta.build(RouteType.FRAGMENT, CourseAppraiseFragment.class, "/course/main", "course", null, -1, -2147483648));
  }
}
