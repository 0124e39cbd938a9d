/*
 * Loads images through Glide for the preview loader interface IZoomMediaLoader. displayImage
 * builds a "_b" variant of the path and passes both to loadImage, which asks Glide for the
 * variant, then the given path, then a bundled default drawable, all into the same ImageView.
 * displayGifImage loads a GIF directly and, on failure, hands the default drawable to the
 * MySimpleTarget. Listeners hold the fragment through a WeakReference and check it before touching
 * its resources; onStop and clearMemory forward to Glide.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorlezo.lib_model.R;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import java.lang.ref.WeakReference;

public class MyZoomImageLoader implements IZoomMediaLoader {

    /**
     * Only works out the large-image path here; all loading and callbacks happen in loadImage.
     */
    @SuppressLint("CheckResult")
    @Override
    public void displayImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        final WeakReference reference = new WeakReference<>(context);
        // Large image path: insert "_b" before the extension unless already present
        final String bigPath;
        // A blank path, one without a '.', or one already holding "_b" or "_B", yields an empty
        // bigPath, so the first request fails and loading falls back to the plain path. For
        // example "a/pic.jpg" becomes "a/pic_b.jpg".
        if (!StringUtils.isTrimEmpty(path) && !path.contains("_b") && !path.contains("_B") && path.contains(".")){
            // Splits at the last '.' in the path. A dot in a folder name with none in the file name
            // splits at that folder.
            String t = path.substring(0, path.lastIndexOf("."));
            // contains("_b") is checked against the whole path, folder names included, so
            // "img_b/pic.jpg" also gets no large-image attempt.
            bigPath = t+"_b"+ path.substring(path.lastIndexOf("."), path.length());
        }else{
            bigPath = "";
        }
        loadImage(context,bigPath,path,imageView,simpleTarget);
    }

    @Override
    public void displayGifImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        // Logs the requested path at debug level under the tag "dev_tag".
        LogUtils.d("dev_tag",this,"MyZoomImageLoader.displayGifImage","path",path);
        // Held weakly so the pending request does not keep the fragment alive; the failure
        // callback bails out once it is gone.
        final WeakReference weakReference = new WeakReference<>(context);
        Glide.with(context)
                .asGif()
                .load(path)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        Fragment fragment = (Fragment) weakReference.get();
                        // If the fragment is gone, the failure is consumed with no callback, since
                        // its resources can no longer be read.
                        if (fragment == null) return true;
                        // Returning true below stops Glide from running the ImageView target's own
                        // failure handling, so the failure reaches the preview only through
                        // simpleTarget, which gets the default drawable.
                        simpleTarget.onLoadFailed(ResourcesCompat.getDrawable(fragment.getResources(), R.drawable.ico_default_img, null));
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        simpleTarget.onResourceReady();
                        // Returning false lets Glide set the GIF on imageView as usual after
                        // simpleTarget is told.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void onStop(@NonNull Fragment context) {
        // Pauses this fragment's Glide requests.
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(@NonNull Context c) {
        // Drops Glide's memory cache and bitmap pool; the disk cache is left as it is.
        Glide.get(c).clearMemory();
    }

    // Tries the large image first, then the original path, then the default drawable
    @SuppressLint("CheckResult")
    private void loadImage(Fragment context, String bigPath, String path, ImageView imageView, final MySimpleTarget simpleTarget){
        LogUtils.d("dev_tag",this,"MyZoomImageLoader.loadImage","path",path);
        final WeakReference reference = new WeakReference<>(context);
        Glide.with(context)
                .asBitmap()
                .load(bigPath)
                .listener(new RequestListener<Bitmap>() {
                    // This listener is attached only to the large-image request; the fallback
                    // requests built in error() have none, so after a large-image failure
                    // simpleTarget receives only onLoadFailed(null), whatever the fallbacks later
                    // show.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Fragment fragment = (Fragment) reference.get();
                        // A collected fragment skips the callback but still lets Glide carry on.
                        if (fragment == null) return false;
                        // Passes null, not a drawable; any image shown afterwards comes from the
                        // error() chain.
                        simpleTarget.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Called only when the large image itself loads.
                        simpleTarget.onResourceReady();
                        return false;
                    }
                }).error(Glide.with(context).asBitmap().load(path).error(Glide.with(context)
                .asBitmap().load(R.drawable.ico_default_img))).into(imageView);
    }
}
