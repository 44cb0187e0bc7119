/*
 * Carries a single hot search keyword taken from the JSON key "keyword".
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 热词
 */
public class HotKeywordsInfo extends BaseModel {
	private static final long serialVersionUID = -3633814884646557705L;

	@JSONField(name = "keyword")
	public String keyword;

}
