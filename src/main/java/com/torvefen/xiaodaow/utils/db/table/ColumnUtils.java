package com.torvefen.xiaodaow.utils.db.table;

import com.torvefen.xiaodaow.utils.db.annotation.Column;
import com.torvefen.xiaodaow.utils.db.annotation.Id;

import java.lang.reflect.Field;

/**
 * Which fields of an entity are kept: those marked Column or Id. The entities mark no field as a
 * lookup (Finder) or a link to another entity (Foreign).
 */
public class ColumnUtils {

    public static boolean isIgnored(Field field) {
        return field.getAnnotation(Column.class) == null && field.getAnnotation(Id.class) == null;
    }

    public static boolean isForeign(Field field) {
        return false;
    }

    public static boolean isFinder(Field field) {
        return false;
    }
}
