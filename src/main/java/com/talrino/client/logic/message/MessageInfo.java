/*
 * Describes one message with two mappings at once: ORMLite columns in t_message and fastjson keys.
 * Several JSON keys differ from column names, for example SEND_TIME fills the TIME column and
 * MESSAGE_CONTENT fills INFO. The from value sorts messages into order, order detail and privilege
 * groups, which the DAO queries and the isFrom checks rely on.
 */
package com.talrino.client.logic.message;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talrino.client.api.model.BaseModel;

/**
 * 消息保存
 *
 */
@DatabaseTable(tableName = "t_message")
public class MessageInfo extends BaseModel {
	private static final long serialVersionUID = -4908297236858855732L;

	/**
	 * Values stored in from; MessageDao queries match them exactly while the isFrom checks ignore
	 * case.
	 */
	public static final String FROM_ORDER = "order";
	
	public static final String FROM_ORDER_DETAIL = "order_detail";

	public static final String FROM_PRIVILEGE = "privilege";

	public static final String _ID = "_ID";

	public static final String JPUSH_TYPE = "JPUSH_TYPE";
	public static final String MESSAGE_TYPE = "TYPE";
	public static final String MESSAGE_ID = "MSG_ID";
	public static final String MESSAGE_FROM = "FROM";
	public static final String MESSAGE_TITLE = "TITLE";
	public static final String MESSAGE_TIME = "TIME";
	public static final String MESSAGE_INFO = "INFO";
	public static final String MESSAGE_EXTRAS = "EXTRAS";

	public static final String MESSAGE_READ_TIME_MS = "LAST_READ_TIME";
	public static final String MESSAGE_IS_READ = "IS_READ";
	public static final String ORDER_ID = "ORDER_ID";
	public static final String ORDER_NO = "ORDER_NO";
	public static final String RECEIVE_ID = "RECEIVE_ID";
	// 消息参数含里面的订单ID
	public static final String MESSAGE_EXTRA_PARAMS_ORDER_CODE = "EXTRA_PARAMS_ORDER_CODE";

	/**
	 * Generated by the database; ORMLite fills it in once the row is created.
	 */
	@DatabaseField(columnName = _ID, generatedId = true)
	public int id;

	@DatabaseField(columnName = JPUSH_TYPE)
	@JSONField(name = "type")
	public String jpushType;

	@DatabaseField(columnName = ORDER_ID)
	@JSONField(name = "ORDER_ID")
	public String orderId;

	@DatabaseField(columnName = ORDER_NO)
	@JSONField(name = "ORDER_NO")
	public String orderNo;

	@DatabaseField(columnName = RECEIVE_ID)
	@JSONField(name = "RECEIVE_ID")
	public String receiveId;

	/**
	 * Column name is the literal "TYPE", the same text as MESSAGE_TYPE.
	 */
	@DatabaseField(columnName = "TYPE", defaultValue = "")
	@JSONField(name = "MESSAGE_TYPE")
	public String type;

	/**
	 * fastjson drops the public field type, because jpushType already answers to "type"; this
	 * setter lets MESSAGE_TYPE reach it.
	 */
	@JSONField(name = "MESSAGE_TYPE")
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 标记来自
	 */
	@DatabaseField(columnName = MESSAGE_FROM, defaultValue = "")
	public String from;

	/**
	 * 消息ID
	 */
	@DatabaseField(columnName = MESSAGE_ID)
	@JSONField(name = "MESSAGE_ID")
	public String msgId;

	/**
	 * 消息标题
	 */
	@DatabaseField(columnName = MESSAGE_TITLE)
	public String title;

	/**
	 * 消息内容
	 */
	@DatabaseField(columnName = MESSAGE_INFO)
	@JSONField(name = "MESSAGE_CONTENT")
	public String msg;

	/**
	 * No JSONField name is set, so fastjson uses the key extras.
	 */
	@DatabaseField(columnName = MESSAGE_EXTRAS)
	public String extras;

	/**
	 * 消息发送时间
	 */
	@DatabaseField(columnName = MESSAGE_TIME)
	@JSONField(name = "SEND_TIME")
	public String time;

	/**
	 * 上次阅读时间
	 */
	@DatabaseField(columnName = MESSAGE_READ_TIME_MS)
	public long lastReadTimeMills;

	/**
	 * 是否已读_阅读状态
	 */
	@DatabaseField(columnName = MESSAGE_IS_READ, defaultValue = "0")
	@JSONField(name = "READ_STATE")
	public int isRead;

	/**
	 * 是否已经阅读
	 * 
	 * @return
	 */
	public boolean isRead() {
		// Only 1 counts as read; 0 and any other value count as unread.
		return 1 == isRead;
	}

	public boolean isFromOrder() {
		// Case-insensitive; a null from returns false rather than throwing.
		return MessageInfo.FROM_ORDER.equalsIgnoreCase(from);
	}

	/**
	 * 判断消息是否来之订单处理
	 *
	 * @return
	 */
	public boolean isFromOrderDetail() {
		return MessageInfo.FROM_ORDER_DETAIL.equalsIgnoreCase(from);
	}

	public boolean isFromPrivilege() {
		return MessageInfo.FROM_PRIVILEGE.equalsIgnoreCase(from);
	}
}
