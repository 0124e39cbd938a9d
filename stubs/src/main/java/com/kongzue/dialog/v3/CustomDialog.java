// Stand-in for Kongzue Dialog V3 (not served): a dialog showing the app's own layout, which the app binds.
package com.kongzue.dialog.v3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final int layoutRes;
    private final OnBindView onBindView;
    private RelativeLayout.LayoutParams customLayoutParams;

    private CustomDialog(AppCompatActivity context, int layoutRes, OnBindView onBindView) {
        super(context);
        this.layoutRes = layoutRes;
        this.onBindView = onBindView;
    }

    public static CustomDialog show(AppCompatActivity context, int layoutRes, OnBindView onBindView) {
        CustomDialog dialog = new CustomDialog(context, layoutRes, onBindView);
        dialog.showDialog();
        return dialog;
    }

    public CustomDialog show() {
        showDialog();
        return this;
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    public CustomDialog setCustomLayoutParams(RelativeLayout.LayoutParams customLayoutParams) {
        this.customLayoutParams = customLayoutParams;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialog setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public CustomDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    @Override
    protected View onCreateView() {
        RelativeLayout root = new RelativeLayout(context);
        View view = LayoutInflater.from(context).inflate(layoutRes, root, false);
        RelativeLayout.LayoutParams params = customLayoutParams != null
                ? customLayoutParams : (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(align == ALIGN.BOTTOM ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_IN_PARENT);
        root.addView(view, params);
        if (onBindView != null) onBindView.onBind(this, view);
        return root;
    }
}
