/*
 * Stand-in for LitePal's entity base class (org.litepal.crud.LitePalSupport), part of the small
 * SQLite-backed replacement of LitePal in stubs/.
 */
package org.litepal.crud;

import android.content.ContentValues;

import java.lang.reflect.Field;

import org.litepal.LitePal;

/** An entity declares a long field {@code id}; save() fills it in. */
public class LitePalSupport {

    /** Inserts this object as a new row and sets its id. */
    public boolean save() {
        long id = LitePal.getDatabase(getClass()).insert(LitePal.tableName(getClass()), null, values());
        if (id == -1) return false;
        try {
            Field idField = LitePal.findField(getClass(), "id");
            if (idField.getType() == int.class) {
                idField.setInt(this, (int) id);
            } else {
                idField.setLong(this, id);
            }
        } catch (ReflectiveOperationException e) {
            // Unlike LitePal, whose save() returns false on failure, this stub throws when the id
            // field cannot be set.
            throw new IllegalStateException("no id field in " + getClass().getName(), e);
        }
        return true;
    }

    /** Writes every field of this object to the row with that id; returns the rows changed. */
    public int update(long id) {
        return LitePal.getDatabase(getClass()).update(LitePal.tableName(getClass()), values(),
                "id = ?", new String[]{String.valueOf(id)});
    }

    private ContentValues values() {
        ContentValues cv = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object v = field.get(this);
                String name = field.getName();
                if (v == null) cv.putNull(name);
                else if (v instanceof Boolean) cv.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Number && (v instanceof Float || v instanceof Double)) cv.put(name, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(name, ((Number) v).longValue());
                else cv.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }
}
