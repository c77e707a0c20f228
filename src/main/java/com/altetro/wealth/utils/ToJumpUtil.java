/*
 * Routes a tapped item, either a letter entry or a notice, to the matching screen. Some kinds
 * start an Activity at once; others first fetch detail JSON through loaddata on the shared Volley
 * queue, and processData parses that JSON with Gson by a numeric page id and picks the Activity.
 * The isHasDone flag is state shared by the whole jump: each entry point clears it, and it is set
 * again once a screen starts, a message shows or the request fails, so getGoState can answer while
 * a fetch is pending. Login state, user name, teacher user name and role all come from SPUtil
 * preferences.
 */
package com.altetro.wealth.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.LiveHallWebActivity;
import com.altetro.wealth.activity.LivePriLessonDetailActivity;
import com.altetro.wealth.activity.LiveRoomActivity;
import com.altetro.wealth.activity.PostDetailWebActivity;
import com.altetro.wealth.activity.SilkBagDetailActivity;
import com.altetro.wealth.activity.TeachPageActivity;
import com.altetro.wealth.activity.VideoActivity;
import com.altetro.wealth.activity.VipNearCircleActivity;
import com.altetro.wealth.activity.VipNearIntroActivity;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.activity.ZhResDetailWebActivity;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.LetterInfo;
import com.altetro.wealth.bean.LiveSilkInfo;
import com.altetro.wealth.bean.NoticeBean;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.bean.ResTipBeen;
import com.altetro.wealth.bean.TeleTopData;
import com.altetro.wealth.bean.ThemeLive;
import com.altetro.wealth.bean.TypeMInfo;
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.listener.ToggleListener;
import com.altetro.wealth.dialog.LessonPasswordDialog;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ToJumpUtil {
    /**
     * False while a jump is pending. It also starts false, so getGoState reports the wait message
     * before any jump has run.
     */
    private boolean isHasDone = false;

    /**
     * Returns the wait message while isHasDone is false and null once the last jump has finished,
     * so a null result means a new tap can proceed.
     */
    public String getGoState() {
        if (!isHasDone) {
            return "正在更新数据，请稍后...";
        }
        return null;
    }

    /**
     * Needs a logged-in user, or it shows the login snackbar and stops. IsVideo codes map to
     * loaddata page ids as 0→0, 1→1, 2→3, 3→2 and 7→4, while 6 opens the post directly. For
     * example, IsVideo 2 with TID "15" requests GetHotTip with TipID=15, and processData handles
     * it as page 3. Any other code does nothing and leaves isHasDone false.
     */
    public void toActivityJump(final FragmentActivity context, LetterInfo.Data data) {
        isHasDone = false;
        if (!SPUtil.getBoolean(context, "user_logined", false)) {
            Utils.showLoginSnackBar(context);
            isHasDone = true;
            return;
        }
        String userid = SPUtil.getString(context, "user_name");
        String url = "";
        if (data.IsVideo == 0) {
            url = "https://app-api.example/cctv/AppMouldsInfo/GetLiterLive?UserID=" + userid + "&ThemeID=" + data.TID;
            loaddata(context, url, 0);
            Log.i("wzlog", "jump : " + url);
        } else if (data.IsVideo == 1) {
            // A stored teacher user name, when present, replaces the user name as the UserID of
            // the circle lookup.
            String tuserid = SPUtil.getString(context, "t_user_name", "");
            if (TextUtils.isEmpty(tuserid)) {
                url = "https://app-api.example/cctv/AppMouldsInfo/GetCommCir?UserID=" + userid + "&CommID=" + data.TID;
            } else {
                url = "https://app-api.example/cctv/AppMouldsInfo/GetCommCir?UserID=" + tuserid + "&CommID=" + data.TID;
            }
            loaddata(context, url, 1);
            Log.i("wzlog", "jump : " + url);
        } else if (data.IsVideo == 2) {
            url = "https://app-api.example/cctv/AppMouldsInfo/GetHotTip?UserID=" + userid + "&TipID=" + data.TID;
            loaddata(context, url, 3);
            Log.i("wzlog", "jump : " + url);
        } else if (data.IsVideo == 3) {
            url = "https://app-api.example/cctv/AppMouldsInfo/GetPrivLesson?UserID=" + userid + "&PLID=" + data.TID;
            loaddata(context, url, 2);
            Log.i("wzlog", "jump : " + url);
        } else if (data.IsVideo == 6) {
            Intent intent = new Intent(context, PostDetailWebActivity.class);
            // TID must be integer text here, because Integer.parseInt throws NumberFormatException
            // on anything else.
            intent.putExtra("postid", Integer.parseInt(data.TID));
            context.startActivity(intent);
            isHasDone = true;
        } else if (data.IsVideo == 7) {
            // RoleID is the stored role plus one, so a stored role of 0 (the SPUtil.getInt result
            // used here) sends RoleID=1. The response is handled as page 4.
            url = "https://app-api.example/cctv/AppInterface/GetLive?RoleID=" + (SPUtil.getInt(context, "user_role") + 1);
            loaddata(context, url, 4);
        }
    }

    /**
     * Notice variant that compares IsVideo as strings. The login check is made per branch, and
     * codes "0" to "4" open or fetch without one. isSearch decides between two targets for codes
     * "6", "7" and "8". Unknown codes do nothing and leave isHasDone false.
     */
    public void toActivityJump(final FragmentActivity context, NoticeBean noticeInfo, int isSearch) {
        isHasDone = false;
        String url = "";
        if (noticeInfo.IsVideo.equals("0") || noticeInfo.IsVideo.equals("1")) {
            // Opens the web page only for a non-empty Url with no '#'. In every case the jump
            // counts as done, so a rejected Url simply opens nothing.
            if (!TextUtils.isEmpty(noticeInfo.Url) && !noticeInfo.Url.contains("#")) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "热点活动");
                intent.putExtra("path", noticeInfo.Url);
                context.startActivity(intent);
            }
            isHasDone = true;
        } else if (noticeInfo.IsVideo.equals("2")) {    //导师
            Intent intent = new Intent(context, TeachPageActivity.class);
            intent.putExtra("teachid", noticeInfo.HUserID);
            // MID picks the teacher page tab: "0" and "1" give 0, and "2" to "5" give 1 to 4. Any
            // other MID adds no jinPage extra.
            if (noticeInfo.MID.equals("0") || noticeInfo.MID.equals("1")) {
                intent.putExtra("jinPage", 0);
            } else if (noticeInfo.MID.equals("2")) {
                intent.putExtra("jinPage", 1);
            } else if (noticeInfo.MID.equals("3")) {
                intent.putExtra("jinPage", 2);
            } else if (noticeInfo.MID.equals("4")) {
                intent.putExtra("jinPage", 3);
            } else if (noticeInfo.MID.equals("5")){
                intent.putExtra("jinPage", 4);
            }
            context.startActivity(intent);
            isHasDone = true;
        } else if (noticeInfo.IsVideo.equals("3")) {
            Intent intent = new Intent(context, PostDetailWebActivity.class);
            intent.putExtra("postid", Integer.parseInt(noticeInfo.TID));
            context.startActivity(intent);
            isHasDone = true;
        } else if (noticeInfo.IsVideo.equals("4")) {
            String userid = SPUtil.getString(context, "user_name");
            // This branch reads the user name without checking login, and the response is handled
            // as page 0.
            url = "https://app-api.example/cctv/AppMouldsInfo/GetLiterLive?UserID=" + userid + "&ThemeID=" + noticeInfo.TID;
            loaddata(context, url, 0);
        } else if (noticeInfo.IsVideo.equals("5")) {
            if (SPUtil.getBoolean(context, "user_logined", false)) {
                url = "https://app-api.example/cctv/AppInterface/GetLive?RoleID=" + (SPUtil.getInt(context, "user_role") + 1);
                loaddata(context, url, 4);
            } else {
                Utils.showLoginSnackBar(context);
                isHasDone = true;
            }
        } else if (noticeInfo.IsVideo.equals("6")) {
            String userid;
            // With isSearch 0 the notice is a circle, fetched as page 1 and needing login.
            // Otherwise it opens the video page with the notice Url, and no login is needed.
            if (isSearch == 0) {
                if (SPUtil.getBoolean(context, "user_logined", false)) {
                    userid = SPUtil.getString(context, "user_name");
                    String tuserid = SPUtil.getString(context, "t_user_name", "");
                    if (TextUtils.isEmpty(tuserid)) {
                        url = "https://app-api.example/cctv/AppMouldsInfo/GetCommCir?UserID=" + userid + "&CommID=" + noticeInfo.TID;
                    } else {
                        url = "https://app-api.example/cctv/AppMouldsInfo/GetCommCir?UserID=" + tuserid + "&CommID=" + noticeInfo.TID;
                    }
                    loaddata(context, url, 1);
                } else {
                    Utils.showLoginSnackBar(context);
                    isHasDone = true;
                }
            } else {
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("title", "视频");
                intent.putExtra("detailUrl", noticeInfo.Url);
                context.startActivity(intent);
                isHasDone = true;
            }
        } else if (noticeInfo.IsVideo.equals("7")) {
            if (SPUtil.getBoolean(context, "user_logined", false)) {
                String userid = SPUtil.getString(context, "user_name");
                // For code "7", isSearch 0 fetches a private lesson (page 2), and any other value
                // fetches a circle (page 1).
                if (isSearch == 0) {
                    url = "https://app-api.example/cctv/AppMouldsInfo/GetPrivLesson?UserID=" + userid + "&PLID=" + noticeInfo.TID;
                    loaddata(context, url, 2);
                } else {
                    String tuserid = SPUtil.getString(context, "t_user_name", "");
                    if (TextUtils.isEmpty(tuserid)) {
                        url = "https://app-api.example/cctv/AppMouldsInfo/GetCommCir?UserID=" + userid + "&CommID=" + noticeInfo.TID;
                    } else {
                        url = "https://app-api.example/cctv/AppMouldsInfo/GetCommCir?UserID=" + tuserid + "&CommID=" + noticeInfo.TID;
                    }
                    loaddata(context, url, 1);
                }
            } else {
                Utils.showLoginSnackBar(context);
                isHasDone = true;
            }
        } else if (noticeInfo.IsVideo.equals("8")) {
            if (SPUtil.getBoolean(context, "user_logined", false)) {
                String userid = SPUtil.getString(context, "user_name");
                // Code "8" reverses the isSearch test. A nonzero value fetches a private lesson
                // (page 2), while 0 fetches a hot tip by id through GetHotTipsByID (page 5).
                if (isSearch != 0) {
                    url = "https://app-api.example/cctv/AppMouldsInfo/GetPrivLesson?UserID=" + userid + "&PLID=" + noticeInfo.TID;
                    loaddata(context, url, 2);
                } else {
                    url = "https://app-api.example/cctv/CommDotCircle/GetHotTipsByID?HotTipID=" + noticeInfo.TID + "&userid=" + userid;
                    loaddata(context, url, 5);
                }
            } else {
                Utils.showLoginSnackBar(context);
                isHasDone = true;
            }
        } else if (noticeInfo.IsVideo.equals("9")) {
            if (SPUtil.getBoolean(context, "user_logined", false)) {
                url = "https://app-api.example/cctv/AppMouldsInfo/GetHotTip?UserID=" + SPUtil.getString(context, "user_name") + "&TipID=" + noticeInfo.TID;
                loaddata(context, url, 3);
            } else {
                Utils.showLoginSnackBar(context);
                isHasDone = true;
            }
        } else if (noticeInfo.IsVideo.equals("10")) {
            if (SPUtil.getBoolean(context, "user_logined", false)) {
                // Calls Utils.toMiniProgram with a null second argument and marks the jump done at
                // once.
                Utils.toMiniProgram(context, null);
                isHasDone = true;
            } else {
                Utils.showLoginSnackBar(context);
                isHasDone = true;
            }
        }
    }


    /**
     * Passing a null request body makes this JsonObjectRequest a GET. On success the JSON goes,
     * together with index, to processData, which chooses the screen. On failure a network toast
     * shows and the jump is marked done, so getGoState stops reporting a wait. The request runs on
     * the queue that VolleyQueueHolder keeps, and its callbacks arrive on the main thread.
     */
    public void loaddata(final FragmentActivity context, final String url, final int index) {
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The JSONObject is turned back into a string so that Gson can map it onto
                        // the bean for this page id.
                        processData(context, response.toString(), index);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(context, "网络连接失败，请稍后再试试");
                isHasDone = true;
            }
        });
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(context);
        requestQueue.add(objectRequest);
    }

    /**
     * Page ids are 0 theme live, 1 circle, 2 private lesson, 3 hot tip, 4 live hall and 5 hot tip
     * by id. List-based pages show a no-details toast and return when data is empty, and otherwise
     * use only the first element. The early returns set isHasDone themselves because they skip the
     * final assignment.
     */
    private void processData(final FragmentActivity context, String s, int pageid) {
        if (pageid == 0) {
            Gson gson = new Gson();
            ThemeLive tldata = gson.fromJson(s, ThemeLive.class);
            if (tldata.data.size() < 1) {
                Utils.showTopToast(context, "暂无详情");
                isHasDone = true;
                return;
            }
            ThemeLive.Data data = tldata.data.get(0);
            Intent intent = new Intent(context, LiveRoomActivity.class);
            // ThemeID is sent as a string extra, and IsLive, Title, teacher and chat URLs pass
            // straight to the live room.
            intent.putExtra("liveid", String.valueOf(data.ThemeID));
            intent.putExtra("islive", data.IsLive);
            intent.putExtra("theme", data.Title);
            intent.putExtra("teachname", data.TrueName);
            intent.putExtra("teachid", data.UserID);
            intent.putExtra("sendurl", data.InteractUrl);
            intent.putExtra("chaturl", data.PrivateChatUrl);
            context.startActivity(intent);
        } else if (pageid == 1) {
            Gson gson = new Gson();
            VipPersonInfo dataSupport = gson.fromJson(s, VipPersonInfo.class);
            if (dataSupport.data.size() < 1) {
                Utils.showTopToast(context, "暂无详情");
                isHasDone = true;
                return;
            }
            VipPersonInfo.Data obj = dataSupport.data.get(0);

            // A main member (IsMain 1) goes straight to the circle. Otherwise, when both purchase
            // ids are 0, IsSale 0 shows the dialog_common toast and any other IsSale opens the
            // intro page with the object in a Bundle. Any nonzero purchase id opens the circle.
            if (obj.IsMain == 1) {
                Intent intent = new Intent(context, VipNearCircleActivity.class);
                intent.putExtra("info", obj);
                context.startActivity(intent);
            } else {
                if (obj.PurID == 0 && obj.WingPurID == 0) { //试听
                    if (obj.IsSale == 0) {
                        Utils.showSimpleToast(context, R.layout.dialog_common);
                    } else {
                        Intent intent = new Intent(context, VipNearIntroActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", obj);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, VipNearCircleActivity.class);
                    intent.putExtra("info", obj);
                    context.startActivity(intent);
                }
            }
        } else if (pageid == 2) {   //专享课   密码需要确认
            Gson gson = new Gson();
            PrivLessonInfo tldata = gson.fromJson(s, PrivLessonInfo.class);
            if (tldata.data.size() < 1) {
                Utils.showTopToast(context, "暂无详情");
                isHasDone = true;
                return;
            }
            PrivLessonInfo.Data info = tldata.data.get(0);
            Intent intent;
            String uid = SPUtil.getString(context, "user_name");
            // When the lesson teacher is the current user, the hall opens with no payment or
            // password check.
            if (info.TeaID.equals(uid)) {   //老师本人
                intent = new Intent(context, LiveHallWebActivity.class);
                intent.putExtra("data", info);
                context.startActivity(intent);
            } else {
                //@ 付费
                if (info.IsPay != 0) {
                    intent = new Intent();
                    intent.putExtra("data", info);
                    // PurID is a string here and is compared with "0", while WingPurID is an int.
                    if (info.PurID.equals("0") && info.WingPurID == 0) {    //试听
                        if (info.IsSale == 0) {
                            Utils.showSimpleToast(context, R.layout.dialog_common);
                            // This return skips the final assignment at the end of processData, so
                            // the flag is set here.
                            isHasDone = true;
                            return;
                        } else {
                            intent.setClass(context, LivePriLessonDetailActivity.class);
                        }

                    } else {    //已订阅
                        intent.setClass(context, LiveHallWebActivity.class);
                    }
                    context.startActivity(intent);
                } else {    //@ 免费
                    //是否需要加入密码逻辑处理
                    if (!TextUtils.isEmpty(info.LessonPwd)) {   //需要验证密码
                        // The saved password key joins user name, PLID and "pad_lesson", so user
                        // "u1" with lesson 42 gives "u142pad_lesson". A saved value equal to
                        // LessonPwd opens the hall; anything else, including no saved value, shows
                        // the password dialog.
                        String pwd = SPUtil.getString(context, uid + info.PLID + "pad_lesson");
                        if (!TextUtils.isEmpty(pwd) && pwd.equals(info.LessonPwd)) {    //@ 已验证
                            intent = new Intent(context, LiveHallWebActivity.class);
                            intent.putExtra("data", info);
                            context.startActivity(intent);
                        } else {    //@ 未验证
                            toLessonPwdDialog(context, info);
                        }
                    } else {
                        intent = new Intent(context, LiveHallWebActivity.class);
                        intent.putExtra("data", info);
                        context.startActivity(intent);
                    }
                }
            }
        } else if (pageid == 3) {
            Gson gson = new Gson();
            LiveSilkInfo tldata = gson.fromJson(s, LiveSilkInfo.class);
            if (tldata.data.size() < 1) {
                Utils.showTopToast(context, "暂无详情");
                isHasDone = true;
                return;
            }
            LiveSilkInfo.Data info = tldata.data.get(0);

            String userid = SPUtil.getString(context, "user_name");
            Intent intent;
            // The owner check compares the stored user name with the tip's UserID and sends the
            // owner straight to the tip page.
            if (userid.equals(info.UserID)) {   //老师本人
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("path", info.TipUrl);
                intent.putExtra("title", "财富锦囊");
            } else {
                // With both purchase ids at 0 the silk bag detail screen gets the whole bean.
                // Otherwise the tip URL opens in the web view under the same title as the owner
                // path.
                if (info.PurID.equals("0") && info.WingPurID == 0) {    //试听
                    intent = new Intent(context, SilkBagDetailActivity.class);
                    intent.putExtra("data", info);
                } else {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("path", info.TipUrl);
                    intent.putExtra("title", "财富锦囊");
                }
            }
            context.startActivity(intent);
        } else if (pageid == 4) {   //直播
            Gson gson = new Gson();
            // Page 4 makes no emptiness check and reads fields from the top-level object. Its
            // extra keys SendUrl and ChatUrl are capitalised, unlike the sendurl and chaturl keys
            // of page 0.
            TeleTopData data = gson.fromJson(s, TeleTopData.class);

            Intent intent = new Intent(context, LiveHallWebActivity.class);
            intent.putExtra("path", data.LiveUrl);
            intent.putExtra("cid", data.LiveCode);
            intent.putExtra("liveid", data.LiveID);
            intent.putExtra("SendUrl", data.InteractUrl);
            intent.putExtra("ChatUrl", data.PrivateChatUrl);
            context.startActivity(intent);
        } else if (pageid == 5) {
            Gson gson = new Gson();
            ResTipBeen tldata = gson.fromJson(s, ResTipBeen.class);

            // Tags 2 always opens the detail. For other tags, UserID "0" queries the pay type and
            // any other number opens the detail, while an empty UserID opens nothing. UserID must
            // be integer text, or parseInt throws.
            if (tldata.data.Tags != 2) {
                if (!TextUtils.isEmpty(tldata.data.UserID)) {
                    if (Integer.parseInt(tldata.data.UserID) == 0) {    // ＝ 0 去查询标记类型
                        toQueyPayType(context);
                    } else {                                            // 非 0 直接去查看详情
                        toDetail(context, tldata);
                    }
                }
            } else {
                toDetail(context, tldata);
            }
        }
        // Every branch that does not return early reaches this line. That includes the password
        // dialog and the pay-type query, so the flag reports done while those are still open or in
        // flight.
        isHasDone = true;
    }


    /**
     * Sends HotTipID and Tags as string extras along with the tip title and abstract.
     */
    private void toDetail(FragmentActivity context, ResTipBeen tldata) {
        Intent intent = new Intent(context, ZhResDetailWebActivity.class);
        intent.putExtra("tipId", String.valueOf(tldata.data.HotTipID));
        intent.putExtra("title", tldata.data.TipTitle);
        intent.putExtra("content", tldata.data.Abstract);
        intent.putExtra("tag", String.valueOf(tldata.data.Tags));
        context.startActivity(intent);
    }

    /**
     * Fetches the pay list for the fixed Pay_Id=-9. An empty Result stops silently, and a user
     * with no bound phone gets the bind snackbar. Otherwise the first Pc_payType becomes the type
     * parameter of the activity page URL, so payType 3 gives "&CType=1&type=3". Errors are
     * ignored, and isHasDone is never touched here.
     */
    private void toQueyPayType(final FragmentActivity context) {
        // The user name is read before the request so that the callback builds its URL from the
        // value at request time.
        final String userid = SPUtil.getString(context, "user_name");
        String api = "https://app-web.example/cctv/huodong/GetPcPayList?Pay_Id=-9";
        JsonObjectRequest objectRequest = new JsonObjectRequest(api, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        TypeMInfo mObj = new Gson().fromJson(response.toString(), TypeMInfo.class);
                        if (mObj.Result.size() <= 0) return;
                        //未绑定手机直接弹窗提示绑定
                        if (!SPUtil.getBoolean(context, "user_have_phone", false)) {
                            Utils.showBindPhoneSnackBar(context);
                            return;
                        }
                        int payType = mObj.Result.get(0).Pc_payType;
                        String uurl = "https://app-web.example/portal/Activity/Nugget/SkilbagActivity?uid=" + userid +
                                "&CType=1&type=" + payType;
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title", "智汇研报");
                        intent.putExtra("path", uurl);
                        context.startActivity(intent);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(context);
        requestQueue.add(objectRequest);
    }

    /**
     * The dialog is added through a transaction tagged "dialog_pass". commit schedules it rather
     * than showing it at once, and committing after the activity has saved its state throws
     * IllegalStateException.
     */
    private void toLessonPwdDialog(FragmentActivity context, PrivLessonInfo.Data data) {
        FragmentManager fm = context.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        LessonPasswordDialog dialog = LessonPasswordDialog.newInstance(data);
        dialog.setToggleListener(new MyLessonPwdListener(context, data));
        transaction.add(dialog, "dialog_pass");
        transaction.commit();
    }

    /**
     * An inner class that holds the activity and lesson for the password dialog. A false value
     * from the dialog opens the lesson hall, and true does nothing.
     */
    private class MyLessonPwdListener implements ToggleListener {
        private PrivLessonInfo.Data data;
        private FragmentActivity context;

        public MyLessonPwdListener(FragmentActivity context, PrivLessonInfo.Data data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public void onClickListener(boolean type) {
            if (!type) {
                Intent intent = new Intent(context, LiveHallWebActivity.class);
                intent.putExtra("data", data);
                context.startActivity(intent);
            }
        }
    }
}
