/*
 * Builds an instance of a given class from a JSONObject by reflection. Each declared field whose
 * name matches a JSON key is filled after its value is converted to long, String, double, int or
 * Date.
 */
package com.ll.ustone.utils;

import java.lang.reflect.Field;
import java.util.Date;

import org.json.JSONObject;

/**
 * :json转java
 */
public class JSONUtil {

    public static Object fromJsonToJava(JSONObject json, Class classType) throws Exception {
        Field[] fields = classType.getDeclaredFields();
        // newInstance needs an accessible no-argument constructor, and only fields declared
        // directly on the class are filled, not inherited ones.
        Object object = classType.newInstance();
        for (Field field : fields) {
            field.setAccessible(true);
            String fieldName = field.getName();
            try {
                // JSONObject.get throws when the key is absent, so a missing key is skipped and
                // its field keeps its default value.
                json.get(fieldName);
            } catch (Exception e) {
                continue;
            }
            // Values whose string form is empty are skipped. Numbers are parsed from the string
            // form, so both "42" and 42 set an int field to 42. Fields of any other type are left
            // unset.
            if (json.get(fieldName) != null && !"".equals(json.getString(fieldName))) {
                if (field.getType().equals(Long.class) || field.getType().equals(long.class)) {
                    field.set(object, Long.parseLong(json.getString(fieldName)));
                } else if (field.getType().equals(String.class)) {
                    field.set(object, json.getString(fieldName));
                } else if (field.getType().equals(Double.class) || field.getType().equals(double.class)) {
                    field.set(object, Double.parseDouble(json.getString(fieldName)));
                } else if (field.getType().equals(Integer.class) || field.getType().equals(int.class)) {
                    field.set(object, Integer.parseInt(json.getString(fieldName)));
                } else if (field.getType().equals(Date.class)) {
                    field.set(object, new Date(Date.parse(json.getString(fieldName))));
                }
            }
        }
        return object;
    }

}
