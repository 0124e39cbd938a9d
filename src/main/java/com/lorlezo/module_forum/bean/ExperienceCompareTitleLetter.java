/*
 * Orders CategoryBeanTab items by title with the Chinese-locale collator, so titles follow that
 * locale's collation rules rather than raw character codes.
 */
package com.lorlezo.module_forum.bean;

import com.lorlezo.lib_model.bean.Forum.CategoryBeanTab;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ExperienceCompareTitleLetter implements Comparator<CategoryBeanTab> {


    @Override
    public int compare(CategoryBeanTab o1, CategoryBeanTab o2) {
        Collator myCollator = Collator.getInstance(Locale.CHINA);
        return myCollator.compare(o1.getTitle(), o2.getTitle());
    }
}
