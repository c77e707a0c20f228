/*
 * Answers a QR code login prompt for one GUID. The login button sends state 1 and the cancel
 * button sends state 0 to the login service. A reply of exactly "1" closes the dialog; any other
 * reply shows a retry toast. Back closes without sending anything. Each request is tagged, so
 * onDestroyView can cancel a pending one before the views are unbound.
 */
package com.altetro.wealth.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Utils;

/**
 * Description:二维码登录确认对话框
 */
public class QrLoginDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_qr_back)
    ImageView tvQrBack;
    @BindView(R.id.tvd_top_title)
    TextView tvdTopTitle;
    @BindView(R.id.tv_qr_login)
    TextView tvQrLogin;
    @BindView(R.id.tv_qr_cancel)
    TextView tvQrCancel;

    Unbinder binding;
    /**
     * Read from the "qrCode" argument in onCreate and placed unencoded into the request query.
     */
    private String guid;


    public static QrLoginDialogFragment newInstance(String guid) {
        Bundle args = new Bundle();
        args.putString("qrCode", guid);
        QrLoginDialogFragment fragment = new QrLoginDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cancel does not close the dialog itself; like login, it closes only when the server replies
     * "1".
     */
    @OnClick({R.id.tv_qr_back, R.id.tv_qr_login, R.id.tv_qr_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qr_back:
                dismiss();
                break;
            case R.id.tv_qr_login:
                submitLoginState(1);
                break;
            case R.id.tv_qr_cancel:
                submitLoginState(0);
                break;
        }
    }

    private void submitLoginState(int state) {
        // For a GUID "abc" and state 1 this builds "...upLoginState?GUID=abc&state=1".
        String url = "https://ios.service.example/cctv/login/upLoginState" +
                "?GUID=" + guid + "&state=" + state;

        Request<String> request = new StringRequest(
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response.equals("1"))
                            dismiss();
                        else
                            Utils.showToast(getActivity(), "登陆失败，请重试");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Utils.showToast(getActivity(), "访问服务异常");
                    }
                }
        );

        // This tag must equal the string given to cancelAll in onDestroyView; both must change
        // together.
        request.setTag("QrLoginDialog");
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        requestQueue.add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_NoActionBar);
        Bundle bundle = getArguments();
        guid = bundle.getString("qrCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_qr_login, null);

        binding = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling first means Volley will not deliver a pending reply to callbacks that call
        // dismiss or show a toast after the view is gone.
        VolleyQueueHolder.cancelAll("QrLoginDialog");
        binding.unbind();
    }
}
