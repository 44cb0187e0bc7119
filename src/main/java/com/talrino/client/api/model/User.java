/*
 * Fastjson model of a user record, where each annotation names the JSON key; several keys differ
 * from the field name, such as username to userLoginName, password to userLoginPwd, mobile to
 * phone, station to address and beiing to ongoing.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

public class User extends BaseModel {

	private static final long serialVersionUID = 1411813528868139709L;

	@JSONField(name = "id")
	public String id;

	@JSONField(name = "name")
	public String name;

	@JSONField(name = "avatar")
	public String avatar;

	@JSONField(name = "username")
	public String userLoginName;

	@JSONField(name = "password")
	public String userLoginPwd;

	@JSONField(name = "jobNumber")
	public String jobNumber;

	@JSONField(name = "mobile")
	public String phone;

	/**
	 * An absent role key leaves this int at 0.
	 */
	@JSONField(name = "role")
	public int role;

	@JSONField(name = "station")
	public String address;
	
	@JSONField(name = "beiing")
	public int ongoing;

	/**
	 * Lists every mapped field in declaration order, userLoginPwd included.
	 */
	@Override
	public String toString() {
		return new StringBuffer("{")
				.append("id:" + id)
				.append(", name:" + name)
				.append(", avatar:" + avatar)
				.append(", userLoginName:" + userLoginName)
				.append(", userLoginPwd:" + userLoginPwd)
				.append(", jobNumber:" + jobNumber)
				.append(", phone:" + phone)
				.append(", role:" + role)
				.append(", address:" + address)
				.append(", ongoing:" + ongoing)
				.append("}").toString();
	}

}
