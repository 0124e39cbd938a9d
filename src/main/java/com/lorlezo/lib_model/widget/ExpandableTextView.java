/*
 * TextView that starts limited to three lines and installs its own click listener, which flips
 * mExpanded and sets maxLines to unlimited or back to three.
 */
package com.lorlezo.lib_model.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text that shows at most COLLAPSED_LINES lines until tapped; a tap switches between the short
 * and the full text.
 */
@SuppressLint("AppCompatCustomView")
public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 3;
    private boolean mExpanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        // A later outside call to setOnClickListener replaces this listener and ends the toggling.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
