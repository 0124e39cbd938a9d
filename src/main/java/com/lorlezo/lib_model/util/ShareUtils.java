/*
 * Every share path ends in sendToWeiXin or sendToQQ, which check for the target app, send the
 * share and report to the listener at once. Results come back synchronously, before the user acts
 * in the other app, and nothing in this class calls onCancel.
 */
package com.lorlezo.lib_model.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares links and pictures to WeChat (chat or moments, through the WeChat SDK with the app's
 * WX_KEY) and to QQ (through QQ's share screen). The listener hears onReuslt once the other app
 * has taken the share, onError when it is missing or refused it.
 */
public class ShareUtils {

    public enum SHARE_TYPE {WEIXIN, WEIXIN_CIRCLE, QQ}

    /**
     * Every callback has an empty default, so a listener overrides only what it needs.
     */
    public interface ShareListener {
        default void onReuslt(SHARE_TYPE type) {
        }

        default void onError(SHARE_TYPE type, Throwable throwable) {
        }

        default void onCancel(SHARE_TYPE type) {
        }
    }

    public static void shareWeiXin(Activity activity, String title, String description, String imageUrl,
                                   String url, ShareListener listener) {
        shareWeb(activity, SHARE_TYPE.WEIXIN, title, description, url, listener);
    }

    public static void shareWeiXinCircle(Activity activity, String title, String description, String imageUrl,
                                         String url, ShareListener listener) {
        shareWeb(activity, SHARE_TYPE.WEIXIN_CIRCLE, title, description, url, listener);
    }

    /** A WeChat mini-program card (userName = the program's original id); url serves older WeChat. */
    public static void shareWxMini(Activity activity, String title, String path, String userName, String description,
                                   String imageUrl, String url, ShareListener listener) {
        WXMiniProgramObject mini = new WXMiniProgramObject();
        mini.webpageUrl = url;
        mini.userName = userName;
        mini.path = path;
        // Always targets the released mini program, never a test or preview build.
        mini.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage message = new WXMediaMessage(mini);
        message.title = title;
        message.description = description;
        // Mini-program cards always go to a single chat, never to moments.
        sendToWeiXin(activity, SHARE_TYPE.WEIXIN, message, listener);
    }

    public static void shareQQ(Activity activity, String title, String description, String imageUrl,
                               String url, ShareListener listener) {
        // QQ gets plain text: the title, description and url on three lines.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        sendToQQ(activity, intent, listener);
    }

    /** A picture from the net: loaded first, then shared to a WeChat chat. */
    public static void sharePicWeiXin(Activity activity, String imageUrl, ShareListener listener) {
        // Glide delivers the bitmap later, on the main thread; the share happens then, or the
        // listener hears onError if loading fails.
        Glide.with(activity).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                sharePicWeiXin(activity, resource, listener);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onError(SHARE_TYPE.WEIXIN, new IllegalStateException("image not loaded: " + imageUrl));
            }

            // The bitmap is used only inside onResourceReady, so nothing has to be released here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void sharePicWeiXin(Activity activity, Bitmap bitmap, ShareListener listener) {
        sendToWeiXin(activity, SHARE_TYPE.WEIXIN, new WXMediaMessage(new WXImageObject(bitmap)), listener);
    }

    public static void sharePicWeiXinCircle(Activity activity, Bitmap bitmap, ShareListener listener) {
        sendToWeiXin(activity, SHARE_TYPE.WEIXIN_CIRCLE, new WXMediaMessage(new WXImageObject(bitmap)), listener);
    }

    /**
     * A null bitmap is skipped silently, and results go to a listener that ignores them.
     */
    public static void sharePicWeiXinCircleBitmap(Activity activity, Bitmap bitmap) {
        if (bitmap != null) {
            sharePicWeiXinCircle(activity, bitmap, new ShareListener() {
            });
        }
    }

    public static void sharePicQQ(Activity activity, Bitmap bitmap, ShareListener listener) {
        // QQ takes a picture as a content uri, so the bitmap is first saved to the gallery; each
        // share leaves a copy there.
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "share_" + System.currentTimeMillis(), null);
        if (uri == null) {
            listener.onError(SHARE_TYPE.QQ, new IllegalStateException("picture not saved"));
            return;
        }
        sendToQQ(activity, new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse(uri)), listener);
    }

    private static void shareWeb(Activity activity, SHARE_TYPE type, String title, String description,
                                 String url, ShareListener listener) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        sendToWeiXin(activity, type, message, listener);
    }

    private static void sendToWeiXin(Activity activity, SHARE_TYPE type, WXMediaMessage message,
                                     ShareListener listener) {
        String appId = Util.INSTANCE.getAppKey(activity, Util.APPKEYTYPE.WX_KEY);
        // Every share makes a new API object with the app id that Util gives for WX_KEY.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        if (!api.isWXAppInstalled()) {
            listener.onError(type, new IllegalStateException("WeChat is not installed"));
            return;
        }
        // WeChat takes requests only from a registered app id, so registration comes before
        // sendReq.
        api.registerApp(appId);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type name followed by the current milliseconds, which keeps one
        // request apart from another.
        req.transaction = type.name() + System.currentTimeMillis();
        req.message = message;
        // Only WEIXIN_CIRCLE posts to moments; every other type goes to a single chat.
        req.scene = type == SHARE_TYPE.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // sendReq answers whether WeChat took the request before the user shares anything, so
        // onReuslt fires right away.
        if (api.sendReq(req)) {
            listener.onReuslt(type);
        } else {
            listener.onError(type, new IllegalStateException("WeChat refused the share"));
        }
    }

    private static void sendToQQ(Activity activity, Intent intent, ShareListener listener) {
        try {
            // setPackage limits the intent to QQ; when QQ is missing, startActivity throws and the
            // listener hears onError.
            activity.startActivity(intent.setPackage("com.tencent.mobileqq"));
            listener.onReuslt(SHARE_TYPE.QQ);
        } catch (Exception e) {
            listener.onError(SHARE_TYPE.QQ, e);
        }
    }
}
