package com.lorlezo.lib_model.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.lib_model.help.TiKuOnLineHelper;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.lib_model.widget.CircleImageView;
import com.wind.me.xskinloader.SkinManager;

/**
 * Binds forum circle posts to list rows. It shows the author, title, content, time and badges, and
 * sets the like, oppose and collect counts and icons from the post's string flags. Taps on the
 * like, oppose, collect and delete controls go to an optional ItemOnClickIcon listener. The
 * adapter does not update its own data, so the listener must refresh the row to show a new state.
 * Tapping the avatar opens the author's home page through ARouter, but only for a logged-in user.
 */
public class CircleItemAdapter extends BaseQuickAdapter<CircleBean.ListBean, BaseViewHolder> {

    /**
     * Optional effect played on the like control. When it is null, a like tap only notifies the
     * listener.
     */
    private ExplosionField explosion;

    public CircleItemAdapter(ExplosionField explosion) {
        super(R.layout.item_fragment_circle);
        this.explosion = explosion;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleBean.ListBean item) {
        // A null item leaves the recycled row showing whatever it held before.
        if (item != null) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ico_default_photo)
                    .error(R.drawable.ico_default_photo);
            final CircleImageView iv_user_head_circle = helper.getView(R.id.iv_user_head_circle);
            ImageView iv_official = helper.getView(R.id.iv_official);
            Glide.with(mContext).load(item.getAvatar()).apply(options).into(iv_user_head_circle);

            // Avatar is half transparent in night mode and fully opaque otherwise.
            if (NightModeUtil.isNightMode()) {
                iv_user_head_circle.setAlpha(0.5f);
            } else {
                iv_user_head_circle.setAlpha(1f);
            }

            // A property of "2" shows the icon. A null property skips both branches and keeps the
            // row's previous visibility.
            if (item.getCycle_property() != null) {
                if ("2".equals(item.getCycle_property())) {
                    helper.getView(R.id.iv_cycle_property).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_cycle_property).setVisibility(View.GONE);
                }
            }


            // The author name is written on every bind, with empty text when there is none, so no
            // stale name is left behind.
            if (!StringUtils.isEmpty(item.getAuthor())) {
                helper.setText(R.id.tv_user_name_circle, item.getAuthor());
            } else {
                helper.setText(R.id.tv_user_name_circle, "");
            }
            // BaseViewHolder.setGone's boolean here means visible, so the title view shows only
            // when a title exists.
            if (!StringUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_profile_circle, item.getTitle());
                helper.setGone(R.id.tv_profile_circle, true);
            } else {
                helper.setGone(R.id.tv_profile_circle, false);
            }
            helper.setText(R.id.push_time_tv, item.getUtime());
            // Empty counts and flags leave the recycled view's old text or icon in place,
            // because there is no else branch.
            if (!StringUtils.isEmpty(item.getContent())) {
                helper.setText(R.id.tv_circle_content, item.getContent());
            } else {
                helper.setText(R.id.tv_circle_content, "");
            }

            // Only the exact string "1" shows the official badge. Null or any other value hides
            // it.
            if (item.getIs_official() != null && item.getIs_official().equals("1")) {
                iv_official.setVisibility(View.VISIBLE);
            } else {
                iv_official.setVisibility(View.GONE);
            }

            if (item.getType() != null) {
                if (item.getType().equals("2")) {
                    helper.getView(R.id.circle_RecyclerView).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.circle_RecyclerView).setVisibility(View.GONE);
                }
            }

            // The delete control appears only on posts whose author id equals the current user's
            // id.
            if (UserUtils.Static.getUserID().equals(item.getAuthor_id())) {

                helper.getView(R.id.tv_del).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_del).setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(item.getDigg_count())) {
                helper.setText(R.id.tv_up_num, item.getDigg_count());
            }

            // A flag of "0" means not yet liked and shows the default icon. Any other non-null
            // value shows the liked icon. SkinManager applies the background so that it follows
            // the active skin.
            if (item.getIs_digg() != null) {
                if (item.getIs_digg().equals("0")) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), R.drawable.default_dianzan);
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), R.drawable.digged_icon);
                }
            }

            if (!StringUtils.isEmpty(item.getOppos_count())) {
                helper.setText(R.id.tv_down_num, item.getOppos_count());
            }
            // Same scheme for oppose: "0" shows the normal icon and any other non-null value shows
            // the opposed one.
            if (item.getIs_oppos() != null) {
                if (item.getIs_oppos().equals("0")) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), R.drawable.oppos_icon);
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), R.drawable.opposed_icon);
                }
            }
            if (!StringUtils.isEmpty(item.getCollection_count())) {
                helper.setText(R.id.tv_collection_num, item.getCollection_count());
            }
            // Same scheme for collect: "0" shows the uncollected icon and any other value shows
            // the collected one.
            if (item.getIs_coll() != null) {
                if (item.getIs_coll().equals("0")) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection), R.drawable
                            .ico_collection_circle_n);
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection), R.drawable
                            .ico_collection_circle_h);
                }
            }

            if (!StringUtils.isEmpty(item.getComment_count())) {
                helper.setText(R.id.tv_comment_num, item.getComment_count());
            }
            // The listener field is read at tap time rather than bind time, so a listener set
            // after binding still receives clicks.
            helper.getView(R.id.lt_up_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The effect plays only when the post is not yet liked, so undoing a like has
                    // no animation.
                    if ("0".equals(item.getIs_digg())) {
                        if (explosion != null) {
                            explosion.explode(helper.getView(R.id.lt_up_circle));
                            // Animates the control back to full scale and opacity after the
                            // effect.
                            helper.getView(R.id.lt_up_circle).animate().scaleX(1f).scaleY(1f).alpha(1f).start();
                        }

                    }
                    if (mItemOnClickIcon != null) {
                        // The type string tells the listener which action was tapped. The adapter
                        // position is read at tap time, so it reflects any moves since binding.
                        mItemOnClickIcon.itemOnClickIcon(item.getId(), "circle_give_up", helper
                                .getAdapterPosition());
                    }
                }
            });
            helper.getView(R.id.lt_down_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemOnClickIcon != null) {
                        mItemOnClickIcon.itemOnClickIcon(item.getId(), "circle_opposition", helper
                                .getAdapterPosition());
                    }
                }
            });
            helper.getView(R.id.lt_collection_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemOnClickIcon != null) {
                        mItemOnClickIcon.itemOnClickIcon(item.getId(), "circle_collection", helper
                                .getAdapterPosition());
                    }
                }
            });
            helper.getView(R.id.iv_user_head_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in gets no response to the tap.
                    if (!UserUtils.Static.isLogin()) {
                        //未登录
                        return;
                    }
                    // Passes the author, the post, the current app id and type, and the circle tab
                    // as string extras for the target page.
                    ARouter.getInstance().build("/module_forum/PersonalHomePageActivity")
                            .withString("to_user_id", item.getAuthor_id())
                            .withString("circle_id", item.getId())
                            .withString("big_user_id", item.getBig_user_id())
                            .withString("tab_key", "circle")
                            .withString("program_key", "circle")
                            .withString("app_id", TiKuOnLineHelper.INSTANCE.getCurrentAppId())
                            .withString("app_type", TiKuOnLineHelper.INSTANCE.getCurrentAppType())
                            .withString("tab_key", "circle")
                            .navigation();
                }
            });

            //item删除帖子
            helper.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                // Only the post id is passed on. Removing the row is left to the listener.
                @Override
                public void onClick(View v) {
                    if (mItemOnClickIcon != null) {
                        mItemOnClickIcon.itemOnClickDelCircle(item.getId());
                    }
                }
            });
        }
    }

    /**
     * Null by default, and then every listener-based tap does nothing.
     */
    private ItemOnClickIcon mItemOnClickIcon;

    public void setItemOnClickIcon(ItemOnClickIcon itemOnClickIcon) {
        mItemOnClickIcon = itemOnClickIcon;
    }

    /**
     * Receives row actions. For itemOnClickIcon the type is one of "circle_give_up",
     * "circle_opposition" or "circle_collection".
     */
    public interface ItemOnClickIcon {
        void itemOnClickIcon(String id, String type, int position);

        void itemOnClickDelCircle(String id);
    }
}
