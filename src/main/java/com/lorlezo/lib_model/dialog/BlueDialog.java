/*
 * Restyles the flyco NormalDialog's views after the base setup. With the night flag it darkens the
 * container and the left button, grays the button text and uses a second blue on the right button;
 * otherwise it only recolors the right button.
 */
package com.lorlezo.lib_model.dialog;

import android.content.Context;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.NormalDialog;
import com.lorlezo.lib_model.R;

public class BlueDialog extends NormalDialog {

    /**
     * Stays false with the one-argument constructor, so that path always gets the day styling.
     */
    private boolean isNightMode;

    public BlueDialog(Context context) {
        super(context);
    }

    public BlueDialog(Context context, boolean isNightMode) {
        super(context);
        this.isNightMode = isNightMode;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        // Converted from dp once and shared by every drawable built below, so their corners match.
        float btnRadius = dp2px(mCornerRadius);
        if (isNightMode){
            mTitleTextColor = getContext().getResources().getColor(R.color.gray_999999);
            mTvContent.setLineSpacing(0,1);
            mLlContainer.setBackgroundDrawable(CornerUtils.cornerDrawable(getContext().getResources().getColor(R.color.black_2b2b2b), btnRadius));
            // In night mode the normal and pressed colors are the same, so these buttons show no
            // press change; the last argument is 0 for the left button and 1 for the right.
            mTvBtnLeft.setBackgroundDrawable(CornerUtils.btnSelector(btnRadius,
                    getContext().getResources().getColor(R.color.black_2b2b2b),
                    getContext().getResources().getColor(R.color.black_2b2b2b),
                    0));
            mTvBtnLeft.setTextColor(getContext().getResources().getColor(R.color.gray_999999));
            mTvBtnRight.setTextColor(getContext().getResources().getColor(R.color.gray_999999));
            mTvBtnRight.setBackgroundDrawable(CornerUtils.btnSelector(btnRadius,
                    getContext().getResources().getColor(R.color.blue_4975CA),
                    getContext().getResources().getColor(R.color.blue_4975CA), 1));
        }else {
            // Day mode keeps the base class's mBtnPressColor as the pressed state.
            mTvBtnRight.setBackgroundDrawable(CornerUtils.btnSelector(btnRadius,
                    getContext().getResources().getColor(R.color.blue_3982f7),
                    mBtnPressColor,
                    1));
        }
    }

}
