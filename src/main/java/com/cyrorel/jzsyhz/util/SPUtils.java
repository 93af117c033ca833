/*
 * Wraps one private SharedPreferences file named by AppGlobal.SP_FILE_NAME. put chooses int,
 * boolean or string storage from the value's runtime type, and get reads a value back only when it
 * is given a default of that same type. putObject and getObject store objects as Gson JSON
 * strings.
 */
package com.cyrorel.jzsyhz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrorel.jzsyhz.global.AppGlobal;
import com.google.gson.Gson;

/**
 * SharedPreferences：put/get存基本类型，putObject/getObject以JSON存对象
 */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(AppGlobal.SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Every other type is stored as text, so a Long must be read back as a String. A null
            // value is stored as the text "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // A default that is neither Integer nor Boolean must be a String or null, or the cast
        // throws.
        return sp.getString(key, (String) defaultObject);
    }

    public static void putObject(Context context, String key, Object object) {
        sp(context).edit().putString(key, new Gson().toJson(object)).apply();
    }

    public static Object getObject(Context context, String key, Class clazz) {
        String json = sp(context).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, clazz);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
