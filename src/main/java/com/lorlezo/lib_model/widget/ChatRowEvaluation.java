/*
 * Chat row that builds its single grey TextView in code in onInflatView and fills it from the
 * message body in onSetUpView; onFindViewById has nothing to look up because the view is kept in a
 * field when it is created.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

/**
 * Chat row of the agent's satisfaction-evaluation invitation: the message text in a centred note.
 */
public class ChatRowEvaluation extends ChatRow {

    private TextView mText;

    public ChatRowEvaluation(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        setGravity(Gravity.CENTER);
        mText = new TextView(context);
        mText.setTextColor(Color.parseColor("#999999"));
        // 10 dp converted to pixels for the current screen density.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        mText.setPadding(pad, pad, pad, pad);
        addView(mText);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        // A missing body or empty text falls back to the fixed prompt, so the row is never blank.
        String text = message.body() == null ? "" : message.body().getMessage();
        mText.setText(text == null || text.isEmpty() ? "请对本次服务进行评价" : text);
    }
}
