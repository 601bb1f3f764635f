package org.litepal;

import android.database.Cursor;

import java.util.List;

/** Stand-in for LitePal's FluentQuery (LitePal is not served here): made by LitePal.where, order or limit. */
public class FluentQuery {
    private final String[] conditions;
    private final String orderBy;
    private final String limit;

    FluentQuery(String[] conditions, String orderBy, String limit) {
        this.conditions = conditions;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, conditions, orderBy, limit);
    }

    /** The column's largest value, null where no row matches; the name is used as given, and an empty one reads as 0. */
    @SuppressWarnings("unchecked")
    public <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        String where = LitePal.selection(conditions) == null ? "" : " WHERE " + conditions[0];
        try (Cursor cursor = LitePal.getDatabase(modelClass).rawQuery("SELECT MAX(\"" + columnName + "\") FROM " + LitePal.tableName(modelClass) + where, LitePal.arguments(conditions))) {
            cursor.moveToFirst();
            return (T) LitePal.read(cursor, 0, columnType);
        }
    }
}
