/*
 * A Room DAO for table tab_memory_save: one write and one read by key.
 */
package com.zenreren.libcommon.cache.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zenreren.libcommon.cache.table.TabMemory;

@Dao
public interface IMemoryDBDao {

    /**
     * REPLACE overwrites a row that conflicts, and the row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long addTestDataToMemoryDB(TabMemory tabMemory);

    /**
     * Returns null when no row has the key.
     */
    @Query("SELECT * FROM tab_memory_save WHERE `key`=:key")
    TabMemory queryTestDataFromMemoryDB(String key);
}
