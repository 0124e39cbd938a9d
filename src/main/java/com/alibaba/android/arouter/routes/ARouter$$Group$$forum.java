/*
 * Adds one route to the given map: "/forum/ForumCollFragment", a fragment whose class comes from
 * the module_my package. It is registered under the group "forum" with a lowercased stored path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_my.fragment.ForumCollFragment;

import java.util.Map;

public class ARouter$$Group$$forum implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/forum/ForumCollFragment", RouteMeta.build(RouteType.FRAGMENT, ForumCollFragment.class, "/forum/forumcollfragment", "forum", null, -1, -2147483648));
  }
}
