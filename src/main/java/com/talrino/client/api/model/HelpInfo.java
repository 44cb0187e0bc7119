/*
 * Holds a single url field read from the url key.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 帮助信息
 * 
 */
public class HelpInfo extends BaseModel {
	private static final long serialVersionUID = -751213487562107828L;
	@JSONField(name = "url")
	public String url;
}
