/*
 * Tracks which article ids have been read, storing each id's read timestamp in a JSONObject that
 * is persisted as a JSON string in CommonCache under READ_CACHE. init must run before the other
 * methods, because only init assigns jsonObject. init loads the stored map and drops entries that
 * DateUtils rejects. addToRead adds new ids and rewrites the entire map to the cache.
 */
package com.sysato.utils;

import com.alibaba.fastjson.JSONObject;
import com.sysato.base.cache.CommonCache;

import java.util.Iterator;
import java.util.Map;

public class IsArticleReadUtil {
    private static  CommonCache readCache = CommonCache.getInstance("READ_CACHE");
    private static JSONObject jsonObject;
    public static final String READ_CACHE = "READ_CACHE";

    /**
     * 初始化方法
     */
    public static void init() {
        try {
            jsonObject = (JSONObject) JSONObject.parse(readCache.read(READ_CACHE));
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            Iterator<Map.Entry<String, Object>> iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                // Values are parsed via toString, so a stored Integer or Long both yield a long
                // timestamp.
                long value = Long.parseLong(entry.getValue().toString());
                // Expired entries are removed only in memory; the cache is updated the next time
                // addToRead writes.
                if (!DateUtils.isReadCacheValid(value))
                    iter.remove();
            }
        } catch (Exception e) {
        }
    }

    public static void addToRead(String articleId, long timeStamp) {
        // An id already present keeps its first timestamp, and no cache write happens.
        if (!isRead(articleId)) {
            jsonObject.put(articleId, timeStamp);
            readCache.write(READ_CACHE, jsonObject.toJSONString());
        }
    }

    public static boolean isRead(String articleId) {
        return jsonObject.containsKey(articleId);
    }


    /**
     * 获取总共读取的数量
     *
     * @return
     */
    public static long getReadCount() {
        return jsonObject.size();
    }

    /**
     * 获取阅读的信息
     *
     * @return 以json格式返回
     */
    public static String getReadInfoJson() {
        return jsonObject.toJSONString();
    }
}
