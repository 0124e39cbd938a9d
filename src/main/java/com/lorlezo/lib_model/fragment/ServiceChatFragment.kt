/*
 * Shows a customer-service chat screen built on the helpdesk ChatFragment and adds custom rows for
 * order and evaluation messages. The fragment registers itself as its own chat listener before the
 * base class sets up its views, and gives the base class a row provider. That provider maps each
 * text message carrying an order or evaluation extension to one of four row type ids, chosen by
 * the message's direction, and then builds the matching row view. An activity result that is
 * RESULT_OK with REQUEST_CODE_EVAL makes the message list refresh.
 */
package com.lorlezo.lib_model.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.BaseAdapter
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider
import com.hyphenate.helpdesk.easeui.ui.ChatFragment
import com.hyphenate.helpdesk.easeui.widget.MessageList
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow
import com.hyphenate.helpdesk.model.MessageHelper
import com.lorlezo.lib_model.widget.ChatRowEvaluation
import com.lorlezo.lib_model.widget.ChatRowOrder

class ServiceChatFragment : ChatFragment(), ChatFragment.EaseChatFragmentListener {
    override fun setUpView() {
        // The listener is set before super.setUpView() so it is already registered while the base
        // class builds its views.
        setChatFragmentListener(this)
        super.setUpView()
    }

    override fun onSetCustomChatRowProvider(): CustomChatRowProvider {
        return ServiceChatRowProvider(context)
    }

    private class ServiceChatRowProvider(var context: Context?) : CustomChatRowProvider {
        override fun getCustomChatRowTypeCount(): Int {
          return MESSAGE_TYPE_COUNT
        }

        /**
         * Returns -1 for a null message, a non-text message, or a text message with no extension
         * type or an unhandled one. For example, a received text message whose extension type is
         * OrderMsg gives 4, and a sent EvaluationMsg gives 5.
         */
        override fun getCustomChatRowType(message: Message?): Int {
            if (message != null && message.type == Message.Type.TXT) {
                val extMsgType = MessageHelper.getMessageExtType(message) ?: return -1
                when (extMsgType) {
                    MessageHelper.ExtMsgType.OrderMsg -> return if (message.direct() == Message.Direct.RECEIVE) {
                        MESSAGE_TYPE_RECV_ORDER
                    } else {
                            MESSAGE_TYPE_SENT_ORDER
                    }
                    MessageHelper.ExtMsgType.EvaluationMsg -> return if (message.direct() == Message.Direct.RECEIVE) {
                        MESSAGE_TYPE_RECV_EVAL
                    } else {
                        MESSAGE_TYPE_SENT_EVAL
                    }
                    else -> {
                    }
                }
            }
            return -1
        }

        /**
         * Repeats the checks in getCustomChatRowType, so a message typed 3 or 4 gets a
         * ChatRowOrder and one typed 5 or 6 gets a ChatRowEvaluation. Direction is not checked
         * here, so one row class serves both sent and received messages. Any other message gets
         * null.
         */
        override fun getCustomChatRow(message: Message?, position: Int, adapter: BaseAdapter?): ChatRow? {
            var chatRow: ChatRow? = null
            if (message != null && message.type == Message.Type.TXT) {
                val extMsgType = MessageHelper.getMessageExtType(message)
                if (extMsgType != null) {
                    when (extMsgType) {
                        MessageHelper.ExtMsgType.OrderMsg -> chatRow =
                            ChatRowOrder(context, message, position, adapter)
                        MessageHelper.ExtMsgType.EvaluationMsg -> return ChatRowEvaluation(
                            context,
                            message,
                            position,
                            adapter
                        )
                        else -> {
                        }
                    }
                }
            }
            return chatRow
        }

    }

    override fun onAvatarClick(username: String?) {

    }

    override fun onMessageBubbleClick(message: Message?): Boolean {
        return false
    }

    override fun onMessageBubbleLongClick(message: Message?) {

    }

    override fun onMessageItemClick(message: Message?, action: MessageList.ItemAction?) {
        when (action) {
            MessageList.ItemAction.ITEM_TO_NOTE -> {
            }
        }
    }

    override fun onExtendMenuItemClick(itemId: Int, view: View?): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold: a cancelled result, or a result for another request code,
        // leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_EVAL) {
            messageList.refresh()
        }
    }

    companion object {
        /**
         * This is returned as the custom row type count; the ids 3 to 6 declared below fall inside
         * it.
         */
        const val MESSAGE_TYPE_COUNT = 13
        const val REQUEST_CODE_EVAL = 5
        val MESSAGE_TYPE_SENT_EVAL = 5
        val MESSAGE_TYPE_RECV_EVAL = 6
        val MESSAGE_TYPE_SENT_ORDER = 3
        val MESSAGE_TYPE_RECV_ORDER = 4
    }
}
