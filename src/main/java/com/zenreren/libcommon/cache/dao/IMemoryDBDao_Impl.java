/*
 * Room DAO for the tab_memory_save table, which stores a byte array under a string key. Inserts
 * bind a TabMemory's memId, key and value into a prepared INSERT OR REPLACE inside a transaction
 * and return the new row id. Lookups by key read the first matching row back into a new TabMemory.
 * Each call opens and closes its own transaction or cursor; only the database and the insertion
 * adapter are shared between calls.
 */
package com.zenreren.libcommon.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenreren.libcommon.cache.table.TabMemory;

public final class IMemoryDBDao_Impl implements IMemoryDBDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfTabMemory;

    public IMemoryDBDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // The adapter keeps one compiled statement and rebinds it for each entity inserted.
        this.__insertionAdapterOfTabMemory = new EntityInsertionAdapter<TabMemory>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a row that conflicts on a unique or primary key into a
                // replacement instead of an error.
                return "INSERT OR REPLACE INTO `tab_memory_save`(`memId`,`key`,`value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final TabMemory value) {
                // Each nullable field is bound as SQL NULL when null, since the bind calls take
                // non-null values.
                if (value.getMemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getMemId());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.getValue());
                }
            }
        };

    }

    @Override
    public long addTestDataToMemoryDB(final TabMemory tabMemory) {
        long _result;
        // The insert runs in its own transaction; it commits only if setTransactionSuccessful is
        // reached before endTransaction.
        this.__db.beginTransaction();
        try {

            // Returns the SQLite row id of the inserted or replaced row.
            _result = this.__insertionAdapterOfTabMemory.insertAndReturnId(tabMemory);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {

            // If the insert throws, endTransaction runs without the success flag, so the change is
            // rolled back.
            this.__db.endTransaction();
        }
    }

    @Override
    public TabMemory queryTestDataFromMemoryDB(String key) {
        final String _sql = "SELECT * FROM tab_memory_save WHERE `key`=?";
        // Takes a pooled query with one argument slot; it must be released after use.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            // In SQL, `key`=NULL is never true, so a null key gives no row and the method returns
            // null.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfMemId = _cursor
                    .getColumnIndexOrThrow("memId");
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
            final TabMemory _result;
            // Only the first row is read; any further rows with the same key are ignored.
            if (_cursor.moveToFirst()) {
                _result = new TabMemory();
                final Integer _tmpMemId;
                if (_cursor.isNull(_cursorIndexOfMemId)) {
                    _tmpMemId = null;
                } else {
                    // memId is read as an int and boxed, keeping null when the column is NULL.
                    _tmpMemId = _cursor.getInt(_cursorIndexOfMemId);
                }
                _result.setMemId(_tmpMemId);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _result.setKey(_tmpKey);
                final byte[] _tmpValue;
                _tmpValue = _cursor.getBlob(_cursorIndexOfValue);
                _result.setValue(_tmpValue);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even when reading fails.
            _cursor.close();
            _statement.release();
        }
    }
}
