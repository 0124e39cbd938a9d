/*
 * Fills the router's map for group "online" with twenty-two paths, each pointing at an activity of
 * the module_tiku_online package. loadInto is called with the map for this group and does one put
 * per route. It keeps no fields, so its result depends only on the map passed in. Every entry uses
 * RouteType.ACTIVITY, so each path resolves to a screen to start rather than an object to return.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_tiku_online.activity.CollectionActivity;
import com.lorlezo.module_tiku_online.activity.CommentActivity;
import com.lorlezo.module_tiku_online.activity.EmployerActivity;
import com.lorlezo.module_tiku_online.activity.ExamCardActivity;
import com.lorlezo.module_tiku_online.activity.ExamReviewActivity;
import com.lorlezo.module_tiku_online.activity.HomeSearchActivity;
import com.lorlezo.module_tiku_online.activity.ItemBankSelectionActivity;
import com.lorlezo.module_tiku_online.activity.MockaoGroupActivity;
import com.lorlezo.module_tiku_online.activity.NoteActivity;
import com.lorlezo.module_tiku_online.activity.NoteListActivity;
import com.lorlezo.module_tiku_online.activity.QuestionNoteListActivity;
import com.lorlezo.module_tiku_online.activity.SelectMajorActivity;
import com.lorlezo.module_tiku_online.activity.SelectSchoolActivity;
import com.lorlezo.module_tiku_online.activity.TestGridAdActivity;
import com.lorlezo.module_tiku_online.activity.TiKuOnlineAnswerCardActivity;
import com.lorlezo.module_tiku_online.activity.TiKuOnlineChooseInterestingActivity;
import com.lorlezo.module_tiku_online.activity.TiKuOnlineRandomActivity;
import com.lorlezo.module_tiku_online.activity.TiKuOnlineRandomAnswerCardActivity;
import com.lorlezo.module_tiku_online.activity.TiKuOnlineYearIntroActivity;
import com.lorlezo.module_tiku_online.activity.TiKuQuestionDetailsActivity;
import com.lorlezo.module_tiku_online.activity.WriteNoteActivity;
import com.lorlezo.module_tiku_online.activity.WrongQuestionActivity;

import java.util.Map;

/**
 * The class literals make this class depend at compile time on every listed activity, so the list
 * must change together with those classes.
 */
public class ARouter$$Group$$online implements IRouteGroup {
  /**
   * Entries go straight into the caller's map without a check for an existing key. A path that is
   * already present would be replaced, since Map.put keeps only the latest value.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Example: navigating to "/online/CollectionActivity" finds this key and yields a RouteMeta
    // whose destination is CollectionActivity.class and whose group is "online". The third
    // argument, "/online/collectionactivity", is the lower-cased path kept on the RouteMeta and is
    // not itself put as a key.
    atlas.put("/online/CollectionActivity", RouteMeta.build(RouteType.ACTIVITY, CollectionActivity.class, "/online/collectionactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/CommentActivity", RouteMeta.build(RouteType.ACTIVITY, CommentActivity.class, "/online/commentactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/EmployerActivity", RouteMeta.build(RouteType.ACTIVITY, EmployerActivity.class, "/online/employeractivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/ExamCardActivity", RouteMeta.build(RouteType.ACTIVITY, ExamCardActivity.class, "/online/examcardactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/ExamReviewActivity", RouteMeta.build(RouteType.ACTIVITY, ExamReviewActivity.class, "/online/examreviewactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/HomeSearchActivity", RouteMeta.build(RouteType.ACTIVITY, HomeSearchActivity.class, "/online/homesearchactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/ItemBankSelectionActivity", RouteMeta.build(RouteType.ACTIVITY, ItemBankSelectionActivity.class, "/online/itembankselectionactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/MockaoGroupActivity", RouteMeta.build(RouteType.ACTIVITY, MockaoGroupActivity.class, "/online/mockaogroupactivity", "online", null, -1, Integer.MIN_VALUE));
    // The keys "/online/NoteActivity" and "/online/NoteListActivity" differ, and so do their
    // lower-cased paths, so the two routes never collide in the map.
    atlas.put("/online/NoteActivity", RouteMeta.build(RouteType.ACTIVITY, NoteActivity.class, "/online/noteactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/NoteListActivity", RouteMeta.build(RouteType.ACTIVITY, NoteListActivity.class, "/online/notelistactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/QuestionNoteListActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionNoteListActivity.class, "/online/questionnotelistactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/SelectMajorActivity", RouteMeta.build(RouteType.ACTIVITY, SelectMajorActivity.class, "/online/selectmajoractivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/SelectSchoolActivity", RouteMeta.build(RouteType.ACTIVITY, SelectSchoolActivity.class, "/online/selectschoolactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/TestGridAdActivity", RouteMeta.build(RouteType.ACTIVITY, TestGridAdActivity.class, "/online/testgridadactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/TiKuOnlineAnswerCardActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuOnlineAnswerCardActivity.class, "/online/tikuonlineanswercardactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/TiKuOnlineChooseInterestingActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuOnlineChooseInterestingActivity.class, "/online/tikuonlinechooseinterestingactivity", "online", null, -1, Integer.MIN_VALUE));
    // The null fifth argument, repeated on every entry, means no parameter types are declared for
    // the route, so the RouteMeta carries no type map for its arguments.
    atlas.put("/online/TiKuOnlineRandomActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuOnlineRandomActivity.class, "/online/tikuonlinerandomactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/TiKuOnlineRandomAnswerCardActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuOnlineRandomAnswerCardActivity.class, "/online/tikuonlinerandomanswercardactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/TiKuOnlineYearIntroActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuOnlineYearIntroActivity.class, "/online/tikuonlineyearintroactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/TiKuQuestionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuQuestionDetailsActivity.class, "/online/tikuquestiondetailsactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/WriteNoteActivity", RouteMeta.build(RouteType.ACTIVITY, WriteNoteActivity.class, "/online/writenoteactivity", "online", null, -1, Integer.MIN_VALUE));
    // Every entry passes -1 as priority and Integer.MIN_VALUE as extra. A new route should keep
    // that pattern and use "online" both as the group argument and as the first path segment; a
    // key with another prefix would be looked for in a different group.
    atlas.put("/online/WrongQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, WrongQuestionActivity.class, "/online/wrongquestionactivity", "online", null, -1, Integer.MIN_VALUE));
  }
}
