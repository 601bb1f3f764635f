package org.litepal.crud;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/** Stand-in for LitePal's model base class (LitePal is not served here). */
public class LitePalSupport {

    /** Inserts the model, which then carries its new id, or updates its row once it has an id. */
    public boolean save() {
        try {
            String table = LitePal.tableName(getClass());
            Field idField = LitePal.idField(getClass());
            Number id = (Number) idField.get(this);
            if (id != null && id.longValue() > 0) {
                return LitePal.getDatabase(getClass()).update(table, LitePal.values(this), "id = ?", new String[]{id.toString()}) > 0;
            }
            long newId = LitePal.getDatabase(getClass()).insert(table, null, LitePal.values(this));
            idField.set(this, idField.getType() == int.class ? (Object) (int) newId : (Object) newId);
            return newId != -1;
        } catch (ReflectiveOperationException e) {
            // LitePal's save() returns false when saving fails, while this stub throws, as it does
            // when the model has no id field.
            throw new IllegalStateException(e);
        }
    }
}
