/*
 * Wraps MessageDao for callers: it turns null query results into empty lists, counts unread
 * messages and clears a whole group one row at a time, reporting to an optional callback.
 */
package com.talrino.client.logic.message;

import com.talrino.client.logic.db.DatabaseCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageManager {

	private static MessageManager instance = null;

	public static MessageManager getInstance() {
		if (null == instance) {
			instance = new MessageManager();
		}
		return instance;
	}

	/**
	 * 未读消息数目
	 * 
	 * @return
	 */
	public int getUnreadCount() {
		List<MessageInfo> list = new ArrayList<MessageInfo>();
		List<MessageInfo> msgs = MessageDao.getInstance().queryUnread();
		if (msgs != null) {
			list.addAll(msgs);
		}
		// Loads every unread row just to count it; a failed query counts as 0.
		return list.size();
	}

	/**
	 * 获取该用户的优惠消息
	 * 
	 * @return
	 */
	public List<MessageInfo> getPrivilegeMessages() {
		List<MessageInfo> msgs = new ArrayList<MessageInfo>();
		List<MessageInfo> list = MessageDao.getInstance().queryPrivilege();
		if (list != null) {
			msgs.addAll(list);
		}
		return msgs;
	}

	/**
	 * 获取该用户的订单消息
	 * 
	 * @return
	 */
	public List<MessageInfo> getOrderMessages() {
		List<MessageInfo> msgs = new ArrayList<MessageInfo>();
		List<MessageInfo> list = MessageDao.getInstance().queryOrder();
		if (list != null) {
			msgs.addAll(list);
		}
		return msgs;
	}

	public void save(MessageInfo message) {
		MessageDao.getInstance().save(message);
	}

	public void remove(MessageInfo message) {
		MessageDao.getInstance().delete(message);
	}

	public void clearPrivilege(DatabaseCallback callback) {
		try {
			// Each row is deleted on its own; a delete that fails is only logged in the DAO, so
			// onReady still fires even if rows remain.
			List<MessageInfo> infos = getPrivilegeMessages();
			// The empty check only skips the loop; an empty group still reports success.
			if (!infos.isEmpty()) {
				for (MessageInfo info : infos) {
					remove(info);
				}
			}
			notifySuccess(callback);
		} catch (Exception e) {
			// Reached only by unchecked exceptions, since the DAO catches SQLException.
			e.printStackTrace();
			notifyFailure(callback);
		}
	}

	public void clearOrder(DatabaseCallback callback) {
		try {
			// Same steps as clearPrivilege, applied to rows whose from is exactly order.
			List<MessageInfo> infos = getOrderMessages();
			if (!infos.isEmpty()) {
				for (MessageInfo info : infos) {
					remove(info);
				}
			}
			notifySuccess(callback);
		} catch (Exception e) {
			e.printStackTrace();
			notifyFailure(callback);
		}
	}

	private void notifySuccess(DatabaseCallback callback) {
		if (callback != null) {
			callback.onReady();
		}
	}

	private void notifyFailure(DatabaseCallback callback) {
		if (callback != null) {
			callback.onError();
		}
	}
}
