/*
 * Drives the first-exam score flow through Robolectric. A router jump opens the score screen, and
 * its link opens the materials form. The school picker's result is handed back by hand, a major
 * and a direction are picked from dialogs, and the scores are typed and confirmed, which opens the
 * ranking. The helpers follow that order of screens and wait on AppTest.idleUntil before reading
 * any view, because each screen loads its data asynchronously. Both tests use enterScore, and the
 * second runs it again for another account, so the counts grow from 4 to 5 over the same seeded
 * data.
 */
package com.lorlezo.module_fushi

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lorlezo.StartPath
import com.lorlezo.module_fushi.activity.ChuShiCJActivity
import com.lorlezo.module_fushi.activity.ChuShiMaterialActivity
import com.lorlezo.module_fushi.activity.ChuShiRankActivity
import com.lorlezo.module_fushi.activity.ChuShiRankingActivity
import com.lorlezo.module_fushi.activity.ChuShiSchoolActivity
import com.lorlezo.module_fushi.fragment.ChuShiMaterialFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.row
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * A first exam's score and its ranking: the score screen's link, the materials with the
 * school picker, the user's ranking by major and by direction, and all rankings, highest total
 * first.
 */
class FirstExamRankingTest : AppTestClass() {
    /**
     * The view must exist in the activity's layout, because a missing id gives null and reading
     * its text then throws; the text is turned into a String so it compares equal with a literal.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** the next activity of that class the app started (the share and the picker start others) */
    private fun <A : Activity> next(type: Class<A>): A {
        // Started intents are taken in order and those naming other classes are dropped, so a
        // share or picker activity started on the way is skipped; the method returns only once an
        // intent naming the given class arrives, and it starts that activity.
        var intent: Intent = AppTest.awaitNextStartedActivity()
        while (intent.component?.className != type.name) intent = AppTest.awaitNextStartedActivity()
        return AppTest.start(intent)
    }

    /** picks the item of the picker dialog that the tap opened */
    private fun pick(position: Int) {
        // The dialog appears only after the tap is handled, so the test waits for it before
        // reading its list; performItemClick passes a null view, so the list's listener gets only
        // the position and id.
        AppTest.idleUntil("picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val items = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_data)
        items.performItemClick(null, position, position.toLong())
    }

    /**
     * The score screen, once it counts [people] scores, and its form: 北方医科大学 picked, its one
     * hospital, 内科学, 心血管内科 and the scores, their [total] confirmed; the ranking that opens.
     */
    private fun enterScore(people: String, political: String, english: String, major: String, total: String): ChuShiRankingActivity {
        // The score screen is opened through the app's router URL, the same path a link takes, and
        // next then picks its intent out of whatever else started.
        ADJumpUtils.jumpActivityNew("lorlezo://Router?class_name=/module_fushi/ChuShiCJActivity&is_login=1", "1",
            RuntimeEnvironment.getApplication())
        val score = next(ChuShiCJActivity::class.java)
        // The count comes from an async load, so waiting for the exact value both settles the
        // screen and checks the count: "4" before the second account has scored, "5" after.
        AppTest.idleUntil("people") { text(score, R.id.tv_look_num) == people }
        score.findViewById<View>(R.id.tv_check_cj).performClick()

        // This takes the very next started intent without filtering, so the check tap must be the
        // last thing that started an activity.
        val materials = AppTest.start<ChuShiMaterialActivity>(AppTest.awaitNextStartedActivity())
        materials.findViewById<View>(R.id.ll_school).performClick()
        // The picker is started for a result, so its intent is read from the shadow's for-result
        // queue; polling inside idleUntil consumes entries until one names ChuShiSchoolActivity,
        // and that entry's intent is needed again for receiveResult.
        var pickerIntent: ShadowActivity.IntentForResult? = null
        AppTest.idleUntil("school picker") {
            pickerIntent = shadowOf(materials).nextStartedActivityForResult
            pickerIntent?.intent?.component?.className == ChuShiSchoolActivity::class.java.name
        }
        val picker = AppTest.start<ChuShiSchoolActivity>(pickerIntent!!.intent)
        val schools = picker.findViewById<RecyclerView>(R.id.list_view)
        // Three schools are listed before the search and "北方" narrows them to one; that row's view
        // holder must be laid out before it can be clicked.
        AppTest.idleUntil("schools") { schools.adapter?.itemCount == 3 }
        picker.findViewById<EditText>(R.id.et_search).setText("北方")
        AppTest.idleUntil("found") { schools.adapter?.itemCount == 1 && schools.findViewHolderForAdapterPosition(0) != null }
        schools.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val picked = shadowOf(picker)
        // Clicking a school finishes the picker with its result, which Robolectric does not
        // deliver by itself; the next line passes the picker's result code and intent to the
        // materials activity, together with the intent that started the picker.
        assertEquals(true, picker.isFinishing)
        shadowOf(materials).receiveResult(pickerIntent!!.intent, picked.resultCode, picked.resultIntent)

        // the school's one hospital comes chosen; its majors and a major's directions are picked
        assertEquals("北方医科大学", text(materials, R.id.tv_school))
        // The presenter of the single fragment holds the lists loaded for the school; single()
        // throws unless exactly one fragment is attached.
        val form = (materials.supportFragmentManager.fragments.single() as ChuShiMaterialFragment).mPresenter
        // Two majors load after the school is set; pick(0) takes the first, 内科学, and only after
        // that pick does the test wait for the two directions.
        AppTest.idleUntil("majors") { form.zhuanyeList.size == 2 }
        assertEquals("第一附属医院", text(materials, R.id.tv_hospital))
        materials.findViewById<View>(R.id.ll_zhuanye).performClick()
        pick(0)
        assertEquals("内科学", text(materials, R.id.tv_zhuanye))
        AppTest.idleUntil("directions") { form.fangxiangList.size == 2 }
        materials.findViewById<View>(R.id.ll_fangxiang).performClick()
        pick(0)
        assertEquals("心血管内科", text(materials, R.id.tv_fangxiang))
        materials.findViewById<EditText>(R.id.et_zhengzhi).setText(political)
        materials.findViewById<EditText>(R.id.et_english).setText(english)
        materials.findViewById<EditText>(R.id.et_zhuanye).setText(major)
        // The total is the sum of the three entered scores, shown with one decimal: 70 + 65 + 215
        // = 350.0 here, and 80 + 75 + 250 = 405.0 in the second test.
        assertEquals(total, text(materials, R.id.tv_total_score))
        materials.findViewById<View>(R.id.tv_check_cj).performClick()
        // Confirming opens a dialog whose tv_confirm starts the ranking; next skips any other
        // activity started on the way.
        AppTest.idleUntil("confirm") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_confirm) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        return next(ChuShiRankingActivity::class.java)
    }

    /** shared, the ranking opens all rankings: its header, and rank, name and total of each of its [rows], the user's marked "(我)" */
    private fun allRankings(ranking: ChuShiRankingActivity, rows: Int): List<String> {
        // The share dialog's ll_qq_class entry completes the share, which starts the all-rankings
        // screen.
        ranking.findViewById<View>(R.id.tv_share).performClick()
        AppTest.idleUntil("share") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_qq_class) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_qq_class).performClick()
        val all = next(ChuShiRankActivity::class.java)
        val list = all.findViewById<RecyclerView>(R.id.rv_rank)
        AppTest.idleUntil("all rankings") { list.adapter?.itemCount == rows }
        // The header line comes first, then one line per row with rank, name and total joined by
        // spaces, plus " (我)" where tv_my is visible, e.g. "2 考研同学 350.0 (我)".
        return listOf(text(all, R.id.tv_header)) + (0 until rows).map { position ->
            val row = list.row(position)
            listOf(R.id.tv_rank, R.id.tv_name, R.id.tv_total_score).joinToString(" ") { row.findViewById<TextView>(it).text } +
                if (row.findViewById<View>(R.id.tv_my).visibility == View.VISIBLE) " (我)" else ""
        }
    }

    @Test
    fun aScoreEnteredRanksTheUserAmongThoseOfItsSchoolAndMajor() {
        // 372, the user's 350, 340 and 313 at the school in that major
        val ranking = enterScore("4", "70", "65", "215", "350.0")
        AppTest.idleUntil("ranking") { text(ranking, R.id.tv_ranking).isNotEmpty() }
        // tv_ranking and tv_all_num are read together: among 372, 350, 340 and 313 the user's 350
        // is second, so "2" and "名/4".
        assertEquals("2 名/4", text(ranking, R.id.tv_ranking) + " " + text(ranking, R.id.tv_all_num))
        assertEquals("北方医科大学 心血管内科 350.0分", text(ranking, R.id.tv_school_title) + " "
            + text(ranking, R.id.tv_direction_title) + " " + text(ranking, R.id.tv_total_score))

        // by direction: 372, 350 and 313 only
        ranking.findViewById<View>(R.id.rl_type).performClick()
        // The sort popup is a popup window, not a Dialog, so ShadowDialog cannot find it; the last
        // view added to WindowManagerGlobal, read by reflection, is taken as the popup's root.
        val windows = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        val pop = ReflectionHelpers.getField<List<View>>(windows, "mViews").last()   // the sort popup's window
        pop.findViewById<View>(R.id.tv_direction).performClick()
        // By direction the count falls to 3 because 340 is not in that direction, and 350 still
        // ranks second behind 372.
        AppTest.idleUntil("by direction") { text(ranking, R.id.tv_all_num) == "名/3" }
        assertEquals("2", text(ranking, R.id.tv_ranking))

        // The seeded rows show whole totals such as 372, while the user's own row shows 350.0 as
        // it was entered and is the only row marked.
        assertEquals(listOf("当前本院校本研究方向共有3人晒分", "1 小林 372", "2 考研同学 350.0 (我)", "3 晓雨 313"), allRankings(ranking, 3))
    }

    /** another account, signed in on the app's sign-in page, scores higher at the same school, major and direction: it ranks above the first, and both count */
    @Test
    fun anotherAccountsHigherScoreRanksAboveTheFirst() {
        // The first account's 350.0 is recorded before the switch, so it is among the rows the
        // second account's ranking counts.
        enterScore("4", "70", "65", "215", "350.0")
        // Signing in on the login page replaces the signed-in account, and the page finishing is
        // the sign that it succeeded.
        val login = AppTest.launch<Activity>("/lib_model/LoginActivity")
        StartPath.signInByPassword(login, "13800138002", "lorlezo2024")
        AppTest.idleUntil("signed in") { login.isFinishing }

        // 405.0 is the highest total, so the second account ranks first of five and the first
        // account's 350.0 drops to third.
        val ranking = enterScore("5", "80", "75", "250", "405.0")   // the seed's 4 and the first account's
        AppTest.idleUntil("ranking") { text(ranking, R.id.tv_ranking).isNotEmpty() }
        // The header now counts by major, and both accounts are listed, with only the current one
        // marked.
        assertEquals("1 名/5", text(ranking, R.id.tv_ranking) + " " + text(ranking, R.id.tv_all_num))
        assertEquals(listOf("当前本院校本专业共有5人晒分", "1 护考同学 405.0 (我)", "2 小林 372", "3 考研同学 350.0",
            "4 阿青 340", "5 晓雨 313"), allRankings(ranking, 5))
    }
}
