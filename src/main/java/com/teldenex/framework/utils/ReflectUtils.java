package com.teldenex.framework.utils;

import java.lang.reflect.Field;

/**
 * Reads fields by name.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The value of the named field of the object, looked up in its class and superclasses.
     */
    public static <T> Object getFieldValue(T object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = object.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
