/*
 * Orders category list beans by their tags_title text with the Chinese-locale collator, so titles
 * sort by that locale's collation rules, not raw character codes.
 */
package com.lorlezo.module_forum.bean;

import com.lorlezo.lib_model.bean.Forum.CategoryBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CompareTitleLetter implements Comparator<CategoryBean.CateListBean> {


    @Override
    public int compare(CategoryBean.CateListBean o1, CategoryBean.CateListBean o2) {
        Collator myCollator = Collator.getInstance(Locale.CHINA);
        return myCollator.compare(o1.getTags_title(), o2.getTags_title());
    }
}
