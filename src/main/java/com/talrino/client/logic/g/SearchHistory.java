/*
 * Maps a saved search keyword to a t_search_history row; the column-name constants let queries
 * name columns without repeating strings.
 */
package com.talrino.client.logic.g;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 搜索记录
 *
 */
@DatabaseTable(tableName = "t_search_history")
public class SearchHistory {

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_KEYWORD = "keyword";
    public static final String COLUMN_CREATE_TIME = "create_time";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    public int id;

    /**
     * Unique, so inserting a second row with the same keyword fails in the database.
     */
    @DatabaseField(columnName = COLUMN_KEYWORD, unique = true)
    public String keyword;

    @DatabaseField(columnName = COLUMN_CREATE_TIME, defaultValue = "0")
    public long createTime;

}
