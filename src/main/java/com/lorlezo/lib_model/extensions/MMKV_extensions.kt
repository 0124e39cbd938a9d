/*
 * Stores and reads values in MMKV by key. set dispatches on the value's runtime type to the
 * matching encode call and falls back to a JSON string via GsonUtils, which the getObject and
 * getList readers then decode. Empty keys are ignored on both sides, and exceptions are swallowed:
 * printed on write, returned as null on read.
 */
package com.lorlezo.lib_model.extensions

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type

/**
 * 把键值对保存到MMKV中
 *
 * @param key   键
 * @param value 值
 */
operator fun MMKV.set(key: String, value: Any?) {
    if (StringUtils.isEmpty(key)) {
        return
    }
    try {
        // A null value removes the key; none of the branches below match null, so nothing is
        // written.
        if (null == value) {
            this.removeValueForKey(key)
        }
        if (value is String) {
            this.encode(key, value as String?)
        } else if (value is Int) {
            this.encode(key, (value as Int?)!!)
        } else if (value is Boolean) {
            this.encode(key, (value as Boolean?)!!)
        } else if (value is Float) {
            this.encode(key, (value as Float?)!!)
        } else if (value is Long) {
            this.encode(key, (value as Long?)!!)
        } else if (value is Double) {
            this.encode(key, (value as Double?)!!)
        } else if (value is ByteArray) {
            this.encode(key, value)
        } else if (null != value) {
            this.encode(key, GsonUtils.toJson(value))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * 获取保存的Object对象
 *
 * @param key 键值
 * @return Object 返回保存的Object对象
 */
inline fun <reified T> MMKV.getObject(key: String): T? {
    if (StringUtils.isEmpty(key)) {
        return null
    }
    return try {
        val json = this.decodeString(key)
        // T::class.java loses generic arguments, so a List<Foo> comes back without Foo; use
        // getList or the Type overload for those.
        GsonUtils.fromJson<T>(json, T::class.java)
    } catch (e: Exception) {
        null
    }

}

/**
 * 获取保存的Object对象，类型由参数给出（Class 或 Gson 的 Type）
 */
fun <T> MMKV.getObject(key: String, type: Type): T? {
    if (StringUtils.isEmpty(key)) {
        return null
    }
    return try {
        GsonUtils.fromJson<T>(this.decodeString(key), type)
    } catch (e: Exception) {
        null
    }
}

/**
 * 获取保存的List对象
 *
 * @param key 键值
 * @return List 返回保存的List对象
 */
inline fun <reified T> MMKV.getList(key: String): List<T>? {
    if (StringUtils.isEmpty(key)) {
        return null
    }
    return try {
        val json = this.decodeString(key)
        GsonUtils.fromJson<List<T>>(json, GsonUtils.getListType(T::class.java))
    } catch (e: Exception) {
        null
    }

}
