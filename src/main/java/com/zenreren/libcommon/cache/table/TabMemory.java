/*
 * Room entity mapping rows of the tab_memory_save table, each holding a string key and a value
 * stored as a raw byte array.
 */
package com.zenreren.libcommon.cache.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "tab_memory_save")
public class TabMemory implements Serializable {
    /**
     * Primary key without autoGenerate, so the caller must assign memId before insert, and no two
     * rows can share one.
     */
    @ColumnInfo(name = "memId")
    @PrimaryKey
    private Integer memId;

    @ColumnInfo(name = "key")
    private String key;

    @ColumnInfo(name = "value")
    private byte[] value;

    public String getKey() {
        return key;
    }

    public Integer getMemId() {
        return memId;
    }

    public byte[] getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMemId(Integer memId) {
        this.memId = memId;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
