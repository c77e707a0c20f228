// Part of the stand-in for the app's backend, which can't be had (see BackendServer).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import standin.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static standin.Store.i;
import static standin.Store.s;

/**
 * The action table: Controller/Action (or Action alone, on any controller) -> handler. Handlers answer
 * a String (plain digits or text; HTML when it starts with <!DOCTYPE), a JsonElement or bytes.
 */
final class Actions {
    private static final int PAGE = 10;
    /** Controllers whose actions are web pages (WebView), not data. */
    private static final String PAGES = "(?i)apppage|purpage|purvieworder|latestintelligence|share|nugget|luckdraw"
            + "|online|vshowwyapp|apppay|apptopic";
    /** Paid-tool keys of GetAllAuth. */
    private static final String[] TOOLS = {"pklz", "xlsx", "zgfxg", "jzxg", "zgzw", "yzjk", "zdcp", "yzdt", "zhyb"};

    private final Store db;
    private final Map<String, Function<Req, Object>> table = new HashMap<>();

    Actions(Store db) {
        this.db = db;
        account();
        home();
        tabs();
        content();
        qa();
        community();
        live();
        mine();
        quotes();
    }

    synchronized String hook(String[] a) {
        if (a[0].equals("grant")) {
            JsonObject p = db.add("purchases", o("UserID", a[1], "What", a[2], "RegTime", now()));
            if (a[2].startsWith("ucoin:")) { // a top-up, with its own id and one lucky draw still to take
                p.addProperty("TopUpID", db.nextId("purchases", "TopUpID"));
                p.addProperty("IsDraw", 1);
            }
        } else if (a[0].equals("reset")) {
            db.reset();
        }
        return "1";
    }

    synchronized Object answer(Req r) {
        String lower = r.path.toLowerCase();
        if (lower.matches(".*\\.(png|jpe?g|gif|webp|bmp)$")) {
            JsonObject f = db.find("files", "Path", r.path);
            return f != null ? Base64.getDecoder().decode(s(f, "Data")) : BackendServer.png(r.path);
        }
        if (lower.endsWith(".pdf")) {
            return BackendServer.pdf(r.path); // a notice or contract file
        }
        if (lower.matches(".*\\.(mp3|amr|mp4|apk)$")) {
            return new byte[4096]; // silent media / empty package: only its length is used
        }
        Function<Req, Object> h = table.get((r.controller + "/" + r.action).toLowerCase());
        if (h == null) {
            h = table.get(r.action.toLowerCase());
        }
        if (h != null) {
            return h.apply(r);
        }
        if (r.controller.matches(PAGES) || r.path.toLowerCase().contains("/activity/")) {
            return page(r.action, "");
        }
        return null;
    }

    /** One line of the table: comma-separated names, each "Action" or "Controller/Action". */
    private void on(String names, Function<Req, Object> h) {
        for (String n : names.split(",")) {
            table.put(n.trim().toLowerCase(), h);
        }
    }

    // ---------------------------------------------------------------- start, login, register, password
    private void account() {
        on("GetToken", r -> {
            JsonObject u = user(r.uid());
            if (u == null) {
                return o("access_code", "-2");
            }
            if (!s(u, "Pwd").equalsIgnoreCase(r.get("pwd"))) {
                return o("access_code", "-3");
            }
            return token(u);
        });
        on("GetIsRegister", r -> db.find("users", "OpenID", r.get("openid")) != null ? "0" : "1");
        on("LoginQQAndWx", r -> {
            JsonObject u = db.find("users", "OpenID", r.get("openid"));
            if (u == null) {
                String phone = r.get("phone");
                if (!phone.matches("1[3-9]\\d{9}")) {
                    return "-4";
                }
                if (user(phone) != null) {
                    return "-5";
                }
                u = account(phone, md5("888888"), o("OpenID", r.get("openid"), "TrueName", r.get("nickname"), "UserImage", r.get("pic")));
            }
            return token(u);
        });
        // WeChat's sign-in (api.weixin.qq.com) for the WeChat account of this device (table wechat): a code, then a token, then the user
        on("oauth2/access_token", r -> r.get("code").isEmpty() ? o("errcode", 40029, "errmsg", "invalid code")
                : wxToken(db.add("wxtokens", o("Code", r.get("code"), "OpenID", s(db.rows("wechat").findFirst().orElse(null), "OpenID"),
                        "RefreshToken", UUID.randomUUID().toString()))));
        on("oauth2/refresh_token", r -> {
            JsonObject t = db.find("wxtokens", "RefreshToken", r.get("refresh_token"));
            return t == null ? o("errcode", 40030, "errmsg", "invalid refresh_token") : wxToken(t);
        });
        // Answers only openid, nickname and headimgurl, unlike WeChat's sns/userinfo, which also
        // gives sex, province, city, country and privilege.
        on("sns/userinfo", r -> {
            JsonObject t = db.find("wxtokens", "AccessToken", r.get("access_token"));
            JsonObject w = t == null || !s(t, "OpenID").equals(r.get("openid")) ? null : db.find("wechat", "OpenID", r.get("openid"));
            return w == null ? o("errcode", 40001, "errmsg", "invalid credential")
                    : o("openid", s(w, "OpenID"), "nickname", s(w, "NickName"), "headimgurl", s(w, "HeadImgUrl"));
        });
        on("SendSMSInfo", r -> {
            String phone = r.get("phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return "手机号码格式错误";
            }
            if (r.get("type").equals("0") && user(phone) != null) {
                return "此手机号已被注册过";
            }
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            db.remove("sms", o -> s(o, "Phone").equals(phone));
            db.add("sms", o("Phone", phone, "Code", code, "Type", r.get("type")));
            return code;
        });
        on("InsertUserInfo", r -> {
            String phone = r.get("phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return "0";
            }
            if (db.find("users", "Phone", phone) != null) {
                return "-1";
            }
            if (db.find("users", "UserID", phone) != null) {
                return "2";
            }
            account(phone, md5(b64(r.get("pwd"))), o("RegWay", r.get("RegWay")));
            return "1";
        });
        on("GetIsReg", r -> { // 1 ok, 0 no such phone, -1 wrong code, -2 bad phone, -3 phone not this account's, -4 no user
            String phone = r.get("phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return "-2";
            }
            JsonObject sms = db.find("sms", "Phone", phone);
            if (sms == null || !s(sms, "Code").equals(r.get("code"))) {
                return "-1";
            }
            if (r.uid().isEmpty()) {
                return db.find("users", "Phone", phone) == null ? "0" : "1";
            }
            JsonObject u = db.find("users", "UserID", r.uid());
            return u == null ? "-4" : s(u, "Phone").equals(phone) ? "1" : "-3";
        });
        on("UpdateUserPwd", r -> {
            JsonObject u = user(r.uid());
            if (u == null || r.get("pwd").isEmpty()) {
                return "0";
            }
            u.addProperty("Pwd", md5(b64(r.get("pwd"))));
            db.remove("sms", o -> s(o, "Phone").equals(s(u, "Phone")));
            return "1";
        });
        on("BindPhone", r -> { // the phone must have been sent a code (the app checks the code itself) and be no other account's
            String phone = r.get("phone");
            JsonObject u = user(r.uid());
            if (u == null || !db.has("sms", x -> s(x, "Phone").equals(phone)) || user(phone) != null && user(phone) != u) {
                return "0";
            }
            u.addProperty("Phone", phone);
            db.remove("sms", x -> s(x, "Phone").equals(phone));
            return "1";
        });
        on("CancelUsersUID", r -> {
            JsonObject u = user(r.uid());
            if (u == null) {
                return "0";
            }
            db.t("users").remove(u);
            return "1";
        });
        on("ReLoginOn", r -> {
            JsonObject u = db.find("users", "UserID", r.uid());
            return o("isLogin", u == null ? 0 : 1, "pur", role(r.uid()), "isLoginOut", u == null && !r.uid().isEmpty() ? 1 : 0,
                    "isSign", u == null ? 0 : db.has("signs", x -> s(x, "UserID").equals(r.uid()) && s(x, "Date").equals(today())) ? 1 : 0,
                    "uCurrency", String.valueOf(coins(r.uid())),
                    "isBindPhone", s(u, "Phone").isEmpty() ? 0 : 1, "newJF", s(u, "JF").isEmpty() ? "0" : s(u, "JF"));
        });
        on("GetUserInfo", r -> userInfo(r.uid()));
        on("GetAttCount", r -> data(db.rows("follows").filter(f -> s(f, "UserID").equals(r.uid()))));
        on("JPushRecord", r -> "1");
        on("GetAllAuth", r -> {
            JsonObject all = new JsonObject();
            for (String k : TOOLS) { // a grant runs one unitTime (a year) from its day
                String day = db.rows("purchases").filter(p -> s(p, "UserID").equals(r.uid()) && s(p, "What").equalsIgnoreCase(k))
                        .map(p -> s(p, "RegTime").substring(0, 10)).max(Comparator.naturalOrder()).orElse("");
                all.add(k, o("PID", day.isEmpty() ? 0 : 1, "IsView", 1, "RegTime", day, "DeadLine", day.isEmpty() ? ""
                        : LocalDate.parse(day).plusYears(1).toString(), "Pay_OldNum", "1980", "Pay_NewNum", "980", "unitTime", "年"));
            }
            return all;
        });
        on("GetQuestionNaireStatus", r -> {
            JsonObject u = user(r.uid());
            return s(u, "Risk").isEmpty() ? "未测评" : s(u, "Risk");
        });
        on("registrationAgreement", r -> page("用户注册协议", "<p>欢迎使用本应用。注册即表示您同意遵守本协议："
                + "请如实填写注册信息，妥善保管账号和密码；本应用提供的资讯仅供参考，不构成投资建议，投资有风险，入市需谨慎。</p>"));
    }

    /** A new account with every field a seeded user has, and the given ones. */
    private JsonObject account(String phone, String pwd, JsonObject more) {
        return db.add("users", merge(o("UserID", phone, "Phone", phone, "Pwd", pwd, "TrueName", "", "RealName", "", "UserImage", "",
                "UserDesc", "", "UserIntro", "", "UserType", 0, "RoleID", 0, "JF", "0", "RegTime", now()), more));
    }

    /** A new access token on the WeChat token row, answered as WeChat's oauth2 does. */
    private static JsonObject wxToken(JsonObject t) {
        // A token made here never expires, although expires_in says 7200, unlike WeChat, which
        // refuses an access token after that many seconds. The code handler that calls this also
        // takes any non-empty code, even one already used, and checks no appid or secret, unlike
        // WeChat's oauth2/access_token.
        t.addProperty("AccessToken", UUID.randomUUID().toString());
        return o("access_token", s(t, "AccessToken"), "expires_in", 7200, "refresh_token", s(t, "RefreshToken"),
                "openid", s(t, "OpenID"), "scope", "snsapi_userinfo");
    }

    private JsonObject token(JsonObject u) {
        String id = s(u, "UserID");
        return o("access_code", "1", "client_uid", id, "client_crm", s(u, "Phone").isEmpty() ? "0" : "1",
                "client_crmvalue", s(u, "Phone"), "client_auth", String.valueOf(role(id)),
                "access_token", UUID.randomUUID().toString(), "expires_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(System.currentTimeMillis() + 30L * 86400000)), "role_time", "",
                "isJzxg", paid(id, "jzxg") ? "1" : "0",
                "TalkUrl", "http://chat-server.example/talk/OnLine/Index?uid=" + id + "&tid=1&gid=1",
                "sendMsgUrl", "https://chat.example/chat/AppChat/SendMsg?tid=1&gid=1&uid=" + id);
    }

    private JsonObject userInfo(String id) {
        JsonObject u = user(id);
        if (u == null) {
            return new JsonObject();
        }
        String uid = s(u, "UserID");
        JsonObject v = pub(u);
        v.addProperty("Phone", s(u, "Phone"));
        v.addProperty("AttentionCount", db.rows("follows").filter(f -> s(f, "UserID").equals(uid)).count());
        v.addProperty("FansCount", db.rows("follows").filter(f -> s(f, "AttentionUserID").equals(uid)).count());
        v.addProperty("QuesCount", db.rows("questions").filter(q -> s(q, "QueUserID").equals(uid)).count());
        v.addProperty("AnswerCount", db.rows("answers").filter(q -> s(q, "UserID").equals(uid)).count());
        v.addProperty("TopicCount", db.rows("topics").filter(q -> s(q, "UserID").equals(uid)).count());
        v.addProperty("NoteCount", db.rows("posts").filter(q -> s(q, "UserID").equals(uid)).count());
        v.addProperty("ListenCount", db.rows("listens").filter(q -> s(q, "UserID").equals(uid)).count());
        v.addProperty("OptionalStockCount", db.rows("stocks").filter(q -> s(q, "UserID").equals(uid)).count());
        return v;
    }

    // ---------------------------------------------------------------- home tab
    private void home() {
        on("GetActivity", r -> data(db.rows("banners").filter(b -> s(b, "Place").equals("home"))));
        on("GetPopActivity", r -> data(db.rows("banners").filter(b -> s(b, "Place").equals("pop"))));
        on("GetMainAct", r -> data(db.rows("acts").map(a -> {
            JsonObject t = db.find("themes", "ThemeID", s(a, "ThemeID"));
            return who(t == null ? a : merge(t, a), "UserID", "");
        })));
        on("GetAppInfoMsgForContent", r -> list(r, infos()));
        on("ReadRecords", r -> mark(r.uid(), "info", r.get("id")));
        on("GetMainLesson", r -> data(db.rows("lessons").filter(l -> i(l, "IsMain") == 1).map(l -> lesson(l, r.uid()))));
        on("GetStockCount", r -> o("TotalNum", s(db.find("stats", "Key", "zg"), "Total"),
                "TodayNum", s(db.find("stats", "Key", "zg"), "Today")));
        on("GetGoodAnswerByQue", r -> list(r, db.rows("questions").filter(q -> i(q, "AuditState") == 1 && good(q) != null)
                .sorted(newest("RegTime")).map(q -> qa(q, good(q), r.uid()))));
        on("GetMsgTotals", r -> { // unread per message-center row: news, letters, Q&A, post replies
            long infos = unread(r, "0").count(), msgs = unread(r, "1").count(), qa = unread(r, "2").count(), rp = unread(r, "3").count();
            return o("MsgSum", infos + msgs + qa + rp, "TSum", msgs, "MySum", qa + rp, "CSum", 0, "UserID", r.uid(),
                    "MAXIMID", infos, "MAXSDID", msgs, "MAXWDID", qa, "MAXPID", rp);
        });
        on("InfoMsg", r -> {
            JsonObject n = db.find("infos", "Id", r.get("MsgID"));
            return n == null ? null : page(s(n, "Title"), "<p>" + s(n, "InfoMsgContent") + "</p>");
        });
        on("qrcodeLogin", r -> { // the PC site's login code: 1 scanned, -3 expired or used, 0 unknown
            JsonObject q = db.find("qrlogins", "GUID", r.get("GUID"));
            if (q == null || user(r.uid()) == null) {
                return "0";
            }
            if (!s(q, "State").isEmpty() || s(q, "Expires").compareTo(now()) < 0) {
                return "-3";
            }
            q.addProperty("UserID", r.uid());
            return "1";
        });
    }

    // ---------------------------------------------------------------- the lessons, Q&A and Mine tabs
    private void tabs() {
        on("GetLive", r -> db.rows("live").filter(l -> s(l, "RoleID").equals(r.get("RoleID"))).findFirst() // the live of the member level asked
                .orElse(db.rows("live").findFirst().orElse(new JsonObject())));
        on("GetOtherArt", r -> list(r, db.rows("articles").filter(a -> s(a, "MID").equals(r.get("MID"))).sorted(newest("RegTime"))));
        on("FXGCollegeList", r -> list(r, db.rows("colleges").filter(c -> of(c, "TeaID", r.get("TeaID"))).map(c -> {
            JsonObject v = who(c, "TeaID", "");
            v.addProperty("IsPay", i(c, "IsPay") == 0 ? 0 : paid(r.uid(), "college:" + s(c, "ClassID")) ? 2 : 1); // free, unpaid, bought
            return v;
        })));
        on("GetPrivLesson", r -> list(r, db.rows("lessons").map(l -> lesson(l, r.uid()))));
        on("GetHomePrivLesson", r -> list(r, db.rows("lessons").filter(l -> of(l, "TeaID", r.get("HUserID"))).map(l -> lesson(l, r.uid()))));
        on("AddPLOrderRecord", r -> {
            if (!db.has("orders", x -> s(x, "UserID").equals(r.uid()) && s(x, "PLID").equals(r.get("PLID")))) {
                db.add("orders", o("UserID", r.uid(), "PLID", r.get("PLID"), "RegTime", now()));
            }
            return "1";
        });
        on("GetOLExpert", r -> data(teachers(r.uid())));
        on("GetMoreExpert", r -> list(r, teachers(r.uid())));
        on("GetExpertRecommend", r -> data(teachers(r.uid())));
        on("GetPostByType", r -> list(r, posts(r, db.rows("posts").filter(p -> of(p, "PostTypeID", r.get("ptid"))))));
        on("GetMyAttentionPost", r -> list(r, posts(r, db.rows("posts").filter(p -> follows(r.uid(), s(p, "UserID"))))));
        on("GetAppGuideList", r -> empty(list(r, db.rows("guides").filter(g -> of(g, "UserID", r.get("HUserID"))
                && (r.get("IsHot").equals("-1") || r.get("IsHot").isEmpty() || s(g, "IsHot").equals(r.get("IsHot"))))
                .map(g -> {
                    JsonObject v = who(g, "UserID", "");
                    v.addProperty("PurID", paid(r.uid(), "guide:" + s(g, "GuideID")) ? s(g, "GuideID") : "0");
                    return v;
                })), "锦囊"));
        on("GetLiveActivity", r -> data(db.rows("banners").filter(b -> s(b, "Place").equals("silk"))));
        on("GetGuideTipList", r -> list(r, db.rows("guidetips").filter(t -> s(t, "GuideID").equals(r.get("GuideID"))).sorted(newest("RegTime"))));
        on("GetCommList", r -> list(r, db.rows("comms").map(c -> comm(c, r.uid()))));
    }

    // ---------------------------------------------------------------- news, articles, collections, likes, follows
    private void content() {
        on("GetInfoMsgSet", r -> s(db.find("settings", "UserID", r.uid()), "InfoPush").isEmpty() ? "0"
                : s(db.find("settings", "UserID", r.uid()), "InfoPush"));
        on("SetInfoMsgNotice", r -> {
            JsonObject st = db.find("settings", "UserID", r.uid());
            (st != null ? st : db.add("settings", o("UserID", r.uid()))).addProperty("InfoPush" + r.get("type"), r.get("flag")); // type 1: articles
            return "1";
        });
        on("GetAppInfoMsgAllType", r -> list(r, infos()));
        on("ReadRepRecords", r -> { // answers the article's read count
            mark(r.uid(), "art", r.get("id"));
            JsonObject a = db.find("articles", "RID", r.get("id"));
            if (a == null) {
                return "0";
            }
            a.addProperty("SeeCount", String.valueOf(i(a, "SeeCount") + 1));
            return s(a, "SeeCount");
        });
        on("InnerRefAndC", r -> {
            JsonObject a = db.find("articles", "RID", r.get("RID"));
            return a == null ? page("暂无内容", "") : page(s(a, "MTitle"), "<p>" + s(a, "Contents") + "</p>");
        });
        on("UpdateReadRecord", r -> mark(r.uid(), "college", r.get("ClassID")));
        on("ReadRecordByCircle", r -> mark(r.uid(), "circle" + r.get("TypeID"), r.get("ContentID")));
        on("AppInterface/AddCollection", r -> toggle("collects", true, r.uid(), r.get("ContentID"), r.get("Type")));
        on("DelCollection", r -> toggle("collects", false, r.uid(), r.get("ContentID"), r.get("Type")));
        on("ExistsCollection", r -> has("collects", r.uid(), r.get("ContentID"), r.get("Type")) ? "1" : "0");
        on("CommDotCircle/AddCollection", r -> toggle("collects", true, r.uid(), r.get("HotTipID"), "tip" + r.get("TypeID")));
        // Type 2 (list 0) opens its rows as DetailActivity's type-0 items: the posts (collected as type 0; a circle article opened
        // from ReviewActivity is collected as type 0 too, and answers its own title and page); Type 1 (list 1) as
        // type-1 items: the articles (collected as type 1). Each row also carries the fields its list shows.
        on("GetCollections", r -> {
            boolean posts = r.get("Type").equals("2");
            return list(r, db.rows("collects").filter(c -> s(c, "UserID").equals(r.uid()) && s(c, "ContentType").equals(posts ? "0" : "1")).map(c -> {
                JsonObject p = db.find(posts ? "posts" : "articles", posts ? "PostID" : "RID", s(c, "ContentID"));
                JsonObject a = posts && p == null ? db.find("articles", "RID", s(c, "ContentID")) : null; // a circle article, kept as posts are
                JsonObject v = a != null ? merge(a, o("PostTitle", s(a, "Title"), "PostContent", s(a, "Abstract"), "ImageUrl", s(a, "URL")))
                        : merge(p == null ? new JsonObject() : who(p, "UserID", ""), posts ? o("Title", s(p, "PostTitle"),
                        "MTitle", s(p, "PostTitle"), "ImageUrl", s(p, "PostImg"), "FilePath", "https://api.example/cctv/Share/CirClePost?postID="
                        + s(c, "ContentID")) : o("PostTitle", s(p, "Title"), "PostContent", s(p, "Abstract")));
                v.addProperty("ID", s(c, "ContentID"));
                v.addProperty("CollectionID", s(c, "ContentID"));
                return v;
            }));
        });
        on("addClickLike,DelClickLike", r -> { // answers the new like count
            toggle("likes", r.action.equalsIgnoreCase("addClickLike"), r.uid(), r.get("ContentID"), r.get("ContentType"));
            return String.valueOf(likes(r.get("ContentID"), r.get("ContentType")));
        });
        on("ExistsThemeClick", r -> o("Flag", has("likes", r.uid(), r.get("ThemeID"), "5") ? "1" : "0",
                "ClockCount", String.valueOf(likes(r.get("ThemeID"), "5"))));
        on("TeacherClickLike", r -> toggle("likes", true, r.uid(), r.get("TeacherID"), "tea"));
        on("ExistsUserClick", r -> o("flag", has("likes", r.uid(), r.get("TeaID"), "tea") ? "1" : "0",
                "ClickCount", likes(r.get("TeaID"), "tea")));
        on("GoodToTea", r -> toggle("likes", true, r.uid(), r.get("HUserID"), "tea"));
        on("addAttentions", r -> follow(r, true));
        on("DelAttentions", r -> follow(r, false));
        on("ExistsAttention", r -> follows(r.uid(), r.get("AttentionUserID")) ? "1" : "0");
        on("GetAttention", r -> list(r, db.rows("follows").filter(f -> s(f, "UserID").equals(r.uid())).map(f -> who(f, "AttentionUserID", ""))));
        on("GetFans", r -> list(r, db.rows("follows").filter(f -> s(f, "AttentionUserID").equals(r.uid())).map(f -> who(f, "UserID", ""))));
        on("GetTeaInfo", r -> {
            JsonObject u = user(r.get("HUserID"));
            if (u == null) {
                return new JsonObject();
            }
            JsonObject v = pub(u);
            v.addProperty("AnswerCount", String.valueOf(db.rows("answers").filter(a -> s(a, "UserID").equals(s(u, "UserID"))).count()));
            return v;
        });
        on("GetCommRep", r -> list(r, db.rows("articles").filter(a -> s(a, "MID").equals("comm" + r.get("CommID") + "-" + r.get("MID"))).map(a -> {
            JsonObject v = a.deepCopy(); // the circle's own column id is stored as "comm<CommID>-<MID>"; the app reads MID as a number
            v.addProperty("MID", r.num("MID"));
            return v;
        })));
        on("AddCommRep", r -> mark(r.uid(), "rep", r.get("RID")));
        on("updateinfo.json", r -> o("version", "1.0", "versionName", "1.0", "versionCode", 1, "forcible", 0,
                "description", "当前已是最新版本", "url", "https://media.example/appdown/app.apk"));
        on("SaveErrorMessage", r -> "1");
        on("QuestionFeedback", r -> {
            db.add("feedback", o("UserID", r.uid(), "Msg", r.get("msg"), "RegTime", now()));
            return o("code", "1", "msg", "提交成功");
        });
        on("upLoginState", r -> { // the user's answer on the phone (1 log in, 0 cancel) for a scanned code
            JsonObject q = db.find("qrlogins", "GUID", r.get("GUID"));
            if (q == null || s(q, "UserID").isEmpty() || !s(q, "State").isEmpty()) {
                return "0";
            }
            q.addProperty("State", r.get("state"));
            return "1";
        });
        on("AddPhone", r -> r.get("pho").matches("1[3-9]\\d{9}") ? "1" : "0");
    }

    // ---------------------------------------------------------------- questions and answers
    private void qa() {
        on("GetQuestion", r -> {
            JsonObject q = db.find("questions", "QuestionID", r.get("QuestionID"));
            return q == null ? new JsonObject() : who(q, "QueUserID", "");
        });
        on("AskDetail", r -> {
            JsonObject q = db.find("questions", "QuestionID", r.get("QID"));
            return q == null ? new JsonObject() : who(q, "QueUserID", "");
        });
        on("GetAnswer", r -> {
            JsonObject q = db.find("questions", "QuestionID", r.get("QuestionID"));
            JsonObject a = q == null ? null : good(q);
            if (a == null) {
                return new JsonArray();
            }
            JsonObject v = qa(q, a, r.uid());
            v.addProperty("IsClick", liked(r.uid(), s(a, "AnswerID"), "2") ? 1 : 0);
            return v;
        });
        on("GetTopic", r -> {
            JsonObject t = db.find("topics", "TopicID", r.get("TopicID"));
            return t == null ? new JsonObject() : who(t, "UserID", "");
        });
        on("GetMyQuestions", r -> list(r, db.rows("questions").filter(q -> s(q, "QueUserID").equals(r.uid()))
                .sorted(newest("RegTime")).map(q -> qa(q, good(q), r.uid()))));
        on("GetMyTopicList", r -> list(r, db.rows("topics").filter(q -> s(q, "UserID").equals(r.uid())).map(t -> who(t, "UserID", ""))));
        // a user's page shows the questions he asked or answered, answered and passed by audit
        on("GetTeaQuestions,GetHomeQueAns", r -> list(r, db.rows("questions").filter(q -> (s(q, "AnsUserID").equals(r.get("HuserID", "HUserID"))
                || s(q, "QueUserID").equals(r.get("HuserID", "HUserID"))) && i(q, "AuditState") == 1 && good(q) != null)
                .sorted(newest("RegTime")).map(q -> qa(q, good(q), r.uid()))));
        // reminders: questions to me (teacher, SendExt 16) or my questions (17); IsAnswer 0 open, 1 answered, -1 all
        on("GetQueAnsRemind,GetMyQueAns", r -> list(r, db.rows("questions").filter(q -> s(q, r.get("SendExt").equals("17")
                ? "QueUserID" : "AnsUserID").equals(r.uid())).filter(q -> r.get("IsAnswer").isEmpty() || r.get("IsAnswer").equals("-1")
                || (good(q) != null) == r.get("IsAnswer").equals("1")).sorted(newest("RegTime")).map(q -> qa(q, good(q), r.uid()))));
        on("GetQuestionAudit", r -> list(r, db.rows("questions").filter(q -> s(q, "AnsUserID").equals(r.uid()))
                .filter(q -> r.get("IsAudit").equals("1") ? i(q, "AuditState") != 0 : i(q, "AuditState") == 0)
                .filter(q -> !r.get("IsAnswer").matches("[01]") || (good(q) != null) == r.get("IsAnswer").equals("1")).map(q -> {
                    JsonObject v = who(q, "QueUserID", ""), a = good(q); // the asker plain, the answer's teacher under Tea*
                    v.addProperty("UserID", s(q, "QueUserID"));
                    v.addProperty("IsAnswer", a != null ? 1 : 0);
                    if (a != null) {
                        JsonObject t = a.deepCopy(); // the answer's own fields
                        t.remove("UserID");
                        t.remove("RegTime");
                        v = tea(merge(v, t), a);
                        v.addProperty("IsListen", 1);
                    }
                    return v;
                })));
        on("QuestionAudit", r -> set("questions", "QuestionID", r.get("QuestionID"), "AuditState", r.num("Audit")));
        on("QuestionAuditAll", r -> {
            db.rows("questions").filter(q -> i(q, "AuditState") == 0 && s(q, "AnsUserID").equals(r.uid())).forEach(q -> q.addProperty("AuditState", r.num("Audit")));
            return "1";
        });
        on("AppInterface/AddQuestion", r -> {
            String text = text(r.get("QuestionContent"));
            if (text.isEmpty()) {
                return "0";
            }
            db.add("questions", o("QuestionID", db.nextId("questions", "QuestionID"), "QueUserID", r.get("QueUserID", "UserID"),
                    "AnsUserID", r.get("AnsUserID"), "QuestionContent", text, "RegTime", now(), "AuditState", 0,
                    "IsPers", r.num("IsPers"), "RID", 0));
            return "1";
        });
        on("AddTopic,AddDiscussion", r -> {
            if (!r.get("TopicID").isEmpty()) {
                db.add("discussions", o("DiscussionID", db.nextId("discussions", "DiscussionID"), "TopicID", r.get("TopicID"),
                        "UserID", r.uid(), "DiscussionDesc", text(r.get("DiscussionDesc")), "DiscussionRecord", upload(r),
                        "RecordTime", r.get("RecordTime"), "AuditState", 0, "RegTime", now()));
                return "1";
            }
            db.add("topics", o("TopicID", db.nextId("topics", "TopicID"), "UserID", r.uid(), "TopicContent", text(r.get("TopicContent")),
                    "AuditState", 0, "ReplyCount", "0", "ReadCount", "0", "ClickCount", "0", "RegTime", now()));
            return "1";
        });
        on("AddAnswer", r -> {
            if (db.find("questions", "QuestionID", r.get("QuestionID")) == null) {
                return "0";
            }
            db.add("answers", o("AnswerID", db.nextId("answers", "AnswerID"), "QuestionID", r.get("QuestionID"), "UserID", r.uid(),
                    "AnswerDesc", text(r.get("AnswerDesc")), "AnswerRecord", upload(r), "RecordTime", r.get("RecordTime"),
                    "HeardCount", "0", "ListenExpend", 1, "EvalLevel", 0, "IsGood", 1, "IsPers", r.num("IsPers"), "RegTime", now()));
            return "1";
        });
        on("ChangeAnswer", r -> {
            JsonObject a = db.find("answers", "AnswerID", r.get("AnswerID"));
            if (a == null) {
                return "0";
            }
            a.addProperty("AnswerDesc", text(r.get("AnswerDesc")));
            if (!r.files.isEmpty()) {
                a.addProperty("AnswerRecord", upload(r));
                a.addProperty("RecordTime", r.get("RecordTime"));
            } else if (r.get("IsDel").equals("1")) {
                a.addProperty("AnswerRecord", "");
            }
            return "1";
        });
        on("DeleteAnswer", r -> db.remove("answers", a -> s(a, "AnswerID").equals(r.get("AnswerID"))) > 0 ? "1" : "0");
        on("SecretlyListen", r -> {
            JsonObject a = db.find("answers", "AnswerID", r.get("RecordID"));
            if (a == null) {
                return "0";
            }
            a.addProperty("HeardCount", String.valueOf(i(a, "HeardCount") + 1));
            if (!has("listens", r.get("SLUserID"), r.get("RecordID"), "answer")) {
                toggle("listens", true, r.get("SLUserID"), r.get("RecordID"), "answer");
            }
            return "1";
        });
        // U-coins: the balance is only the top-ups ("ucoin:N": seeded or granted by a test); a spend answers the new balance or -1
        on("Getuccount", r -> String.valueOf(coins(r.uid())));
        on("Uclisten,UcQuestions", r -> {
            int left = coins(r.uid()) - r.num("num");
            if (left < 0) {
                return "-1";
            }
            db.add("spends", o("UserID", r.uid(), "Num", r.num("num"), "Desc", r.get("desc"), "RegTime", now()));
            return String.valueOf(left);
        });
        on("AuditTopic", r -> set("topics", "TopicID", r.get("TopicID"), "AuditState", r.num("Audit")));
        on("GetTopicByAudit", r -> list(r, db.rows("topics").filter(t -> audit(r, t)).sorted(newest("RegTime")).map(t -> who(t, "UserID", ""))));
        on("GetDiscussionByAudit", r -> list(r, db.rows("discussions").filter(t -> audit(r, t)).sorted(newest("RegTime")).map(t -> {
            JsonObject v = who(t, "UserID", "");
            v.addProperty("TopicContent", s(db.find("topics", "TopicID", s(t, "TopicID")), "TopicContent"));
            return v;
        })));
        on("AuditDiscussion", r -> set("discussions", "DiscussionID", r.get("DiscussionID"), "AuditState", r.num("Audit")));
    }

    // ---------------------------------------------------------------- posts and replies
    private void community() {
        on("GetHomePostByType", r -> list(r, posts(r, db.rows("posts").filter(p -> s(p, "UserID").equals(r.get("HUserID"))
                && of(p, "PostTypeID", r.get("ptid"))))));
        on("GetPost", r -> {
            JsonObject p = db.find("posts", "PostID", r.get("PostID"));
            if (p == null) {
                return new JsonObject();
            }
            p.addProperty("ReadCount", i(p, "ReadCount") + 1);
            return posts(r, Stream.of(p)).findFirst().orElse(null);
        });
        on("CirClePost", r -> { // a post's page: the post and its passed replies
            JsonObject p = db.find("posts", "PostID", r.get("postID"));
            if (p == null) {
                return page("帖子", "<p>此贴已被删除</p>");
            }
            StringBuilder b = new StringBuilder("<p>" + s(who(p, "UserID", ""), "TrueName") + " " + s(p, "RegTime") + "</p><p>"
                    + s(p, "PostContent") + "</p>" + (s(p, "PostImg").isEmpty() ? "" : "<img src=\"" + s(p, "PostImg") + "\">"));
            db.rows("replies").filter(x -> s(x, "PostID").equals(s(p, "PostID")) && i(x, "AuditState") == 1).sorted(newest("RegTime"))
                    .forEach(x -> b.append("<p>").append(s(who(x, "UserID", ""), "TrueName")).append("：").append(s(x, "ReplyPostContent")).append("</p>"));
            return page(s(p, "PostTitle"), b.toString());
        });
        on("GetTeaReplyPosts", r -> list(r, replies(r, db.rows("replies").filter(x -> s(x, "PostID").equals(r.get("PostID"))))));
        on("GetPostOrReplyCount", r -> o("PostTypeName", s(db.find("posttypes", "PostTypeID", r.get("ptid")), "PostTypeName"),
                "PostCount", String.valueOf(db.rows("posts").filter(p -> of(p, "PostTypeID", r.get("ptid"))).count()),
                "ReplyPostCount", String.valueOf(db.rows("replies").filter(p -> of(p, "PostTypeID", r.get("ptid"))).count())));
        on("GetMyPostOrReplyCount", r -> o("UserID", r.uid(),
                "PostCount", String.valueOf(db.rows("posts").filter(p -> s(p, "UserID").equals(r.uid())).count()),
                "ReplyPostCount", String.valueOf(db.rows("replies").filter(p -> s(p, "UserID").equals(r.uid())).count())));
        on("GetMyPost", r -> list(r, posts(r, db.rows("posts").filter(p -> s(p, "UserID").equals(r.get("HUserID", "UserID"))))));
        on("GetMyReplyPost", r -> list(r, replies(r, db.rows("replies").filter(p -> s(p, "UserID").equals(r.get("HUserID", "UserID"))))));
        on("AddPost", r -> {
            String title = text(r.get("title"));
            if (title.isEmpty() && text(r.get("PostContent")).isEmpty()) {
                return "0";
            }
            db.add("posts", o("PostID", db.nextId("posts", "PostID"), "PostTypeID", r.num("ptid"), "UserID", r.uid(), "PostTitle", title,
                    "PostContent", text(r.get("PostContent")), "PostImg", upload(r), "ImageW", 0, "ImageH", 0, "RegTime", now(),
                    "AuditState", 0, "ClickCount", 0, "ReadCount", 0, "SortID", 0));
            return "1";
        });
        on("UpdatePost", r -> {
            JsonObject p = db.find("posts", "PostID", r.get("PostID"));
            if (p == null) {
                return "0";
            }
            p.addProperty("PostTitle", text(r.get("title")));
            p.addProperty("PostContent", text(r.get("contents")));
            if (!r.files.isEmpty()) {
                p.addProperty("PostImg", upload(r));
            }
            return "1";
        });
        on("DeletePost", r -> db.remove("posts", p -> s(p, "PostID").equals(r.get("PostID"))) > 0 ? "1" : "0");
        on("AddReplyPost", r -> {
            JsonObject p = db.find("posts", "PostID", r.get("PostID"));
            if (p == null) {
                return "0";
            }
            db.add("replies", o("ReplyPostID", db.nextId("replies", "ReplyPostID"), "PostID", r.get("PostID"), "UserID", r.uid(),
                    "ReplyPostContent", text(r.get("ReplyPostContent")), "ReplyPostImg", upload(r), "ImageW", 0, "ImageH", 0,
                    "AuditState", 0, "RegTime", now(), "PostTypeID", i(p, "PostTypeID"), "ClickCount", 0));
            return "1";
        });
        on("AppPost/AddReplys", r -> { // a teacher's answer to a reply
            JsonObject x = db.find("replies", "ReplyPostID", r.get("ReplyPostID"));
            if (x == null) {
                return "0";
            }
            x.add("TeaReplyPost", o("UserID", r.uid(), "Contents", text(r.get("Contents")), "RegTime", now()));
            return "1";
        });
        on("GetRPostAnsRemind", r -> list(r, replies(r, db.rows("replies").filter(x -> {
            JsonObject p = db.find("posts", "PostID", s(x, "PostID"));
            boolean answered = x.has("TeaReplyPost");
            return (r.get("SendExt").equals("17") ? s(x, "UserID").equals(r.uid()) : p != null && s(p, "UserID").equals(r.uid()))
                    && (r.get("IsAnswer").isEmpty() || r.get("IsAnswer").equals("-1") || answered == r.get("IsAnswer").equals("1"));
        }))));
        on("GetPostByAudit", r -> list(r, db.rows("posts").filter(p -> audit(r, p)).sorted(newest("RegTime")).map(p -> who(p, "UserID", ""))));
        on("GetReplyPostByAudit", r -> list(r, replies(r, db.rows("replies").filter(p -> audit(r, p)))));
        on("GetReplyPostAuditList", r -> list(r, replies(r, db.rows("replies").filter(p -> toPostOf(p, r.uid())).filter(p ->
                r.get("IsAudit").equals("1") ? i(p, "AuditState") != 0 : i(p, "AuditState") == 0)
                .filter(p -> !r.get("IsAnswer").matches("[01]") || p.has("TeaReplyPost") == r.get("IsAnswer").equals("1")))));
        on("AuditPost", r -> set("posts", "PostID", r.get("PostID"), "AuditState", r.num("Audit")));
        on("AuditReplyPost,PosReplytAudit", r -> set("replies", "ReplyPostID", r.get("ReplyPostID"), "AuditState", r.num("Audit")));
        on("PosReplytAuditALL", r -> {
            db.rows("replies").filter(x -> i(x, "AuditState") == 0 && toPostOf(x, r.uid())).forEach(x -> x.addProperty("AuditState", r.num("Audit")));
            return "1";
        });
        // a user's passed replies with their post, and the teacher and his answer where one answered
        on("GetUserPost", r -> list(r, db.rows("replies").filter(x -> s(x, "UserID").equals(r.uid()) && i(x, "AuditState") == 1)
                .sorted(newest("RegTime")).map(x -> {
            JsonObject v = who(x, "UserID", "");
            JsonObject t = x.has("TeaReplyPost") ? x.getAsJsonObject("TeaReplyPost") : null;
            v.addProperty("PostTitle", s(db.find("posts", "PostID", s(x, "PostID")), "PostTitle"));
            if (t != null) {
                v.addProperty("TeaID", s(t, "UserID"));
                v.addProperty("TName", s(user(s(t, "UserID")), "TrueName"));
                v.addProperty("TUserImage", s(user(s(t, "UserID")), "UserImage"));
                v.addProperty("Contents", s(t, "Contents"));
            }
            return v;
        })));
    }

    // ---------------------------------------------------------------- live rooms, silk bags, VIP circles, chat
    private void live() {
        on("LiterLive/GetLiterLive", r -> list(r, db.rows("themes").filter(t -> r.uid().equals("-1") || s(t, "UserID").equals(r.uid()))
                .sorted(newest("RegTime")).map(t -> theme(t, r.uid()))));
        on("GetLiterLiveByTea", r -> list(r, db.rows("themes").filter(t -> s(t, "UserID").equals(r.uid())).sorted(newest("RegTime"))
                .map(t -> theme(t, r.uid()))));
        on("AppMouldsInfo/GetLiterLive", r -> data(db.rows("themes").filter(t -> s(t, "ThemeID").equals(r.get("ThemeID"))).map(t -> theme(t, r.uid()))));
        on("IsPublish", r -> db.has("themes", t -> s(t, "UserID").equals(r.uid()) && s(t, "RegTime").startsWith(today())) ? "1" : "0");
        on("AddThemes", r -> {
            JsonObject u = user(r.uid());
            if (u == null || i(u, "UserType") != 2) {
                return "0";
            }
            int id = db.nextId("themes", "ThemeID");
            db.add("themes", merge(o("ThemeID", id, "UserID", r.uid(), "Title", text(r.get("Title")), "LiveName", s(u, "TrueName") + "直播间",
                    "IsLive", 0, "ActTag", 1, "ClickCount", 0, "PartCount", 0, "IsHot", 0, "RegTime", now()), chat(id)));
            return "1";
        });
        on("LiterLive/AddContents", r -> {
            if (db.find("themes", "ThemeID", r.get("ThemeID")) == null) {
                return "0";
            }
            db.add("contents", o("ContID", db.nextId("contents", "ContID"), "ThemeID", r.get("ThemeID"), "UserID", r.uid(),
                    "LiveContent", text(r.get("LiveContent")), "ImageUrl", upload(r), "RegTime", now()));
            return "1";
        });
        on("LiveContSkip,LiveContent", r -> {
            JsonObject t = db.find("themes", "ThemeID", r.get("ThemeID"));
            StringBuilder b = new StringBuilder();
            db.rows("contents").filter(c -> s(c, "ThemeID").equals(r.get("ThemeID"))).sorted(newest("RegTime"))
                    .forEach(c -> b.append("<p>").append(s(c, "RegTime")).append(" ").append(s(c, "LiveContent")).append("</p>"));
            return page(t == null ? "直播" : s(t, "Title"), b.toString());
        });
        on("AddPartCount", r -> set("themes", "ThemeID", r.get("ThemeID"), "PartCount",
                i(db.find("themes", "ThemeID", r.get("ThemeID")), "PartCount") + 1));
        on("GetLiveInteract", r -> list(r, db.rows("interacts").filter(x -> s(x, "ThemeID").equals(r.get("ThemeID"))
                && (i(x, "AuditState") == 1 || s(x, "UserID").equals(r.uid()))).sorted(newest("RegTime")).map(x -> who(x, "UserID", ""))));
        on("LiterLive/AddInteracts", r -> {
            if (db.find("themes", "ThemeID", r.get("ThemeID")) == null || text(r.get("InterContent")).isEmpty()) {
                return "0";
            }
            db.add("interacts", o("InteractID", db.nextId("interacts", "InteractID"), "ThemeID", r.get("ThemeID"), "UserID", r.uid(),
                    "InterContent", text(r.get("InterContent")), "AuditState", 0, "RegTime", now()));
            return "1";
        });
        on("LiterLive/AddReplys", r -> {
            JsonObject x = db.find("interacts", "InteractID", r.get("InteractID"));
            if (x == null) {
                return "0";
            }
            x.add("Reply", who(o("UserID", r.uid(), "ReplyContent", text(r.get("ReplyContent")), "RegTime", now()), "UserID", ""));
            return "1";
        });
        // a teacher's room messages; IsAnswer 0 open, 1 answered, else all; the sender plain, the teacher's reply under Tea*
        on("GetLiveInteractAudit", r -> list(r, db.rows("interacts").filter(x -> s(db.find("themes", "ThemeID", s(x, "ThemeID")), "UserID")
                .equals(r.uid()) && (r.get("IsAudit").equals("1") ? i(x, "AuditState") != 0 : i(x, "AuditState") == 0))
                .filter(x -> !r.get("IsAnswer").matches("[01]") || x.has("Reply") == r.get("IsAnswer").equals("1")).map(x -> {
                    JsonObject t = db.find("themes", "ThemeID", s(x, "ThemeID")), a = x.getAsJsonObject("Reply");
                    JsonObject v = merge(who(x, "UserID", ""), o("Title", s(t, "Title"), "IsLive", i(t, "IsLive"), "IsAnswer", a != null ? 1 : 0));
                    return a == null ? v : merge(tea(v, a), o("ReplyContent", s(a, "ReplyContent"), "ReplyID", s(x, "InteractID")));
                })));
        on("LiveInteractAudit", r -> set("interacts", "InteractID", r.get("InteractID"), "AuditState", r.num("Audit")));
        // a room's notices (typeid 0: live room MID, 1: circle MID): the messages that lead to it (IsVideo 0 a live room, 1 a circle; TID its id)
        on("GetNotice", r -> data(db.rows("messages").filter(m -> s(m, "IsVideo").equals(r.get("typeid")) && s(m, "TID").equals(r.get("MID")))
                .map(m -> merge(who(m, "UserID", ""), o("HUserID", s(m, "UserID"))))));
        on("GetTeaPTByUIDRank", r -> list(r, db.rows("tours").filter(t -> s(t, "TeaID").equals(r.get("TeaID"))).map(t -> who(t, "UserID", ""))));
        on("GetUIDPTRecords", r -> list(r, db.rows("tours").filter(t -> s(t, "UserID").equals(r.uid())).map(t -> who(t, "TeaID", ""))));
        on("GetTotalPLByTea", r -> o("data", Store.arr(Stream.of(o("PLCount", String.valueOf(db.rows("tours")
                .filter(t -> s(t, "TeaID").equals(r.get("TeaID"))).map(t -> s(t, "UserID")).distinct().count()), // the people who tipped
                "TodayMoney", money(r.get("TeaID"), today()),
                "SumMoney", money(r.get("TeaID"), ""))))));
        on("GetLiveTeacher", r -> list(r, teachers(r.uid())));
        on("GetLiveCoursePlan", r -> data(db.rows("live").filter(l -> of(l, "LiveID", r.get("LiveID"))).map(l -> o("LiveID", s(l, "LiveID"),
                "CourseName", s(l, "CourseName"),
                "StartTime", s(l, "StartTime"), "UserID", s(l, "TeaID"), "UserName", s(l, "TeaID"), "IsLive", s(l, "IsLive"),
                "UserImage", s(l, "TeaImage"), "RoleID", s(l, "RoleID")))));
        on("FXGGetTeacher", r -> data(teachers(r.uid()).map(t -> merge(t, o("TeaID", s(t, "UserID"), "UserName", s(t, "TrueName"),
                "Resume", s(t, "UserIntro"), "UserImage", s(t, "UserImage").replaceFirst("^https?://[^/]+", "")))))); // a path on the portal
        on("GetCollegeAct", r -> data(db.rows("banners").filter(b -> s(b, "Place").equals("college"))));
        on("PrivateLesson/IsPurView", r -> paid(r.uid(), "lesson:" + r.get("PLID")) ? "1" : "0");
        on("GetMyPrivLesson", r -> list(r, db.rows("lessons").filter(l -> paid(r.uid(), "lesson:" + s(l, "PLID"))).map(l -> lesson(l, r.uid()))));
        on("AppMouldsInfo/GetPrivLesson", r -> data(db.rows("lessons").filter(l -> s(l, "PLID").equals(r.get("PLID"))).map(l -> lesson(l, r.uid()))));
        on("GetPrivLessonRevi", r -> list(r, db.rows("reviews").filter(v -> s(v, "PLID").equals(r.get("PLID"))).map(v -> who(v, "UserID", ""))));
        on("GetUserPLOrderPrivLesson", r -> data(db.rows("orders").filter(x -> s(x, "UserID").equals(r.uid()))
                .map(x -> who(db.find("lessons", "PLID", s(x, "PLID")), "TeaID", ""))));
        on("GetUserPrivLesson", r -> data(db.rows("lessons").filter(l -> s(l, "TeaID").equals(r.uid())).map(l -> lesson(l, r.uid()))));
        on("GetUserVIPCircle", r -> data(db.rows("comms").filter(c -> s(c, "UserID").equals(r.uid())).map(c -> comm(c, r.uid()))));
        on("GetUserHotTip", r -> data(db.rows("guides").filter(g -> s(g, "UserID").equals(r.uid())).map(g -> who(g, "UserID", ""))));
        on("GetBuyGuide", r -> data(db.rows("purchases").filter(p -> s(p, "What").equals("guide:" + r.get("GuideID"))).map(p -> who(p, "UserID", ""))));
        on("GetIsPurGuide,IsHasPur", r -> {
            JsonObject g = db.rows("guides").findFirst().orElse(new JsonObject());
            return o("pur", paid(r.uid(), "guide:" + s(g, "GuideID")) ? 1 : 0, "id", i(g, "GuideID"), "Huserid", s(g, "UserID"),
                    "Feature", s(g, "Feature"), "Painter", s(g, "Painter"), "Risktip", s(g, "Risktip"), "RecordReview", s(g, "RecordReview"),
                    "IsSale", s(g, "IsSale"));
        });
        // VIP circles: a seat is a purchase ("comm:ID"); only a free circle (CommLevel 0) can be joined here
        on("GetHomeCommList", r -> empty(list(r, db.rows("comms").filter(c -> s(c, "UserID").equals(r.get("HUserID")))
                .map(c -> comm(c, r.uid()))), "VIP圈"));
        on("GetMyCommList", r -> list(r, db.rows("comms").filter(c -> s(c, "UserID").equals(r.uid()) || paid(r.uid(), "comm:" + s(c, "CommID")))
                .map(c -> comm(c, r.uid()))));
        on("AppMouldsInfo/GetCommCir", r -> data(db.rows("comms").filter(c -> s(c, "CommID").equals(r.get("CommID"))).map(c -> comm(c, r.uid()))));
        on("CommDotCircle/IsPurView", r -> paid(r.uid(), "comm:" + r.get("CommID")) || owner("comms", "CommID", r.get("CommID"), r.uid()) ? "1" : "0");
        on("AddPurView", r -> {
            JsonObject c = db.find("comms", "CommID", r.get("CommID"));
            if (c == null || r.uid().isEmpty() || !s(c, "CommLevel").equals("0")) {
                return "0";
            }
            if (!paid(r.uid(), "comm:" + r.get("CommID"))) {
                db.add("purchases", o("UserID", r.uid(), "What", "comm:" + r.get("CommID"), "RegTime", now()));
                c.addProperty("PartCountU", String.valueOf(i(c, "PartCountU") + 1));
            }
            return "1";
        });
        on("GetCommGroup", r -> data(db.rows("groups").filter(g -> s(g, "CommID").equals(r.get("CommID")))));
        on("GetDateByComm", r -> data(db.rows("contents").filter(c -> s(c, "CommID").equals(r.get("CommID")))
                .map(c -> s(c, "RegTime").substring(0, 10)).distinct().sorted(Comparator.reverseOrder()).map(d -> o("Date", d))));
        on("CommDotCircle/AddContents", r -> circlePost(r, "LiveContent", s(db.find("comms", "CommID", r.get("CommID")), "UserID"))); // the circle's teacher
        on("CommDotCircle/AddInteracts", r -> circlePost(r, "InterContent", r.uid()));
        on("CommDotCircleList,CommChatRecord", r -> {
            StringBuilder b = new StringBuilder();
            db.rows("contents").filter(c -> s(c, "CommID").equals(r.get("CommID")) && s(c, "RegTime").startsWith(r.get("date")))
                    .forEach(c -> b.append("<p>").append(s(c, "RegTime")).append(" ").append(s(c, "Text")).append("</p>"));
            return page(s(db.find("comms", "CommID", r.get("CommID")), "CommName"), b.toString());
        });
        on("GetVipSendVal", r -> {
            JsonObject st = db.rows("pushsets").filter(x -> s(x, "UserID").equals(r.get("UID")) && s(x, "CommID").equals(r.get("CommID")))
                    .findFirst().orElse(o("UserID", r.get("UID"), "CommID", r.get("CommID"), "TtacticsVal", 1, "ContentVal", 1));
            return o("data", st);
        });
        on("OperationSend", r -> {
            JsonObject st = db.rows("pushsets").filter(x -> s(x, "UserID").equals(r.get("UID")) && s(x, "CommID").equals(r.get("CommID")))
                    .findFirst().orElseGet(() -> db.add("pushsets", o("UserID", r.get("UID"), "CommID", r.get("CommID"), "TtacticsVal", 1, "ContentVal", 1)));
            st.addProperty(r.get("type").equals("1") ? "TtacticsVal" : "ContentVal", r.num("Val"));
            return "1";
        });
        on("SendMsg,Push", r -> {
            db.add("chats", o("UserID", r.uid(), "Msg", r.get("msg"), "File", upload(r), "RegTime", now()));
            return "1";
        });
        // a room's chat page (cid); a post with msg (Base64) or a file (FilePath: a picture or a voice) is a message to it,
        // UserID or uid (Base64) its sender, none the teacher
        on("VShowWYAPP/Index", r -> {
            if (!r.get("msg").isEmpty() || !r.files.isEmpty()) {
                db.add("chats", o("Room", r.get("cid"), "UserID", r.get("UserID").isEmpty() ? b64(r.get("uid")) : r.get("UserID"),
                        "Msg", text(r.get("msg")), "File", upload(r), "RegTime", now()));
                return "1";
            }
            StringBuilder b = new StringBuilder();
            db.rows("chats").filter(c -> s(c, "Room").equals(r.get("cid")) && !r.get("cid").isEmpty())
                    .forEach(c -> b.append("<p>").append(s(c, "RegTime")).append(" ").append(s(c, "UserID")).append(": ").append(s(c, "Msg"))
                            .append(s(c, "File").isEmpty() ? "" : s(c, "File").endsWith(".mp3") ? "<audio controls src=\"" + s(c, "File") + "\"></audio>"
                                    : "<img src=\"" + s(c, "File") + "\">").append("</p>"));
            return page("聊天", b.toString());
        });
    }

    // ---------------------------------------------------------------- my page, orders, services, research, messages
    private void mine() {
        on("GetServiceDynaByAttOrRID", r -> list(r, db.rows("messages").filter(m -> mine(m, r.uid())).sorted(newest("RegTime"))
                .map(m -> who(m, "UserID", ""))));
        on("ReadMsgTotals", r -> { // typeid 0-3 clears one row of GetMsgTotals, -1 all
            for (String t : r.get("typeid").equals("-1") ? new String[]{"0", "1", "2", "3"} : new String[]{r.get("typeid")}) {
                unread(r, t).forEach(x -> mark(r.uid(), "msg" + t, s(x, KEYS[Integer.parseInt(t)])));
            }
            return "1";
        });
        on("GetMyPayOrderNew", r -> list(r, db.rows("payorders").filter(x -> s(x, "UserID").equals(r.uid()))));
        on("GetMyContract", r -> {
            JsonObject l = list(r, db.rows("contracts").filter(x -> s(x, "Uid").equals(r.uid())));
            return o("results", String.valueOf(db.rows("contracts").filter(x -> s(x, "Uid").equals(r.uid())).count()), "items", l.get("data"));
        });
        on("DelOrder", r -> db.remove("payorders", x -> s(x, "OrderID").equals(r.get("OrderID")) && s(x, "IsPay").equals("0")) > 0 ? "1" : "0");
        on("GetstrFingerPrint", r -> r.get("fingerprint"));
        on("Gettopups", r -> {
            JsonArray items = Store.arr(db.rows("purchases").filter(p -> s(p, "UserID").equals(r.uid()) && s(p, "What").startsWith("ucoin:"))
                    .map(p -> merge(o("TopUpID", i(p, "TopUpID"), "UID", r.uid(), "TopUpDate", s(p, "RegTime"), "TopUpNum", s(p, "What").substring(6),
                            "TopUpPrice", s(p, "What").substring(6), "TopUpTypeID", "1", "IsDraw", i(p, "IsDraw")),
                            pick(p, List.of("LuckDraw"))))); // the prize of a draw taken in the server's page
            return o("results", items.size(), "items", items);
        });
        on("GetAuthCount", r -> o("Count", String.valueOf(db.rows("tips").count()), "IsHaveAuth", paid(r.uid(), "zhyb") ? "1" : "0"));
        on("GetPcPayList", r -> o("PageIndex", 1, "PageSize", 10, "TotalCount", db.t("paylist").size(), "Result", Store.arr(db.rows("paylist"))));
        on("GetTipDescList", r -> o("data", db.rows("tips").findFirst().orElse(new JsonObject())));
        on("GetTipsAllList,GetTryTipsList,GetCollectionTips", r -> list(r, db.rows("tips").filter(t -> !r.action.equalsIgnoreCase("GetCollectionTips")
                || has("collects", r.uid(), s(t, "HotTipID"), "tip1")).map(t -> {
            JsonObject v = who(t, "UserID", "");
            v.addProperty("IsCollection", has("collects", r.uid(), s(t, "HotTipID"), "tip1") ? 1 : 0);
            return v;
        })));
        on("GetHotTipsByID,AppMouldsInfo/GetHotTip", r -> data(db.rows("tips").filter(t -> s(t, "HotTipID").equals(r.get("HotTipID", "TipID")))
                .map(t -> who(t, "UserID", ""))));
        on("GetHotTipSendVal", r -> s(db.find("settings", "UserID", r.uid()), "TipPush").isEmpty() ? "-1"
                : s(db.find("settings", "UserID", r.uid()), "TipPush"));
        on("UpdateOperationSend", r -> {
            JsonObject st = db.find("settings", "UserID", r.uid());
            (st != null ? st : db.add("settings", o("UserID", r.uid()))).addProperty("TipPush", r.get("Val"));
            return "1";
        });
        on("WisdomDetailForAPPShare,WisdomListForAPPShare,WisdomDetailForAPP_Lock,SKilBagApp_info,DetailPL",
                r -> page(r.action, ""));
        on("WisdomDetailForAPP", r -> { // a research report's page
            JsonObject t = db.find("tips", "HotTipID", r.get("htid"));
            return t == null ? page("暂无内容", "") : page(s(t, "TipTitle"), "<p>" + s(t, "TipContent") + "</p>");
        });
        // 1 info bound and questionnaire done, -1 info not bound, -2 questionnaire not done, 0 no such user
        on("IsBindInfoForApp", r -> user(r.uid()) == null ? "0" : s(user(r.uid()), "Phone").isEmpty() ? "-1"
                : s(user(r.uid()), "Risk").isEmpty() ? "-2" : "1");
        on("GetCjddPur,GetJGBFPur,GetGuidePur", r -> data(db.rows("shop").filter(x -> s(x, "Kind").equalsIgnoreCase(r.action))));
        // PurID 1: the circles the user has, each seat running one period (Unit) from its day; 0: the circles on sale the user has not
        on("GetCommCirPur", r -> data(db.rows("comms").map(c -> comm(c, r.uid())).filter(c -> r.get("PurID").equals("1")
                ? i(c, "PurID") == 1 : i(c, "PurID") == 0 && i(c, "IsSale") == 1)
                .map(c -> i(c, "PurID") == 0 ? c : merge(c, o("Deadline", seatEnd(c, r.uid()))))));
        on("GetWealthHall", r -> paid(r.uid(), "wealthhall") ? "1" : "0"); // the wealth hall's paid access
        on("GetRepublishesByRid,GetDyna", r -> data(db.rows("messages").filter(m -> s(m, "DynID").equals(r.get("RID", "DynID")))));
        on("GetInvestorInfo", r -> {
            JsonObject x = db.find("investors", "UserID", r.uid());
            return x == null ? o("UserID", r.uid()) : x;
        });
        on("InvestorInfo/AddQuestion", r -> {
            db.remove("investors", x -> s(x, "UserID").equals(r.uid()));
            JsonObject x = db.add("investors", o("UserID", r.uid(), "RegTime", now()));
            r.p.forEach((k, v) -> x.addProperty(k, text(v)));
            return "1";
        });
        on("AddDearName,AddDealName", r -> set("users", "UserID", r.uid(), "TrueName", text(r.get("DealName", "TrueName", "nickname", "name"))));
        on("AddUserSign", r -> set("users", "UserID", r.uid(), "UserDesc", text(r.get("UserDesc", "sign"))));
        on("UpdateUserImg", r -> set("users", "UserID", r.uid(), "UserImage", upload(r)));
        on("UseTip", r -> "-1");
        on("GetHandicapHuntings", r -> {
            JsonObject v = list(r, db.rows("huntings").filter(h -> s(h, "RegTime").startsWith(r.get("date"))));
            v.addProperty("count", v.getAsJsonArray("data").size());
            return v;
        });
        on("GetSJView", r -> list(r, db.rows("notes").sorted(newest("RegTime"))));
        // the operating notes' other pages: past lives, the day's strategy (the newest), the stock decisions
        on("GetBeenLive", r -> list(r, db.rows("sjnotes").filter(n -> s(n, "Kind").equals("live")).sorted(newest("RegTime"))));
        on("GetInvesStras", r -> db.rows("sjnotes").filter(n -> s(n, "Kind").equals("strategy")).max(Comparator.comparing(n -> s(n, "RegTime")))
                .orElse(new JsonObject()));
        on("GetDecisions", r -> list(r, db.rows("sjnotes").filter(n -> s(n, "Kind").equals("decision")).sorted(newest("InDate"))));
        on("AppInterface/GetHotTip", r -> list(r, db.rows("tips").map(t -> who(t, "UserID", ""))));
        on("ExistsOplStk", r -> has("stocks", r.uid(), r.get("StockCode"), "stock") ? "1" : "0");
        on("AddOptionalStock", r -> toggle("stocks", true, r.uid(), r.get("StockCode"), "stock"));
        on("DeleteOptStk", r -> toggle("stocks", false, r.uid(), r.get("StockCode"), "stock"));
    }

    // ---------------------------------------------------------------- stock quotes, charts, news (the quote screens)
    private static final Map<String, String> NEWS = Map.of("newsstock", "news", "newstopmanagers", "managers",
            "newsnegative", "negative", "reportstock", "report", "investorrelations", "research", "newsinteract", "interact");

    private void quotes() {
        on("API/Stock", r -> o("stock", Store.arr(strings(r, "symbol").stream().map(this::quote).filter(q -> q != null)
                .map(q -> pick(q, strings(r, "field"))))));
        on("API/KLine", r -> { // the day candles, newest first for order -1, rows start..end
            JsonObject q = quote(r.get("symbol"));
            if (q == null) {
                return o("stock", new JsonObject());
            }
            List<JsonObject> days = candles(q);
            if (r.num("order") < 0) {
                Collections.reverse(days);
            }
            days = days.subList(Math.min(r.num("start"), days.size()), Math.min(Math.max(r.num("end"), 0), days.size()));
            q.add("history", Store.arr(days.stream().map(k -> pick(k, strings(r, "field")))));
            return o("stock", pick(q, strings(r, "field")));
        });
        on("API/StockMinuteDay", r -> { // the last count days of minutes, oldest first
            List<JsonObject> days = days(r.get("symbol")).stream().map(Actions::minuteDay).collect(Collectors.toList());
            return o("list", Store.arr(days.subList(Math.max(0, days.size() - Math.max(1, r.num("count"))), days.size()).stream()
                    .map(d -> pick(d, List.of("date", "price", "yclose", "minute")))));
        });
        on("API/StockDay", r -> o("stock", Store.arr(JsonParser.parseString(r.get("stock[]")).getAsJsonArray().asList().stream().map(e -> {
            JsonObject a = e.getAsJsonObject(); // the change over the week (5 trading days) after the date
            JsonObject q = quote(s(a, "symbol"));
            List<JsonObject> k = q == null ? List.of() : candles(q);
            int at = (int) k.stream().filter(c -> i(c, "date") < i(a, "date")).count();
            JsonObject v = o("symbol", s(a, "symbol"), "Date", i(a, "date"));
            if (at < k.size()) {
                double from = d(k.get(at), "price");
                v.add("weak", o("week1", r2((d(k.get(Math.min(at + 5, k.size() - 1)), "price") - from) / from * 100)));
            }
            return v;
        }))));
        on("API/StockWordCalculate", r -> o("list", Store.arr(strings(r, "searchkey").stream().map(w -> o("name", w,
                "list", Store.arr(stocks().filter(q -> strings(q, "word").contains(w)).sorted(by("increase", true))
                        .map(q -> o("symbol", s(q, "symbol"), "seccode", s(q, "symbol").substring(0, 6), "name", s(q, "name")))))))));
        on("NewsStockList,NewsTopManagersList,NewsNegativeList,reportStockList,InvestorRelationsList,NewsInteract", r -> {
            String kind = NEWS.get(r.action.toLowerCase().replaceAll("list$", ""));
            JsonObject when = JsonParser.parseString(r.get("querydate").isEmpty() ? "{}" : r.get("querydate")).getAsJsonObject();
            List<String> syms = strings(r, "symbol");
            List<JsonObject> rows = db.rows("stocknews").filter(n -> s(n, "Kind").equals(kind) && syms.contains(s(n, "symbol"))
                    && day(n) >= i(when, "StartDate") && (i(when, "EndDate") == 0 || day(n) <= i(when, "EndDate")))
                    .sorted(newest("releasedate")).collect(Collectors.toList());
            return o("count", rows.size(), kind.equals("report") ? "report" : "list", Store.arr(rows.subList(Math.min(r.num("start"),
                    rows.size()), Math.min(r.num("end"), rows.size())).stream().map(n -> pick(n, strings(r, "filed")))));
        });
        on("NewsStockDetail,NewsTopManagersDetail,NewsNegativeDetail,ReportStockDetail,InvestorRelationsDetail", r -> o(
                r.action.equalsIgnoreCase("ReportStockDetail") ? "report" : "list", Store.arr(db.rows("stocknews")
                        .filter(n -> s(n, "id").equals(r.get("id"))).map(n -> pick(n, strings(r, "filed"))))));
        // the StockApi lists: an index's members (its exchange), the top lists, plates and their members, search
        on("GetZhiShuCodeOrder", r -> o("Table", Store.arr(stocks().filter(q -> s(q, "symbol").endsWith(r.get("symbol")
                .replaceAll("^[^.]*", ""))).sorted(by("increase", !r.get("order").equals("asc"))).limit(top(r)).map(Actions::sec))));
        on("GetCodeOrder", r -> {
            String order = r.get("order");
            return o("Table", o(order.equals("zfb") ? "zhangfubang" : order.equals("dfb") ? "diefubang" : "zhenfubang",
                    Store.arr(stocks().sorted(by(order.equals("zhenfb") ? "amplitude" : "increase", !order.equals("dfb")))
                            .limit(top(r)).map(Actions::sec))));
        });
        on("GetBanKuanOrder", r -> o("Table", Store.arr(plates(r.get("type").equals("2") ? "concept" : "industry")
                .sorted(by("increase", !r.get("order").equals("asc"))).limit(top(r)).map(p -> {
                    JsonObject v = sec(p);
                    members(p).max(by("increase", false)).ifPresent(m -> v.add("lingzhangmodel", sec(m)));
                    return v;
                }))));
        on("GetBanKuanInfoAndCodeList", r -> {
            JsonObject p = quote(r.get("Symbol"));
            if (p == null) {
                return o("Table", new JsonObject());
            }
            List<JsonObject> m = members(p).sorted(by("increase", !r.get("Order").equals("asc"))).collect(Collectors.toList());
            JsonObject v = sec(p);
            v.addProperty("shangzhang", String.valueOf(m.stream().filter(x -> d(x, "risefall") > 0).count()));
            v.addProperty("xiadie", String.valueOf(m.stream().filter(x -> d(x, "risefall") < 0).count()));
            v.addProperty("pingpan", String.valueOf(m.stream().filter(x -> d(x, "risefall") == 0).count()));
            v.add("gegulist", Store.arr(m.stream().map(Actions::sec)));
            return o("Table", v);
        });
        on("QueryStockName", r -> {
            String k = r.get("Query").toUpperCase();
            List<JsonObject> hits = listed().filter(q -> (s(q, "symbol") + s(q, "name") + s(q, "abbr")).toUpperCase().contains(k))
                    .collect(Collectors.toList());
            List<JsonObject> page = hits.subList(Math.min(r.num("DataOffset"), hits.size()), Math.min(r.num("ReadCount"), hits.size()));
            return o("Status", o("Start", r.num("DataOffset"), "End", r.num("ReadCount"), "Row", page.size()), "Table", Store.arr(page.stream()
                    .map(q -> o("SName", s(q, "name"), "Type", s(q, "kind"), "Symbol", s(q, "symbol")))));
        });
        on("GetCodeInfo", r -> o("Table", Store.arr(listed().filter(q -> s(q, "symbol").startsWith(r.get("code")))
                .map(q -> o("SECCODE", s(q, "symbol"), "SECNAME", s(q, "name"), "F005V", s(q, "abbr"))))));
        on("stock/stockpage,stock/StockRank", r -> { // QuoteStockActivity's web pages: one stock, or an index and its members
            JsonObject q = quote(r.get("code"));
            if (q == null) {
                return page("行情", "<p>没有这只股票</p>");
            }
            StringBuilder b = new StringBuilder("<table>");
            Stream.concat(Stream.of(q), r.action.equalsIgnoreCase("StockRank") ? stocks().filter(x -> s(x, "symbol").endsWith(
                    s(q, "symbol").replaceAll("^[^.]*", ""))).sorted(by("increase", true)) : Stream.empty()).forEach(x -> b.append("<tr><td>")
                    .append(s(x, "name")).append("</td><td>").append(sec(x).get("price").getAsString()).append("</td><td>")
                    .append(sec(x).get("zhangdiefu").getAsString()).append("%</td></tr>"));
            return page(s(q, "name") + " " + s(q, "symbol"), b + "</table><p>今开 " + d(q, "open") + " 最高 " + d(q, "high")
                    + " 最低 " + d(q, "low") + " 昨收 " + d(q, "yclose") + "</p>");
        });
        // the VIP stock pool: these calls name no user, so they answer as to one who has not paid
        on("GetVIPStockAnls,GetVIPStockPool", r -> data(Stream.empty()));
    }

    /** A quote as the quote servers give it: the stored row, brought up to its last minute, with the figures made from it. */
    private JsonObject quote(String symbol) {
        JsonObject q = db.find("quotes", "symbol", symbol);
        if (q == null) {
            return null;
        }
        List<JsonObject> days = days(symbol);
        q = merge(q, days.isEmpty() ? o("deal", new JsonArray()) : minuteDay(days.get(days.size() - 1))); // no series, no trades
        double price = d(q, "price"), yc = d(q, "yclose");
        q.addProperty("risefall", r2(price - yc));
        q.addProperty("increase", r2((price - yc) / yc * 100));
        q.addProperty("amplitude", r2((d(q, "high") - d(q, "low")) / yc * 100));
        List<String> in = strings(q, "plates");
        for (String kind : new String[]{"industry", "concept", "region"}) {
            q.add(kind, Store.arr(db.rows("quotes").filter(p -> s(p, "kind").equals(kind) && in.contains(s(p, "symbol")))
                    .map(p -> o("symbol", s(p, "symbol"), "name", s(p, "name")))));
        }
        if (q.has("buy")) {
            long b = q.getAsJsonArray("buy").asList().stream().mapToLong(x -> x.getAsJsonObject().get("vol").getAsLong()).sum();
            long a = q.getAsJsonArray("sell").asList().stream().mapToLong(x -> x.getAsJsonObject().get("vol").getAsLong()).sum();
            q.addProperty("bookdiffer", b - a);
            q.addProperty("bookrate", r2(b + a == 0 ? 0 : (b - a) * 100.0 / (b + a)));
        }
        if (q.has("capital")) {
            JsonObject c = q.getAsJsonObject("capital");
            double total = d(c, "total"), a = d(c, "a");
            c.addProperty("arate", r2(a * 100 / total));
            q.addProperty("marketvalue", r2(price * total));
            q.addProperty("flowmarketvalue", r2(price * a));
            q.addProperty("exchangerate", r2(d(q, "vol") * 100 / a));
            q.add("top10shareholder", o("list", Store.arr(q.getAsJsonArray("holders").asList().stream().map(h -> o("name",
                    s(h.getAsJsonObject(), "name"), "rate", r2(d(h.getAsJsonObject(), "shares") * 100 / total),
                    "value", r2(d(h.getAsJsonObject(), "shares") * 100 / a), "change", s(h.getAsJsonObject(), "change"))))));
        }
        if (q.has("finance")) {
            q.addProperty("pe", r2(price / d(q.getAsJsonObject("finance"), "persearning")));
            q.addProperty("pb", r2(price / d(q.getAsJsonObject("finance"), "pernetasset")));
        }
        return q;
    }

    /** One day's minute series [time, price, day volume so far] as quote fields: the day's prices, volume, amount, minutes, trades. */
    private static JsonObject minuteDay(JsonObject day) {
        JsonArray minute = new JsonArray();
        List<JsonObject> deals = new ArrayList<>();
        double hi = 0, lo = Double.MAX_VALUE, amount = 0, last = d(day, "YClose"), open = 0;
        long vol = 0;
        for (JsonElement e : day.getAsJsonArray("Points")) {
            JsonArray p = e.getAsJsonArray();
            double price = p.get(1).getAsDouble();
            long sum = p.get(2).getAsLong();
            amount += price * (sum - vol);
            if (sum > vol) { // a trade of the minute's volume in shares, B when the price did not fall
                deals.add(0, o("time", p.get(0), "price", price, "vol", sum - vol, "amount", Math.round(price * (sum - vol)),
                        "bs", price >= last ? 0 : 1));
            }
            open = open == 0 ? price : open;
            hi = Math.max(hi, price);
            lo = Math.min(lo, price);
            minute.add(o("time", p.get(0), "price", price, "vol", sum, "avprice", sum == 0 ? price : Math.round(amount / sum * 1000) / 1000.0));
            vol = sum;
            last = price;
        }
        return o("date", i(day, "Date"), "yclose", d(day, "YClose"), "open", open, "high", hi, "low", lo, "price", last, "vol", vol,
                "amount", Math.round(amount), "minute", minute, "deal", Store.arr(deals.stream()));
    }

    /** The day candles of a quote, oldest first, each with the close before it; a day with a minute series is made from it. */
    private List<JsonObject> candles(JsonObject q) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject k = db.find("klines", "Symbol", s(q, "symbol"));
        for (JsonElement e : k == null ? new JsonArray() : k.getAsJsonArray("Days")) {
            JsonArray a = e.getAsJsonArray();
            out.add(o("date", a.get(0), "open", a.get(1), "high", a.get(2), "low", a.get(3), "price", a.get(4), "vol", a.get(5)));
        }
        days(s(q, "symbol")).forEach(d -> out.add(pick(minuteDay(d), List.of("date", "open", "high", "low", "price", "vol"))));
        out.sort(Comparator.comparingInt(c -> i(c, "date")));
        for (int n = 0; n < out.size(); n++) {
            out.get(n).add("yclose", out.get(Math.max(n - 1, 0)).get(n == 0 ? "open" : "price"));
        }
        return out;
    }

    /** A symbol's minute series, a row a day, oldest first. */
    private List<JsonObject> days(String symbol) {
        return db.rows("minutes").filter(m -> s(m, "Symbol").equalsIgnoreCase(symbol)).sorted(Comparator.comparingInt(m -> i(m, "Date")))
                .collect(Collectors.toList());
    }

    /** The row's fields that the request names; a front/back adjusted price (_q, _h) is the price: the series have no splits. */
    private static JsonObject pick(JsonObject row, List<String> fields) {
        JsonObject v = new JsonObject();
        fields.forEach(f -> {
            JsonElement e = row.get(f.replaceAll("_[qh]$", ""));
            if (e != null) {
                v.add(f, e);
            }
        });
        return v;
    }

    /** A request's JSON array (or single value) of that name, or a row's array field, as text. */
    private static List<String> strings(Req r, String key) {
        return r.p.containsKey(key + "[]") ? strings(o("a", JsonParser.parseString(r.get(key + "[]"))), "a")
                : r.get(key).isEmpty() ? List.of() : List.of(r.get(key));
    }

    private static List<String> strings(JsonObject row, String key) {
        return row == null || !row.has(key) ? List.of() : row.getAsJsonArray(key).asList().stream().map(JsonElement::getAsString)
                .collect(Collectors.toList());
    }

    /** Quotes of listed stocks and indexes, plates of a kind, a plate's member stocks. */
    private Stream<JsonObject> listed() {
        return db.rows("quotes").filter(q -> s(q, "kind").matches("stock|index"));
    }

    private Stream<JsonObject> stocks() {
        return db.rows("quotes").filter(q -> s(q, "kind").equals("stock")).map(q -> quote(s(q, "symbol")));
    }

    private Stream<JsonObject> plates(String kind) {
        return db.rows("quotes").filter(q -> s(q, "kind").equals(kind)).map(q -> quote(s(q, "symbol")));
    }

    private Stream<JsonObject> members(JsonObject plate) {
        return stocks().filter(q -> strings(q, "plates").contains(s(plate, "symbol")));
    }

    /** A quote as the StockApi lists give it, in text. */
    private static JsonObject sec(JsonObject q) {
        return o("seccode", s(q, "symbol"), "secname", s(q, "name"), "price", String.format("%.2f", d(q, "price")),
                "zhangdie", String.format("%.2f", d(q, "risefall")), "zhangdiefu", String.format("%.2f", d(q, "increase")),
                "zhenfu", String.format("%.2f", d(q, "amplitude")), "istingpai", 0, "date", s(q, "date"));
    }

    private static Comparator<JsonObject> by(String field, boolean highFirst) {
        Comparator<JsonObject> c = Comparator.comparingDouble(q -> d(q, field));
        return highFirst ? c.reversed() : c;
    }

    private static long top(Req r) {
        return r.num("top") > 0 ? r.num("top") : Long.MAX_VALUE;
    }

    /** A news row's date as yyyyMMdd. */
    private static int day(JsonObject n) {
        return Integer.parseInt(s(n, "releasedate").replaceAll("\\D", "").substring(0, 8));
    }

    private static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double r2(double x) {
        return Math.round(x * 100) / 100.0;
    }

    // ---------------------------------------------------------------- views
    /** Teachers (UserType 2) as the expert lists show them. */
    private Stream<JsonObject> teachers(String viewer) {
        return db.rows("users").filter(u -> i(u, "UserType") == 2).map(u -> {
            String id = s(u, "UserID");
            JsonObject v = pub(u);
            v.addProperty("AppUserInfoID", db.t("users").indexOf(u) + 1); // the row number
            v.addProperty("IsAttention", follows(viewer, id) ? 1 : 0);
            v.addProperty("AnswerCount", String.valueOf(db.rows("answers").filter(a -> s(a, "UserID").equals(id)).count()));
            v.addProperty("FansCount", String.valueOf(db.rows("follows").filter(f -> s(f, "AttentionUserID").equals(id)).count()));
            v.addProperty("GoodCount", db.rows("likes").filter(x -> s(x, "ContentID").equals(id) && s(x, "ContentType").equals("tea")).count());
            return v;
        });
    }

    /** Posts, newest first (issort -1) or most read first, with author, reply count and the caller's like. */
    private Stream<JsonObject> posts(Req r, Stream<JsonObject> rows) {
        return rows.filter(p -> i(p, "AuditState") == 1 || s(p, "UserID").equals(r.uid()))
                .sorted(r.get("issort").equals("1") ? Comparator.comparingInt((JsonObject p) -> i(p, "ReadCount")).reversed()
                        : newest("RegTime")).map(p -> {
                    String id = s(p, "PostID");
                    JsonObject v = who(p, "UserID", "");
                    v.addProperty("ReplyCount", db.rows("replies").filter(x -> s(x, "PostID").equals(id)).count());
                    v.addProperty("IsClick", liked(r.uid(), id, "0") ? 1 : 0);
                    v.addProperty("ClickCount", i(p, "ClickCount") + likes(id, "0")); // the stored count and the likes given here
                    return v;
                });
    }

    /** A VIP circle, with its teacher, whether the caller holds a seat and whether it is the caller's own (IsMain). */
    private JsonObject comm(JsonObject c, String uid) {
        JsonObject v = who(c, "UserID", "");
        v.addProperty("PurID", paid(uid, "comm:" + s(c, "CommID")) ? 1 : 0);
        v.addProperty("IsMain", s(c, "UserID").equals(uid) ? 1 : 0);
        return v;
    }

    /** The end of the user's seat in a circle: the day it was given plus one period of the circle (Unit). */
    private String seatEnd(JsonObject c, String uid) {
        LocalDate d = db.rows("purchases").filter(p -> s(p, "UserID").equals(uid) && s(p, "What").equals("comm:" + s(c, "CommID")))
                .map(p -> LocalDate.parse(s(p, "RegTime").substring(0, 10))).max(Comparator.naturalOrder()).orElseThrow();
        String u = s(c, "Unit");
        return (u.equals("年") ? d.plusYears(1) : u.equals("季") ? d.plusMonths(3) : u.equals("周") ? d.plusWeeks(1)
                : u.equals("天") ? d.plusDays(1) : d.plusMonths(1)).toString();
    }

    private boolean follows(String uid, String other) {
        return db.has("follows", f -> s(f, "UserID").equals(uid) && s(f, "AttentionUserID").equals(other));
    }

    /** The row's field matches the filter value, where -1 or nothing means any. */
    private static boolean of(JsonObject row, String key, String want) {
        return want.isEmpty() || want.equals("-1") || s(row, key).equals(want);
    }

    /** A private lesson as the lists show it, with its teacher and the caller's purchase. */
    private JsonObject lesson(JsonObject l, String uid) {
        JsonObject v = who(l, "TeaID", "");
        boolean p = paid(uid, "lesson:" + s(l, "PLID"));
        v.addProperty("IsPay", i(l, "Price") > 0 ? 1 : 0); // a priced lesson is paid; PurID tells the purchase
        v.addProperty("PurID", p ? s(l, "PLID") : "0");
        v.addProperty("IsOrder", db.has("orders", x -> s(x, "UserID").equals(uid) && s(x, "PLID").equals(s(l, "PLID"))) ? "1" : "0");
        return v;
    }

    /** The news flashes, newest first, with their weekday; IsShow 1 on the first of each date (its header). */
    private Stream<JsonObject> infos() {
        String[] last = {""};
        return db.rows("infos").sorted(newest("Date")).map(n -> {
            JsonObject v = n.deepCopy();
            String day = s(n, "Date").substring(0, 10);
            v.addProperty("Week", "周" + "一二三四五六日".charAt(LocalDate.parse(day).getDayOfWeek().getValue() - 1));
            v.addProperty("IsShow", day.equals(last[0]) ? 0 : 1);
            last[0] = day;
            return v;
        });
    }

    /** A question with one answer, as AskQuestionInfo.Data: the asker under Que*, the answerer plain. */
    private JsonObject qa(JsonObject q, JsonObject a, String viewer) {
        JsonObject v = who(q, "QueUserID", "Que");
        if (a != null) {
            v = merge(v, who(a, "UserID", ""));
            v.addProperty("AnsUserID", s(a, "UserID"));
            String aid = s(a, "AnswerID");
            boolean heard = has("listens", viewer, aid, "answer") || viewer.equals(s(q, "QueUserID")) || viewer.equals(s(a, "UserID"));
            v.addProperty("IsListen", heard ? "1" : "0");
            v.addProperty("IsClick", liked(viewer, aid, "2") ? "1" : "0");
            v.addProperty("ClickCount", String.valueOf(db.rows("likes").filter(x -> s(x, "ContentID").equals(aid)
                    && s(x, "ContentType").equals("2")).count()));
        } else {
            v = who(v, "AnsUserID", ""); // the asked expert
            v.addProperty("AnswerID", "0"); // the app's mark of an open question
        }
        return v;
    }

    private JsonObject good(JsonObject q) {
        return db.rows("answers").filter(a -> s(a, "QuestionID").equals(s(q, "QuestionID")))
                .max(Comparator.comparingInt(a -> i(a, "IsGood"))).orElse(null);
    }

    /** A live room with its teacher, chat pages and the caller's like. */
    private JsonObject theme(JsonObject t, String uid) {
        JsonObject v = who(t, "UserID", "");
        v.addProperty("IsClick", has("likes", uid, s(t, "ThemeID"), "5") ? 1 : 0);
        return v;
    }

    private static JsonObject chat(int id) {
        return o("InteractUrl", "http://chat.example/live/VShowWYAPP/Index?cid=" + id,
                "PrivateChatUrl", "http://chat.example/hot/VShowWYAPP/Index?cid=" + id);
    }

    private Stream<JsonObject> replies(Req r, Stream<JsonObject> rows) {
        return rows.sorted(newest("RegTime")).map(x -> {
            JsonObject v = who(x, "UserID", "");
            JsonObject p = db.find("posts", "PostID", s(x, "PostID"));
            v.addProperty("PostTitle", s(p, "PostTitle"));
            v.addProperty("PostContent", s(p, "PostContent"));
            v.addProperty("IsClick", liked(r.uid(), s(x, "ReplyPostID"), "1") ? 1 : 0);
            v.addProperty("IsAnswer", x.has("TeaReplyPost") ? "1" : "0");
            if (x.has("TeaReplyPost")) {
                JsonObject t = x.getAsJsonObject("TeaReplyPost");
                v = tea(v, t);
                v.addProperty("Contents", s(t, "Contents"));
            } else {
                v.addProperty("TeaUserType", ""); // no answer yet: the list reads it on every row
            }
            return v;
        });
    }

    private Object circlePost(Req r, String field, String by) {
        if (db.find("comms", "CommID", r.get("CommID")) == null) {
            return "0";
        }
        db.add("contents", o("CommID", r.get("CommID"), "UserID", by, "GroupID", r.get("GroupID"), "Kind", field, "Text", text(r.get(field)),
                "ImageUrl", upload(r), "RegTime", now()));
        return "1";
    }

    private String follow(Req r, boolean add) {
        String other = r.get("AttentionUserID");
        if (r.uid().isEmpty() || user(other) == null) {
            return "0";
        }
        db.remove("follows", f -> s(f, "UserID").equals(r.uid()) && s(f, "AttentionUserID").equals(other));
        if (add) {
            db.add("follows", o("UserID", r.uid(), "AttentionUserID", other, "PushWay", "1", "AttentionID",
                    db.nextId("follows", "AttentionID"), "RegTime", now()));
        }
        return "1";
    }

    /** Adds or removes a (UserID, ContentID, ContentType) mark; answers 1. */
    private String toggle(String table, boolean add, String uid, String id, String type) {
        if (uid.isEmpty()) {
            return "0";
        }
        db.remove(table, x -> s(x, "UserID").equals(uid) && s(x, "ContentID").equals(id) && s(x, "ContentType").equals(type));
        if (add) {
            db.add(table, o("UserID", uid, "ContentID", id, "ContentType", type, "RegTime", now()));
        }
        return "1";
    }

    private boolean has(String table, String uid, String id, String type) {
        return db.has(table, x -> s(x, "UserID").equals(uid) && s(x, "ContentID").equals(id) && s(x, "ContentType").equals(type));
    }

    private long likes(String id, String type) {
        return db.rows("likes").filter(x -> s(x, "ContentID").equals(id) && s(x, "ContentType").equals(type)).count();
    }

    /** Sets one field of the row found by key; answers 1, or 0 when there is no such row. */
    private String set(String table, String key, String id, String field, Object value) {
        JsonObject row = db.find(table, key, id);
        if (row == null) {
            return "0";
        }
        row.add(field, o("v", value).get("v"));
        return "1";
    }

    private boolean owner(String table, String key, String id, String uid) {
        return s(db.find(table, key, id), "UserID").equals(uid) && !uid.isEmpty();
    }

    /** A reply to a post of this user's (the posts a teacher moderates). */
    private boolean toPostOf(JsonObject reply, String uid) {
        return s(db.find("posts", "PostID", s(reply, "PostID")), "UserID").equals(uid);
    }

    /** The audit lists: Audit=0 pending, -1 already judged (passed or refused), else that state. */
    private static boolean audit(Req r, JsonObject row) {
        return r.num("Audit") == -1 ? i(row, "AuditState") != 0 : i(row, "AuditState") == r.num("Audit");
    }

    /** U-coins topped up (seeded or granted by a test), less what was spent. */
    private int coins(String uid) {
        int in = db.rows("purchases").filter(p -> s(p, "UserID").equals(uid) && s(p, "What").startsWith("ucoin:"))
                .mapToInt(p -> Integer.parseInt(s(p, "What").substring(6))).sum();
        return in - db.rows("spends").filter(p -> s(p, "UserID").equals(uid)).mapToInt(p -> i(p, "Num")).sum();
    }

    /** What a teacher was tipped (tours) on the days that start with day ("" for all), as text. */
    private String money(String tea, String day) {
        return java.math.BigDecimal.valueOf(db.rows("tours").filter(t -> s(t, "TeaID").equals(tea) && s(t, "RegTime").startsWith(day))
                .mapToDouble(t -> d(t, "Money")).sum()).stripTrailingZeros().toPlainString();
    }

    /** Stores an uploaded file (multipart part) and answers its URL on the stand-in, or "". */
    private String upload(Req r) {
        if (r.files.isEmpty()) {
            return "";
        }
        Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
        boolean audio = r.names.get(f.getKey()).matches("(?i).*\\.(aac|amr|mp3)"); // a recorded voice
        String path = "/upload/" + UUID.randomUUID() + (audio ? ".mp3" : ".png");
        db.add("files", o("Path", path, "Data", Base64.getEncoder().encodeToString(f.getValue())));
        return "https://media.example" + path;
    }

    /** Text that may come Base64-encoded: decoded when it is well-formed Base64 of UTF-8 text. */
    static String text(String s) {
        String c = s.replaceAll("[\\r\\n]", "").replace(' ', '+'); // Android's Base64 ends lines; a query turns '+' to ' '
        if (c.isEmpty() || !c.matches("[A-Za-z0-9+/]+={0,2}") || c.length() % 4 != 0) {
            return s;
        }
        try {
            byte[] b = Base64.getDecoder().decode(c);
            String t = StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(b)).toString();
            return t.chars().anyMatch(x -> x < 32 && x != '\n' && x != '\r' && x != '\t') ? s : t;
        } catch (Exception e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- helpers
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : v instanceof Number
                    ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** Copies b's fields over a copy of a. */
    static JsonObject merge(JsonObject a, JsonObject b) {
        JsonObject v = a.deepCopy();
        b.entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
        return v;
    }

    /** A page of rows as {"data":[...],"url":"<next page or empty>"}. */
    private JsonObject list(Req r, Stream<JsonObject> rows) {
        JsonArray all = Store.arr(rows);
        int from = (r.page() - 1) * PAGE;
        JsonArray page = new JsonArray();
        for (int k = from; k < Math.min(all.size(), from + PAGE); k++) {
            page.add(all.get(k));
        }
        return o("data", page, "url", all.size() > from + PAGE ? r.next() : "");
    }

    /** A teacher-page list whose empty panel the app fills from AutoImageUrl ("title|content|service|more"). */
    private static JsonObject empty(JsonObject list, String what) {
        list.addProperty("AutoImageUrl", "暂无" + what + "|该老师暂未开通" + what + "|服务说明|开通后将在这里展示");
        return list;
    }

    private static JsonObject data(Stream<JsonObject> rows) {
        return o("data", Store.arr(rows));
    }

    /** A user by id or bound phone. */
    private JsonObject user(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        JsonObject u = db.find("users", "UserID", id);
        return u != null ? u : db.find("users", "Phone", id);
    }

    /** A user as others see it (no password, phone or login ids). */
    private JsonObject pub(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("Pwd");
        v.remove("OpenID");
        v.remove("Phone");
        v.remove("Risk");
        return v;
    }

    /** A copy of the row with its author's public fields (prefixed) where the row has none. */
    private JsonObject who(JsonObject row, String idKey, String prefix) {
        JsonObject v = row.deepCopy();
        JsonObject u = user(s(row, idKey));
        if (u != null) {
            for (String f : new String[]{"TrueName", "RealName", "UserImage", "UserDesc", "UserIntro", "UserType", "RoleID", "ProNum"}) {
                if (!v.has(prefix + f) && u.has(f)) {
                    v.add(prefix + f, u.get(f));
                }
            }
        }
        return v;
    }

    /** The row (whose UserID and RegTime stay its writer's) with the teacher of an answer under Tea*: id, profile and time. */
    private JsonObject tea(JsonObject row, JsonObject answer) {
        JsonObject v = who(merge(row, o("TeaUserID", s(answer, "UserID"))), "TeaUserID", "Tea");
        v.addProperty("TeaRegTime", s(answer, "RegTime"));
        return v;
    }

    /** Purchases, VIP and paid tools: only what a test granted (BackendServer.grant). */
    private boolean paid(String uid, String what) {
        return !uid.isEmpty() && db.has("purchases", p -> s(p, "UserID").equals(uid) && s(p, "What").equalsIgnoreCase(what));
    }

    /** The paid membership level (0 none): a granted "role:N". */
    private int role(String uid) {
        return db.rows("purchases").filter(p -> s(p, "UserID").equals(uid) && s(p, "What").startsWith("role:"))
                .mapToInt(p -> Integer.parseInt(s(p, "What").substring(5))).max().orElse(0);
    }

    private boolean liked(String uid, String id, String type) {
        return db.has("likes", x -> s(x, "UserID").equals(uid) && s(x, "ContentID").equals(id) && s(x, "ContentType").equals(type));
    }

    private String mark(String uid, String type, String id) {
        if (!read(uid, type, id)) {
            db.add("reads", o("UserID", uid, "TypeID", type, "ContentID", id));
        }
        return "1";
    }

    private static final String[] KEYS = {"Id", "MID", "QuestionID", "ReplyPostID"};

    /** What a message-center row (typeid 0 news, 1 letters, 2 Q&A, 3 post replies) holds unread; extwd 16 = teacher. */
    private Stream<JsonObject> unread(Req r, String t) {
        String uid = r.uid();
        boolean tea = r.get("extwd").equals("16");
        Stream<JsonObject> rows = t.equals("0") ? db.rows("infos") : t.equals("1") ? db.rows("messages").filter(m -> mine(m, uid))
                : t.equals("2") ? db.rows("questions").filter(q -> s(q, tea ? "AnsUserID" : "QueUserID").equals(uid) && (good(q) == null) == tea)
                : t.equals("3") ? db.rows("replies").filter(x -> (tea ? s(db.find("posts", "PostID", s(x, "PostID")), "UserID") : s(x, "UserID"))
                .equals(uid) && x.has("TeaReplyPost") != tea) : Stream.empty();
        return uid.isEmpty() ? Stream.empty() : rows.filter(x -> !read(uid, "msg" + t, s(x, KEYS[Integer.parseInt(t)])));
    }

    private boolean read(String uid, String type, String id) {
        return db.has("reads", x -> s(x, "UserID").equals(uid) && s(x, "TypeID").equals(type) && s(x, "ContentID").equals(id));
    }

    /** A message meant for this user (or for everyone). */
    private static boolean mine(JsonObject m, String uid) {
        return s(m, "ToUserID").isEmpty() || s(m, "ToUserID").equals(uid);
    }

    private static Comparator<JsonObject> newest(String key) {
        return Comparator.comparing((JsonObject o) -> s(o, key)).reversed();
    }

    /** Text the app sends Base64-encoded. */
    static String b64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s.replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
