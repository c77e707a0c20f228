package io.rong.push.notification;

/** Stand-in for RongCloud's push message (see PushMessageReceiver). */
public class PushNotificationMessage {

    /**
     * There are no setters here, so every getter returns null.
     */
    private String pushContent;
    private String extra;
    private String pushFlag;

    public String getPushContent() {
        return pushContent;
    }

    public String getExtra() {
        return extra;
    }

    public String getPushFlag() {
        return pushFlag;
    }
}
