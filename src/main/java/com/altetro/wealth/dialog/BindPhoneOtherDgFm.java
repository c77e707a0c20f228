/*
 * Verifies a phone number during a first login through a third party. Tapping send validates the
 * number and requests an SMS code. The server's reply is the code itself, kept in verifyCode.
 * Confirm compares the typed code with that value and requires the phone field still to hold the
 * number the code went to. It then hands the number to the host LoginActivity and closes.
 */
package com.altetro.wealth.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.LoginActivity;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Utils;

/**
 * 微信/QQ 首次登录时验证手机号，验证通过后交给 LoginActivity 完成登录
 */
public class BindPhoneOtherDgFm extends BaseDialogFragment implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvSend;
    /**
     * The number the last code was requested for. It is fixed at send time, so an edited phone
     * field is caught on confirm.
     */
    private String phone;
    /**
     * The six-digit code returned by the server. It stays null until a send succeeds.
     */
    private String verifyCode;

    public static BindPhoneOtherDgFm newInstance() {
        return new BindPhoneOtherDgFm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bind_phone, null);
        etPhone = view.findViewById(R.id.et_bind_phone);
        etCode = view.findViewById(R.id.et_bind_code);
        tvSend = view.findViewById(R.id.tv_bind_send);
        tvSend.setOnClickListener(this);
        view.findViewById(R.id.tv_bind_sure).setOnClickListener(this);
        view.findViewById(R.id.iv_bind_x).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind_send:
                phone = etPhone.getText().toString().trim();
                if (!Utils.matchPhone(phone)) {
                    Utils.showTopToast(getActivity(), "请输入正确的手机号");
                    return;
                }
                sendCode();
                break;
            case R.id.tv_bind_sure:
                String code = etCode.getText().toString().trim();
                // Checks three things: a code was received, the typed code matches it, and the
                // phone field is unchanged since sending. Failing any of them shows the same error
                // toast.
                if (verifyCode == null || !verifyCode.equals(code)
                        || !etPhone.getText().toString().trim().equals(phone)) {
                    Utils.showTopToast(getActivity(), "验证码错误");
                    return;
                }
                ((LoginActivity) getActivity()).setOtherPhone(phone);
                dismiss();
                break;
            case R.id.iv_bind_x:
                dismiss();
                break;
        }
    }

    private void sendCode() {
        // Disabled while the request runs so that a second send cannot be queued. Both callbacks
        // enable it again.
        tvSend.setClickable(false);
        // Uri.encode keeps any characters in the number from breaking the query string.
        String url = "https://api.service.example/app/AppService/SendSMSInfo?phone=" + Uri.encode(phone) + "&type=0";
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                tvSend.setClickable(true);
                // A reply that does not pass Utils.isNumber or is not six characters long is shown
                // as an error message. verifyCode then keeps its previous value.
                if (!Utils.isNumber(response) || response.length() != 6) {
                    Utils.showTopToast(getActivity(), response);
                    return;
                }
                verifyCode = response;
                Utils.showTopToast(getActivity(), "验证码已发送，请稍候...");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvSend.setClickable(true);
                Utils.showTopToast(getActivity(), "访问服务异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }
}
