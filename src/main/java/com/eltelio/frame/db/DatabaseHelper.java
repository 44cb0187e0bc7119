/*
 * An ORMLite open helper for the app's SQLite database file, fixed at version 1. onCreate and
 * onUpgrade only log, so no tables are created or changed here. The private helpers wrap
 * TableUtils.createTable and ALTER TABLE statements and log failures instead of throwing, so a
 * caller carries on after a failed step.
 */
package com.eltelio.frame.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.eltelio.frame.util.Logger;

import java.sql.SQLException;

/**
 * 
 * 数据库帮助类
 * 
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
  private static final String TAG = "DatabaseHelper";
  /** 数据库名称 */
  private static final String DB_NAME = "shequ.db";
  /** 数据库版本 */
  private static final int DB_VERSION = 1;

  public DatabaseHelper(Context context) {
    // A null cursor factory means SQLite's default. Raising DB_VERSION above the version stored in
    // the file makes the open helper call onUpgrade.
    super(context, DB_NAME, null, DB_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase database,
      ConnectionSource connectionSource) {

    Logger.info(DatabaseHelper.class.getName(), "onCreate");
  }

  /**
   * 创建表
   * 
   * @param connectionSource
   * @param clazz
   */
  private void createTable(ConnectionSource connectionSource, Class clazz) {
    try {
      Logger.debug(TAG, "createTable: " + clazz.getSimpleName());
      // Any SQLException is logged and swallowed, so the caller cannot tell whether the table now
      // exists.
      TableUtils.createTable(connectionSource, clazz);
    } catch (SQLException e) {
      Logger.error(TAG, "Can't create database", e);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase database,
      ConnectionSource connectionSource, int oldVersion, int newVersion) {
    try {
      Logger.info(DatabaseHelper.class.getName(), "onUpgrade");
    } catch (Exception e) {
      Logger.error(DatabaseHelper.class.getName(), "Can't upgrade databases", e);
      // Rethrown unchecked so the failure reaches whoever opened the database.
      throw new RuntimeException(e);
    }
  }

  private void renameTable(SQLiteDatabase database, String table,
      String newTable) {
    try {
      // Table names are concatenated into the SQL unquoted, so both must be plain identifiers.
      String sqlString = "ALTER TABLE " + table + " RENAME TO " + newTable
          + ";";
      database.execSQL(sqlString);
    } catch (android.database.SQLException e) {
      Logger.exception(TAG, e);
    }
  }

  private void addColumn(SQLiteDatabase database, String table, String column,
      String info) {
    try {
      // For example, table user, column age and info INTEGER DEFAULT 0 give ALTER TABLE user ADD
      // COLUMN age INTEGER DEFAULT 0; so info carries the type and any constraints.
      String sqlString = "ALTER TABLE " + table + " ADD COLUMN " + column + " "
          + info + ";";
      database.execSQL(sqlString);
    } catch (android.database.SQLException e) {
      Logger.exception(TAG, e);
      // Adding an existing column fails with SQLite's duplicate column error, which lands here and
      // is only logged.
      if (e.getMessage().contains("duplicate column name")) {
        // 忽略
      }
    }
  }

  @Override
  public void close() {
    super.close();
  }
}
