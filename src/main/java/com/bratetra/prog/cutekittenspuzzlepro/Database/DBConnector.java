/*
 * Keeps results in SQLite, one row per picture name, column count and row count, as the UNIQUE
 * clause enforces. DataBase must be set, for example from openDataBase, before the query and write
 * methods, which use it directly; addResult only creates a missing row and updateResult only
 * rewrites best_time.
 */
package com.bratetra.prog.cutekittenspuzzlepro.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved results: one row per picture and field size.
 */
public class DBConnector extends SQLiteOpenHelper {
    private static final String RESULTS = "results";
    private static final String WHERE = "name = ? AND cols = ? AND rows = ?";

    public SQLiteDatabase DataBase;

    public DBConnector(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + RESULTS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, cols INTEGER,"
                + " rows INTEGER, is_complete INTEGER, is_save INTEGER, best_time INTEGER, best_moves INTEGER,"
                + " UNIQUE (name, cols, rows))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase openDataBase() {
        return getWritableDatabase();
    }

    private static String[] key(String name, int cols, int rows) {
        // Selection arguments are strings, so the numbers are converted.
        return new String[]{name, String.valueOf(cols), String.valueOf(rows)};
    }

    public Cursor getResult(String name, int cols, int rows) {
        // The cursor is empty when the picture was never finished at this size; the caller
        // positions and closes it.
        return DataBase.query(RESULTS, null, WHERE, key(name, cols, rows), null, null, null);
    }

    /** Marks the picture done; a picture already done keeps its row. */
    public void addResult(String name, int seconds, int moves, int cols, int rows) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("cols", cols);
        values.put("rows", rows);
        values.put("is_complete", 1);
        values.put("best_time", seconds);
        values.put("best_moves", moves);
        // With CONFLICT_IGNORE an existing row for this name and size keeps all its values,
        // best_time too; is_save is left unset.
        DataBase.insertWithOnConflict(RESULTS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void updateResult(String name, int seconds, int cols, int rows) {
        ContentValues values = new ContentValues();
        values.put("best_time", seconds);
        // Writes without comparing, so the caller decides whether the time is better; with no row
        // nothing changes.
        DataBase.update(RESULTS, values, WHERE, key(name, cols, rows));
    }
}
