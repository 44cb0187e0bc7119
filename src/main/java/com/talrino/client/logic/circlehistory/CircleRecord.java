/*
 * ORMLite row for one circle visited by the user, keyed by the circle's own id and ordered by the
 * last time it was located.
 */
package com.talrino.client.logic.circlehistory;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_circle_history")
public class CircleRecord {

	public static final String CIRCLE_ID_COLUMN = "circle_id";
	public static final String TITLE_COLUMN = "title";
	public static final String LONGITUDE_COLUMN = "locate_longitude";
	public static final String LATITUDE_COLUMN = "locate_latitude";
	public static final String LAST_LOCATE_TIME_COLUMN = "last_locate_time";

	/**
	 * Not generated: the caller must set the circle id, and it decides whether a save inserts or
	 * updates.
	 */
	@DatabaseField(columnName = CIRCLE_ID_COLUMN, id = true)
	public int id;

	@DatabaseField(columnName = TITLE_COLUMN)
	public String title;

	@DatabaseField(columnName = LONGITUDE_COLUMN)
	public long longitude;

	@DatabaseField(columnName = LATITUDE_COLUMN)
	public long latitude;
	
	/**
	 * Sort key for the newest-first history query.
	 */
	@DatabaseField(columnName = LAST_LOCATE_TIME_COLUMN)
	public long lastLocateTime;
	
}
