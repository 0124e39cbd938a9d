/*
 * Wires two fixed rows to one listener, which receives each row's index in the ids array. A tap
 * does not dismiss the dialog, so the listener decides when to close it.
 */
package com.lorlezo.lib_model.dialog.perfect;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.lorlezo.lib_model.R;

/**
 * Choice between undergraduate (item 0, "本科") and junior-college (item 1, "专科") schools.
 */
public class ItemSelectDialog extends AlertDialog {

    private ItemCLickListener mListener;

    public ItemSelectDialog(Activity activity) {
        super(activity, R.style.WXServiceDialog);
    }

    public void setOnItemClickListener(ItemCLickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_item_select);
        int[] ids = {R.id.tv_item_0, R.id.tv_item_1};
        for (int i = 0; i < ids.length; i++) {
            // Each iteration captures its own final copy of i in the anonymous listener. So
            // tv_item_0 always reports 0 and tv_item_1 reports 1.
            final int item = i;
            findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemCLick(item);
                    }
                }
            });
        }
    }

    public interface ItemCLickListener {
        void onItemCLick(int item);
    }
}
