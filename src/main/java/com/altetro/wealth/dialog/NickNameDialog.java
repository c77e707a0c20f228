/*
 * On commit, reads a nickname, checks it locally and posts it with the cached user id. Only the
 * exact response "1" counts as success. On success, the name and an is_change flag are written
 * through SPUtil and the dialog closes; otherwise it stays open for another try. Callbacks check
 * getActivity() because the response can arrive after the fragment has detached.
 */
package com.altetro.wealth.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 首次发言前设置昵称
 */
public class NickNameDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText etNickName;

    public static NickNameDialog newInstance() {
        return new NickNameDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_nike_name, null);
        etNickName = view.findViewById(R.id.ed_nick_name);
        view.findViewById(R.id.tv_commit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The animation is set in onStart because the dialog window exists by then.
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimTopBottom);
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so input that is only whitespace counts as empty.
        final String nickName = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            Utils.showTopToast(getActivity(), "昵称不能为空！");
        } else if (nickName.length() > 6) {
            Utils.showTopToast(getActivity(), "昵称不能超过6个字符！");
        } else {
            sendNickName(nickName);
        }
    }

    private void sendNickName(final String nickName) {
        // Final so that the anonymous getParams override can read it when Volley builds the body.
        final String userId = SPUtil.getString(getActivity(), "user_name", "");
        StringRequest request = new StringRequest(Request.Method.POST, "https://service.example/app/appservice/AddDearName",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) return;
                        if (response.equals("1")) {
                            Utils.showTopToast(getActivity(), "设置昵称成功！去发表你的观点吧！");
                            // Stored under the key ture_name exactly as spelled here. Readers must
                            // use the same key.
                            SPUtil.put(getActivity(), "ture_name", nickName);
                            SPUtil.put(getActivity(), "is_change", true);
                            // Allowing state loss lets the dialog close even if the response
                            // arrives after the activity has saved its state.
                            dismissAllowingStateLoss();
                        } else {
                            Utils.showTopToast(getActivity(), "设置昵称失败！");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) Utils.showTopToast(getActivity(), "请检查网络！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserID", userId);
                // DealName carries the result of Md5Utils.getBase64 for the name, not the raw
                // text.
                params.put("DealName", Md5Utils.getBase64(nickName));
                return params;
            }
        };
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }
}
