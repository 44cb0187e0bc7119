/*
 * Holds one bookable day for a housekeeper appointment. It carries flags for "isNow" and "isWork",
 * a date, and the time slots listed under "time".
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;

/**
 * 洗衣管家，预约时间
 */
public class ReserTimesInfo extends BaseModel {
	private static final long serialVersionUID = 676865344138684542L;

	@JSONField(name = "isNow")
	public String isNow;
	@JSONField(name = "isWork")
	public String isWork;
	@JSONField(name = "date")
	public String date;
	/**
	 * The key "time" fills the array named times.
	 */
	@JSONField(name = "time")
	public String[] times;

	/**
	 * Has no annotation and is not printed by toString.
	 */
	public String[] days;

	/**
	 * Uses Arrays.toString so the slot values print, for example [09:00, 10:00], instead of the
	 * array's identity.
	 */
	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("isNow:" + isNow)
					.append(", isWork:" + isWork)
					.append(", date:" + date)
					.append(", time:" + Arrays.toString(times))
					.append("}")
					.toString();
	}

}
