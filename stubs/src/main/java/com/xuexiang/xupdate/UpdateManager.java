// Stand-in for XUpdate 2.x (not served): only the members this app calls. Asks the update URL through
// the IUpdateHttpService given to XUpdate, parses the answer with the IUpdateParser, and offers a new
// version in a plain dialog (update / ignore this version / close); the package is downloaded through
// the same service and handed to the installer.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class UpdateManager {

    private static final String IGNORED_VERSION = "ignored_version";

    private final Context context;
    private final String updateUrl;
    private final IUpdateParser parser;
    private final int themeColor;
    private final int topResId;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        context = builder.context;
        updateUrl = builder.updateUrl;
        parser = builder.parser;
        themeColor = builder.themeColor;
        topResId = builder.topResId;
    }

    public static class Builder {

        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;
        private int themeColor;
        private int topResId;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        /** The download always runs in front, with its progress in the dialog. */
        public Builder supportBackgroundUpdate(boolean support) {
            return this;
        }

        /** The colour of the dialog's buttons. */
        public Builder promptThemeColor(int color) {
            themeColor = color;
            return this;
        }

        /** The picture at the top of the dialog. */
        public Builder promptTopResId(int resId) {
            topResId = resId;
            return this;
        }

        public void update() {
            new UpdateManager(this).check();
        }
    }

    private void failure(int code, String message) {
        if (XUpdate.get().failureListener != null) {
            XUpdate.get().failureListener.onFailure(new UpdateError(code, message));
        }
    }

    private void dismissed() {
        if (XUpdate.get().failureListener != null) {
            XUpdate.get().failureListener.onDismiss();
        }
    }

    /** The service's GET: the app's service signs only those requests. */
    private void check() {
        IUpdateHttpService service = XUpdate.get().httpService;
        if (service == null) {
            failure(UpdateError.CHECK_NO_HTTP_SERVICE, "no IUpdateHttpService was set");
            return;
        }
        service.asyncGet(updateUrl, new HashMap<>(), new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                main.post(() -> parse(result));
            }

            @Override
            public void onError(Throwable throwable) {
                main.post(() -> failure(UpdateError.CHECK_NET_REQUEST, String.valueOf(throwable)));
            }
        });
    }

    private void parse(String json) {
        try {
            if (parser.isAsyncParser()) {
                parser.parseJson(json, entity -> main.post(() -> offer(entity)));
            } else {
                offer(parser.parseJson(json));
            }
        } catch (Exception e) {
            failure(UpdateError.CHECK_PARSE, String.valueOf(e));
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("xupdate", Context.MODE_PRIVATE);
    }

    private void offer(UpdateEntity entity) {
        if (entity == null || !entity.isHasUpdate()) {
            failure(UpdateError.CHECK_NO_NEW_VERSION, "no new version");
            return;
        }
        if (entity.isIgnorable() && !entity.isForce()
                && entity.getVersionName().equals(prefs().getString(IGNORED_VERSION, null))) {
            failure(UpdateError.CHECK_IGNORED_VERSION, "version " + entity.getVersionName() + " was ignored");
            return;
        }
        if (entity.isSilent()) {
            download(entity, null);
            dismissed();
            return;
        }
        String size = entity.getSize() > 0 ? String.format(Locale.US, "新版本大小：%.1fM\n\n", entity.getSize() / 1024f) : "";
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                .setMessage(size + entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("升级", null)
                .setOnDismissListener(d -> dismissed());
        if (topResId != 0) {
            // The picture becomes the small title icon of a plain AlertDialog, not the header
            // image across the top that XUpdate's own prompt shows.
            builder.setIcon(topResId);
        }
        if (!entity.isForce()) {
            builder.setNegativeButton("关闭", null);
            if (entity.isIgnorable()) {
                builder.setNeutralButton("忽略此版本", (d, which) ->
                        prefs().edit().putString(IGNORED_VERSION, entity.getVersionName()).apply());
            }
        }
        AlertDialog dialog = builder.show();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            // Only the button text takes the theme colour here; XUpdate's own prompt also colours
            // its progress bar with it.
            if (button != null && themeColor != 0) {
                button.setTextColor(themeColor);
            }
        }
        // Set after show, so that a tap starts the download and the dialog stays to show its progress.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            v.setEnabled(false);
            download(entity, dialog);
        });
    }

    private void download(UpdateEntity entity, AlertDialog dialog) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "xupdate");
        String name = Uri.parse(entity.getDownloadUrl()).getLastPathSegment();
        String fileName = name != null && name.endsWith(".apk") ? name : "update_" + entity.getVersionName() + ".apk";
        XUpdate.get().httpService.download(entity.getDownloadUrl(), dir.getPath(), fileName, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                main.post(() -> progress(dialog, 0f));
            }

            @Override
            public void onProgress(float progress, long total) {
                main.post(() -> progress(dialog, progress));
            }

            @Override
            public void onSuccess(File file) {
                main.post(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (entity.isAutoInstall()) {
                        install(file);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                main.post(() -> {
                    if (dialog != null) {
                        dialog.setMessage("下载失败：" + throwable.getMessage());
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    }
                    failure(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable));
                });
            }
        });
    }

    private static void progress(AlertDialog dialog, float progress) {
        if (dialog != null) {
            // Progress is shown as the dialog's message text, where XUpdate's own prompt draws a
            // progress bar; the fraction from 0 to 1 is scaled, so 0.42 reads as 42%.
            dialog.setMessage(String.format(Locale.US, "正在下载 %d%%", (int) (progress * 100)));
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileUtils.getUriForFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
