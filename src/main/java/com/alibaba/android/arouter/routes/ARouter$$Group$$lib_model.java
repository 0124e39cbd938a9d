/*
 * Puts the three "lib_model" activity routes into the caller's map. Each key is "/lib_model/"
 * followed by the class's simple name, and RouteMeta receives that same string lowercased as its
 * path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.lib_model.activity.GraduateSchoolActivity;
import com.lorlezo.lib_model.activity.LeaveMessageActivity;
import com.lorlezo.lib_model.activity.LoginActivity;

import java.util.Map;

/**
 * Registers the "lib_model" group. Its three activities come from package com.lorlezo.lib_model,
 * the same package used by the "module_model" group.
 */
public class ARouter$$Group$$lib_model implements IRouteGroup {
  /**
   * The map key and the stored path differ in case; for example, key "/lib_model/LoginActivity"
   * goes with path "/lib_model/loginactivity". Code that matches against one of them must not
   * assume it equals the other.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/lib_model/GraduateSchoolActivity", RouteMeta.build(RouteType.ACTIVITY, GraduateSchoolActivity.class, "/lib_model/graduateschoolactivity", "lib_model", null, -1, -2147483648));
    atlas.put("/lib_model/LeaveMessageActivity", RouteMeta.build(RouteType.ACTIVITY, LeaveMessageActivity.class, "/lib_model/leavemessageactivity", "lib_model", null, -1, -2147483648));
    atlas.put("/lib_model/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/lib_model/loginactivity", "lib_model", null, -1, -2147483648));
  }
}
