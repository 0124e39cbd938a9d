package com.lorlezo.module_tiku_online

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_tiku_online.fragment.SubjectFragment
import com.lorlezo.testing.AppTest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.robolectric.shadows.ShadowDialog

/** What the question bank's tests share: the home page as the user first sees it, answers sent, rows and chips to tap. */
object Bank {

    /** the home page, once its bank's tabs are loaded (the wrong book, notes and collections build their tabs from them) */
    fun home(): HomePageActivity {
        val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        AppTest.idleUntil("bank tabs") { TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType()) != null }
        return home
    }

    /** answers the questions of section 1011 (the first wrong) as the answering screen sends them */
    fun answerSection() {
        val rows = listOf("10002" to "B", "10003" to "A,B", "10001" to "C").joinToString(",", "[", "]") { (id, answer) ->
            """{"question_id":"$id","user_answer":"$answer","tab_type":"4","tab_key":"chapter","chapter_id":"1011","chapter_parent_id":"101"}"""
        }
        AppTest.await(AllModelSingleton.getIiKuLineModel()
            .addUserAnswer(TiKuOnLineHelper.getCurrentAppId(), TiKuOnLineHelper.getCurrentAppType(), UserUtils.getUserID(), "chapter", rows)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
    }

    /** the chapter tree of the screen's shown SubjectFragment for the tab, once it lists chapters */
    fun tree(screen: FragmentActivity, tabKey: String): RecyclerView {
        fun List<Fragment>.all(): List<Fragment> = flatMap { listOf(it) + it.childFragmentManager.fragments.all() }
        var tree: RecyclerView? = null
        AppTest.idleUntil("$tabKey tab") {
            tree = screen.supportFragmentManager.fragments.all().filterIsInstance<SubjectFragment>()
                .firstOrNull { it.view != null && it.arguments?.getString("tab_key") == tabKey }?.requireView()?.findViewById(R.id.rv_list)
            (tree?.adapter as? BaseNodeAdapter)?.data?.isNotEmpty() == true   // the chapters, not the empty view
        }
        return tree!!
    }

    /** taps the bank with the title in the choice list of the screen (TiKuOnlineChooseInterestingActivity), then its button */
    fun choose(screen: Activity, title: String) {
        val list = screen.findViewById<RecyclerView>(R.id.rv_tiku_choose)
        AppTest.idleUntil("banks") { (0 until (list.adapter?.itemCount ?: 0)).any { list.findViewHolderForAdapterPosition(it) != null } }
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tv_title_second).text == title }.performClick()
        screen.findViewById<View>(R.id.btn_sure).performClick()
    }

    /** the showing dialog that holds the view (a wait dialog may show after it) */
    fun dialog(id: Int): Dialog {
        var dialog: Dialog? = null
        AppTest.idleUntil("dialog") {
            dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
            dialog != null
        }
        return dialog!!
    }

    /** the confirm button of the app's message dialog (DialogHelper) */
    fun confirm() = dialog(R.id.dialog_delete_address_confrim).findViewById<View>(R.id.dialog_delete_address_confrim).performClick()

    fun RecyclerView.row(position: Int): View {
        AppTest.idleUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** the row of filter chips that holds the chip with the text */
    fun ViewGroup.chips(text: String): ViewGroup = (0 until childCount).map { getChildAt(it) as ViewGroup }
        .first { row -> (0 until row.childCount).any { (row.getChildAt(it) as TextView).text == text } }
}
