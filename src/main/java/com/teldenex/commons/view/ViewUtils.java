/*
 * Injects by reflection, scanning the declared fields of the handler's class and of each
 * superclass below Object. A @ViewInject field is set to the view with that id, searched under the
 * parentId view when one is given. A @ResInject field gets the resource of the given kind, loaded
 * through the view's Resources. A field whose view cannot be found keeps its current value.
 */
package com.teldenex.commons.view;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.teldenex.commons.view.annotation.ResInject;
import com.teldenex.commons.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Fills the annotated fields of an object from a view: @ViewInject fields get the view with that
 * id (looked up inside the view with parentId when one is given), @ResInject fields the resource.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Object handler, View view) {
        Class<?> clazz = handler.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                try {
                    ViewInject viewInject = field.getAnnotation(ViewInject.class);
                    if (viewInject != null) {
                        View root = view;
                        // A parentId of 0 means no parent, so the search starts at view; a
                        // parentId that is not found leaves root null and the field untouched.
                        if (viewInject.parentId() != 0) {
                            root = view.findViewById(viewInject.parentId());
                        }
                        View target = root == null ? null : root.findViewById(viewInject.value());
                        if (target != null) {
                            field.setAccessible(true);
                            field.set(handler, target);
                        }
                        // A field carrying both annotations is treated as a view field only.
                        continue;
                    }
                    ResInject resInject = field.getAnnotation(ResInject.class);
                    if (resInject != null) {
                        Object value = loadResource(view, resInject.type(), resInject.id());
                        if (value != null) {
                            field.setAccessible(true);
                            field.set(handler, value);
                        }
                    }
                } catch (IllegalAccessException e) {
                    // An access failure becomes an unchecked exception that ends the whole
                    // injection, leaving later fields unset. A type mismatch from field.set, such
                    // as a TextView field given an ImageView, propagates as
                    // IllegalArgumentException.
                    throw new IllegalStateException("Cannot inject " + field, e);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    /**
     * Returns the resource boxed for Field.set, so the field's type must match: Dimension gives a
     * Float, while DimensionPixelSize gives an Integer. A missing id makes Resources throw, and
     * inject does not catch that.
     */
    private static Object loadResource(View view, ResType type, int id) {
        Resources res = view.getResources();
        switch (type) {
            case Animation:
                return AnimationUtils.loadAnimation(view.getContext(), id);
            case Boolean:
                return res.getBoolean(id);
            case Color:
                return res.getColor(id);
            case ColorStateList:
                return res.getColorStateList(id);
            case Dimension:
                return res.getDimension(id);
            case DimensionPixelOffset:
                return res.getDimensionPixelOffset(id);
            case DimensionPixelSize:
                return res.getDimensionPixelSize(id);
            case Drawable:
                return res.getDrawable(id);
            case Integer:
                return res.getInteger(id);
            case IntArray:
                return res.getIntArray(id);
            case String:
                return res.getString(id);
            case StringArray:
                return res.getStringArray(id);
            case Text:
                return res.getText(id);
            case TextArray:
                return res.getTextArray(id);
            default:
                return null;
        }
    }
}
