/*
 * Registers the "find" group in the supplied map: eight activity routes and one fragment route,
 * each keyed by "/find/" plus the class's simple name. The path handed to RouteMeta.build is that
 * key lowercased, so "/find/ShopDetailActivity" becomes "/find/shopdetailactivity". The map key
 * itself keeps its capitals.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_find.activity.AddressManagerActivity;
import com.lorlezo.module_find.activity.ConfirmOrderActivity;
import com.lorlezo.module_find.activity.GoodsAppraiseActivity;
import com.lorlezo.module_find.activity.QuantitongWebActivity;
import com.lorlezo.module_find.activity.RankActivity;
import com.lorlezo.module_find.activity.ShopDetailActivity;
import com.lorlezo.module_find.activity.ShopServiceAgreementActivity;
import com.lorlezo.module_find.activity.ShopTypeListActivity;
import com.lorlezo.module_find.fragment.GoodsAppraiseParentFragment;

import java.util.Map;

public class ARouter$$Group$$find implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All nine entries pass null for the parameter-type map, -1 as the priority and
    // Integer.MIN_VALUE (-2147483648) as the final int. A new entry copied from these keeps those
    // same values.
    atlas.put("/find/AddressManagerActivity", RouteMeta.build(RouteType.ACTIVITY, AddressManagerActivity.class, "/find/addressmanageractivity", "find", null, -1, -2147483648));
    atlas.put("/find/ConfirmOrderActivity", RouteMeta.build(RouteType.ACTIVITY, ConfirmOrderActivity.class, "/find/confirmorderactivity", "find", null, -1, -2147483648));
    atlas.put("/find/GoodsAppraiseActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsAppraiseActivity.class, "/find/goodsappraiseactivity", "find", null, -1, -2147483648));
    // This is the group's only RouteType.FRAGMENT entry. It sits among the activities in
    // alphabetical key order, and because no key repeats, the order of the puts has no effect on
    // the map.
    atlas.put("/find/GoodsAppraiseParentFragment", RouteMeta.build(RouteType.FRAGMENT, GoodsAppraiseParentFragment.class, "/find/goodsappraiseparentfragment", "find", null, -1, -2147483648));
    atlas.put("/find/QuantitongWebActivity", RouteMeta.build(RouteType.ACTIVITY, QuantitongWebActivity.class, "/find/quantitongwebactivity", "find", null, -1, -2147483648));
    atlas.put("/find/RankActivity", RouteMeta.build(RouteType.ACTIVITY, RankActivity.class, "/find/rankactivity", "find", null, -1, -2147483648));
    atlas.put("/find/ShopDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ShopDetailActivity.class, "/find/shopdetailactivity", "find", null, -1, -2147483648));
    atlas.put("/find/ShopServiceAgreementActivity", RouteMeta.build(RouteType.ACTIVITY, ShopServiceAgreementActivity.class, "/find/shopserviceagreementactivity", "find", null, -1, -2147483648));
    atlas.put("/find/ShopTypeListActivity", RouteMeta.build(RouteType.ACTIVITY, ShopTypeListActivity.class, "/find/shoptypelistactivity", "find", null, -1, -2147483648));
  }
}
