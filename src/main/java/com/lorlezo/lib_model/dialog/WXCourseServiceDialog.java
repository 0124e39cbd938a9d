/*
 * Shows a fixed-size dialog with a background image and a button that copies a WeChat number and
 * opens the com.tencent.mm app. The dialog registers itself as a lifecycle observer of the host
 * activity when it is built. Tapping the open button dismisses the dialog, shows a toast at once,
 * and starts a one-second RxJava timer. When the timer fires on the main thread, the callback
 * copies the number to the clipboard and launches the app. If the host pauses first, the timer is
 * disposed, and when the host is destroyed the observer is removed.
 */
package com.lorlezo.lib_model.dialog;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lorlezo.lib_model.R;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Implementing LifecycleObserver lets the host activity's ON_PAUSE and ON_DESTROY events reach the
 * annotated methods below.
 */
public class WXCourseServiceDialog extends AlertDialog implements LifecycleObserver {

    private String wxBgImg = "";
    private LayoutInflater mLayoutinflater;
    private RoundedImageView riv_bg;
    private TextView tv_close;
    private LinearLayout ll_open;
    private Context mContext;
    private String imageUrl;
    private String wxNum;
    /**
     * Holds the pending timer from goToWx so that onPause can cancel it; it stays null until the
     * open button is first tapped.
     */
    Disposable disposable;
    /**
     * Gives the timer callback the context without the callback holding it strongly; if the
     * context has been collected, the callback does nothing.
     */
    WeakReference<Context> weakReference;

    public WXCourseServiceDialog(Context mContext, String imageUrl, String wxNum) {
        super(mContext, R.style.WXServiceDialog);
        this.mContext = mContext;
        mLayoutinflater = LayoutInflater.from(this.mContext);
        this.imageUrl = imageUrl;
        this.wxNum = wxNum;
        // The cast requires the context to be an AppCompatActivity; any other non-null context
        // throws ClassCastException here.
        if (mContext!=null){
            ((AppCompatActivity) this.mContext).getLifecycle().addObserver(this);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = mLayoutinflater.inflate(R.layout.dialog_wx_course_service, null);
        setContentView(contentView);
        riv_bg = (RoundedImageView) contentView.findViewById(R.id.riv_bg);
        tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        ll_open = (LinearLayout) contentView.findViewById(R.id.ll_open);
        // The image is loaded with the constructor's context, so the request follows that
        // context's lifecycle.
        Glide.with(mContext).load(imageUrl).into(riv_bg);
        // Touching outside closes this dialog, unlike the teacher dialogs, which turn this off.
        setCanceledOnTouchOutside(true);
        // The window size is set after setContentView, so it overrides the layout's own size: 280
        // dp by 360 dp.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = SizeUtils.dp2px(280);
        layoutParams.height = SizeUtils.dp2px(360);
        getWindow().setAttributes(layoutParams);
        setOnClick();
    }

    private void setOnClick() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToWx();
            }
        });
    }

    private void goToWx() {
        // The dialog closes at once, but the host's lifecycle observer stays registered, so a
        // pause during the next second still cancels the work.
        dismiss();
        weakReference = new WeakReference<>(mContext);

        ToastUtils.showShort("微信号复制成功，正在打开微信...");
        // The copy and the launch both wait for this 1000 ms timer, which fires once on the main
        // thread; only the toast appears immediately.
        disposable = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (weakReference!=null){
                    Context context = weakReference.get();
                    if (context!=null){
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将微信号复制到剪贴板
                        ClipData mClipData = ClipData.newPlainText("phone", wxNum);
                        cm.setPrimaryClip(mClipData);

                        // If com.tencent.mm has no launch intent, a toast is shown and the method
                        // returns; by then the number has already been copied.
                        if (context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm")==null){
                            Toast.makeText(context, "您还未下载微信客户端", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");

                        context.startActivity(intent);
                        dismiss();


                    }
                }
            }
        });

    }

    /**
     * Cancelling here means that if the host pauses within the timer's second, neither the copy
     * nor the launch happens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner lifecycleOwner) {
        LogUtils.d("devuser", "unlock", "组件生命周期ON_DESTROY");
        if (disposable!=null){
            disposable.dispose();
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        LogUtils.d("devuser", "unlock", "组件生命周期ON_DESTROY");
        // Unregistering on destroy stops the host's lifecycle from keeping a reference to this
        // dialog after the activity is gone.
        if (mContext!=null){
            ((AppCompatActivity) mContext).getLifecycle().removeObserver(this);
        }
    }
}
