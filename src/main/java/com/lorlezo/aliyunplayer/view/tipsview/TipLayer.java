/*
 * Inflates alivc_view_tip into itself and starts hidden; subclasses fill it with showTip and wire
 * its buttons with onClick.
 */
package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlezo.aliyunplayer.R;

/** A tip over the player: a line of text with up to two buttons (layout alivc_view_tip). */
class TipLayer extends FrameLayout {
    /**
     * Package-private so subclasses such as PlayCompletedView can set the buttons' taps.
     */
    final TextView text;
    final TextView left;
    final TextView right;

    TipLayer(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.alivc_view_tip, this, true);
        text = findViewById(R.id.alivc_tip_text);
        left = findViewById(R.id.alivc_tip_left);
        right = findViewById(R.id.alivc_tip_right);
        setVisibility(GONE);
    }

    /** shows the tip; a button with no text (0) stays hidden */
    void showTip(String message, int leftText, int rightText) {
        text.setText(message);
        // 0 is never a real resource id, so it serves as "no button"; a hidden button keeps the
        // text it had.
        left.setVisibility(leftText == 0 ? GONE : VISIBLE);
        right.setVisibility(rightText == 0 ? GONE : VISIBLE);
        if (leftText != 0) left.setText(leftText);
        if (rightText != 0) right.setText(rightText);
        setVisibility(VISIBLE);
        // Raises the tip above its siblings in the same parent so it is drawn over them.
        bringToFront();
    }

    public void hideAll() {
        // Only hides; the text and button taps stay set for the next showTip.
        setVisibility(GONE);
    }

    static void onClick(View view, Runnable action) {
        view.setOnClickListener(v -> action.run());
    }
}
