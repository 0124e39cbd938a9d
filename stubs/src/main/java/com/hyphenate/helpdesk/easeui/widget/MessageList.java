// Stand-in for the Easemob helpdesk (kefu) SDK 1.x with kefu-easeui (not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/** The messages of one chat: text rows by direction, and the rows a CustomChatRowProvider makes for the rest. */
public class MessageList extends ListView {

    /** What a tap on a row's menu asks for (a class, not an enum: callers match it with a when that has no else). */
    public static final class ItemAction {

        public static final ItemAction ITEM_TO_NOTE = new ItemAction();

        private ItemAction() {
        }
    }

    private static final int TYPE_TEXT_SEND = 0;
    private static final int TYPE_TEXT_RECEIVE = 1;
    private static final int BASE_TYPE_COUNT = 2;

    /**
     * In this stub, rows come only from addMessage and live in this list's memory; the SDK's list
     * shows the messages stored in the conversation.
     */
    private final List<Message> messages = new ArrayList<>();
    private CustomChatRowProvider rowProvider;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return BASE_TYPE_COUNT + (rowProvider == null ? 0 : rowProvider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            Message message = getItem(position);
            int custom = rowProvider == null ? -1 : rowProvider.getCustomChatRowType(message);
            if (custom >= 0) {
                return BASE_TYPE_COUNT + custom;
            }
            return message.direct() == Message.Direct.SEND ? TYPE_TEXT_SEND : TYPE_TEXT_RECEIVE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = getItem(position);
            if (getItemViewType(position) >= BASE_TYPE_COUNT) {
                return rowProvider.getCustomChatRow(message, position, this);
            }
            // In this stub, a text row is a bare padded TextView aligned by direction, not the
            // SDK's chat bubble with avatar and time.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(message.direct() == Message.Direct.SEND ? Gravity.END : Gravity.START);
            row.setText(message.body().getMessage());
            return row;
        }
    };

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public void init(CustomChatRowProvider provider) {
        rowProvider = provider;
        setAdapter(adapter);
    }

    public void addMessage(Message message) {
        messages.add(message);
        refresh();
        setSelection(messages.size() - 1);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
