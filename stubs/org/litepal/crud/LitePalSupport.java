package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Stand-in for LitePal's model base class (LitePal is not served here). save() inserts the model,
 * or updates its row once it has an id; an inserted model then carries its new id.
 */
public class LitePalSupport {

    public boolean save() {
        try {
            SQLiteDatabase database = LitePal.getDatabase(getClass());
            String table = LitePal.tableName(getClass());
            Field idField = LitePal.idField(getClass());
            Number id = (Number) idField.get(this);
            if (id != null && id.longValue() > 0) {
                return database.update(table, LitePal.values(this), "id = ?", new String[]{id.toString()}) > 0;
            }
            long newId = database.insert(table, null, LitePal.values(this));
            if (newId == -1) {
                return false;
            }
            Class<?> type = idField.getType();
            idField.set(this, type == int.class || type == Integer.class ? (Object) (int) newId : (Object) newId);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
