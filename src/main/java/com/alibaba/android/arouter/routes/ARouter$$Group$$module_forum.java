/*
 * Loads the "module_forum" group: eleven activity routes, each put into the caller's map under
 * "/module_forum/" plus the activity's simple name. Every RouteMeta.build call gets the same
 * arguments apart from the class and its path: the ACTIVITY type, the group string "module_forum",
 * null for the parameter map, priority -1 and Integer.MIN_VALUE as the final int.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_forum.activity.AttentionDetailActivity;
import com.lorlezo.module_forum.activity.CircleAttentionActivity;
import com.lorlezo.module_forum.activity.CircleItemDetailsActivity;
import com.lorlezo.module_forum.activity.CircleSelectAttentionActivity;
import com.lorlezo.module_forum.activity.EditingExperienceTabActivity;
import com.lorlezo.module_forum.activity.ExperienceActivity;
import com.lorlezo.module_forum.activity.ExperienceItemDetailsActivity;
import com.lorlezo.module_forum.activity.ForumSearchActivity;
import com.lorlezo.module_forum.activity.ForumSearchCircleActivity;
import com.lorlezo.module_forum.activity.PersonalHomePageActivity;
import com.lorlezo.module_forum.activity.SendCircleDetailsActivity;

import java.util.Map;

/**
 * This group's name is "module_forum", distinct from the "forum" group. Keys starting "/forum/"
 * and keys starting "/module_forum/" are therefore different strings and never collide in the map.
 */
public class ARouter$$Group$$module_forum implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path is the key lowercased: "/module_forum/AttentionDetailActivity" becomes
    // "/module_forum/attentiondetailactivity". Keep that pattern when adding a route so the key,
    // path and group stay consistent.
    atlas.put("/module_forum/AttentionDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AttentionDetailActivity.class, "/module_forum/attentiondetailactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/CircleAttentionActivity", RouteMeta.build(RouteType.ACTIVITY, CircleAttentionActivity.class, "/module_forum/circleattentionactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/CircleItemDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, CircleItemDetailsActivity.class, "/module_forum/circleitemdetailsactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/CircleSelectAttentionActivity", RouteMeta.build(RouteType.ACTIVITY, CircleSelectAttentionActivity.class, "/module_forum/circleselectattentionactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/EditingExperienceTabActivity", RouteMeta.build(RouteType.ACTIVITY, EditingExperienceTabActivity.class, "/module_forum/editingexperiencetabactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/ExperienceActivity", RouteMeta.build(RouteType.ACTIVITY, ExperienceActivity.class, "/module_forum/experienceactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/ExperienceItemDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ExperienceItemDetailsActivity.class, "/module_forum/experienceitemdetailsactivity", "module_forum", null, -1, -2147483648));
    // ForumSearchActivity and ForumSearchCircleActivity share a prefix but sit under separate
    // keys, because a map lookup needs the whole string to match.
    atlas.put("/module_forum/ForumSearchActivity", RouteMeta.build(RouteType.ACTIVITY, ForumSearchActivity.class, "/module_forum/forumsearchactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/ForumSearchCircleActivity", RouteMeta.build(RouteType.ACTIVITY, ForumSearchCircleActivity.class, "/module_forum/forumsearchcircleactivity", "module_forum", null, -1, -2147483648));
    // This PersonalHomePageActivity is a module_forum class. The "app" group registers a different
    // class, HomePageActivity, under "/app/", so the two never share a key.
    atlas.put("/module_forum/PersonalHomePageActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalHomePageActivity.class, "/module_forum/personalhomepageactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/SendCircleDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, SendCircleDetailsActivity.class, "/module_forum/sendcircledetailsactivity", "module_forum", null, -1, -2147483648));
  }
}
