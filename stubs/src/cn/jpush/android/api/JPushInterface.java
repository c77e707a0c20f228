package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves. There is no push
 * service here: registration, alias and tags are accepted and go nowhere. Notifications reach the
 * app only as the broadcasts that receive.MyReceiver handles, sent by the host.
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
    }

    /**
     * The number of notifications to keep is ignored here, where JPush trims older ones to it.
     */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }
}
