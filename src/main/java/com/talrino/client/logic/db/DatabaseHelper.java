/*
 * Opens the app's SQLite database through OrmLite, creating five entity tables when the database
 * is first created and handing out one cached DAO per entity. A new install goes through onCreate,
 * where each table is created independently; the getters then serve the DAOs, each built on first
 * request and reused afterwards. The helpers for renaming tables and adding columns run raw ALTER
 * TABLE statements and log rather than throw on errors.
 */
package com.talrino.client.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.talrino.client.logic.circlehistory.AddressRecord;
import com.talrino.client.logic.circlehistory.CircleRecord;
import com.talrino.client.logic.g.SearchHistory;
import com.talrino.client.logic.goods.GoodHistory;
import com.talrino.client.logic.message.MessageInfo;
import com.eltelio.frame.util.Logger;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_ORDER = 2;
	public static final int TYPE_CART = 3;
	private static final String TAG = "DatabaseHelper";
	
	// name of the database file
    private static final String DATABASE_NAME = "mobile_shequ.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 1;
    /**
     * Each DAO field stays null until its getter first runs, then holds that DAO for the helper's
     * lifetime.
     */
    private Dao<GoodHistory, String> orderRecordDao = null;
    private Dao<MessageInfo, Integer> messageDao = null;
    private Dao<SearchHistory, Integer> productRecordDao = null;
    private Dao<AddressRecord, String> addressRecordDao = null;
    private Dao<CircleRecord, Integer> circleRecordDao = null;
	
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
	
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Tables are created in this order; a failure on one is logged inside createTable and the
		// rest are still attempted.
		createTable(connectionSource, MessageInfo.class);
		createTable(connectionSource, GoodHistory.class);

		createTable(connectionSource, SearchHistory.class);

		createTable(connectionSource, AddressRecord.class); // 收货地址数据
		createTable(connectionSource, CircleRecord.class);
	}
	
	/**
	 * Catches SQLException so a failing table leaves the database with whatever tables succeeded,
	 * and the error shows only in the log.
	 */
	private void createTable(ConnectionSource connectionSource, Class clazz) {
		try {
			Logger.debug(TAG, "createTable: " + clazz.getSimpleName());
			TableUtils.createTable(connectionSource, clazz);
		} catch (SQLException e) {
			Logger.error(TAG, "Can't create database", e);
		}
	}

	/**
	 * The body is empty, so raising DATABASE_VERSION runs no migration and leaves existing tables
	 * as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
	}

    /**
     * Table names are concatenated straight into the SQL, so they must be valid SQLite
     * identifiers; errors are logged and swallowed.
     */
    private void renameTable(SQLiteDatabase db, String oldName, String newName) {
		try {
			db.execSQL("ALTER TABLE " + oldName + " RENAME TO " + newName + ";");
		} catch (android.database.SQLException e) {
			Logger.error(TAG, e);
		}
	}

	private void addColumn(SQLiteDatabase db, String tableName,
			String colName, String colType) {
		try {
			db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + colName
					+ " " + colType + ";");
		} catch (android.database.SQLException e) {
			// The error is logged whatever its cause; a duplicate column, as when the column was
			// already added, also ends here without rethrowing.
			Logger.error(TAG, e);
			if (e.getMessage().contains("duplicate column name")) {
				// 列已经存在，不再重建了
			}
		}
	}

	
    /**
     * Returns the DAO for GoodHistory. It will create it or just give the cached
     * value.
     */
    public Dao<GoodHistory, String> getOrderRecordDao() throws SQLException {
        if (orderRecordDao == null) {
        	orderRecordDao = getDao(GoodHistory.class);
        }
        return orderRecordDao;
    }
    /**
     * Same lazy caching as getOrderRecordDao: the first call builds the DAO, later calls return
     * the cached one.
     */
    public Dao<MessageInfo, Integer> getMessageDao() throws SQLException {
        if (messageDao == null) {
        	messageDao = getDao(MessageInfo.class);
        }
        return messageDao;
    }
    public Dao<SearchHistory, Integer> getProductRecordDao() throws SQLException {
        if (productRecordDao == null) {
        	productRecordDao = getDao(SearchHistory.class);
        }
        return productRecordDao;
    }

    public Dao<AddressRecord, String> getAddressRecordDao() throws SQLException {
		if (addressRecordDao == null) {
			addressRecordDao = getDao(AddressRecord.class);
		}
		return addressRecordDao;
	}

	public Dao<CircleRecord, Integer> getCircleRecordDao() throws SQLException {
		if (circleRecordDao == null) {
			circleRecordDao = getDao(CircleRecord.class);
		}
		return circleRecordDao;
	}

	/**
     * Close the database connections.
     */
    @Override
    public void close() {
        super.close();
    }

}
