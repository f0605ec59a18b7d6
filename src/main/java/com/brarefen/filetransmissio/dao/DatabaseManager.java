/*
 * SQLiteOpenHelper singleton for the encrypted-file records. It shares one EncryptFileDao, built
 * on this helper.
 */
package com.brarefen.filetransmissio.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's database. */
public class DatabaseManager extends SQLiteOpenHelper {

    private static DatabaseManager instance;
    private final EncryptFileDao encryptFileDao = new EncryptFileDao(this);

    private DatabaseManager(Context context) {
        super(context, "filetransmissio.db", null, 1);
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. Each row stores the source file's
        // name and path and the encrypted copy's name and path.
        db.execSQL("CREATE TABLE " + EncryptFileDao.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " file_name TEXT, file_path TEXT, encrypt_name TEXT, encrypt_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public EncryptFileDao getEncryptFileDao() {
        return encryptFileDao;
    }
}
