/*
 * Thin wrappers over fastjson's JSON class: parse returns whatever the text holds, parseList binds
 * array elements to clazz, and parseMap returns the top-level object as a Map.
 */
package com.eltelio.frame.util;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

/**
 * JSON 解析工具
 */
public class JsonUtil {

    public static Object parse(String json) {
        return JSON.parse(json);
    }

    public static List<?> parseList(String json, Class<?> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static Map<?, ?> parseMap(String json) {
        return JSON.parseObject(json);
    }
}
