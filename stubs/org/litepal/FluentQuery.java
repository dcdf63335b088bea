/*
 * Stand-in for LitePal's query chain (org.litepal.FluentQuery), part of the small SQLite-backed
 * replacement of LitePal in stubs/.
 */
package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** where(...) and order(...) collect the query; find(Class) runs it. */
public class FluentQuery {
    private String clause;
    private String[] args;
    private String orderBy;

    /** conditions[0] is the where clause with ? marks, the rest are their values in order. */
    public FluentQuery where(String... conditions) {
        clause = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? LitePal.copyArgs(conditions) : null;
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        List<Field> fields = LitePal.columns(modelClass);
        try (Cursor c = LitePal.getDatabase(modelClass).query(LitePal.tableName(modelClass), null,
                clause, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                setField(row, LitePal.findField(modelClass, "id"), c, c.getColumnIndexOrThrow("id"));
                for (Field field : fields) {
                    setField(row, field, c, c.getColumnIndexOrThrow(field.getName()));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
        return rows;
    }

    /**
     * This stub leaves field types not listed here, such as java.util.Date, at their default
     * value, whereas LitePal itself reads Date fields.
     */
    private static void setField(Object row, Field field, Cursor c, int index) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (c.isNull(index)) {
            if (!t.isPrimitive()) field.set(row, null);
        } else if (t == String.class) {
            field.set(row, c.getString(index));
        } else if (t == int.class || t == Integer.class) {
            field.set(row, c.getInt(index));
        } else if (t == long.class || t == Long.class) {
            field.set(row, c.getLong(index));
        } else if (t == short.class || t == Short.class) {
            field.set(row, c.getShort(index));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(row, c.getInt(index) != 0);
        } else if (t == float.class || t == Float.class) {
            field.set(row, c.getFloat(index));
        } else if (t == double.class || t == Double.class) {
            field.set(row, c.getDouble(index));
        }
    }
}
