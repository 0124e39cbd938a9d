/*
 * Registers seven activities of the module_tiku package under the router group "tiku", apart from
 * the "module_tiku" group that holds the package's other routes. loadInto adds one
 * path-to-RouteMeta entry per activity to the map it receives.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_tiku.activity.CommentReplyActivity;
import com.lorlezo.module_tiku.activity.CustomsClearanceTextbooksActivity;
import com.lorlezo.module_tiku.activity.DaKaRiLiActivity;
import com.lorlezo.module_tiku.activity.DaKaShareActivity;
import com.lorlezo.module_tiku.activity.FindExamIntroduceActivity;
import com.lorlezo.module_tiku.activity.MokaoEndPageActivity;
import com.lorlezo.module_tiku.activity.PerfectUserInfoActivity;

import java.util.Map;

/**
 * The router picks a route's group from its first path segment. Moving one of these activities to
 * "module_tiku" therefore means changing both its key prefix and its group argument.
 */
public class ARouter$$Group$$tiku implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tiku/CommentReplyActivity", RouteMeta.build(RouteType.ACTIVITY, CommentReplyActivity.class, "/tiku/commentreplyactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/CustomsClearanceTextbooksActivity", RouteMeta.build(RouteType.ACTIVITY, CustomsClearanceTextbooksActivity.class, "/tiku/customsclearancetextbooksactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/DaKaRiLiActivity", RouteMeta.build(RouteType.ACTIVITY, DaKaRiLiActivity.class, "/tiku/dakariliactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/DaKaShareActivity", RouteMeta.build(RouteType.ACTIVITY, DaKaShareActivity.class, "/tiku/dakashareactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/FindExamIntroduceActivity", RouteMeta.build(RouteType.ACTIVITY, FindExamIntroduceActivity.class, "/tiku/findexamintroduceactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/MokaoEndPageActivity", RouteMeta.build(RouteType.ACTIVITY, MokaoEndPageActivity.class, "/tiku/mokaoendpageactivity", "tiku", null, -1, Integer.MIN_VALUE));
    // As elsewhere, the key keeps its capitals ("/tiku/PerfectUserInfoActivity") while the stored
    // path is lower case, and lookups must use the key form.
    atlas.put("/tiku/PerfectUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, PerfectUserInfoActivity.class, "/tiku/perfectuserinfoactivity", "tiku", null, -1, Integer.MIN_VALUE));
  }
}
