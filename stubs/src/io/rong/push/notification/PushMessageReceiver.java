package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for RongCloud's push receiver (io.rong.push), which no registry serves. There is no
 * RongCloud push service here, so no broadcast of its own ever arrives.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * This is empty, so the callbacks below never run; RongCloud's receiver dispatches to them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
