/*
 * Room entity for the tab_user table, storing a string under column mKey and binary content under
 * column data, with a row id generated on insert.
 */
package com.zenreren.libcommon.cache.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "tab_user")
public class TabUser implements Serializable {

    /**
     * With autoGenerate and a primitive int, Room treats the default 0 as unset and assigns a
     * fresh id when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private int id = 0;
    @ColumnInfo(name = "mKey")
    private String mKey = "";
    /**
     * Defaults to a one-byte array holding zero rather than null, so getData returns null only
     * after setData(null).
     */
    @ColumnInfo(name = "data")
    private byte[] data = {0};

    public byte[] getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return mKey;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.mKey = key;
    }
}
