/*
 * Provides the browsing-history operations for the rest of the client and passes each one to the
 * GoodHistoryDao singleton. Reads return a new list that is never null. clearAll reads and deletes
 * repeatedly until the table is empty, then reports the result through an optional Callback.
 * fromGoodsInfo builds a record from product data and stamps it with the current time.
 */
package com.talrino.client.logic.goods;

import com.talrino.client.api.model.GoodsInfo;
import com.eltelio.frame.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品浏览历史管理类
 *
 */
public class GoodHistoryManager {

    /**
     * Created lazily in getInstance and reused afterwards.
     */
    private static GoodHistoryManager instance;
    
    public interface Callback {
        public void onSuccess();

        public void onFailure();
    }

    /**
     * 
     * @brief 获取浏览历史列表
     * @return 浏览历史列表
     */
    public List<GoodHistory> getAll() {
        // Copies into a new list, so callers get an empty list instead of null when the query
        // fails, and can change the result freely.
        List<GoodHistory> goodHistories = new ArrayList<GoodHistory>();

        List<GoodHistory> lists = GoodHistoryDao.getInstance().queryRecent();
        if (null != lists) {
            goodHistories.addAll(lists);
        }

        return goodHistories;
    }

    /**
     * 
     * @brief 添加浏览历史
     * @param oRecord 浏览历史信息
     */
    public void add(GoodHistory oRecord) {

        GoodHistoryDao.getInstance().save(oRecord);
    }

    /**
     * 
     * @brief 删除浏览历史
     * @param oRecord 浏览历史信息
     */
    public void delete(GoodHistory oRecord) {
        GoodHistoryDao.getInstance().remove(oRecord);
    }

    /**
     * 
     * @brief 清除所有的浏览历史
     * @param callback 回调
     */
    public void clearAll(GoodHistoryManager.Callback callback) {
        try {
            List<GoodHistory> lOrderRecord = getAll();
            // each query returns at most 100 rows; stop when only rows already tried come back
            Set<Integer> tried = new HashSet<Integer>();
            boolean fresh = true;
            // For example, 250 rows clear in passes of 100, 100 and 50, and the empty read then
            // ends the loop. If deletes fail, the DAO only logs and the same ids come back.
            // tried.add then returns false for each of them, fresh stays false, and the loop ends.
            while (!lOrderRecord.isEmpty() && fresh) {
                fresh = false;
                for (GoodHistory oGoodHistory : lOrderRecord) {
                    fresh |= tried.add(oGoodHistory.goodId);
                    delete(oGoodHistory);
                }
                lOrderRecord = getAll();
            }
            // Reached whenever no exception gets this far, even if some rows were not removed,
            // because the DAO catches SQL errors itself.
            notifySuccess(callback);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(callback);
        }
    }

    /**
     * 
     * @brief 将GoodHistory转换为GoodsInfo
     * @return GoodsInfo
     */
    private GoodsInfo toGoodsInfo(GoodHistory oOrderRecord) {
        return null;
    }
    
    /**
     * 
     * @brief 将GoodsInfo转换为GoodHistory
     * @return GoodHistory
     */
    public GoodHistory fromGoodsInfo(GoodsInfo oi) {
        GoodHistory oGoodHistory = new GoodHistory();
        // goodsId must be a decimal integer string, or parseInt throws NumberFormatException to
        // the caller. The seller fields and oldPrice are not set here and stay null.
        oGoodHistory.goodId = Integer.parseInt(oi.goodsId);
        oGoodHistory.name = oi.name;
        oGoodHistory.newPrice = oi.price;
        oGoodHistory.thumbUrl = oi.imgUrl;
        StringUtils.isEmpty(oGoodHistory.thumbUrl);
        // Stamping the current time makes this record come first in queryRecent.
        oGoodHistory.lastModifyTime = System.currentTimeMillis();
        return oGoodHistory;
    }


    /**
     * 
     * @brief 获取GoodHistoryManager实例
     * @return GoodHistoryManager
     */
    public static GoodHistoryManager getInstance() {
        if (null == instance) {
            instance = new GoodHistoryManager();
        }
        return instance;
    }

    /**
     * 
     * @brief 通知Callback成功
     * @param callback 回调
     */
    private void notifySuccess(Callback callback) {
        // A null callback is allowed and simply skips the notification.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 
     * @brief 通知Callback失败
     * @param callback 回调
     */
    private void notifyFailure(Callback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
