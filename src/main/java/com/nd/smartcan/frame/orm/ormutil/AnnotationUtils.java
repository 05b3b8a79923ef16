/*
 * Reflection check for whether a class carries ORMLite table or field annotations.
 */
package com.nd.smartcan.frame.orm.ormutil;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Field;

/**
 * ORM 注解检查
 */
public final class AnnotationUtils {

    private AnnotationUtils() {
    }

    /**
     * @return 类带 @DatabaseTable，或有字段带 @DatabaseField
     */
    public static boolean classHasAnnotations(Class<?> cls) {
        if (cls.isAnnotationPresent(DatabaseTable.class)) {
            return true;
        }
        // Walks up the superclass chain and stops before Object, so inherited annotated fields
        // count too; for an interface the loop ends once getSuperclass returns null.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(DatabaseField.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
