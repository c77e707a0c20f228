/*
 * Turns a notification broadcast into an activity launch, with the sender's "extra" string
 * choosing what happens. When the app is running, a known code resets a per-user unread counter in
 * SPUtil and opens the matching screen. When the app is not running, the package's launch intent
 * is started and carries the code in a bundle under "extraBundle".
 */
package com.altetro.wealth.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.altetro.wealth.activity.HuntingLodgeActivity;
import com.altetro.wealth.activity.InfosActivity;
import com.altetro.wealth.activity.MsgActivity;
import com.altetro.wealth.activity.QuesMessageActivity;
import com.altetro.wealth.activity.QuesRemindActivity;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

@Deprecated
public class MyNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("extra");

        Intent in;
        if (Utils.isAppRunning(context)) {
            //app运行中
            if (intent.getAction() != null) {
                return;
            }

            in = new Intent();
            // NEW_TASK is required because a receiver's context is not an activity.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Counter keys are the stored user_name followed by a suffix. For example, user u1
            // gives u1new_msg_number, so each user keeps a separate count.
            String user_id = SPUtil.getString(context,"user_name","");

            if (action.equals("0") || action.equals("1") || action.equals("2")) {
                SPUtil.put(context, user_id + "new_info_number", 0);
                in.setClass(context, InfosActivity.class);
            } else if (action.equals("7") || action.equals("8") || action.equals("9")) {
                SPUtil.put(context, user_id + "new_msg_number", 0);
                in.setClass(context, MsgActivity.class);
            } else if (action.equals("16") || action.equals("17")) {
                SPUtil.put(context, user_id + "new_ques_number", 0);
                if (action.equals("16")) {
                    in.setClass(context, QuesMessageActivity.class);
                }else {
                    in.setClass(context, QuesRemindActivity.class);
                }

            }else if (action.equals("18")) {
                in.setClass(context, HuntingLodgeActivity.class);
            }else{
                return;
            }
        } else {
            // app关闭了
            String packageName = "com.altetro.wealth";
            PackageManager packageManager = context.getPackageManager();


            in = packageManager.getLaunchIntentForPackage(packageName);

            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            Bundle bundle = new Bundle();
            bundle.putString("extra", action);
            in.putExtra("extraBundle", bundle);
        }

        context.startActivity(in);
    }
}
