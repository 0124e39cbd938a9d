/*
 * Chat row that builds an image view and a text view in code, aligned by message direction, and in
 * onSetUpView reads the order object nested under the message's "msgtype" attribute. Title,
 * order_title, desc and price are joined one per line, skipping empty ones, and img_url, when
 * present, is loaded into the image with Glide.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

import org.json.JSONObject;

/**
 * Chat row of an order card (the message's "msgtype"."order"): picture, title, description and
 * price, on the left for a received message and on the right for a sent one.
 */
public class ChatRowOrder extends ChatRow {

    private ImageView mImage;
    private TextView mText;

    public ChatRowOrder(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        setOrientation(HORIZONTAL);
        // Alignment is taken from the message's direction when the views are built.
        setGravity(message.direct() == Message.Direct.RECEIVE ? Gravity.START : Gravity.END);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // 60 dp square for the picture, converted by screen density.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        mImage = new ImageView(context);
        addView(mImage, new LinearLayout.LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextColor(Color.parseColor("#333333"));
        mText.setPadding(pad, 0, 0, 0);
        addView(mText);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        JSONObject msgType = message.getJSONObjectAttribute("msgtype");
        JSONObject order = msgType == null ? null : msgType.optJSONObject("order");
        // Without msgtype.order nothing is set and the views stay as inflated.
        if (order == null) {
            return;
        }
        // optString yields an empty string for a missing key, so absent fields are skipped; trim
        // drops the leading newline when the title is empty.
        StringBuilder text = new StringBuilder(order.optString("title"));
        for (String key : new String[]{"order_title", "desc", "price"}) {
            if (order.optString(key).length() > 0) {
                text.append('\n').append(order.optString(key));
            }
        }
        mText.setText(text.toString().trim());
        String img = order.optString("img_url");
        // With no img_url the image view is left untouched.
        if (img.length() > 0) {
            Glide.with(context).load(img).into(mImage);
        }
    }
}
