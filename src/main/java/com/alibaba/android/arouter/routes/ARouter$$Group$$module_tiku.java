/*
 * Registers nine activities of the module_tiku package under the router group "module_tiku", so
 * that a path string can be resolved to the activity class to start. The router library calls
 * loadInto with the map for this group, and each put adds one path key mapped to a RouteMeta
 * holding the route's type, class, path and group. Other activities from the same package are
 * registered under the separate group "tiku".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_tiku.activity.DispensingNewsActivity;
import com.lorlezo.module_tiku.activity.ErrorCorrectionActivity;
import com.lorlezo.module_tiku.activity.NewsDetailActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetAnswerCardActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetCollectActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetMoreActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetWrongActivity;
import com.lorlezo.module_tiku.activity.TiKuWebQuestionDetailsActivity;

import java.util.Map;

/**
 * Keeps no state, so calling loadInto again just puts the same nine entries over the existing
 * ones.
 */
public class ARouter$$Group$$module_tiku implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its capitals while the path stored inside RouteMeta is all lower case;
    // String keys match by case, so "/module_tiku/DispensingNewsActivity" finds this entry and
    // "/module_tiku/dispensingnewsactivity" is not a key. The null argument means no parameter
    // types are declared for this route.
    atlas.put("/module_tiku/DispensingNewsActivity", RouteMeta.build(RouteType.ACTIVITY, DispensingNewsActivity.class, "/module_tiku/dispensingnewsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/ErrorCorrectionActivity", RouteMeta.build(RouteType.ACTIVITY, ErrorCorrectionActivity.class, "/module_tiku/errorcorrectionactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/NewsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NewsDetailActivity.class, "/module_tiku/newsdetailactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetAnswerCardActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetAnswerCardActivity.class, "/module_tiku/tikusheetanswercardactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetCollectActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetCollectActivity.class, "/module_tiku/tikusheetcollectactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetDetailsActivity.class, "/module_tiku/tikusheetdetailsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetMoreActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetMoreActivity.class, "/module_tiku/tikusheetmoreactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetWrongActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetWrongActivity.class, "/module_tiku/tikusheetwrongactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    // Every entry passes the same trailing -1 and Integer.MIN_VALUE as priority and extra; a new
    // route should copy these and keep "module_tiku" as both group and first path segment.
    atlas.put("/module_tiku/TiKuWebQuestionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuWebQuestionDetailsActivity.class, "/module_tiku/tikuwebquestiondetailsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
  }
}
