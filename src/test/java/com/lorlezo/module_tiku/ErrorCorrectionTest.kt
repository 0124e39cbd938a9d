/*
 * Launches the error report with question, sheet and tab extras and submits an empty text,
 * expecting a toast with the page still open. It then writes a text and submits again, waiting
 * until the page finishes.
 */
package com.lorlezo.module_tiku

import android.view.View
import android.widget.EditText
import com.lorlezo.module_tiku.activity.ErrorCorrectionActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Toasts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Reporting an error in a question: an empty report stays, a written one is sent and the page closes. */
class ErrorCorrectionTest : AppTestClass() {
    @Test
    fun aWrittenReportIsSent() {
        val report = AppTest.launch<ErrorCorrectionActivity>("/module_tiku/ErrorCorrectionActivity") {
            withString("question_id", "q1").withString("sheet_id", "5001").withString("tab_key", "sheet")
        }
        report.findViewById<View>(R.id.tv_submit).performClick()
        AppTest.idleUntil("message") { Toasts.latest() != null }
        assertEquals("内容不能为空", Toasts.latest())
        // isFinishing staying false shows that an empty report leaves the page open.
        assertFalse(report.isFinishing)

        report.findViewById<EditText>(R.id.et_explain).setText("答案应为A")
        Thread.sleep(400)   // the button takes one tap in 300 ms
        report.findViewById<View>(R.id.tv_submit).performClick()
        // The page finishing marks the report as sent.
        AppTest.idleUntil("sent") { report.isFinishing }
    }
}
