/*
 * Covers three ways the signed-in account's banks change. These are the first choice from the
 * welcome path, an institution code that adds a bank, and the selection screen where banks are
 * added, dragged and removed. Each test reads the saved list back through
 * TiKuOnLineHelper.getUserTiKu, so it checks what was stored and not only what the screen shows.
 * The drag is built from raw touch events moved into the layout's own coordinates.
 */
package com.lorlezo.module_tiku_online

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_tiku_online.widget.home.LinearDragLayout
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.row
import org.junit.Assert.assertEquals
import org.junit.Test

/** Choosing the banks first, through an institution code, and reordering them; each saved as the account's banks */
class BankChoiceTest : AppTestClass() {   // signed in: the account's banks: 西综
    /**
     * Returns the short titles of the account's saved banks, in their stored order.
     */
    private fun myBanks() = TiKuOnLineHelper.getUserTiKu().map { it.short_title }

    @Test
    fun theFirstChoiceBecomesTheBanksAndOpensTheHomePage() {
        // With from_type_ set to welcome, the choice goes on to the home page.
        val screen = AppTest.launch<Activity>("/online/TiKuOnlineChooseInterestingActivity") { withString("from_type_", "welcome") }
        Bank.choose(screen, "护理综合")
        assertEquals(HomePageActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)
        // The saved list holds only the chosen bank, and 西综 is no longer in it.
        assertEquals(listOf("护综"), myBanks())
    }

    @Test
    fun anInstitutionCodeAddsTheBanksItOpens() {
        val screen = AppTest.launch<Activity>("/online/TiKuOnlineChooseInterestingActivity") {
            // With an institution code, the screen's heading gives how many banks the code
            // unlocks, taken from mechanism_num.
            withString("from_type_", "mechanism_code").withString("mechanism_num", "1").withString("mechanism_code", "LZ8A6C2D")
        }
        assertEquals("此机构码可解锁1个题库", screen.findViewById<TextView>(R.id.tv_title_1).text.toString())
        Bank.choose(screen, "护理综合")
        val unlocked = Bank.dialog(R.id.tv_des)
        assertEquals("已为您解锁护理综合\n可在题库首页切换", unlocked.findViewById<TextView>(R.id.tv_des).text.toString())
        // Here the chosen bank is added after 西综, which is kept.
        assertEquals(listOf("西综", "护综"), myBanks())
        unlocked.findViewById<View>(R.id.rb_sure).performClick()
        // Confirming the unlock dialog sets result code 1104 on the choice screen.
        assertEquals(1104, org.robolectric.Shadows.shadowOf(screen).resultCode)
    }

    @Test
    fun aBankAddedAndDraggedFirstIsSavedInThatOrderAndOneRemovedByItsCrossIsNot() {
        val screen = AppTest.launch<Activity>("/online/ItemBankSelectionActivity")
        val mine = screen.findViewById<LinearDragLayout>(R.id.ll_select_ti_ku)
        // The wait is for the account's single starting bank, 西综, to be in the drag layout.
        AppTest.idleUntil("my banks") { mine.getData().size == 1 }
        val groups = screen.findViewById<RecyclerView>(R.id.rv_all_ti_ku)
        // Row 1 of the groups list is 医学综合, and its first item opens the next level.
        groups.row(1).findViewById<RecyclerView>(R.id.rv_item).row(0).performClick()   // 医学综合: its banks on the next level
        AppTest.idleUntil("next level") { screen.findViewById<RecyclerView>(R.id.rv_group) != null }
        screen.findViewById<RecyclerView>(R.id.rv_group).row(1).performClick()   // 护综
        AppTest.idleUntil("added") { mine.getData().size == 2 }

        // a long press on the second row, then a move onto the first
        fun at(row: Int) = IntArray(2).also { mine.getChildAt(row).getLocationOnScreen(it) }.let { it[1] + mine.getChildAt(row).height / 2 }
        // The layout's screen origin converts screen positions into the layout's own coordinates.
        // at() gives a row's middle on screen: a row with its top at 300 and a height of 100 gives
        // 350.
        val origin = IntArray(2).also { mine.getLocationOnScreen(it) }
        // Each event is placed at the layout's horizontal centre on screen and then offset back by
        // the origin, so the layout sees local coordinates.
        fun touch(action: Int, screenY: Int) = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, origin[0] + mine.width / 2f, screenY.toFloat(), 0)
            .apply { offsetLocation(-origin[0].toFloat(), -origin[1].toFloat()) }
        mine.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at(1)))
        // The long press after the down on row 1 is what lets the following move carry that row
        // onto row 0.
        mine.performLongClick()
        mine.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, at(0)))
        mine.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at(0)))
        // The swap shows in the layout's data at once, before anything is saved.
        assertEquals(listOf("护综", "西综"), mine.getData().map { it.short_title })
        // After the swap 西综 sits at index 1, its close mark is visible, and tapping the mark takes
        // it out of the layout.
        val close = mine.getChildAt(1).findViewById<View>(R.id.rl_close)   // 西综's ✕
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()

        screen.findViewById<View>(R.id.rl_back).performClick()   // back with the change unsaved: the prompt
        val prompt = Bank.dialog(R.id.dialog_content)
        assertEquals("您修改了题库列表，建议点击\n保存后离开", prompt.findViewById<TextView>(R.id.dialog_content).text.toString())
        prompt.findViewById<View>(R.id.dialog_delete_address_confrim).performClick()   // 保存
        AppTest.idleUntil("saved") { screen.isFinishing }
        // Only 护综 reaches storage, through the prompt's save button.
        assertEquals(listOf("护综"), myBanks())
    }
}
