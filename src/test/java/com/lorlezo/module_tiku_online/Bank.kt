/*
 * Shared steps for the bank tests, built on AppTest's launch, start and idleUntil. The usual chain
 * is home, then card, then onQuestionPage with answer called inside it, and answerSection strings
 * these together. The card stays underneath while the question page acts, and the page's back
 * button sends the answers before control returns to the caller. question, tree and dialog each
 * poll with idleUntil, keep the last match in a local var, and return it once it is non-null.
 * Fragments are searched through every child manager, because the question and the chapter tree
 * sit inside nested fragments.
 */
package com.lorlezo.module_tiku_online

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_tiku_online.adapter.TiKuAnswerCardAdapter
import com.lorlezo.module_tiku_online.fragment.SubjectFragment
import com.lorlezo.module_tiku_online.fragment.detail.BaseTiKuDetailMaterialFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.row
import org.robolectric.shadows.ShadowDialog

/** What the question bank's tests share: the home page as the user first sees it, answers given on the question page, rows and chips to tap. */
object Bank {

    /** the home page, once its bank's tabs are loaded (the wrong book, notes and collections build their tabs from them) */
    fun home(): HomePageActivity {
        val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        // The home page counts as ready only once the helper holds the question tab for the
        // current app type.
        AppTest.idleUntil("bank tabs") { TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType()) != null }
        return home
    }

    /** a section's answer card as its tree opens it (1011: 10001 A, 10002 B, 10003 A,B; 1021: 10005, 10006), once it lists them */
    fun card(chapterId: String = "1011", parentId: String = "101"): Activity {
        val card = AppTest.launch<Activity>("/online/TiKuOnlineAnswerCardActivity") {
            // The fixed extras describe a level-2 chapter opened from the chapter tab with the
            // default wrong filter. Only the chapter id and its parent vary.
            withString("title", "").withString("chapter_id", chapterId).withString("chapter_parent_id", parentId)
                .withString("tab_type", "4").withString("tab_key", "chapter").withString("wrong_type", "default").withString("chapter_level", "2")
        }
        // The card is returned only once its adapter holds cells, so callers can tap rows straight
        // away.
        AppTest.idleUntil("card") { cells(card).data.isNotEmpty() }
        return card
    }

    fun cells(card: Activity) = card.findViewById<RecyclerView>(R.id.rv_answer_card).adapter as TiKuAnswerCardAdapter

    /** opens the card's question at the position on the question page, where [onPage] acts, then goes back to the card (the page sends its answers on its way out) */
    fun onQuestionPage(card: Activity, position: Int, onPage: FragmentActivity.() -> Unit) = AppTest.underneath(card) {
        // The block runs inside AppTest.underneath(card), so the question page opens over the card
        // as it would from the card's own tap.
        card.findViewById<RecyclerView>(R.id.rv_answer_card).row(position).performClick()
        val page = AppTest.start<FragmentActivity>(AppTest.awaitNextStartedActivity())
        page.onPage()
        // tv_default_back is taken from lib_model's R rather than this module's R.
        page.findViewById<View>(com.lorlezo.lib_model.R.id.tv_default_back).performClick()
        // Waiting on isFinishing lets the hand-in run before the caller reads the card again.
        AppTest.idleUntil("answers sent") { page.isFinishing }
    }

    /** the question that the question page shows */
    fun FragmentActivity.question(): View {
        var shown: View? = null
        AppTest.idleUntil("question") {
            // The shown question is the detail fragment whose userVisibleHint is true, found at
            // any depth. The pages beside it in the pager have the hint set to false.
            shown = supportFragmentManager.fragments.all().firstOrNull { it is BaseTiKuDetailMaterialFragment<*, *, *> && it.userVisibleHint }?.view
            shown != null
        }
        return shown!!
    }

    /** on the question page: the shown question's options (e.g. "A,B") chosen and submitted, then its analysis */
    fun FragmentActivity.answer(options: String) {
        val question = question()
        // Each letter maps to a row by its distance from A: "A,B" taps rows 0 and 1, and "C" taps
        // row 2.
        options.split(",").forEach { question.findViewById<RecyclerView>(R.id.recyclerView).row(it[0] - 'A').performClick() }
        question.findViewById<View>(R.id.tv_submit).performClick()
        // The analysis becoming visible is the sign that the submit was taken.
        AppTest.idleUntil("analysis") { question.findViewById<View>(R.id.explain_layout).visibility == View.VISIBLE }
    }

    /** answers section 1011 on the question page opened from its card (10001 wrong, 10002 and 10003 right); its card, in front again */
    fun answerSection(): Activity {
        val card = card()
        onQuestionPage(card, 0) {
            answer("C")
            // Moving the pager to item 1 makes the next question the visible one, so answer()
            // finds it through question().
            findViewById<ViewPager>(R.id.viewPager).currentItem = 1   // swiped on
            answer("B")
            findViewById<ViewPager>(R.id.viewPager).currentItem = 2
            answer("A,B")
        }
        return card
    }

    /**
     * Searches depth first, listing each fragment and then all of its children, so a fragment
     * inside a pager inside a tab is still found.
     */
    private fun List<Fragment>.all(): List<Fragment> = flatMap { listOf(it) + it.childFragmentManager.fragments.all() }

    /** the chapter tree of the screen's shown SubjectFragment for the tab, once it lists chapters */
    fun tree(screen: FragmentActivity, tabKey: String): RecyclerView {
        var tree: RecyclerView? = null
        AppTest.idleUntil("$tabKey tab") {
            // Among every SubjectFragment, the tree comes from the one that has a view and the
            // requested tab_key argument.
            tree = screen.supportFragmentManager.fragments.all().filterIsInstance<SubjectFragment>()
                .firstOrNull { it.view != null && it.arguments?.getString("tab_key") == tabKey }?.requireView()?.findViewById(R.id.rv_list)
            (tree?.adapter as? BaseNodeAdapter)?.data?.isNotEmpty() == true   // the chapters, not the empty view
        }
        return tree!!
    }

    /** taps the bank with the title in the choice list of the screen (TiKuOnlineChooseInterestingActivity), then its button */
    fun choose(screen: Activity, title: String) {
        val list = screen.findViewById<RecyclerView>(R.id.rv_tiku_choose)
        // Rows are read through their bound view holders, so the wait needs at least one bound row
        // before the titles are compared.
        AppTest.idleUntil("banks") { (0 until (list.adapter?.itemCount ?: 0)).any { list.findViewHolderForAdapterPosition(it) != null } }
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tv_title_second).text == title }.performClick()
        // btn_sure confirms the bank that was just tapped.
        screen.findViewById<View>(R.id.btn_sure).performClick()
    }

    /** the showing dialog that holds the view (a wait dialog may show after it) */
    fun dialog(id: Int): Dialog {
        var dialog: Dialog? = null
        AppTest.idleUntil("dialog") {
            // The last shown dialog that is still showing and holds the id is chosen, so a wait
            // dialog shown later is passed over.
            dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
            dialog != null
        }
        return dialog!!
    }

    /** the confirm button of the app's message dialog (DialogHelper) */
    fun confirm() = dialog(R.id.dialog_delete_address_confrim).findViewById<View>(R.id.dialog_delete_address_confrim).performClick()

    /** the row of filter chips that holds the chip with the text */
    fun ViewGroup.chips(text: String): ViewGroup = (0 until childCount).map { getChildAt(it) as ViewGroup }
        .first { row -> (0 until row.childCount).any { (row.getChildAt(it) as TextView).text == text } }
}
