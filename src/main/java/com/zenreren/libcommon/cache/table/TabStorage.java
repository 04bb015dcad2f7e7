/*
 * Room entity mapping rows of the tab_storage_save table, each holding a string key and a value
 * stored as a raw byte array.
 */
package com.zenreren.libcommon.cache.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "tab_storage_save")
public class TabStorage implements Serializable {
    @ColumnInfo(name = "stoId")
    @PrimaryKey
    private Integer memId;

    @ColumnInfo(name = "key")
    private String key;

    @ColumnInfo(name = "value")
    private byte[] value;

    public Integer getMemId() {
        return memId;
    }

    public String getKey() {
        return key;
    }

    public byte[] getValue() {
        return value;
    }

    public void setMemId(Integer memId) {
        this.memId = memId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
