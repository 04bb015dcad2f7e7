/*
 * A Room DAO for the storage database. It writes, deletes and updates article type rows, reads
 * each table's data column by key as raw bytes, and writes user rows.
 */
package com.zenreren.libcommon.cache.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zenreren.libcommon.cache.table.TabArticleType;
import com.zenreren.libcommon.cache.table.TabUser;

@Dao
public interface IStorageDbDao {

    /**
     * REPLACE overwrites a row that conflicts and returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long addArtType(TabArticleType tabCtType);

    /**
     * Room matches the row by primary key and returns the number of rows deleted.
     */
    @Delete
    int deleteArtType(TabArticleType tabCtType);

    /**
     * Returns null when no row has the key.
     */
    @Query("SELECT tab_art_type.data FROM tab_art_type WHERE `key`=:key")
    byte[] queryTabArticleTypeData(String key);

    /**
     * Reads the same kind of blob from tab_no_add_art_type, a different table.
     */
    @Query("SELECT tab_no_add_art_type.data FROM tab_no_add_art_type WHERE `key`=:noArr")
    byte[] queryTabNoAddArticleTypeData(String noArr);

    /**
     * Returns the number of rows changed. A missing key changes nothing and adds no row.
     */
    @Query("UPDATE tab_art_type SET `data`=:value WHERE `key`=:CACHE_KEY_TAB_ARTICLE_LIST")
    int updateTabArticleType(String CACHE_KEY_TAB_ARTICLE_LIST, byte[] value);

    /**
     * This table's key column is mKey, not key.
     */
    @Query("SELECT tab_user.data FROM tab_user WHERE `mKey`=:key")
    byte[] queryTabUserDataFromStorageDB(String key);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long addUser(TabUser tabUser);
}
