/*
 * Saves a List of String as a Gson JSON array in one greenDAO text column and parses it back when
 * the entity is loaded.
 */
package com.lorlezo.lib_model.dbconverter.tiki;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * List<String>类型字段的转换器
 * 将List<String> 转换为 data base column value(数据库支持的类型，这里是JSON String).
 * 从数据库取出的时候会将String转换回List<String>
 *
 * */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if(StringUtils.isEmpty(databaseValue)){
            return new ArrayList<>();
        }else {
            TypeToken<List<String>> token = new TypeToken<List<String>>() {};
            return new Gson().fromJson(databaseValue, token.getType());
        }
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        // Null and empty lists both become an empty string, so after a reload either one comes
        // back as an empty ArrayList; a list ["a","b"] is stored as that same JSON text.
        if(entityProperty == null || entityProperty.size() == 0){
            return "";
        }else {
            return new Gson().toJson(entityProperty);
        }
    }
}
