/*
 * Maps numeric order status and delivery codes to display labels through two SparseArray tables
 * filled once in the static block; any code not in a table reads as "未知".
 */
package com.talrino.client.logic.order;

import android.util.SparseArray;

public final class OrderStatusLabels {
	// 审核类型
	/** 审核中 */
	public static final int STATUS_0 = 0;
	/** 备货中 */
	public static final int STATUS_1 = 1;
	/** 备货完成 */
	public static final int STATUS_2 = 2;
	/** 已发货 */
	public static final int STATUS_3 = 3;
	/** 部分发货 */
	public static final int STATUS_4 = 4;
	/** 部分退货 */
	public static final int STATUS_5 = 5;
	/** 已退货 */
	public static final int STATUS_6 = 6;
	/** 配送完成 */
	public static final int STATUS_7 = 7;
	
	// 配送状态：
	/** 备货中 */
	public static final int DELIVERY_1 = 1;
	/** 备货完成 */
	public static final int DELIVERY_2 = 2;
	/** 配送中 */
	public static final int DELIVERY_3 = 3;
	/** 配送完成 */
	public static final int DELIVERY_4 = 4;
	
	private static final SparseArray<String> statusLabels;
	private static final SparseArray<String> deliveryLabels;
	
	static {
		// Keys are appended in increasing order, the case SparseArray.append handles by adding at
		// the end.
		statusLabels = new SparseArray<String>();
		statusLabels.append(STATUS_0, "审核中");
		statusLabels.append(STATUS_1, "备货中");
		statusLabels.append(STATUS_2, "备货完成");
		statusLabels.append(STATUS_3, "已发货");
		statusLabels.append(STATUS_4, "部分发货");
		statusLabels.append(STATUS_5, "部分退货");
		statusLabels.append(STATUS_6, "已退货");
		statusLabels.append(STATUS_7, "配送完成");
		
		deliveryLabels = new SparseArray<String>();
		deliveryLabels.append(DELIVERY_1, "备货中");
		deliveryLabels.append(DELIVERY_2, "备货完成");
		deliveryLabels.append(DELIVERY_3, "配送中");
		deliveryLabels.append(DELIVERY_4, "配送完成");
	}
	
	/**
	 * 获取订单的显示状态。
	 * @param status 订单状态
	 * @return 订单显示状态。
	 */
	public static String getStatusLabel(int status) {
		// indexOfKey is checked first because get returns null for an absent key; for example 3
		// gives "已发货" while 8 gives "未知".
		if (statusLabels.indexOfKey(status) >= 0) {
			return statusLabels.get(status); 
		} else {
			return "未知";
		}
	}
	
	/**
	 * Delivery codes run 1 to 4, so 0, a valid status code, gives "未知" here.
	 */
	public static String getDeliveryLabel(int deliver) {
		if (deliveryLabels.indexOfKey(deliver) >= 0) {
			return deliveryLabels.get(deliver);
		} else {
			return "未知";
		}
	}
}
