/*
 * Binds forum post rows for a RecyclerView, one CircleBean.ListBean per row: author, school,
 * content with optional keyword highlighting, vote and comment counts, badges, a topic chip and up
 * to nine images. convert sends every bind to showNormalView, which first resets visibility left
 * over from a reused holder, then fills the views and wires click listeners. Those listeners
 * forward to the CircleItemCallBack the host sets. For digg and oppose clicks they pass an
 * OnDiggClickLis; when the host calls it back, the bean is changed and the row updated in place. A
 * single image loads as a bitmap off the main thread and is matched back to its row through a view
 * tag, and onViewRecycled clears Glide loads bound to the avatar and single-image views.
 */
package com.lorlezo.lib_model.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.lib_model.help.ConvertImgUtils;
import com.lorlezo.lib_model.help.GlideHelp;
import com.lorlezo.lib_model.util.BitMapUtil;
import com.lorlezo.lib_model.util.GPreviewBuilderUtils;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CircleMutiItemAdapter extends BaseQuickAdapter<CircleBean.ListBean, CircleMutiItemAdapter.CircleViewHolder> {

    /**
     * Used for Glide, resources and image previews, and cast to Activity in several places, so it
     * must hold an Activity.
     */
    private Context context;
    private List<CircleBean.ListBean> list;
    //爆炸
    private ExplosionField explosion;
    /**
     * Search term to colour inside post content; the empty string turns highlighting off.
     */
    private String keyword = "";
    /**
     * A resource id, which View.setTag(int, Object) requires for its key; used only as the key for
     * the post stored on the single-image view.
     */
    private int tagKey = R.drawable.default_icon;
    private Boolean isOff = false;//为真时始终显示官方标识
    /**
     * Unboxed in the topic-chip test in showNormalView, together with isOff in the badge test.
     */
    private Boolean showAttention = true;//是否显示关注

    /**
     * showAttention decides whether the topic chip may appear, and isOff forces the official badge
     * on every row.
     */
    public CircleMutiItemAdapter(Context mContext, List<CircleBean.ListBean> list, Boolean showAttention, Boolean isOff) {
        super(R.layout.item_circle_normal, list);
        this.context = new WeakReference<>(mContext).get();
        this.list =list;
        this.showAttention = showAttention;
        this.isOff = isOff;
        // The explosion overlay is attached to the window of the Activity behind the context, so
        // any other kind of Context fails this cast at construction.
        explosion = ExplosionField.attach2Window((Activity) context);
    }


    /**
     * Every item uses the one normal row layout, whatever its content.
     */
    @Override
    protected void convert(@NonNull CircleViewHolder helper, CircleBean.ListBean item) {
                showNormalView(helper, item);
    }

    /**
     * Fills one row and resets every view whose state a reused holder may carry over, since
     * holders are recycled across different posts.
     */
    private void showNormalView(CircleViewHolder helper, CircleBean.ListBean item) {
        // Stores the row's post on the single-image view. The asynchronous bitmap callback below
        // reads it back to tell whether this holder still shows the same post.
        helper.getView(R.id.iv_img_1).setTag(tagKey,item);
        helper.setText(R.id.tv_nick_name, item.getAuthor());
        TextView tv_school_name = helper.getView(R.id.tv_school_name);
        // An empty school name falls back to a fixed placeholder label.
        if (TextUtils.isEmpty(item.getPostgraduate_name())){
            tv_school_name.setText("蓝基因考生");
        }else {
            tv_school_name.setText(item.getPostgraduate_name());
        }
        final TextView tv_title = helper.getView(R.id.tv_title);
        final TextView tv_see_circle = helper.getView(R.id.tv_see_circle);
        final TextView tv_see_num = helper.getView(R.id.tv_see_num);
        final ImageView iv_up_hand = helper.getView(R.id.iv_up_hand);
        final TextView tv_up_num = helper.getView(R.id.tv_up_num);
        final TextView tv_down_num = helper.getView(R.id.tv_down_num);
        // Counts arrive as strings; an empty string counts as zero.
        int number;
        if (TextUtils.isEmpty(item.getComment_count())) {
            number = 0;
        } else {
            number = Integer.valueOf(item.getComment_count());
        }
        // At 10000 or more, integer division keeps only whole tens of thousands plus "w": 12345
        // shows "1w", 25000 shows "2w", 9999 stays "9999".
        if (number >= 10000) {
            helper.setText(R.id.tv_comment_num, number / 10000 + "w");
        } else {
            helper.setText(R.id.tv_comment_num, String.valueOf(number));
        }
        final ImageView tv_del = helper.getView(R.id.tv_del);
        final View lt_up_circle = helper.getView(R.id.lt_up_circle);
        final LinearLayout ll_img_con_1 = helper.getView(R.id.ll_img_con_1);
        final LinearLayout ll_img_con_2 = helper.getView(R.id.ll_img_con_2);
        final RecyclerView rv_img_list = helper.getView(R.id.rv_img_list);
        final RelativeLayout rl_img_con = helper.getView(R.id.rl_img_con);
        final TextView tv_long_img = helper.getView(R.id.tv_long_img);
        RelativeLayout ll_close = helper.getView(R.id.ll_close);
        LinearLayout ll_attention = helper.getView(R.id.ll_attention);
        TextView tv_attention_name = helper.getView(R.id.tv_attention_name);
        RecyclerView rv_vip_icon = helper.getView(R.id.rv_vip_icon);
        // Both image containers start hidden; the image branch further down shows at most one of
        // them again.
        ll_img_con_1.setVisibility(View.GONE);
        ll_img_con_2.setVisibility(View.GONE);
        tv_see_circle.setVisibility(View.GONE);
        // The more-menu button is hidden on the viewer's own posts, found by comparing the
        // viewer's id with the author's big_user_id.
        if (UserUtils.Companion.getBigUserID().equals(item.getBig_user_id())) {
            ll_close.setVisibility(View.GONE);
        } else {
            ll_close.setVisibility(View.VISIBLE);
        }


        // A new horizontal list and adapter for the VIP icons is built on every bind, fed with
        // this post's icon URLs.
        rv_vip_icon.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        BaseQuickAdapter quickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vip_icon, item.getVip_imgs()) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                // Empty icon URLs load nothing, so that cell keeps whatever image it had.
                if (!TextUtils.isEmpty(item)){
                    Glide.with(mContext).load(item).apply(GlideHelp.INSTANCE.appLabelNoCacheOptions()).into((ImageView) helper.getView(R.id.iv_vip_icon));;
                }
            }
        };
        rv_vip_icon.setAdapter(quickAdapter);


        Glide.with(context).load(item.getAvatar()).apply(GlideHelp.INSTANCE.appLabelNoCacheOptions()).into(helper.roundedImageView);
        // The topic chip shows only when the post has a topic with a non-empty title and the
        // adapter was built with showAttention true.
        if (item.getCate_info() != null && !TextUtils.isEmpty(item.getCate_info().getTitle()) && showAttention) {
            ll_attention.setVisibility(View.VISIBLE);
            tv_attention_name.setText(item.getCate_info().getTitle());
        } else {
            ll_attention.setVisibility(View.GONE);
        }
        // Opens the topic detail screen through the ARouter route, passing the topic id. The
        // listener is set even when the chip is hidden.
        ll_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_forum/AttentionDetailActivity")
                        .withString("attention_id", item.getCate_info().getId()).navigation();
            }
        });
        if (!TextUtils.isEmpty(item.getContent())) {
            // With a keyword set, each occurrence in the content is coloured red by highlight,
            // with no widening of the spans.
            if (!this.keyword.equals("")) {
                tv_title.setText(highlight(mContext,item.getContent(), keyword, mContext.getResources().getColor(R.color.red_ed6b67), 0, 0));
            }else {
                tv_title.setText(item.getContent());
            }
        }else {
            tv_title.setText("");
        }
        // Lifts any 5-line cap left by a previous bind before the text is measured. The post
        // defers the check until layout, when getLineCount reflects the new text.
        tv_title.setMaxLines(Integer.MAX_VALUE);
        tv_title.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int lineCount = tv_title.getLineCount();
                    // Content longer than five lines is cut to five and the expand view is shown;
                    // five lines or fewer keeps it hidden.
                    if (lineCount > 5) {
                        tv_see_circle.setVisibility(View.VISIBLE);
                        tv_title.setMaxLines(5);
                    } else {
                        tv_see_circle.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The official badge shows when the post is flagged "1", or when the viewer wrote it and
        // is official for its app_id, or when isOff is set; otherwise it is hidden.
        if (!(item.getIs_official().equals("1") || (UserUtils.Companion.getBigUserID().equals(item.getBig_user_id()) && UserUtils.Companion.getIsOfficial(item.getApp_id())) || isOff)) {
            helper.getView(R.id.iv_official).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_official).setVisibility(View.VISIBLE);
        }

        int digg_count;
        if (TextUtils.isEmpty(item.getDigg_count())) {
            digg_count = 0;
        } else {
            digg_count = Integer.valueOf(item.getDigg_count());
        }
        if (digg_count >= 10000) {
            helper.setText(R.id.tv_up_num, digg_count / 10000 + "w");
        } else {
            helper.setText(R.id.tv_up_num, String.valueOf(digg_count));
        }
        // A null digg flag leaves the icon background as the previous bind set it; "0" means not
        // yet digged.
        if (item.getIs_digg() != null) {
            if (item.getIs_digg().equals("0")) {
                SkinManager.get().setViewBackground(iv_up_hand, R.drawable.default_dianzan);
            } else {
                SkinManager.get().setViewBackground(iv_up_hand, R.drawable.digged_icon);

            }
        }
        // Same rule for the oppose icon: null leaves it unchanged, "0" shows the not-yet-opposed
        // icon.
        if (item.getIs_oppos() != null) {
            if (item.getIs_oppos().equals("0")) {
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), R.drawable.oppos_icon);
            } else {
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), R.drawable.opposed_icon);
            }
        }
        int oppos_count;
        if (TextUtils.isEmpty(item.getOppos_count())) {
            oppos_count = 0;
        } else {
            oppos_count = Integer.valueOf(item.getOppos_count());
        }
        if (oppos_count >= 10000) {
            helper.setText(R.id.tv_down_num, oppos_count / 10000 + "w");
        } else {
            helper.setText(R.id.tv_down_num, String.valueOf(oppos_count));
        }
        // The update time is preferred, shown after a label prefix; otherwise the creation time is
        // shown bare. If both are empty, the text stays as the previous bind left it.
        if (!TextUtils.isEmpty(item.getUtime())) {
            tv_see_num.setText("最后回复 " + item.getUtime());
        } else if (!TextUtils.isEmpty(item.getCtime())) {
            tv_see_num.setText(item.getCtime());
        }
        // The delete button shows for the author, or for a viewer who is official for the post's
        // app_id.
        if (UserUtils.Companion.getBigUserID().equals(item.getBig_user_id()) || UserUtils.Companion.getIsOfficial(item.getApp_id())) {
            tv_del.setVisibility(View.VISIBLE);
        } else {
            tv_del.setVisibility(View.GONE);
        }
        if (item.getImg_url() != null && item.getImg_url().size() > 0) {
            // Copies the URLs so the sublist below is a view over this copy, not over the bean's
            // own list.
            final List<String> imgList = new ArrayList<>();
            imgList.addAll(item.getImg_url());
            List<String> finalImgList;
            // At most nine images are shown; for example, twelve URLs keep the first nine.
            if (imgList.size() > 9) {
                finalImgList = imgList.subList(0, 9);
            } else {
                finalImgList = imgList;
            }
            int remainCount = finalImgList.size();
            if (remainCount == 1) {
                ll_img_con_1.setVisibility(View.VISIBLE);
                // The box starts square at two thirds of the screen width after subtracting 30dp
                // and 10dp. For example, a 1080px screen at density 3 gives (1080 - 90 - 30) / 3 *
                // 2 = 640px, until the bitmap arrives.
                int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30) - SizeUtils.dp2px(10)) / 3 * 2;
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, width);
                rl_img_con.setLayoutParams(linearParams);
                // Reset here because the bitmap callback can only turn the long-image label on.
                tv_long_img.setVisibility(View.GONE);
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the bitmap loads at full
                // size into a target that is not a view. The listener places it on screen itself.
                Glide.with(mContext).asBitmap().load(finalImgList.get(0))
                        .apply(GlideHelp.INSTANCE.appLabelNoCacheOptions())
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure normally; no
                                // fallback image is set on this path.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Runs on a Glide thread, so the views are changed on the main
                                // thread. A holder rebound to another post meanwhile drops the
                                // stale image.
                                rl_img_con.post(new Runnable() { @Override public void run() {
                                // The tag is compared by identity. If the holder was rebound to
                                // another post after this load began, the bitmap is dropped.
                                if (helper.getView(R.id.iv_img_1).getTag(tagKey) != item) return;
                                if (resource != null) {
                                    int height_pic = resource.getHeight();
                                    int width_pic = resource.getWidth();
                                    int screenWidth = ScreenUtils.getAppScreenWidth();
                                    int screenHeight = ScreenUtils.getAppScreenHeight();
                                    // Same width formula as the placeholder box, but using the app
                                    // screen width.
                                    int realWidth = (screenWidth - SizeUtils.dp2px(30) - SizeUtils.dp2px(10)) / 3 * 2;
                                    int width1 = screenWidth - SizeUtils.dp2px(30 - SizeUtils.dp2px(10));
                                    // Starting height cap, used when the scaled image is as tall
                                    // as it is wide or taller.
                                    int realHeight = width1;
                                    // Scales the bitmap's height to the box width. An 800x400
                                    // bitmap in a 640px box gives 320, below 640, so the box
                                    // becomes 640x320. A 400x1200 bitmap gives 1920, so the box
                                    // keeps its capped height.
                                    int height = realWidth * height_pic / width_pic;
                                    //缩放后的高度小于宽度时按缩放后的高度显示
                                    if (height < realWidth) {
                                        realHeight = height;
                                        rl_img_con.setLayoutParams(new LinearLayout.LayoutParams(realWidth, height));
                                    } else {
                                        rl_img_con.setLayoutParams(new LinearLayout.LayoutParams(realWidth, realHeight));
                                    }
                                    // Fits the bitmap to the box size through
                                    // BitMapUtil.getImageFitTop.
                                    Bitmap bitmapByWidth = getBitmapByWidth(resource, realWidth, realHeight);
                                    //图片比屏幕更细长时显示长图标识
                                    float ratio = (float) height_pic / (float) width_pic;
                                    float ratio1 = (float) screenHeight / (float) screenWidth;
                                    if (ratio > ratio1) {
                                        tv_long_img.setVisibility(View.VISIBLE);
                                    }
                                    helper.iv_img_1.setImageBitmap(bitmapByWidth);
                                } else {
                                    // Reached when Glide hands back a null bitmap; a no-data
                                    // drawable is shown instead.
                                    helper.iv_img_1.setImageDrawable(context.getResources().getDrawable(R.drawable.search_no_data));
                                }
                                }});
                                // Returning true marks the resource as handled, so Glide does not
                                // also deliver it to the target.
                                return true;
                            }
                        }).into(Integer.MIN_VALUE,Integer.MIN_VALUE);
                // Opens the previewer at index 0 over the one-image list, using the image view for
                // the entry position.
                helper.iv_img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GPreviewBuilderUtils.INSTANCE.showDotImgView((Activity) context, ConvertImgUtils.INSTANCE.toImgList(helper.iv_img_1, finalImgList), 0);
                    }
                });
            } else {
                // Several images go into a grid of three columns. Exactly four images use two
                // columns, and the container's weightSum changes from 2 to 3.
                int Span = 3;
                float weights = 2f;
                if (finalImgList.size() == 4) {
                    Span = 2;
                    weights = 3f;
                }
                ll_img_con_2.setWeightSum(weights);
                ll_img_con_2.setVisibility(View.VISIBLE);
                GridLayoutManager gridlayoutManager = new GridLayoutManager(context, Span);
                rv_img_list.setLayoutManager(gridlayoutManager);
                // A fresh image adapter is built and given the list on every bind.
                CircleListImageAdapter circleListImageAdapter = new CircleListImageAdapter(20f);
                rv_img_list.setAdapter(circleListImageAdapter);
                circleListImageAdapter.setNewData(finalImgList);
                circleListImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens the previewer at the tapped index, using the grid for the entry
                        // positions.
                        GPreviewBuilderUtils.INSTANCE.showDotImgView((Activity)context,ConvertImgUtils.INSTANCE.toImgList(rv_img_list, finalImgList),position);
                    }
                });
            }
        } else {
            // No images: both containers stay hidden.
            ll_img_con_1.setVisibility(View.GONE);
            ll_img_con_2.setVisibility(View.GONE);
        }
        helper.roundedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler does nothing until the host has set a callback.
                if (circleItemCallBack != null){
                    circleItemCallBack.onAvatarClick(item,item.getAuthor_id());
                }
            }
        });
        lt_up_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explosion plays only when the flag is exactly "0", before the request. The
                // animation then brings scale and alpha back to 1 so the button is visible again
                // after the effect.
                if ("0".equals(item.getIs_digg())) {
                    if (explosion != null) {
                        explosion.explode(lt_up_circle);
                        lt_up_circle.animate().scaleX(1f).scaleY(1f).alpha(1f).start();
                    }
                }
                if(circleItemCallBack != null){
                    // The position is read at click time, so it follows moves made since the bind.
                    // RecyclerView returns NO_POSITION (-1) if the holder is no longer bound.
                    circleItemCallBack.onDiggClick(item.getId(), helper.getAdapterPosition(), new OnDiggClickLis() {
                        @Override
                        public void result(boolean toast) {
                            int diggNum;
                            if (TextUtils.isEmpty(item.getDigg_count())) {
                                diggNum = 0;
                            } else {
                                diggNum = Integer.valueOf(item.getDigg_count());
                            }
                            if (toast) {
                                if (item.getIs_digg() == null || item.getIs_digg().equals("0")) {
                                    item.setIs_digg("1");
                                    diggNum++;
                                } else {
                                    item.setIs_digg("0");
                                    diggNum--;
                                }
                                item.setDigg_count(String.valueOf(diggNum));
                                if (!StringUtils.isEmpty(item.getDigg_count())) {
                                    tv_up_num.setText(item.getDigg_count());
                                }
                                if (item.getIs_digg() != null) {
                                    if (item.getIs_digg().equals("0")) {
                                        SkinManager.get().setViewBackground(iv_up_hand, R.drawable.default_dianzan);
                                    } else {
                                        SkinManager.get().setViewBackground(iv_up_hand, R.drawable.digged_icon);

                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
        helper.getView(R.id.lt_down_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(circleItemCallBack != null){
                    // The oppose callback flips the flag and count whatever boolean the host
                    // passes, unlike the digg callback.
                    circleItemCallBack.onOppsClick(item.getId(), helper.getAdapterPosition(), new OnDiggClickLis() {
                        @Override
                        public void result(boolean toast) {
                            int i;
                            if (!TextUtils.isEmpty(item.getOppos_count())) {
                                i = Integer.parseInt(item.getOppos_count());
                            } else {
                                i = 0;
                            }
                            // "0" means not yet opposed: it becomes "1" and the count rises by
                            // one, for example "3" to "4"; any other value flips to "0" and the
                            // count drops by one.
                            if (item.getIs_oppos().equals("0")) {
                                item.setIs_oppos("1");
                                i++;
                            } else {
                                item.setIs_oppos("0");
                                i--;
                            }
                            item.setOppos_count(String.valueOf(i));
                            tv_down_num.setText(item.getOppos_count());
                            if (item.getIs_oppos().equals("0")) {
                                SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), R.drawable.oppos_icon);
                            } else {
                                SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), R.drawable.opposed_icon);
                            }
                        }
                    });
                }
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(circleItemCallBack != null){
                    // Only reports the post id and current position; removing the row is left to
                    // the host.
                    circleItemCallBack.onDeleteClick(item.getId(),helper.getAdapterPosition());
                }
            }
        });
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(circleItemCallBack != null){
                    // Reports the post id and position for the more menu; the host decides what it
                    // shows.
                    circleItemCallBack.onMoreClick(item.getId(),helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Delegates to BitMapUtil.getImageFitTop to produce a bitmap of exactly width by height.
     */
    private Bitmap getBitmapByWidth(Bitmap bitmap, int width, int height) {
        return BitMapUtil.getImageFitTop(bitmap, width, height);
    }

    /**
     * Binds a vote-style row: content, vote title, avatar, and a vertical list of reason strings.
     * Tapping a reason reports that string and its index through onToupiaoOptionSelect.
     */
    private void showTouPiaoView(BaseViewHolder helper, CircleBean.ListBean item) {
        RoundedImageView ivPhoto = helper.getView(R.id.iv_photo); //头像
        TextView textName = helper.getView(R.id.tv_title);
        RecyclerView mRecyclerView = helper.getView(R.id.rv_toupiao);
        TextView tv_describe = helper.getView(R.id.tv_toupiao_title);
        TextView tv_toupiao_num = helper.getView(R.id.tv_toupiao_num);
        ImageView zan = helper.getView(R.id.iv_up_hand);//点赞
        TextView zan_count = helper.getView(R.id.tv_up_num);//点赞数
        TextView comment = helper.getView(R.id.tv_comment_num);
        // Reads the reason list from the post's vote data, which this layout expects to be
        // present.
        TouPiaoAdapter touPiaoAdapter = new TouPiaoAdapter(R.layout.item_circle_toupiao_reason, item.getToupiaoBean().getReasonList());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(touPiaoAdapter);
        touPiaoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != circleItemCallBack) {
                    circleItemCallBack.onToupiaoOptionSelect(item.getToupiaoBean().getReasonList().get(position), position);
                }
            }
        });
        textName.setText(item.getContent());
        tv_describe.setText(item.getToupiaoBean().getTitle());
        // The avatar here uses the user-icon options, not the no-cache options used in the normal
        // row.
        Glide.with(context).load(item.getAvatar()).apply(GlideHelp.INSTANCE.userIconOptions()).into(ivPhoto); //头像
    }

    /**
     * Null until setCircleItemCallBack is called. Every click handler checks it, so clicks before
     * then are ignored.
     */
    private CircleItemCallBack circleItemCallBack;
    public void setCircleItemCallBack(CircleItemCallBack circleItemCallBack) {
        this.circleItemCallBack = circleItemCallBack;
    }

    /**
     * Implemented by the host to run the network or navigation work behind each row action; ids
     * are passed as the bean's strings.
     */
    public interface CircleItemCallBack{
        void onAvatarClick(CircleBean.ListBean itemBean ,String id);
        /**
         * The host calls the given OnDiggClickLis once its request finishes, so the row can update
         * itself.
         */
        void onDiggClick(String id ,int position,OnDiggClickLis onDiggClickLis);
        void onOppsClick(String id ,int position,OnDiggClickLis onDiggClickLis);
        void onDeleteClick(String topicId,int position);
        void onMoreClick(String topicId,int position);
        void onToupiaoOptionSelect(String id,int position);
    }

    /**
     * Pattern.quote makes regex symbols in the target match literally, and every occurrence gets
     * its own colour span. start widens each span to the left and end to the right; with "abcab",
     * target "ab" and both 0, spans cover [0,2) and [3,5). An empty target would give zero-length
     * matches, which showNormalView avoids by skipping empty keywords.
     */
    public static SpannableString highlight(Context context,String text, String target, int color,int start,int end) {
        SpannableString spannableString = new SpannableString(text);
        Pattern pattern = Pattern.compile(Pattern.quote(target));
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannableString.setSpan(span, matcher.start()-start, matcher.end()+end, spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    public String getKeyword() {
        return keyword;
    }

    /**
     * Takes effect only on the next bind; rows already on screen keep their old highlighting until
     * the host refreshes them.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    /**
     * Called by the host after a digg or oppose request; the boolean tells the digg handler
     * whether to apply the toggle.
     */
    public interface OnDiggClickLis{
        void result(boolean toast);
    }

    /**
     * Caches the avatar and single-image views, which the bind code and the recycle hook use
     * directly.
     */
    static class CircleViewHolder extends BaseViewHolder{
        RoundedImageView roundedImageView;
        ImageView iv_img_1;
        public CircleViewHolder(View view) {
            super(view);
            roundedImageView = view.findViewById(R.id.iv_photo);
            iv_img_1 = view.findViewById(R.id.iv_img_1);
        }
    }

    /**
     * One text row per vote reason string.
     */
    static class TouPiaoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TouPiaoAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_reason, item);
        }
    }
    /**
     * Clears Glide requests tied to the avatar and single-image views so late results do not land
     * on a reused holder. The single-image bitmap load has no view target, which is why its
     * callback also checks the tag.
     */
    @Override
    public void onViewRecycled(@NonNull CircleViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.roundedImageView != null){
            Glide.with(context).clear(holder.roundedImageView);
        }
        if (holder.iv_img_1 != null){
            Glide.with(context).clear(holder.iv_img_1);
        }
    }
}
