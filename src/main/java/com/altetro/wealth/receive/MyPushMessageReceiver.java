/*
 * Turns each arrived push message into a local notification, shown only when the message's extra
 * matches the role stored under "user_role". onNotificationMessageArrived pulls out content, extra
 * and flag, logs the flag and passes content and extra to showNotify. showNotify builds an
 * auto-cancelling notification whose tap broadcasts the extra to MyNotificationReceiver, then
 * compares roles before posting.
 */
package com.altetro.wealth.receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送接收类
 */

@Deprecated
public class MyPushMessageReceiver extends PushMessageReceiver {

    private void showNotify(Context context, String message, String extra) {
        Intent i = new Intent(context, MyNotificationReceiver.class);
        i.putExtra("extra", extra);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, so the newest extra replaces any earlier one.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true)
                .setTicker(message)
                .setSmallIcon(R.drawable.icon_logo)
                .setContentTitle(message)
                .setContentText("点击小秘，查看更多有价值情报！")
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(contentIntent);

        // The notification is always built, even when the role check below then drops it.
        Notification notification = builder.build();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int role = SPUtil.getInt(context, "user_role");
        // Posts only when extra parses to the stored user role; a non-numeric or null extra is
        // skipped.
        try {
            // The fixed id 100 means a newly posted notification replaces the one already showing
            // rather than stacking.
            if (Integer.parseInt(extra) == role)
                mNotificationManager.notify(100, notification);
        } catch (NumberFormatException e) {
            // extra is not a role number; no notification is posted
        }
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        String message = pushNotificationMessage.getPushContent();
        String extra = pushNotificationMessage.getExtra();
        String flag = pushNotificationMessage.getPushFlag();
        System.out.println("push flag:" + flag);
        showNotify(context, message, extra);
        // Returns true after showNotify has run, whether or not a notification was actually
        // posted.
        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        // Does nothing else, because taps on notifications posted by showNotify go to
        // MyNotificationReceiver through their PendingIntent.
        return true;
    }

}
