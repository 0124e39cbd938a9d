/*
 * Adds three activity routes to the caller's map, each keyed by "/module_model/" plus the class
 * name. Each uses the lowercased key as its stored path and "module_model" as its group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.lib_model.activity.CustomerWebViewActivity;
import com.lorlezo.lib_model.activity.PhotoViewActivity;
import com.lorlezo.lib_model.activity.WebViewActivity;

import java.util.Map;

/**
 * Registers the "module_model" group. Its activities are classes from com.lorlezo.lib_model, but
 * callers reach them through the "/module_model/" prefix, not "/lib_model/".
 */
public class ARouter$$Group$$module_model implements IRouteGroup {
  /**
   * No class is registered both here and in the "lib_model" group. That group holds the
   * GraduateSchool, LeaveMessage and Login activities, while this one holds the two web-view
   * activities and PhotoViewActivity.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_model/CustomerWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, CustomerWebViewActivity.class, "/module_model/customerwebviewactivity", "module_model", null, -1, -2147483648));
    atlas.put("/module_model/PhotoViewActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoViewActivity.class, "/module_model/photoviewactivity", "module_model", null, -1, -2147483648));
    atlas.put("/module_model/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/module_model/webviewactivity", "module_model", null, -1, -2147483648));
  }
}
