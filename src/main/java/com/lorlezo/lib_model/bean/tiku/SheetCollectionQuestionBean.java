/*
 * Records whether one question in one sheet is collected, and is Serializable so it can be passed
 * or stored as a Java object. Equality and hashing use only question_id and sheet_id, so two beans
 * for the same question on the same sheet match whatever their isCollect values.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.os.Build;

import java.io.Serializable;
import java.util.Objects;

public class SheetCollectionQuestionBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String question_id;
    private String sheet_id;
    private String isCollect;


    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getIsCollect() {
        // A null or empty flag is replaced with "0" and written back to the field, so this getter
        // changes state and later reads never return null.
        if (isCollect == null || isCollect.equals("")) {
            isCollect = "0";
        }
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SheetCollectionQuestionBean bean = (SheetCollectionQuestionBean) o;

        // This bean's question_id and sheet_id must be non-null here, since equals is called on
        // them; null ids on the other bean only give false.
        return question_id.equals(bean.question_id) && sheet_id.equals(bean.sheet_id);
    }

    @Override
    public int hashCode() {
        // Objects.hash exists only from API 19, so older devices combine the same two ids by hand
        // with the 31 multiplier, counting a null id as 0; either way only the fields used by
        // equals feed the hash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects
                    .hash(question_id, sheet_id);
        } else {
            int result = question_id != null ? question_id.hashCode() : 0;
            result = 31 * result + (sheet_id != null ? sheet_id.hashCode() : 0);
            return result;
        }
    }
}
