/*
 * Copies objects by reflection into new instances of a target class. The public list copy builds
 * one target per item through the private copy. That method walks the target class and its
 * superclasses, and for each field that is neither static nor final it asks findField for a
 * non-static field of the same name anywhere in the source's hierarchy. wrap boxes primitive
 * types, so an int source field can fill an Integer target and the reverse. Any reflective
 * failure, including a missing no-argument constructor, is rethrown as IllegalArgumentException
 * naming the target class.
 */
package com.solbevex.member.bull.jiangyin.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies beans into beans of another class, field by field where the names match and the types fit.
 */
public class BeanUtils {

    /**
     * A new instance of cls (which needs a no-argument constructor) for each item of src, in the same order;
     * a null src gives an empty list.
     */
    public static <T> List<T> copy(List<?> src, Class<T> cls) {
        List<T> result = new ArrayList<>();
        if (src == null) {
            return result;
        }
        for (Object item : src) {
            result.add(copy(item, cls));
        }
        return result;
    }

    private static <T> T copy(Object src, Class<T> cls) {
        try {
            T target = cls.getDeclaredConstructor().newInstance();
            // A null item still yields a blank target, so the result list keeps one entry per
            // source item.
            if (src == null) {
                return target;
            }
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field to : c.getDeclaredFields()) {
                    if (Modifier.isStatic(to.getModifiers()) || Modifier.isFinal(to.getModifiers())) {
                        continue;
                    }
                    Field from = findField(src.getClass(), to.getName());
                    // Fields whose boxed types don't fit are skipped silently. For example, a Long
                    // source cannot fill an Integer target, while a subclass value can fill a
                    // field of its supertype.
                    if (from == null || !wrap(to.getType()).isAssignableFrom(wrap(from.getType()))) {
                        continue;
                    }
                    from.setAccessible(true);
                    Object value = from.get(src);
                    // A null value cannot be set into a primitive field, so the target keeps its
                    // default, such as 0 or false, instead of throwing.
                    if (value == null && to.getType().isPrimitive()) {
                        continue;
                    }
                    to.setAccessible(true);
                    to.set(target, value);
                }
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot copy into " + cls.getName(), e);
        }
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // A static field with this name is passed over, and the search goes on in the
                // superclass.
                if (!Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
