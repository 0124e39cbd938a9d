/*
 * NormalDialog variant whose right button uses a red background. After the library builds the UI,
 * it replaces that button's selector with one using the module's red colour and the existing press
 * colour.
 */
package com.lorlezo.module_tiku.dialog;

import android.content.Context;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.NormalDialog;
import com.lorlezo.module_tiku.R;

public class RedDialog extends NormalDialog {

    public RedDialog(Context context) {
        super(context);
    }
    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();

        // mCornerRadius is held in dp, so it is converted to pixels here so the new selector's
        // corners match the ones the library draws.
        float radius = dp2px(mCornerRadius);
        mTvBtnRight.setBackgroundDrawable(CornerUtils.btnSelector(radius, getContext().getResources().getColor
                (R.color.red_f16e69), mBtnPressColor, 1));

    }
}
