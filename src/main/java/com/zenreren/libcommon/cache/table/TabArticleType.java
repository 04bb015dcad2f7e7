package com.zenreren.libcommon.cache.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Room entity for table "tab_art_type": the article types kept as raw bytes under a key.
 */
@Entity(tableName = "tab_art_type")
public class TabArticleType implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int id = 0;
    @ColumnInfo(name = "key")
    private String key = "";
    @ColumnInfo(name = "data")
    private byte[] data = {0};

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public byte[] getData() {
        return data;
    }
}
