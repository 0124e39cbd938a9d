/*
 * Fills the given map with the nine activity routes of the "module_fushi" group, keyed by path.
 * Each is built with group "module_fushi", a null parameter map, priority -1 and
 * Integer.MIN_VALUE, and each stored path is the key lowercased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_fushi.activity.ChuShiBaoKaoActivity;
import com.lorlezo.module_fushi.activity.ChuShiCJActivity;
import com.lorlezo.module_fushi.activity.ChuShiMaterialActivity;
import com.lorlezo.module_fushi.activity.ChuShiRankActivity;
import com.lorlezo.module_fushi.activity.ChuShiRankingActivity;
import com.lorlezo.module_fushi.activity.ChuShiSchoolActivity;
import com.lorlezo.module_fushi.activity.FuShiHomeActivity;
import com.lorlezo.module_fushi.activity.SchoolListActivity;
import com.lorlezo.module_fushi.activity.SchoolMajorDetailActivity;

import java.util.Map;

public class ARouter$$Group$$module_fushi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys appear in ASCII order, so the "ChuShi..." entries with a capital S come before
    // "ChushiBaoKaoActivity" with a small s. The put order changes nothing here because all keys
    // differ.
    atlas.put("/module_fushi/ChuShiCJActivity", RouteMeta.build(RouteType.ACTIVITY, ChuShiCJActivity.class, "/module_fushi/chushicjactivity", "module_fushi", null, -1, -2147483648));
    atlas.put("/module_fushi/ChuShiMaterialActivity", RouteMeta.build(RouteType.ACTIVITY, ChuShiMaterialActivity.class, "/module_fushi/chushimaterialactivity", "module_fushi", null, -1, -2147483648));
    // ChuShiRankActivity and ChuShiRankingActivity are two different classes, registered under two
    // distinct keys.
    atlas.put("/module_fushi/ChuShiRankActivity", RouteMeta.build(RouteType.ACTIVITY, ChuShiRankActivity.class, "/module_fushi/chushirankactivity", "module_fushi", null, -1, -2147483648));
    atlas.put("/module_fushi/ChuShiRankingActivity", RouteMeta.build(RouteType.ACTIVITY, ChuShiRankingActivity.class, "/module_fushi/chushirankingactivity", "module_fushi", null, -1, -2147483648));
    atlas.put("/module_fushi/ChuShiSchoolActivity", RouteMeta.build(RouteType.ACTIVITY, ChuShiSchoolActivity.class, "/module_fushi/chushischoolactivity", "module_fushi", null, -1, -2147483648));
    // The key spells "Chushi" with a lowercase s while the class is ChuShiBaoKaoActivity, so a
    // caller must use "/module_fushi/ChushiBaoKaoActivity" exactly;
    // "/module_fushi/ChuShiBaoKaoActivity" is not a key here. The lowercased path,
    // "/module_fushi/chushibaokaoactivity", is the same under either spelling.
    atlas.put("/module_fushi/ChushiBaoKaoActivity", RouteMeta.build(RouteType.ACTIVITY, ChuShiBaoKaoActivity.class, "/module_fushi/chushibaokaoactivity", "module_fushi", null, -1, -2147483648));
    atlas.put("/module_fushi/FuShiHomeActivity", RouteMeta.build(RouteType.ACTIVITY, FuShiHomeActivity.class, "/module_fushi/fushihomeactivity", "module_fushi", null, -1, -2147483648));
    atlas.put("/module_fushi/SchoolListActivity", RouteMeta.build(RouteType.ACTIVITY, SchoolListActivity.class, "/module_fushi/schoollistactivity", "module_fushi", null, -1, -2147483648));
    atlas.put("/module_fushi/SchoolMajorDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SchoolMajorDetailActivity.class, "/module_fushi/schoolmajordetailactivity", "module_fushi", null, -1, -2147483648));
  }
}
