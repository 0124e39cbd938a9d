/*
 * Decides whether to prompt the current user to complete their profile, and shows that prompt.
 * Each check reads a per-user timestamp from SharedPreferencesUtil. If a prompt was recorded
 * within 12 hours, it skips the prompt; otherwise it saves the current time and shows a two-button
 * DialogHelper dialog. Confirming routes through ARouter. Declining, or being inside the window,
 * calls CheckListener.notNeedEdit so the caller continues.
 */
package com.lorlezo.lib_comment.helper

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import kotlin.math.abs

class CommentHelper {

    private var dialog: HintDialog? = null

    /**
     * DialogHelper's Boolean result picks the listener: true runs the confirm listener, false the
     * cancel listener.
     */
    fun showNickCheckDialog(context: Context, confirmButtonListener: HintDialog.ConfrimButtonListener, cancelButtonListener: HintDialog.CancelButtonListener) {
        DialogHelper.showDialog(context, "据说好的昵称能增加考试运哦\n快去改个萌萌哒的昵称吧~", "以后", "去改昵称>>") {
            if (it) {
                confirmButtonListener.onButtonClick()
            } else {
                cancelButtonListener.onButtonClick()
            }
        }
    }

    fun showNickCheckDialogCircle(context: Context, confirmButtonListener: HintDialog.ConfrimButtonListener, cancelButtonListener: HintDialog.CancelButtonListener) {
        DialogHelper.showDialog(context, "听说完善资料会更容易找到自己的组织~\n快去完善资料吧~", "以后", "去完善资料>>") {
            if (it) {
                confirmButtonListener.onButtonClick()
            } else {
                cancelButtonListener.onButtonClick()
            }
        }
    }

    /**
     * When UserUtils.isEdit() returns true, this skips both the throttle and the prompt.
     */
    fun checkUserInfo(context: Context, checkListener: CheckListener) {
        if (UserUtils.isEdit()) {
            checkListener.notNeedEdit()
        } else {
            // A stored 0L means no prompt has been recorded yet. The key embeds the user ID, so
            // each account is throttled separately.
            val lastTime = SharedPreferencesUtil.getInstance().getValue("check_usernick_for_comment_${UserUtils.getUserID()}", 0L) as Long
            // prompt at most once every 12 hours
            if (lastTime != 0L && abs(System.currentTimeMillis() - lastTime) <= 12 * 60 * 60 * 1000) {
                checkListener.notNeedEdit()
            } else {
                // The time is saved before the dialog opens, so either button press counts toward
                // the window.
                SharedPreferencesUtil.getInstance().putValue("check_usernick_for_comment_${UserUtils.getUserID()}", System.currentTimeMillis())
                showNickCheckDialog(context, object : HintDialog.ConfrimButtonListener {
                    override fun onButtonClick() {
                        // This path never calls notNeedEdit, so the caller's pending action stops
                        // here.
                        ARouter.getInstance().build("/my/EditUserInfoSingleActivity").navigation()
                        dialog?.hide()
                    }
                }, object : HintDialog.CancelButtonListener {
                    override fun onButtonClick() {
                        checkListener.notNeedEdit()
                    }
                })
            }
        }
    }

    /**
     * Uses its own key and has no isEdit() shortcut, so it prompts even when checkUserInfo would
     * not.
     */
    fun checkUserInfoCircle(context: Context, checkListener: CheckListener) {
        val lastTime = SharedPreferencesUtil.getInstance().getValue("CHECK_USERINFO_FOR_CIRCLE_${UserUtils.getUserID()}", 0L) as Long
        // prompt at most once every 12 hours
        if (lastTime != 0L && abs(System.currentTimeMillis() - lastTime) <= 12 * 60 * 60 * 1000) {
            checkListener.notNeedEdit()
        } else {
            SharedPreferencesUtil.getInstance().putValue("CHECK_USERINFO_FOR_CIRCLE_${UserUtils.getUserID()}", System.currentTimeMillis())
            showNickCheckDialogCircle(context, object : HintDialog.ConfrimButtonListener {
                override fun onButtonClick() {
                    ARouter.getInstance().build("/my/EditUserInfoActivity").navigation()
                    dialog?.hide()
                }
            }, object : HintDialog.CancelButtonListener {
                override fun onButtonClick() {
                    checkListener.notNeedEdit()
                }
            })
        }
    }

    interface CheckListener {
        fun notNeedEdit()
    }
}
