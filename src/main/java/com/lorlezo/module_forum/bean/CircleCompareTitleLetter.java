/*
 * Orders circle category tabs by title with the Chinese-locale collator, so titles sort by that
 * locale's collation rules rather than raw character codes.
 */
package com.lorlezo.module_forum.bean;

import com.lorlezo.lib_model.bean.Forum.CircleCategoryBeanTab;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CircleCompareTitleLetter implements Comparator<CircleCategoryBeanTab> {


    @Override
    public int compare(CircleCategoryBeanTab o1, CircleCategoryBeanTab o2) {
        Collator myCollator = Collator.getInstance(Locale.CHINA);
        return myCollator.compare(o1.getTitle(), o2.getTitle());
    }
}
