/*
 * Maps each path under "/my/" to the class in the module_my package that the router should create
 * for it. When the router needs group "my", it hands loadInto a map, and this method adds
 * twenty-four entries: twenty-three of type ACTIVITY and one of type FRAGMENT. Nothing is read
 * back or stored, so the caller's map is the only state touched.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_my.activity.AboutActivity;
import com.lorlezo.module_my.activity.AppraiseActivity;
import com.lorlezo.module_my.activity.CustomCenterActivity;
import com.lorlezo.module_my.activity.CustomExamCategoryActivity;
import com.lorlezo.module_my.activity.CustomIssueListActivity;
import com.lorlezo.module_my.activity.DelevopActivity;
import com.lorlezo.module_my.activity.EditUserInfoActivity;
import com.lorlezo.module_my.activity.EditUserInfoSingleActivity;
import com.lorlezo.module_my.activity.EditWorkUnitHospitalActivity;
import com.lorlezo.module_my.activity.FeedBackActivity;
import com.lorlezo.module_my.activity.FunctionIntroductionActivity;
import com.lorlezo.module_my.activity.MechanismCodeActivity;
import com.lorlezo.module_my.activity.MessageActivity;
import com.lorlezo.module_my.activity.MyCommentActivity;
import com.lorlezo.module_my.activity.MyCouponActivity;
import com.lorlezo.module_my.activity.MyExportActivity;
import com.lorlezo.module_my.activity.MyFollowActivity;
import com.lorlezo.module_my.activity.MyOrderActivity;
import com.lorlezo.module_my.activity.PaySuccessActivity;
import com.lorlezo.module_my.activity.SelectWorkDepartmentActivity;
import com.lorlezo.module_my.activity.SelectWorkPlaceProvinceActivity;
import com.lorlezo.module_my.activity.SettingActivity;
import com.lorlezo.module_my.activity.UserHomePageActivity;
import com.lorlezo.module_my.fragment.CourseCollFragment;

import java.util.Map;

/**
 * Each class literal below is a compile-time reference, so renaming, moving or deleting any
 * destination class breaks compilation of this class until its entry is changed too.
 */
public class ARouter$$Group$$my implements IRouteGroup {
  /**
   * Map.put replaces any earlier value for the same key, so if "/my/AboutActivity" were registered
   * twice, the last put would win. The keys here are all distinct and listed in alphabetical
   * order, and that order has no effect on lookup.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Example: for a request of "/my/AboutActivity", the router gets this RouteMeta from the map
    // and starts AboutActivity, because the route's type is ACTIVITY. The lower-case
    // "/my/aboutactivity" is only the path stored on the RouteMeta and is not a key in this map.
    atlas.put("/my/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/my/aboutactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/AppraiseActivity", RouteMeta.build(RouteType.ACTIVITY, AppraiseActivity.class, "/my/appraiseactivity", "my", null, -1, Integer.MIN_VALUE));
    // This is the only FRAGMENT route in the group. For this type the router returns a new
    // CourseCollFragment instance to the caller instead of starting a screen, so code that
    // navigates here must use the returned object.
    atlas.put("/my/CourseCollFragment", RouteMeta.build(RouteType.FRAGMENT, CourseCollFragment.class, "/my/coursecollfragment", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/CustomCenterActivity", RouteMeta.build(RouteType.ACTIVITY, CustomCenterActivity.class, "/my/customcenteractivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/CustomExamCategoryActivity", RouteMeta.build(RouteType.ACTIVITY, CustomExamCategoryActivity.class, "/my/customexamcategoryactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/CustomIssueListActivity", RouteMeta.build(RouteType.ACTIVITY, CustomIssueListActivity.class, "/my/customissuelistactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/DelevopActivity", RouteMeta.build(RouteType.ACTIVITY, DelevopActivity.class, "/my/delevopactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/EditUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, EditUserInfoActivity.class, "/my/edituserinfoactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/EditUserInfoSingleActivity", RouteMeta.build(RouteType.ACTIVITY, EditUserInfoSingleActivity.class, "/my/edituserinfosingleactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/EditWorkUnitHospitalActivity", RouteMeta.build(RouteType.ACTIVITY, EditWorkUnitHospitalActivity.class, "/my/editworkunithospitalactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/FeedBackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/my/feedbackactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/FunctionIntroductionActivity", RouteMeta.build(RouteType.ACTIVITY, FunctionIntroductionActivity.class, "/my/functionintroductionactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MechanismCodeActivity", RouteMeta.build(RouteType.ACTIVITY, MechanismCodeActivity.class, "/my/mechanismcodeactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/my/messageactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyCommentActivity", RouteMeta.build(RouteType.ACTIVITY, MyCommentActivity.class, "/my/mycommentactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyCouponActivity", RouteMeta.build(RouteType.ACTIVITY, MyCouponActivity.class, "/my/mycouponactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyExportActivity", RouteMeta.build(RouteType.ACTIVITY, MyExportActivity.class, "/my/myexportactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyFollowActivity", RouteMeta.build(RouteType.ACTIVITY, MyFollowActivity.class, "/my/myfollowactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyOrderActivity", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/my/myorderactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/PaySuccessActivity", RouteMeta.build(RouteType.ACTIVITY, PaySuccessActivity.class, "/my/paysuccessactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/SelectWorkDepartmentActivity", RouteMeta.build(RouteType.ACTIVITY, SelectWorkDepartmentActivity.class, "/my/selectworkdepartmentactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/SelectWorkPlaceProvinceActivity", RouteMeta.build(RouteType.ACTIVITY, SelectWorkPlaceProvinceActivity.class, "/my/selectworkplaceprovinceactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/my/settingactivity", "my", null, -1, Integer.MIN_VALUE));
    // Every entry gives "my" as the group and null for parameter types, with the fixed -1 priority
    // and Integer.MIN_VALUE extra. A route added here needs a path starting with "/my/" so that
    // the router looks for it in this group.
    atlas.put("/my/UserHomePageActivity", RouteMeta.build(RouteType.ACTIVITY, UserHomePageActivity.class, "/my/userhomepageactivity", "my", null, -1, Integer.MIN_VALUE));
  }
}
