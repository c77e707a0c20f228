/*
 * Runs a ViewPager of prebuilt image views, one per info item, and turns a tap on a page into
 * navigation. A tap first checks the stored login flag. An item tagged 2 opens the detail screen
 * directly, while other items ask the server for the user's access count. With access, the detail
 * screen opens. Without it, a user with no bound phone gets a prompt; otherwise the pay channel
 * list is fetched and a web page opens with the first channel's type. Both requests go through the
 * shared Volley queue, and both show a busy toast on a network error.
 */
package com.altetro.wealth.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.activity.ZhResDetailWebActivity;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.InfosVpBean;
import com.altetro.wealth.bean.TypeMInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 资讯VP的adapter
 */
public class InfosVpAdapter extends PagerAdapter{

    /**
     * Read by position in step with lists, so it needs at least as many views as lists has items.
     * getCount follows lists.
     */
    private List<ImageView> vpViews;
    private FragmentActivity context;
    private List<InfosVpBean.Data> lists;

    public InfosVpAdapter(FragmentActivity context, List<InfosVpBean.Data> lists, List<ImageView> vpViews) {
        this.context = context;
        this.lists = lists;
        this.vpViews = vpViews;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = vpViews.get(position);
        container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Captured as final so the click handler opens the item that was bound to this page.
        final InfosVpBean.Data pageInfo = lists.get(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClick(pageInfo);
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void toClick(InfosVpBean.Data pageInfo) {
        // A missing "user_logined" value defaults to false and counts as logged out.
        boolean userLogin = SPUtil.getBoolean(context, "user_logined", false);
        //是否登陆 和 标签判断
        if (!userLogin) {
            Utils.showLoginSnackBar(context);
        } else {
            // Items tagged 2 skip the access check. Any other tag value goes through getRole.
            if (pageInfo.Tags == 2) {
                toActivity(pageInfo);
            } else getRole(pageInfo);
        }
    }


    /**
     * 进入下一级页面
     */
    private void toActivity(InfosVpBean.Data pageInfo) {
        // The detail screen gets the item id and tag as strings, together with the title and
        // abstract.
        Intent ideepreading = new Intent(context, ZhResDetailWebActivity.class);
        ideepreading.putExtra("tipId", String.valueOf(pageInfo.HotTipID));
        ideepreading.putExtra("title", pageInfo.TipTitle);
        ideepreading.putExtra("content", pageInfo.Abstract);
        ideepreading.putExtra("tag", String.valueOf(pageInfo.Tags));
        context.startActivity(ideepreading);
    }

    /**
     * 查询权限
     */
    public void getRole(final InfosVpBean.Data result) {
        // The stored user name becomes the uid. If none is stored, the empty default goes into the
        // query.
        String key_user = SPUtil.getString(context, "user_name", "");
        String url="https://app-host.example/app/AppService/GetAuthCount?uid="+key_user+"&pid=-9";
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The response is parsed again from its string form into a new JSONObject
                    // before its fields are read.
                    JSONObject jo = new JSONObject(response.toString());
                    // IsHaveAuth arrives as a string, and a value above zero grants access. A
                    // non-numeric value throws NumberFormatException, which is caught below.
                    String IsHaveAuth = jo.getString("IsHaveAuth");
                    int authCount = Integer.parseInt(IsHaveAuth);
                    if (authCount > 0) {
                        toActivity(result);
                    } else {
                        //绑定手机判断
                        boolean phone = SPUtil.getBoolean(context, "user_have_phone", false);
                        if (!phone) {//没绑手机
                            Utils.showBindPhoneSnackBar(context);
                        } else {
                            toQueyPayType();
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    // A malformed body or a missing or non-numeric field is only logged, and the
                    // user sees no message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here with a busy message and no navigation.
                Utils.showTopToast(context, "网络繁忙，请稍后再试试。");
            }
        });
        // The request runs asynchronously, and Volley delivers the listeners above later on the
        // main thread.
        VolleyQueueHolder.getRequestQueue(context).add(request);
    }


    /**
     * 查询支付通道后跳转到WebView智汇研报页面
     */
    private void toQueyPayType() {
        final String key_user = SPUtil.getString(context, "user_name", "");
        String host = "https://app-host.example/cctv/huodong/GetPcPayList?Pay_Id=-9";
        JsonObjectRequest jsonRequest = new JsonObjectRequest(host, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Gson maps the whole response onto TypeMInfo, and only its Result list is used.
                List<TypeMInfo.Result> lists = new Gson().fromJson(response.toString(), TypeMInfo.class).Result;
                // An empty result list opens no page and shows no message.
                if (lists.size() > 0) {
                    // Only the first channel's pay type is used. It becomes the type parameter of
                    // the web page query, and CType is fixed at 1.
                    int PayType = lists.get(0).Pc_payType;
                    String path="https://app-host.example/Portal/Activity/Nugget/SkilbagActivity?";
                    String params="uid="+key_user+"&"+"CType="+1+"&"+"type="+PayType;
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title","智汇研报");
                    intent.putExtra("path",path+params);
                    context.startActivity(intent);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(context, "网络繁忙，请稍后再试试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(context).add(jsonRequest);
    }
}
