/*
 * Wraps one named SharedPreferences file, offering typed getters and setters plus object storage.
 * The constructor opens the file and creates a single Editor that every put method reuses, and
 * each put commits right away, so the write is finished before the method returns. putObject and
 * getObject form a pair: the first stores a value as Java serialization encoded in Base64 inside a
 * string entry, and the second reverses this. getObject returns null when the entry is missing or
 * cannot be read. The key fields are instance constants, so a caller needs an instance to reach
 * them.
 */
package com.eltelio.frame.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * SharedPreferences操作类
 *
 */
public class PreferenceStore {

    /**
     * 设置文件名称
     */
    public static final String SETTING_FILE = "setting";
    /**
     * 系统相关信息文件名称
     */
    public static final String SYSTEM_FILE = "system";

    /**
     * 保存当前用户信息
     */
    public static final String USER_INFO_FILE = "userInfo";

    /**
     * 是否允许推送
     */
    public final String keyAccessPush = "isAccessPush";
    /**
     * 是否只在wifi环境下播放
     */
    public final String keyOnlyPlayInWifi = "isOnlyPlayInWifi";

    /**
     * 当地新闻频道列表的省份
     */
    public final String keyLocnewsProvince = "locnewsProvince";
    
    public final String keyWelImgUrl = "welImgUrl";

    /**
     * 总共分享的次数
     */
    public final String keyShareCount = "shareCount";
    /**
     * 是否是应用的第一次启动
     */
    public final String keyAppFirstStart = "is_app_first_start";
    /**
     * 推送消息id
     */
    public final String keyPushMsgId = "push_msg_id";
    /**
     * 推送消息时间
     */
    public final String keyPushMsgDate = "push_msg_date";

    // 上下文对象
    private Context context;
    // 文件名称
    private String fileName;
    // SharedPreferences对象
    private SharedPreferences prefs;
    // 编辑器
    private SharedPreferences.Editor editor;

    /**
     * 构造函数
     *
     * @param ctx               上下文
     * @param preferenceFileStr 配置文件名称
     */
    public PreferenceStore(Context ctx, String preferenceFileStr) {
        context = ctx;
        // MODE_PRIVATE keeps the file readable only by this application.
        prefs = context.getSharedPreferences(preferenceFileStr, Context.MODE_PRIVATE);
        // The one Editor is shared by all put methods. Each put is committed at once, so changes
        // from different puts never wait for each other.
        editor = prefs.edit();
        fileName = preferenceFileStr;
    }

    /**
     * 保存字符串到SharedPreferences文件
     *
     * @param name  名称
     * @param value 值
     */
    public void putString(String name, String value) {
        editor.putString(name, value);
        // commit writes synchronously on the calling thread, so avoid calling puts on the main
        // thread for large values.
        editor.commit();
    }

    /**
     * 返回name的字符串值，如果对应的name不存在，则默认为defalut
     *
     * @param name         名称
     * @param defaultValue 默认值
     * @return 返回name的字符串值，如果对应的name不存在，则默认为defalut
     */
    public String getString(String name, String defaultValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default. The same rule applies to the other getters.
        return prefs.getString(name, defaultValue);
    }

    /**
     * 保存布尔值到SharedPreferences文件
     *
     * @param name  名称
     * @param value 值
     */
    public void putBoolean(String name, boolean value) {
        editor.putBoolean(name, value);
        editor.commit();
    }

    /**
     * 返回name的布尔值，如果对应的name不存在，则默认为defalut
     *
     * @param name         名称
     * @param defaultValue 默认值
     * @return 返回name的布尔值，如果对应的name不存在，则默认为defalut
     */
    public boolean getBoolean(String name, boolean defaultValue) {
        return prefs.getBoolean(name, defaultValue);
    }

    /**
     * 保存整数值到SharedPreferences文件
     *
     * @param name  名称
     * @param value 值
     */
    public void putInt(String name, int value) {
        editor.putInt(name, value);
        editor.commit();
    }

    /**
     * 返回name的整数值，如果对应的name不存在，则默认为defalut
     *
     * @param name         名称
     * @param defaultValue 默认值
     * @return 返回name的整数值，如果对应的name不存在，则默认为defalut
     */
    public int getInt(String name, int defaultValue) {
        return prefs.getInt(name, defaultValue);
    }

    /**
     * 保存长整数值到SharedPreferences文件
     *
     * @param name  名称
     * @param value 值
     */
    public void putLong(String name, long value) {
        editor.putLong(name, value);
        editor.commit();
    }

    /**
     * 返回name的长整数值，如果对应的name不存在，则默认为defalut
     *
     * @param name         名称
     * @param defaultValue 默认值
     * @return 返回name的长整数值，如果对应的name不存在，则默认为defalut
     */
    public long getLong(String name, long defaultValue) {
        return prefs.getLong(name, defaultValue);
    }

    /**
     * 保存对象到SharedPreferences文件
     *
     * @param name  名称
     * @param value 值
     */
    public void putObject(String name, Object value) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // A value that is not Serializable throws NotSerializableException, which is an
            // IOException. It is caught here, and nothing is stored.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // Base64.DEFAULT inserts line breaks into long output. getObject decodes with the same
            // flag, which accepts them.
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            editor.putString(name, objectVal);
            editor.commit();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回name对应的对象
     *
     * @param name         名称
     * @return 返回name对应的对象，如果读取失败则返回null
     */
    public Object getObject(String name) {
        // A missing key gives an empty string. That decodes to no bytes, so the ObjectInputStream
        // constructor fails with an IOException and null is returned.
        String wordBase64 = prefs.getString(name, "");
        Object o = null;
        // Malformed Base64 throws IllegalArgumentException here, outside the try, so that
        // exception reaches the caller.
        byte[] base64 = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
        // 将字符串转换为输入流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            // If the stored class no longer exists in the app, readObject throws
            // ClassNotFoundException and o stays null.
            ObjectInputStream bis = new ObjectInputStream(bais);
            o = bis.readObject();
            bis.close();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            o = null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                bais.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Every caught failure leaves o null, so callers must check for null before casting.
        return o;
    }
}
