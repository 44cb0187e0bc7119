/*
 * Describes one payment method by id, type and name, plus a local selection flag.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 支付方式
 */
public class PayTypeInfo extends BaseModel {
	private static final long serialVersionUID = 5355966577502807253L;

	@JSONField(name = "pay_id")
	public String id;
	@JSONField(name = "pay_type")
	public String type;
	@JSONField(name = "pay_name")
	public String name;

    /**
     * Has no annotation and starts false. It holds selection state only, and toString does not
     * print it.
     */
    public boolean isSelected = false;

	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("id:" + id)
					.append(", type:" + type)
					.append(", name:" + name)
					.append("}")
					.toString();
	}
	
}
