/*
 * Binds forum experience posts in three layouts chosen by the bean's item type. Type 1 uses a
 * horizontal row with a side thumbnail, while types 2 and 3 share a vertical layout that shows
 * either one large photo or a three-column grid of images. convert maps the post's string type
 * onto the item type, then dispatches on the holder's view type to showHorizontalView or
 * showVerticalView. Both paths fill the title, school name, time and a comment count, load
 * pictures through Glide with a default drawable, and halve image opacity in night mode.
 */
package com.lorlezo.lib_model.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.Forum.ExperienceBean;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.lorlezo.lib_model.util.SkinManagerUtils;
import com.lorlezo.lib_model.widget.CenterImageSpan;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 详情列表
 */

public class ExperienceItemAdapter extends BaseMultiItemQuickAdapter<ExperienceBean, BaseViewHolder> {

    private Context context;
    private List<ExperienceBean> list;

    public ExperienceItemAdapter(Context context, List<ExperienceBean> data) {
        super(data);
        this.context = context;
        this.list = data;
        // Types 2 and 3 share one layout; showVerticalView decides which views inside it are
        // shown.
        addItemType(1, R.layout.item_experience_horizontal);
        addItemType(2, R.layout.item_experience_vertical);
        addItemType(3, R.layout.item_experience_vertical);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExperienceBean item) {
        // Posts without a type string are left unbound.
        if (item == null || item.getType() == null) {
            return;
        }
        // Sets the item type from the string type, the type getItemType gave the view holder.
        if (item.getType().equals("1")) {
            item.setItemType(1);
        } else if (item.getType().equals("2")) {
            item.setItemType(2);
        } else if (item.getType().equals("3")) {
            item.setItemType(3);
        }
        // A type string outside "1" to "3" sets no item type here, and a view type outside 1 to 3
        // matches no case, so nothing is bound.
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 1://横图
                showHorizontalView(helper, item);
                break;
            case 2://竖图--原来的子图
                showVerticalView(helper, item, 2);
                break;
            case 3://竖图（最多可放三张）
                showVerticalView(helper, item, 3);
                break;
        }
    }

    /**
     * 竖图布局（最多可放三张）
     */
    private void showVerticalView(BaseViewHolder helper, ExperienceBean item, int type) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_school_name, item.getSchool_name());
        helper.setText(R.id.tv_time, item.getC_time());
        // An empty or missing count is shown as 0 followed by the same suffix used for real
        // counts.
        if (StringUtils.isEmpty(item.getComment_count())) {
            helper.setText(R.id.tv_comment_num, "0\u8bc4\u8bba");
        } else {
            helper.setText(R.id.tv_comment_num, item.getComment_count() + "\u8bc4\u8bba");
        }
        // Type 3 hides the large photo and lists all URLs in a three-column grid, with a fresh
        // ItemExperiencePhotoAdapter set on each bind.
        if (type == 3) {//三张小图
            if (item.getImg_url() != null && item.getImg_url().size() > 0) {
                helper.getView(R.id.recycler_view).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_photo_big).setVisibility(View.GONE);
                ItemExperiencePhotoAdapter adapter = new ItemExperiencePhotoAdapter();
                GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                ((RecyclerView)helper.getView(R.id.recycler_view)).setLayoutManager(manager);
                ((RecyclerView)helper.getView(R.id.recycler_view)).setAdapter(adapter);
                adapter.setNewData(item.getImg_url());
            } else {//没有图片--则不显示
                helper.getView(R.id.recycler_view).setVisibility(View.GONE);
            }

        } else if (type == 2) {//显示一张大图
            helper.getView(R.id.recycler_view).setVisibility(View.GONE);
            helper.getView(R.id.iv_photo_big).setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .centerCrop();
            // Without any URL, the large view is shown but nothing new is loaded into it.
            if (item.getImg_url() != null && item.getImg_url().size() > 0) {
                RoundedImageView photoRivBig = helper.getView(R.id.iv_photo_big);
                Glide.with(mContext).load(item.getImg_url().get(0)).apply(options).into(photoRivBig);
                // Night mode draws the photo at half opacity. The else branch restores full
                // opacity because holders are reused from earlier binds.
                if (NightModeUtil.isNightMode()) {
                    photoRivBig.setAlpha(0.5f);
                } else {
                    photoRivBig.setAlpha(1.0f);
                }
            }
        }
    }

    /**
     * 横图
     */
    private void showHorizontalView(BaseViewHolder helper, ExperienceBean item) {
        // A pinned post (is_top "1") gets an icon before its title. A flag that is present but not
        // "1" shows the plain title, an empty title shows empty text, and a missing flag shows the
        // title as is.
        if (item.getIs_top() != null) {
            if (!StringUtils.isEmpty(item.getTitle())) {
                if (item.getIs_top().equals("1")) {
                    // The leading "a" only reserves a character: the span over index 0 to 1 draws
                    // the icon in its place, and the space separates the icon from the title.
                    SpannableStringBuilder ssb = new SpannableStringBuilder("a " + item.getTitle());
                    Drawable b = SkinManagerUtils.getDrawable(mContext, R.drawable.ico_top);
                    // An ImageSpan draws its drawable within the drawable's bounds, so the bounds
                    // are set to the icon's own size first.
                    b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
                    ssb.setSpan(new CenterImageSpan(b, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_title, ssb);
                } else {
                    helper.setText(R.id.tv_title, item.getTitle());
                }
            } else {
                helper.setText(R.id.tv_title, "");
            }

        } else {
            helper.setText(R.id.tv_title, item.getTitle());
        }
        helper.setText(R.id.tv_school_name, item.getSchool_name());
        helper.setText(R.id.tv_time, item.getC_time());
        if (StringUtils.isEmpty(item.getComment_count())) {
            helper.setText(R.id.tv_comment_num, "0\u8bc4\u8bba");
        } else {
            helper.setText(R.id.tv_comment_num, item.getComment_count() + "\u8bc4\u8bba");
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .centerCrop();
        if (item.getImg_url() != null && item.getImg_url().size() > 0) {
            RoundedImageView photoRiv = helper.getView(R.id.iv_photo);
            Glide.with(mContext).load(item.getImg_url().get(0)).apply(options).into(photoRiv);
            if (NightModeUtil.isNightMode()) {
                photoRiv.setAlpha(0.5f);
            } else {
                photoRiv.setAlpha(1.0f);
            }
        } else {
            // With no URL, loading an empty string lets the request end on the error drawable,
            // which replaces any picture the reused view still holds.
            Glide.with(mContext).load("").apply(options).into((RoundedImageView)helper.getView(R.id.iv_photo));
        }
    }
}
