/*
 * Lets greenDAO keep a List of QuestionTab in one text column by writing it as a Gson JSON array
 * and parsing it back on read; null and empty lists are both stored as an empty string, which
 * reads back as a new empty ArrayList, never null.
 */
package com.lorlezo.lib_model.dbconverter.tiki;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlezo.lib_model.bean.tiku.QuestionTab;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * List<QuestionTab>类型字段的转换器
 * 将List<QuestionTab> 转换为 data base column value(数据库支持的类型，这里是JSON String).
 * 从数据库取出的时候会将String转换回List<QuestionTab>
 *
 * */
public class QuestionTabListConverter implements PropertyConverter<List<QuestionTab>, String> {

    @Override
    public List<QuestionTab> convertToEntityProperty(String databaseValue) {
        if(StringUtils.isEmpty(databaseValue)){
            return new ArrayList<>();
        }else {
            // The anonymous subclass carries the full List<QuestionTab> type, so Gson builds
            // QuestionTab objects rather than generic maps.
            TypeToken<List<QuestionTab>> token = new TypeToken<List<QuestionTab>>() {};
            return new Gson().fromJson(databaseValue, token.getType());
        }
    }

    @Override
    public String convertToDatabaseValue(List<QuestionTab> entityProperty) {
        if(entityProperty == null || entityProperty.size() == 0){
            return "";
        }else {
            return new Gson().toJson(entityProperty);
        }
    }
}
