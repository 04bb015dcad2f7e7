/*
 * Room DAO for three tables that each hold a byte array under a string key: tab_user, tab_art_type
 * and tab_no_add_art_type. Writes go through insertion, deletion and update statements built once
 * in the constructor and bound for each call inside its own transaction. Reads bind one key,
 * return the data column of the first matching row, or null when there is none. The database and
 * the prepared statements are shared by all calls.
 */
package com.zenreren.libcommon.cache.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenreren.libcommon.cache.table.TabArticleType;
import com.zenreren.libcommon.cache.table.TabUser;

public final class IStorageDbDao_Impl implements IStorageDbDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfTabUser;

    private final EntityInsertionAdapter __insertionAdapterOfTabArticleType;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTabArticleType;

    private final SharedSQLiteStatement __preparedStmtOfUpdateTabArticleType;

    public IStorageDbDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTabUser = new EntityInsertionAdapter<TabUser>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL, e.g. id 0 → NULL and id 7 → 7, so an
                // unsaved entity with id 0 does not take id 0.
                return "INSERT OR REPLACE INTO `tab_user`(`id`,`mKey`,`data`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final TabUser value) {
                // The id is a primitive, so it is always bound, with no null check.
                stmt.bindLong(1, value.getId());
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                if (value.getData() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.getData());
                }
            }
        };
        this.__insertionAdapterOfTabArticleType = new EntityInsertionAdapter<TabArticleType>(__db) {
            @Override
            public String createQuery() {
                // Same rule as for users: id 0 is inserted as NULL.
                return "INSERT OR REPLACE INTO `tab_art_type`(`id`,`key`,`data`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final TabArticleType value) {
                stmt.bindLong(1, value.getId());
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                if (value.getData() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.getData());
                }
            }
        };
        this.__deletionAdapterOfTabArticleType = new EntityDeletionOrUpdateAdapter<TabArticleType>(__db) {
            @Override
            public String createQuery() {
                // Deletes by id alone; the key and data of the passed object are not compared.
                return "DELETE FROM `tab_art_type` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final TabArticleType value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // One compiled UPDATE is shared across calls; acquire and release hand it out one caller
        // at a time.
        this.__preparedStmtOfUpdateTabArticleType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Replaces the data of every row whose key matches; other columns stay as they
                // are.
                final String _query = "UPDATE tab_art_type SET `data`=? WHERE `key`=?";
                return _query;
            }
        };

    }

    @Override
    public long addArtType(final TabArticleType tabCtType) {
        long _result;
        this.__db.beginTransaction();
        try {

            // Returns the row id of the inserted or replaced row.
            _result = this.__insertionAdapterOfTabArticleType.insertAndReturnId(tabCtType);
            // Marks the transaction so endTransaction commits it instead of rolling back.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {

            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteArtType(final TabArticleType tabCtType) {
        int _total = 0;
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows deleted: 0 when no row has that id, 1 when one
            // does.
            _total += this.__deletionAdapterOfTabArticleType.handle(tabCtType);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {

            // Without the success flag, for example after an exception, the delete is rolled back.
            this.__db.endTransaction();
        }
    }

    @Override
    public byte[] queryTabArticleTypeData(String key) {
        final String _sql = "SELECT tab_art_type.data FROM tab_art_type WHERE `key`=?";
        // Takes a pooled query with one argument slot, released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            // A null key never matches `key`=NULL in SQL, so the result is null.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final byte[] _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is the only selected column, data; later rows with the same key are
                // ignored.
                _result = _cursor.getBlob(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public byte[] queryTabNoAddArticleTypeData(String noArr) {
        // Reads from tab_no_add_art_type, with noArr used as the key value.
        final String _sql = "SELECT tab_no_add_art_type.data FROM tab_no_add_art_type WHERE `key`=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (noArr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, noArr);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final byte[] _result;
            // Returns the data of the first matching row, or null when no row matches.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getBlob(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int updateTabArticleType(String CACHE_KEY_TAB_ARTICLE_LIST, byte[] value) {
        // Takes the shared statement before the transaction; the finally block releases it.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateTabArticleType.acquire();
        this.__db.beginTransaction();
        try {
            int _argIndex = 1;
            // Arguments are bound in placeholder order: data first as ?1, then key as ?2.
            if (value == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindBlob(_argIndex, value);
            }
            _argIndex = 2;
            if (CACHE_KEY_TAB_ARTICLE_LIST == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, CACHE_KEY_TAB_ARTICLE_LIST);
            }
            // Returns how many rows matched the key and were updated; 0 means none were.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction comes first, then the statement is released for the next caller.
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateTabArticleType.release(_stmt);
        }
    }

    @Override
    public byte[] queryTabUserDataFromStorageDB(String key) {
        // The user table names its key column mKey, unlike the other tables.
        final String _sql = "SELECT tab_user.data FROM tab_user WHERE `mKey`=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        // The cursor is closed and the query released in the finally block whether or not a row is
        // found.
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final byte[] _result;
            // Only the first matching row is read; without one the method returns null.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getBlob(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long addUser(TabUser tabUser) {
        long _result;
        this.__db.beginTransaction();
        try {

            // Goes through the user insertion adapter, so an id of 0 is inserted as NULL.
            _result = this.__insertionAdapterOfTabUser.insertAndReturnId(tabUser);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {

            this.__db.endTransaction();
        }
    }
}
