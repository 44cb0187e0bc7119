/*
 * Stores MessageInfo rows through a lazily built DatabaseHelper behind an eager singleton. Each
 * query filters on one column and returns null when the database throws; writes log a failing
 * SQLException and return normally, so callers cannot tell a failed write from a successful one.
 */
package com.talrino.client.logic.message;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.talrino.client.logic.db.DatabaseHelper;
import com.eltelio.frame.App;
import com.eltelio.frame.util.Logger;

import java.sql.SQLException;
import java.util.List;

public class MessageDao {

	private static final String TAG = MessageDao.class.getSimpleName();
	private static MessageDao instance = new MessageDao();
	private DatabaseHelper helper = null;

	public static MessageDao getInstance() {
		return instance;
	}

	private DatabaseHelper getHelper() {
		if (helper == null) {
			helper = new DatabaseHelper(App.getContext());
		}
		return helper;
	}

	public List<MessageInfo> queryUnread() {
		List<MessageInfo> list = null;
		try {
			QueryBuilder<MessageInfo, Integer> qb = getHelper().getMessageDao().queryBuilder();
			Where<MessageInfo, Integer> where = qb.where();
			where.eq(MessageInfo.MESSAGE_IS_READ, 0);
			list = qb.query();
		} catch (SQLException e) {
			Logger.error(TAG, e);
		}
		return list;
	}

	public List<MessageInfo> queryPrivilege() {
		List<MessageInfo> list = null;
		try {
			QueryBuilder<MessageInfo, Integer> qb = getHelper().getMessageDao().queryBuilder();
			Where<MessageInfo, Integer> where = qb.where();
			where.eq(MessageInfo.MESSAGE_FROM, MessageInfo.FROM_PRIVILEGE);
			list = qb.query();
		} catch (SQLException e) {
			Logger.error(TAG, e);
		}
		return list;
	}

	public List<MessageInfo> queryOrder() {
		List<MessageInfo> list = null;
		try {
			QueryBuilder<MessageInfo, Integer> qb = getHelper().getMessageDao().queryBuilder();
			Where<MessageInfo, Integer> where = qb.where();
			where.eq(MessageInfo.MESSAGE_FROM, MessageInfo.FROM_ORDER);
			list = qb.query();
		} catch (SQLException e) {
			Logger.error(TAG, e);
		}
		return list;
	}

	public void save(MessageInfo message) {
		try {
			// Inserts when the id matches no row, otherwise overwrites the row with that id.
			getHelper().getMessageDao().createOrUpdate(message);
		} catch (SQLException e) {
			Logger.error(TAG, e);
		}
	}

	public void update(MessageInfo message) {
		try {
			// Unlike save, only changes an existing row with this id; nothing is inserted.
			getHelper().getMessageDao().update(message);
		} catch (SQLException e) {
			Logger.error(TAG, e);
		}
	}

	public void delete(MessageInfo message) {
		try {
			getHelper().getMessageDao().delete(message);
		} catch (SQLException e) {
			Logger.error(TAG, e);
		}
	}
}
