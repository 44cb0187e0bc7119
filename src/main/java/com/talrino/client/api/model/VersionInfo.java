/*
 * Fastjson model of a version-check reply: download URL, version name, release notes, tip settings
 * and the UPGRADE_POLICY value, which BaseActivity stores and, when it equals 1, answers by adding
 * a forced-update line to the dialog text.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

public class VersionInfo extends BaseModel {

	public static final long serialVersionUID = 312570908666004755L;

	@JSONField(name = "VERSION_DOWNLOAD_URL")
	public String updateUrl; // 新版本下载地址

	@JSONField(name = "VERSION_NAME")
	public String versionNo; // 新版本号

	@JSONField(name = "VERSION_INFO")
	public String remark; // 新版本特性

	@JSONField(name = "name")
	public String name;

	@JSONField(name = "tipTime")
	public String tipTime;

	@JSONField(name = "tipCount")
	public String tipCount;

	@JSONField(name = "tipRate")
	public String tipRate; // 检查频率

	/**
	 * An int, so a missing key reads as 0, which adds no forced-update text in BaseActivity.
	 */
	@JSONField(name = "UPGRADE_POLICY")
	public int forceUpdate; // 强制更新
	
	public final String appKey = "11111111111111111111111";

	/**
	 * Output begins "{, " because every field, the first included, is appended with a leading
	 * comma.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append(", updateUrl=" + updateUrl);
		buffer.append(", versionNo=" + versionNo);
		buffer.append(", remark=" + remark);
		buffer.append(", name=" + name);
		buffer.append(", tipTime=" + tipTime);
		buffer.append(", tipCount=" + tipCount);
		buffer.append(", tipRate=" + tipRate);
		buffer.append(", forceUpdate=" + forceUpdate);
		buffer.append(", appKey=" + appKey);
		buffer.append("}");
		return buffer.toString();
	}

}
