/*
 * Turns a commit dialog's answer into a TiKuDetailFragment action by matching the pressed button's
 * label against three known label texts: commit paper, leave and leave random.
 */
package com.lorlezo.module_tiku_online.fragment.detail

/**
 * invoke gets true for the confirm button and false for cancel; for example, a cancel label equal
 * to txtLeaveRandom finishes the activity when the dialog is cancelled.
 */
internal class CommitDialogListener(private val confirm: String, private val txtCommitPaper: String, private val txtLeave: String,
                                    private val txtLeaveRandom: String, private val cancel: String, private val fragment: TiKuDetailFragment, private val type: Int) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            // Dialog buttons are told apart by their label text, so each label
            // must differ from the others; a label matching no branch does nothing.
            when (confirm) {
                txtCommitPaper -> {
                    fragment.commitPaper()
                }
                txtLeave -> {
                    // Leaving by confirm goes through addRecord rather than finishActivity.
                    fragment.addRecord()
                }
                txtLeaveRandom -> {
                    fragment.finishActivity()
                }
            }
        } else {
            // On cancel, only the leave-random and commit labels act; the plain leave label does
            // nothing here.
            when (cancel) {
                txtLeaveRandom -> {
                    fragment.finishActivity()
                }
                txtCommitPaper -> {
                    fragment.commitPaper()
                }
            }
        }
    }

}
