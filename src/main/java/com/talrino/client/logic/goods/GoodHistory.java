/*
 * Maps one browsed product to a row of the ORMLite table t_good_history, keyed by goodId. Because
 * of that key, saving the same product again replaces its row instead of adding another. Prices
 * are stored as text with a column default of "0.00", and lastModifyTime sets the order when the
 * history is read back.
 */
package com.talrino.client.logic.goods;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 商品浏览历史
 *
 */
@DatabaseTable(tableName = "t_good_history")
public class GoodHistory {
    /**
     * The column names are public so queries can use the same names as the annotations.
     * GoodHistoryDao does this when it orders by COLUMN_LAST_MODIFY_TIME.
     */
    public static final String COLUMN_GOOD_ID = "good_id";
    public static final String COLUMN_GOOD_NAME = "good_name";
    public static final String COLUMN_NEW_PRICE = "new_price";
    public static final String COLUMN_OLD_PRICE = "old_price";
    public static final String COLUMN_GOOD_THUMB = "good_thumb";
    public static final String COLUMN_SELLER_ID = "seller_id";
    public static final String COLUMN_SELLER_GOODS_ID = "seller_goods_id";
    public static final String COLUMN_LAST_MODIFY_TIME = "last_modify_time";

    /**标识.*/
    @DatabaseField(columnName = COLUMN_GOOD_ID, id = true)
    public int goodId;
    /**商品所属商户.*/
    @DatabaseField(columnName = COLUMN_SELLER_ID)
    public String sellerId;
    /**商品在商户中的标识.*/
    @DatabaseField(columnName = COLUMN_SELLER_GOODS_ID)
    public String sellerGoodsId;
    /**商品名称.*/
    @DatabaseField(columnName = COLUMN_GOOD_NAME)
    public String name;

    /**商品新价格.(折扣价)*/
    @DatabaseField(columnName = COLUMN_NEW_PRICE, defaultValue = "0.00")
    public String newPrice;

    /**商品原始价格.*/
    @DatabaseField(columnName = COLUMN_OLD_PRICE, defaultValue = "0.00")
    public String oldPrice;

    /**商品缩略图片.*/
    @DatabaseField(columnName = COLUMN_GOOD_THUMB)
    public String thumbUrl;

    /**最后操作时间.*/
    @DatabaseField(columnName = COLUMN_LAST_MODIFY_TIME)
    public long lastModifyTime;
    
    
    /**
     * 
     * @brief 信息拼接成字符串
     */
    @Override
    public String toString() {
        // Prints every persisted field. Note that thumbUrl appears under the label imgUrl.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("goodId=" + goodId);
        sb.append(", sellerId=" + sellerId);
        sb.append(", sellerGoodsId=" + sellerGoodsId);
        sb.append(", name=" + name);
        sb.append(", newPrice=" + newPrice);
        sb.append(", oldPrice=" + oldPrice);
        sb.append(", imgUrl=" + thumbUrl);
        sb.append(", lastModifyTime=" + lastModifyTime);
        sb.append("}");

        return sb.toString();
    }
}
