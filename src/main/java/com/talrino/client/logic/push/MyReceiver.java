/*
 * Receives JPush broadcasts and routes them by action. A custom message is parsed into a
 * MessageInfo, cached, saved on a background task and handed to each registered listener with code
 * 103. An opened notification launches the main screen on the order named in its extra. Listeners
 * live in one static list shared by all receiver instances, so a screen adds itself and has to
 * remove itself again. onReceive stores the Context it is given, and openOrderPage relies on that
 * field being set first; arrived notifications are only logged.
 */
package com.talrino.client.logic.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.talrino.client.SqMainActivity;
import com.talrino.client.base.MessageResultCallback;
import com.talrino.client.logic.message.MessageInfo;
import com.eltelio.frame.task.TaskExecutor;
import com.eltelio.frame.util.Logger;
import com.eltelio.frame.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    /**
     * Static, so it is shared by every receiver instance; each entry must implement
     * MessageResultCallback, because dispatchMessage casts it without a check.
     */
    private static ArrayList<Object> listeners = new ArrayList<Object>();

    public static void addListener(Object listener) {
        listeners.add(listener);
    }

    public static void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public static void clearListeners() {
        listeners.clear();
    }

    /**
     * Notifies listeners in the order they were added; a listener that is not a
     * MessageResultCallback throws ClassCastException and stops the remaining calls.
     */
    private static void dispatchMessage(int resCode, MessageInfo messageInfo, Intent intent) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            ((MessageResultCallback) listeners.get(i)).onMessageResult(resCode, messageInfo, intent);
        }
    }

    /**
     * Copies of custom-message bundles, keyed by their numeric JPush message id; parseMessage adds
     * one per message, and a repeated id replaces the earlier copy.
     */
    private static HashMap<Long, Bundle> bundleCache = new HashMap<Long, Bundle>();

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved before any branch runs, because openOrderPage reads this field rather than taking
        // the context as an argument.
        this.context = context;
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: ----------------------------");
            Logger.debug(TAG, "-------- title ----: " + bundle.getString(JPushInterface.EXTRA_TITLE));
            Logger.debug(TAG, "-------- message --: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            Logger.debug(TAG, "-------- extra ----: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            // Parsing also caches the bundle and queues the save, so listeners may get the
            // MessageInfo while the save is still pending; it is null when the extra is empty or
            // not valid JSON.
            dispatchMessage(103, parseMessage(context, bundle), intent);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.debug(TAG, "[MyReceiver] 接收通知消息: --------------------------------------------" + " start");
            Logger.debug(TAG, "[MyReceiver] title: " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            Logger.debug(TAG, "[MyReceiver] alter: " + bundle.getString(JPushInterface.EXTRA_ALERT));
            Logger.debug(TAG, "[MyReceiver] extra: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            Logger.debug(TAG, "[MyReceiver] 接收通知消息: --------------------------------------------" + " end");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.debug(TAG, "[MyReceiver] 用户点击打开了通知");
            openCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        }

    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // The notification id is read as an int and the connection flag as a boolean because those
        // extras are not strings; every other key is read with getString.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey: " + key + ",－－－ value: " + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey: " + key + ",－－－ value: " + bundle.getBoolean(key));
            } else {
                sb.append("\nkey: " + key + ",－－－ value: " + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 解析推送消息，并异步保存
     */
    private MessageInfo parseMessage(Context context, Bundle bundle) {
        // Stays null unless the extra holds JSON that parses to a MessageInfo.
        MessageInfo msg = null;
        if (null != bundle) {
            String id = bundle.getString(JPushInterface.EXTRA_MSG_ID);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // The message id must be a decimal number; this parse runs before the try block, so a
            // non-numeric id is not caught here.
            bundleCache.put(Long.parseLong(id), new Bundle(bundle));

            try {
                if (!StringUtils.isEmpty(extra)) {
                    msg = JSON.parseObject(extra, MessageInfo.class);
                    if (msg != null) {
                        // Bundle values overwrite whatever the JSON extra carried for these
                        // fields, and the message starts unread with its read time set to now.
                        msg.msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
                        msg.title = bundle.getString(JPushInterface.EXTRA_TITLE);
                        msg.msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                        msg.extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                        msg.isRead = 0;
                        msg.lastReadTimeMills = System.currentTimeMillis();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Queued even when msg is still null, so a save runs for every message that has a
            // bundle.
            TaskExecutor.execute(new MessageSaveTask(this, bundle, msg));
        }

        return msg;
    }

    /**
     * Opens the order screen when the notification's extra parses to a MessageInfo with a
     * non-empty type; a JSON error or a null parse result ends in the catch, and no screen opens.
     */
    private void openCustomMessage(Context context, Bundle bundle) {
        //打开自定义的Activity
        Logger.debug(TAG, "openCustomMessage: " + bundleToString(bundle));

        if (bundle != null) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            com.talrino.client.util.Logger.info(TAG, "用户端极光推送extra： " + extra);
            if (!StringUtils.isEmpty(extra)) {
                try {
                    MessageInfo messageInfo = JSON.parseObject(extra, MessageInfo.class);

                    if (!StringUtils.isEmpty(messageInfo.type)) {
                        // Always passes menu index 0, whatever the message type.
                        openOrderPage(messageInfo.orderId, messageInfo.orderNo, 0);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void checkMessageType(Bundle bundle) {
        if (null != bundle) {
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            if ("1".equals(title)) {

            } else if ("2".equals(title)) {

            } else if ("3".equals(title)) {

            } else if ("4".equals(title)) {

            } else if ("5".equals(title)) {

            }
        }
    }

    /**
     * Builds the launch intent for this package, retargets it at SqMainActivity, and carries the
     * order id, order number and menu index as extras.
     */
    private void openOrderPage(String orderId, String orderNo, int menuIndex) {
        Intent nIntent = context.getApplicationContext().getPackageManager()
            .getLaunchIntentForPackage("com.talrino.client");
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        nIntent.setClass(context.getApplicationContext(), SqMainActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Bundle orderBundle = new Bundle();
        orderBundle.putString("order_id", orderId);
        orderBundle.putString("order_no", orderNo);
        orderBundle.putInt("order_title_menu_index", menuIndex);
        nIntent.putExtras(orderBundle);
        context.getApplicationContext().startActivity(nIntent);
    }

    /**
     * Scans at most 100 running tasks and returns true when one of them has both its top and its
     * base activity in the given package.
     */
    public static boolean isAppForeground(Context context, String packageName) {
        boolean fg = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list1 = am.getRunningTasks(100);

        for (ActivityManager.RunningTaskInfo rti : list1) {
            if (rti.topActivity.getPackageName().equals(packageName) && rti.baseActivity.getPackageName()
                .equals(packageName)) {
                fg = true;
                break;
            }
        }
        return fg;
    }

}
