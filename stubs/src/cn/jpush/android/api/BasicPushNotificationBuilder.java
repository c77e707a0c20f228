package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for JPush's notification style (see JPushInterface): holds what the app sets. */
public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
