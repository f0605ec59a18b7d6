/*
 * Writes encrypted-file records to SQLite, turning each EncryptFileEntity into one row of four
 * text columns and putting a whole batch in under a single transaction.
 */
package com.brarefen.filetransmissio.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarefen.filetransmissio.entitys.EncryptFileEntity;

import java.util.List;

/** The rows of the encrypted files. */
public class EncryptFileDao {

    static final String TABLE = "encrypt_file";
    private final SQLiteOpenHelper helper;

    /**
     * Package-private, so only code in the dao package can build one.
     */
    EncryptFileDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Inserts all rows in one transaction. */
    public void insert(List<EncryptFileEntity> entities) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (EncryptFileEntity entity : entities) {
                ContentValues values = new ContentValues();
                values.put("file_name", entity.getFileName());
                values.put("file_path", entity.getFilePath());
                values.put("encrypt_name", entity.getEncryptFileName());
                values.put("encrypt_path", entity.getEncryptFilePath());
                // insertOrThrow raises on a failed row, which skips setTransactionSuccessful, so
                // endTransaction rolls back every row of the batch; an empty list commits nothing.
                db.insertOrThrow(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
