// Stand-in for the active-record base of the record store: one SQLite table per model class, one column per @Column field.
package com.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SugarRecord {
    private static final String DATABASE_NAME = "records.db";

    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<String> createdTables = new HashSet<>();

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Inserts the row when it has no id yet, else replaces the row with this id; returns the id. */
    public long save() {
        ContentValues values = new ContentValues();
        if (id != null) {
            values.put("id", id);
        }
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                String column = field.getAnnotation(Column.class).name();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    // Every Number is saved through longValue, so a double or float field loses
                    // its fraction, and find throws for any field type other than String, int,
                    // long or boolean; Sugar ORM also maps double, float and Date fields.
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        id = table(getClass()).insertWithOnConflict(tableName(getClass()), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        return id;
    }

    public boolean delete() {
        return id != null && deleteAll(getClass(), "id=?", String.valueOf(id)) > 0;
    }

    public static <T> List<T> find(Class<T> type, String whereClause, String... whereArgs) {
        return find(type, whereClause, whereArgs, null, null, null);
    }

    public static <T> List<T> find(Class<T> type, String whereClause, String[] whereArgs, String groupBy,
            String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        Cursor cursor = table(type).query(tableName(type), null, whereClause, whereArgs, groupBy, null, orderBy,
                limit);
        try {
            while (cursor.moveToNext()) {
                T record = type.getConstructor().newInstance();
                ((SugarRecord) record).id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                    Class<?> fieldType = field.getType();
                    if (cursor.isNull(index)) {
                        if (!fieldType.isPrimitive()) {
                            field.set(record, null);
                        }
                    } else if (fieldType == String.class) {
                        field.set(record, cursor.getString(index));
                    } else if (fieldType == int.class || fieldType == Integer.class) {
                        field.set(record, cursor.getInt(index));
                    } else if (fieldType == long.class || fieldType == Long.class) {
                        field.set(record, cursor.getLong(index));
                    } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                        field.set(record, cursor.getInt(index) != 0);
                    } else {
                        throw new IllegalArgumentException("Unsupported column type " + fieldType);
                    }
                }
                result.add(record);
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        } finally {
            cursor.close();
        }
        return result;
    }

    public static <T> T findById(Class<T> type, Long id) {
        List<T> found = find(type, "id=?", String.valueOf(id));
        return found.isEmpty() ? null : found.get(0);
    }

    public static <T> int deleteAll(Class<T> type, String whereClause, String... whereArgs) {
        return table(type).delete(tableName(type), whereClause, whereArgs);
    }

    /** Opens the store for the given application; a new application gets its own database. */
    public static synchronized void init(Context appContext) {
        if (context != appContext) {
            if (database != null && database.isOpen()) {
                database.close();
            }
            database = null;
            context = appContext;
        }
    }

    private static String tableName(Class<?> type) {
        // This is only the upper-cased simple class name, so NoteItem gives NOTEITEM; Sugar ORM
        // splits camel case with underscores, giving NOTE_ITEM.
        return type.getSimpleName().toUpperCase(Locale.US);
    }

    /** The stored fields: those marked @Column, not @Ignore, static or transient, from the model class up. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Only fields marked @Column are stored here; Sugar ORM stores every non-static,
        // non-transient field unless it has @Ignore, and @Column there only renames the column.
        for (Class<?> c = type; c != SugarRecord.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (field.isAnnotationPresent(Column.class) && !field.isAnnotationPresent(Ignore.class)
                        && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The open database, with the table of the given model class created if it does not exist yet. */
    private static synchronized SQLiteDatabase table(Class<?> type) {
        if (database == null || !database.isOpen()) {
            if (context == null) {
                throw new IllegalStateException("AppInitializer.init was not called");
            }
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            createdTables.clear();
        }
        String name = tableName(type);
        if (createdTables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                Class<?> fieldType = field.getType();
                sql.append(", ").append(field.getAnnotation(Column.class).name())
                        .append(fieldType == String.class ? " TEXT" : " INTEGER");
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }
}
