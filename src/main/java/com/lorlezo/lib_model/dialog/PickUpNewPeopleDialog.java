/*
 * Shows an invite-progress card built from three strings given at construction. Glide loads the
 * picture in onCreate. Sizing is split out: show() centres the window, and resetLayoutParams then
 * rescales the window, the root view and the picture. resetLayoutParams must follow show(),
 * because onCreate fills mRootView and mImageView. Sharing notifies the listener before
 * dismissing, while the close button only dismisses.
 */
package com.lorlezo.lib_model.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.help.GlideHelp;
import com.lorlezo.lib_model.util.MyScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Invite-to-unlock prompt: the unlock picture, how many new users have registered through the
 * user's invitation out of how many the unlock needs, and a button that shares the invitation.
 */
public class PickUpNewPeopleDialog extends AlertDialog {

    /**
     * The design frame is given in design units. resetLayoutParams hands both values to
     * MyScreenUtils to get the window size.
     */
    private static final float WIDTH = 280;
    private static final float HEIGHT = 400;
    private final String mImage;
    private final String mNeedNum;
    private final String mInvitedNum;
    private ShareListener mShareListener;
    private View mRootView;
    private RoundedImageView mImageView;

    public PickUpNewPeopleDialog(Context context, String image, String needNum, String invitedNum) {
        super(context, R.style.WXServiceDialog);
        mImage = image;
        mNeedNum = needNum;
        mInvitedNum = invitedNum;
    }

    public void setShareListener(ShareListener listener) {
        mShareListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_up_new_people);
        mRootView = findViewById(R.id.rootView);
        mImageView = findViewById(R.id.riv_bg);
        Glide.with(getContext()).load(mImage).apply(GlideHelp.INSTANCE.answerOptions()).into(mImageView);
        ((TextView) findViewById(R.id.tv_invite_num)).setText("已邀请 " + mInvitedNum + "/" + mNeedNum + " 人");
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareListener != null) {
                    mShareListener.onShare();
                }
                dismiss();
            }
        });
        findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap outside the window does not close it. Only the close button, the share button or
        // back do.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.CENTER);
    }

    /** Sizes the dialog to the 280x400 design frame scaled to the screen; call after show(). */
    public void resetLayoutParams() {
        int width = MyScreenUtils.INSTANCE.getConvertWidthByHeight(WIDTH, HEIGHT);
        int height = MyScreenUtils.INSTANCE.getConvertHeight(HEIGHT);
        getWindow().setLayout(width, height);
        // The root view gets the same pixel size as the window, so the layout fills the frame
        // instead of keeping its XML size. requestLayout applies the change.
        mRootView.getLayoutParams().width = width;
        mRootView.getLayoutParams().height = height;
        mRootView.requestLayout();
        // The picture takes 260 of the 400 design units in height. Only the two top corners get
        // the radius of 14; the bottom corners stay square.
        mImageView.getLayoutParams().height = MyScreenUtils.INSTANCE.getConvertHeight(260f);
        mImageView.setCornerRadius(MyScreenUtils.INSTANCE.getConvertHeight(14f), MyScreenUtils.INSTANCE.getConvertHeight(14f), 0, 0);
    }

    public interface ShareListener {
        void onShare();
    }
}
