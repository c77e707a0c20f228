/*
 * Dialog for setting a nickname. The commit button accepts only non-empty trimmed text and then
 * POSTs it with the stored user id. A reply of "1" saves the name and a changed flag in SPUtil and
 * closes the dialog; any other reply or a network error leaves the dialog open with a toast.
 */
package com.altetro.wealth.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:设置昵称
 */
public class NickDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private EditText edNick_name;
    private TextView tvSure;

    public NickDialogFragment() {
    }

    public static NickDialogFragment newInstance() {
        return new NickDialogFragment();
    }

    private void sendNickName() {
        // Read when the request is built, so the id sent is the one stored at click time.
        final String mUsername = SPUtil.getString(getActivity(), "user_name", "");
        VolleyUtil.getQueue(getActivity()).add(new StringRequest(Request.Method.POST,
                "http://app.service.example/api/AppInterface/AddDealName", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("1")) {
                    Utils.showTopToast(getActivity(), "设置昵称成功！去发表你的观点吧！");
                    // Stores the field's text as read at reply time, under the key ture_name;
                    // readers of the name must use that exact key.
                    SPUtil.put(getActivity(), "ture_name", edNick_name.getText().toString().trim());
                    // Marks that the nickname changed, for readers of is_change.
                    SPUtil.put(getActivity(), "is_change", true);
                    dismiss();
                } else {
                    Utils.showTopToast(getActivity(), "设置昵称失败！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(getActivity(), "请检查网络！");
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("UserID", mUsername);
                map.put("DealName", edNick_name.getText().toString().trim());
                return map;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // Trimming first rejects input made only of whitespace.
                String trim = edNick_name.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    sendNickName();
                } else {
                    Utils.showTopToast(getActivity(), "昵称不能为空！");
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_nike_name, null);
        edNick_name = (EditText) view.findViewById(R.id.ed_nick_name);
        tvSure = (TextView) view.findViewById(R.id.tv_commit);
        tvSure.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimTopBottom);
    }
}
