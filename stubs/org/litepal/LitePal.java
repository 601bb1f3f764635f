package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal (not served here), on Android's SQLite: a model's table is its class's
 * simple name, its columns its String and whole-number fields, made at first use.
 */
public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static void initialize(Context context) {
        LitePal.context = context;
        database = null;
        tables.clear();
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = where("id = ?", String.valueOf(id)).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(null, null, null).find(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(getDatabase(modelClass), tableName(modelClass));
    }

    public static int delete(Class<?> modelClass, long id) {
        return getDatabase(modelClass).delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions, null, null);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(null, column, null);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery(null, null, String.valueOf(value));
    }

    /** The database, with the model's table made if it is not there yet. */
    public static SQLiteDatabase getDatabase(Class<?> modelClass) {
        if (database == null) {
            // The file name is always litepal.db here, whereas LitePal takes the database name and
            // version from litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(modelClass) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                // Only String maps to TEXT and every other type to INTEGER; LitePal also stores
                // boolean, float, double and Date fields, which values() here would fail to cast
                // to String.
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The model's stored fields, its id left out. */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        // Every declared field becomes a column, static ones included, and inherited fields are
        // left out; LitePal skips static fields.
        for (Field field : modelClass.getDeclaredFields()) {
            if (!field.getName().equals("id")) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static Field idField(Class<?> modelClass) throws NoSuchFieldException {
        Field field = modelClass.getDeclaredField("id");
        field.setAccessible(true);
        return field;
    }

    public static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value = field.get(model);
            if (value instanceof Number) {
                values.put(field.getName(), ((Number) value).longValue());
            } else {
                values.put(field.getName(), (String) value);
            }
        }
        return values;
    }

    /** Column i of the cursor as an int, a long or a string, by the type asked for. */
    static Object read(Cursor cursor, int i, Class<?> type) {
        if (cursor.isNull(i)) {
            return null;
        }
        return type == int.class || type == Integer.class ? cursor.getInt(i)
                : type == long.class || type == Long.class ? (Object) cursor.getLong(i) : cursor.getString(i);
    }

    /** An empty where clause selects every row and binds nothing. */
    static String selection(String[] conditions) {
        return conditions == null || conditions[0].isEmpty() ? null : conditions[0];
    }

    static String[] arguments(String[] conditions) {
        return selection(conditions) == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = getDatabase(modelClass).query(tableName(modelClass), null, selection(conditions), arguments(conditions), null, null, orderBy, limit)) {
            List<Field> fields = columns(modelClass);
            fields.add(idField(modelClass));
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    Object value = read(cursor, cursor.getColumnIndexOrThrow(field.getName()), field.getType());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(model, value);
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
