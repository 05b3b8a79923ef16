/*
 * Converts between objects and JSON strings through one shared Jackson ObjectMapper; when writing
 * or parsing fails it prints the stack trace and returns null.
 */
package com.nd.hy.e.train.certification.data.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JSONUtil {
    private static ObjectMapper objectMapper = new ObjectMapper();

    public static String toJson(Object obj) {
        try {
            return objectMapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object parseObject(String jsonStr, Class targetClass) {
        try {
            // Returns an instance of targetClass that the caller must cast; a null result means
            // the string could not be read.
            return objectMapper.readValue(jsonStr, targetClass);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
