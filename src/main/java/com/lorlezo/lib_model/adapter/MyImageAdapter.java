/*
 * Supplies the pages of a full-screen image viewer: one zoomable PhotoView per URL, created in
 * instantiateItem and removed again in destroyItem. Tapping a page closes the hosting
 * PhotoViewActivity, and every page is recreated whenever the data set changes.
 */
package com.lorlezo.lib_model.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lorlezo.lib_model.activity.PhotoViewActivity;
import com.lorlezo.lib_model.util.NightModeUtil;

import java.util.List;

public class MyImageAdapter extends PagerAdapter {
    public static final String TAG = "MyImageAdapter";
    private List<String> imageUrls;
    private PhotoViewActivity activity;

    public MyImageAdapter(List<String> imageUrls, PhotoViewActivity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = imageUrls.get(position);
        final PhotoView photoView = new PhotoView(activity);
        // Images are loaded and attached only while the activity is open and the URL is non-null;
        // otherwise the PhotoView is returned without being added to the container.
        if (url != null && !activity.isFinishing()) {
            // A URL containing "gif" anywhere, not only as its extension, is loaded as an animated
            // GIF; any other URL is decoded as a still bitmap.
            if (url.contains("gif")) {
                Glide.with(activity).asGif().load(url).into(photoView);
                if(NightModeUtil.isNightMode()){
                    photoView.setAlpha(0.5f);
                }else{
                    photoView.setAlpha(1.0f);
                }
                container.addView(photoView);
            } else {
                Glide.with(activity).asBitmap().load(url).into(photoView);
                if(NightModeUtil.isNightMode()){
                    photoView.setAlpha(0.5f);
                }else{
                    photoView.setAlpha(1.0f);
                }
                container.addView(photoView);
            }
        }

        //点击图片，关闭图片浏览界面
        photoView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                activity.finish();
            }
        });
        return photoView;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the PhotoView itself, so an identity comparison matches it to
        // its view.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged and
        // rebuild it from imageUrls.
        return POSITION_NONE;
    }

}
