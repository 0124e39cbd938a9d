/*
 * Adds the four activity routes of the "app" group to the map the caller passes in, keyed by path.
 * Each key keeps the class name's capitals, but the path stored inside the RouteMeta is the same
 * string lowercased. For example, key "/app/SplashActivity" carries the path
 * "/app/splashactivity".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.lorlezo.activity.BeKnockedDownActivity;
import com.lorlezo.lorlezo.activity.HomePageActivity;
import com.lorlezo.lorlezo.activity.SplashActivity;
import com.lorlezo.lorlezo.activity.WelcomeActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry passes null for the parameter-type map, -1 as the priority and Integer.MIN_VALUE
    // as the final int.
    atlas.put("/app/BeKnockedDownActivity", RouteMeta.build(RouteType.ACTIVITY, BeKnockedDownActivity.class, "/app/beknockeddownactivity", "app", null, -1, -2147483648));
    atlas.put("/app/HomePageActivity", RouteMeta.build(RouteType.ACTIVITY, HomePageActivity.class, "/app/homepageactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splashactivity", "app", null, -1, -2147483648));
    atlas.put("/app/WelcomeActivity", RouteMeta.build(RouteType.ACTIVITY, WelcomeActivity.class, "/app/welcomeactivity", "app", null, -1, -2147483648));
  }
}
