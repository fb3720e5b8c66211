/*
 * Wraps one shared Gson instance; parsing failures become null or an empty list instead of
 * exceptions.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        try {
            // A parameterized List type makes Gson build clazz elements instead of generic maps; a
            // null result or any failure gives an empty list.
            List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
