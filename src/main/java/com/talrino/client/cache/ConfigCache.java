/*
 * Keeps app settings and per-user data: a push-message flag in the "settings" shared preferences,
 * and the user info and shipping address as serialized files under the app files directory. A
 * lazily created singleton holds the preferences, and its first creation also sets filesDir, which
 * every file path here and in the task classes is built from. Saves and the user-info clear run as
 * background tasks, while loads read on the calling thread, so a load just after a save may still
 * see the old file. Shipping addresses are stored per current city code and account id.
 */
package com.talrino.client.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrino.client.api.model.ShippingAddrInfo;
import com.talrino.client.api.model.UserInfo;
import com.talrino.client.common.SqApplication;
import com.talrino.client.logic.UserSession;
import com.talrino.client.util.SerializeUtil;
import com.eltelio.frame.App;
import com.eltelio.frame.task.TaskRunner;

import java.io.File;

public class ConfigCache
{
    private static final String TAG = ConfigCache.class.getSimpleName();

    /**
     * Empty until the first getInstance call; the package's task classes read it directly to build
     * their paths.
     */
    static String filesDir = "";

    private static ConfigCache instance;

    public static final String PUSH_MSG_ENABLE_KEY = "pref_push_msg_enable";

    private SharedPreferences prefs;

    private SharedPreferences.Editor prefsEditor;

    private final String userInfoFileName = "config_using_user_info.ser";

    private final String addrFilePrefix = "config_addr_";

    public void setPushMsgEnabled(boolean pushMsgEnabled)
    {
        prefsEditor.putBoolean(PUSH_MSG_ENABLE_KEY, pushMsgEnabled);
        // commit writes synchronously on the calling thread and reuses the single editor made in
        // the constructor.
        prefsEditor.commit();
    }

    public boolean isPushMsgEnabled()
    {
        // Reads true until the user has set it once.
        return prefs.getBoolean(PUSH_MSG_ENABLE_KEY, true);
    }

    private static synchronized ConfigCache createInstance(Context context)
    {
        // Synchronized, so concurrent first calls build only one instance.
        if (instance == null)
        {
            // The application context is kept, so the singleton does not hold on to a caller's
            // activity.
            instance = new ConfigCache(context.getApplicationContext());
            filesDir = context.getFilesDir().getAbsolutePath();
        }
        return instance;
    }

    public void release()
    {
        // Only drops the static reference; the next getInstance builds a new instance and sets
        // filesDir again.
        if (ConfigCache.instance != null)
        {
            ConfigCache.instance = null;
        }
    }

    private ConfigCache(Context context)
    {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public static ConfigCache getInstance()
    {
        return createInstance(App.getContext());
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener)
    {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener)
    {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void saveUserInfo(UserInfo userInfo)
    {
        // A null user is ignored and leaves the existing file alone; clearUserInfo is the way to
        // remove it.
        if (userInfo != null)
            TaskRunner.execute(new SaveUserInfoTask(this, userInfo));
    }

    public void clearUserInfo()
    {
        TaskRunner.execute(new ClearUserInfoTask(this));
    }

    public UserInfo loadUserInfo()
    {
        Object obj = SerializeUtil.readObject(filesDir + File.separator + userInfoFileName);
        // A null from readObject is returned as null; otherwise the cast throws ClassCastException
        // if the file holds another type.
        if (obj == null)
        {
            return null;
        }
        return (UserInfo) obj;
    }

    /**
     * 配送信息的存取都是放在异步线程来完成的
     */
    public void saveShippingAddr(ShippingAddrInfo shippingAddr)
    {
        TaskRunner.execute(new SaveShippingAddrTask(this, shippingAddr));
    }

    /**
     * Runs on the calling thread, unlike saveShippingAddr, and builds the same path as
     * SaveShippingAddrTask.
     */
    public void writeShippingAddr(ShippingAddrInfo shippingAddr)
    {
        // 默认使用当前城市下的组合路径来存取配送信息
        String cityCode = SqApplication.cityCode;
        String accountId = UserSession.getInstance().getAccountId();

        // Example: city code 0571 and account 42 give filesDir/config_addr_0571_42.ser, so a
        // change of city or account reads and writes a different file.
        String cartPath = filesDir + File.separator + addrFilePrefix + cityCode + "_" + accountId + ".ser";
        SerializeUtil.deleteFile(cartPath);
        SerializeUtil.writeObject(cartPath, shippingAddr, false);
    }

    public ShippingAddrInfo loadShippingAddr()
    {
        // 默认使用当前城市下的组合路径来存取配送信息
        String cityCode = SqApplication.cityCode;
        String accountId = UserSession.getInstance().getAccountId();
        // Must match the path built in writeShippingAddr and SaveShippingAddrTask, or a saved
        // address is not found.
        String cartPath = filesDir + File.separator + addrFilePrefix + cityCode + "_" + accountId + ".ser";

        Object obj = SerializeUtil.readObject(cartPath);
        if (obj == null)
        {
            return null;
        }
        return (ShippingAddrInfo) obj;
    }
}
