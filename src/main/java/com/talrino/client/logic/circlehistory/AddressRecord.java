package com.talrino.client.logic.circlehistory;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_address_history")
public class AddressRecord {

	public static final String ID_COLUMN = "_id";
	public static final String KEYWORD_COLUMN = "keyword";
	public static final String CREATE_TIME_COLUMN = "create_time";

	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	public int id;

	/**
	 * Unique, so one row exists per keyword.
	 */
	@DatabaseField(columnName = KEYWORD_COLUMN, unique = true)
	public String keyword;

	/**
	 * Defaults to 0 when not set, and 0 sorts last in the newest-first query.
	 */
	@DatabaseField(columnName = CREATE_TIME_COLUMN, defaultValue = "0")
	public long createTime;

}
