/*
 * Stores any object in a text column as Gson JSON and parses it back; null is written as an empty
 * string, and an empty column reads back as null.
 */
package com.lorlezo.lib_model.dbconverter.tiki;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Object类型字段的转换器
 * 将Object 转换为 data base column value(数据库支持的类型，这里是JSON String).
 * 从数据库取出的时候会将String转换回Object
 * */
public class RandQuestionTypeConverter implements PropertyConverter<Object, String> {

    @Override
    public Object convertToEntityProperty(String databaseValue) {
        if(StringUtils.isEmpty(databaseValue)){
            return null;
        }else {
            // With only Object as the target type, Gson returns its generic shapes (maps, lists,
            // Double numbers, strings), so the original class is not restored on read.
            TypeToken<Object> token = new TypeToken<Object>() {};
            return new Gson().fromJson(databaseValue, token.getType());
        }
    }

    @Override
    public String convertToDatabaseValue(Object entityProperty) {
        if(entityProperty == null){
            return "";
        }else {
            return new Gson().toJson(entityProperty);
        }
    }
}
