/*
 * Static JSON parsing and serializing through one shared Gson instance.
 */
package com.gartedor.benew.base.util.http;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 共用一个Gson实例的JSON转换。原始类型解析时数字为Double。
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        // A class literal cannot carry type arguments, so generic targets such as
        // JSONResult<UserDTO> need the Type overload below.
        return gson.fromJson(json, classOfT);
    }

    /**
     * 泛型类型用TypeToken得到，例如 new TypeToken&lt;JSONResult&lt;UserDTO&gt;&gt;(){}.getType()
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        // With a default Gson, fields that are null are left out of the output.
        return gson.toJson(src);
    }
}
