/*
 * Binds each answer option of a quiz question to a list row: the row shows "key.value" text, an
 * optional image that opens a preview when tapped, and an icon and text colour that depend on the
 * adapter's mode. The mode comes from state shared by all rows: the user's answer, the correct
 * answer and the see, review and exam flags, set through the constructor or setData, while
 * applyFontSizeChange only swaps the text scale. convert reads that state on every bind, so a
 * change shows only after the rows are redrawn, which setData and applyFontSizeChange both
 * trigger.
 */
package com.lorlezo.lib_model.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.lib_model.help.ConvertImgUtils;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class TiKuOptionsAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {

    /**
     * 用户选择答案
     */
    private String userAnswer;
    /**
     * 正确答案
     */
    private String answer;
    /**
     * 是否查看
     */
    private boolean isSee;
    /**
     * 是否回顾
     */
    private boolean isReview;
    /**
     * When true, the marked-result styling is skipped even if the user has answered, and rows fall
     * through to the see, review or selection display; only setData changes it.
     */
    private boolean isExam = false;

    //检查条件
    private static final int CHECK_EMPTY = 0;   //空，不必判断
    private static final int CHECK_RIGHT_GREEN = 1; //正确-绿色
    private static final int CHECK_RIGHT_RED = 2;   //正确-红色
    private static final int CHECK_WRONG = 3;   //错误
    private static final int CHECK_FILL = 4;   //填空
    /**
     * Multiplier on a base text size of 15; for example 1.2 gives 18, while any value below 1
     * leaves the size untouched.
     */
    private float fontChange;


    /**
     * Leaves both answers null and every flag false until setData is called.
     */
    public TiKuOptionsAdapter() {
        super(R.layout.item_questionoptions_listview);
    }

    /**
     * The context argument is not stored; image loading and preview use the base adapter's
     * mContext, and isExam stays false.
     */
    public TiKuOptionsAdapter(Context mContext, String userAnswer, String answer, float fontChange, boolean isSee, boolean isReview) {
        super(R.layout.item_questionoptions_listview);
        this.userAnswer = userAnswer;
        this.answer = answer;
        this.isSee = isSee;
        this.isReview = isReview;
        this.fontChange = fontChange;
    }

    /**
     * Fields are assigned before setNewData so the redraw it triggers already binds with the new
     * answers, flags and scale.
     */
    public void setData(String userAnswer, String answer, float fontChange, boolean isSee, boolean isReview, boolean isExam, List<OptionBean> question_options) {
        this.userAnswer = userAnswer;
        this.answer = answer;
        this.isSee = isSee;
        this.isReview = isReview;
        this.isExam = isExam;
        this.fontChange = fontChange;
        setNewData(question_options);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, OptionBean optionBean) {
        if (optionBean != null) {
            // Values below 1, 0 included, skip this and keep whatever size the row already has.
            if (fontChange >= 1) {
                ((TextView) helper.getView(R.id.item_tv_content)).setTextSize(15 * fontChange);
            }
            ((TextView) helper.getView(R.id.item_tv_content)).setText(optionBean.getKey() + "." + optionBean.getValue());
            // Rows are recycled, so the empty branch must hide the image explicitly or a reused
            // row would keep the previous option's picture.
            if (!StringUtils.isEmpty(optionBean.getImg())) {
                String imgUrl = optionBean.getImg();
                helper.getView(R.id.iv_img).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imgUrl).into(((ImageView) helper.getView(R.id.iv_img)));
                helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConvertImgUtils.INSTANCE.showPreviewImg(mContext, v, imgUrl);
                    }
                });
            } else {
                helper.getView(R.id.iv_img).setVisibility(View.GONE);
            }


            // Result marking needs a non-empty user answer, a non-null correct answer and exam
            // mode off; otherwise the else branch decides the style.
            if (!StringUtils.isEmpty(userAnswer) && answer != null && !isExam) {      //已经作答的
                // Both tests are substring checks on the comma-joined answers, e.g. key "C"
                // against answer "A,C" gives true.
                boolean isTrueAnswer = answer.contains(optionBean.getKey());
                boolean isSelectAnswer = userAnswer.contains(optionBean.getKey());
                // A comma in the correct answer is what marks multiple choice: "B" is single,
                // "A,C" is multiple.
                if (!answer.contains(",")) {        //单选

                    // In single choice the correct option turns green whether or not it was
                    // picked, and a wrongly picked option turns red with the error icon.
                    if (isTrueAnswer) {   //正确答案
                        setCheckStyle(CHECK_RIGHT_GREEN, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content));
                    } else {
                        if (isSelectAnswer) {
                            setCheckStyle(CHECK_WRONG, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content));
                        } else {
                            setCheckStyle(CHECK_EMPTY, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content));
                        }
                    }

                } else {    //多选，漏选
                    if (isTrueAnswer) {   //正确答案

                        if (isSelectAnswer) {
                            setCheckStyle(CHECK_RIGHT_GREEN, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content));
                        } else {
                            // A correct option the user missed; e.g. answer "A,C" with user answer
                            // "A" makes A green, C red with the lack icon, and an unpicked B
                            // plain.
                            setCheckStyle(CHECK_RIGHT_RED, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content));
                        }

                    } else {
                        if (isSelectAnswer) {
                            setCheckStyle(CHECK_WRONG, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content));
                        } else {
                            setCheckStyle(CHECK_EMPTY, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content));
                        }
                    }
                }
            } else {
                // isSee is tested before isReview, so when both are true the see styling wins;
                // correct options show green with the ok icon.
                if (isSee) {       //查看答案
                    if (answer.contains(optionBean.getKey())) {
                        SkinManager.get().setTextViewColor(helper.getView(R.id.item_tv_content), R.color.green_night);
                        SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_options_select_ok);
                    } else {
                        SkinManager.get().setTextViewColor(helper.getView(R.id.item_tv_content), R.color.color_333333);
                        SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                    }

                } else if (isReview) {
                    // Review marks correct options with the yes icon but keeps the default text
                    // colour, unlike the see branch.
                    if (answer.contains(optionBean.getKey())) {
                        SkinManager.get().setTextViewColor(helper.getView(R.id.item_tv_content), R.color.color_333333);
                        SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_options_select_yes);
                    } else {
                        SkinManager.get().setTextViewColor(helper.getView(R.id.item_tv_content), R.color.color_333333);
                        SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                    }
                } else {       //未作答或考试模式，按选中状态显示
                    SkinManager.get().setTextViewColor(helper.getView(R.id.item_tv_content), R.color.color_333333);
                    // Only an isSelect of exactly "1" shows the selected icon; null or any other
                    // value shows the unselected one.
                    if (optionBean.getIsSelect() != null) {
                        if (optionBean.getIsSelect().equals("1")) {
                            SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_options_select_yes_1);
                        } else {
                            SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                        }
                    } else {
                        SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                    }

                }

            }
        }

    }

    /**
     * 根据检查结果设置样式
     *
     * @param checkType 检查结果类型CHECK_***
     */
    public void setCheckStyle(int checkType, View item_img_select, View item_tv_content) {

        // CHECK_FILL changes only the icon and leaves the text color as it was.
        switch (checkType) {
            // A checkType outside 0 to 4 matches no case and leaves both views unchanged.
            case CHECK_EMPTY:
                SkinManager.get().setTextViewColor(item_tv_content, R.color.color_333333);
                SkinManager.get().setViewBackground(item_img_select, R.drawable.icon_options_select_no);
                break;
            case CHECK_RIGHT_GREEN:
                SkinManager.get().setTextViewColor(item_tv_content, R.color.green_night);
                SkinManager.get().setViewBackground(item_img_select, R.drawable.icon_options_select_ok);
                break;
            case CHECK_RIGHT_RED:
                SkinManager.get().setTextViewColor(item_tv_content, R.color.red_night);
                SkinManager.get().setViewBackground(item_img_select, R.drawable.icon_options_select_ok_lack);
                break;
            case CHECK_WRONG:
                SkinManager.get().setTextViewColor(item_tv_content, R.color.red_night);
                SkinManager.get().setViewBackground(item_img_select, R.drawable.icon_options_select_error);
                break;
            case CHECK_FILL:
                SkinManager.get().setViewBackground(item_img_select, R.drawable.icon_options_select_yes_1);
                break;
        }
    }

    /**
     * Stores the new scale and calls notifyDataSetChanged so every visible row rebinds through
     * convert with it.
     */
    public void applyFontSizeChange(float fontChange) {
        this.fontChange = fontChange;
        this.notifyDataSetChanged();
    }
}
