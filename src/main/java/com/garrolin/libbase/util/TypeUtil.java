package com.garrolin.libbase.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the class that a generic superclass names as a type argument.
 */
public class TypeUtil {
    /**
     * Walks up from clazz to the first generic superclass, takes its type argument at index and calls that class's
     * one-argument constructor whose parameter accepts arg.
     */
    public static Object newTypeInstance(Class<?> clazz, int index, Object arg) {
        Type type = clazz.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            clazz = clazz.getSuperclass();
            type = clazz.getGenericSuperclass();
        }
        Class<?> typeClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[index];
        try {
            for (Constructor<?> constructor : typeClass.getConstructors()) {
                Class<?>[] parameters = constructor.getParameterTypes();
                if (parameters.length == 1 && parameters[0].isInstance(arg)) {
                    return constructor.newInstance(arg);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException(typeClass + " has no constructor for " + arg.getClass());
    }
}
