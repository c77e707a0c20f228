/*
 * Asks the user to confirm spending diamonds on a listen or a question and reports the choice
 * through a StartStopListener. newInstance stores the target and cost as arguments, onCreate reads
 * them back, and onCreateView finds the views. onActivityCreated first renders the cached balance
 * from SPUtil, then calls loadBalance to fetch the server balance and render it again through
 * showBalance. The confirm and cancel buttons get their click listener only when that fetch
 * finishes, on success or error, so taps before then do nothing. Because the dialog is not
 * cancelable, it closes only through onClick.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.listener.StartStopListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

public class UbExpendDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView confirmView;
    private TextView cancelView;
    private TextView tipView1;
    private TextView tipView2;
    private ImageView picView;

    private StartStopListener callback;
    /**
     * A value of 0 means a listen, which is charged on the server; any other value is a question,
     * which goes straight to the callback.
     */
    private int target;
    private int ubExpend;
    private int balance;
    private String userName;

    /**
     * Reads user_name from SPUtil, which consumeUb later reuses, and requests the balance for it.
     * The response body is trimmed and handed to showBalance.
     */
    private void loadBalance() {
        userName = SPUtil.getString(getActivity(),"user_name");
        String uri = "https://service.example/app/appservice/Getuccount?uid=" + userName;
        StringRequest request = new StringRequest(uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String data = response.trim();
                showBalance(data);
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error, the cached balance shown by onActivityCreated stays on screen, and the
                // buttons are still wired so the dialog can be closed.
                confirmView.setOnClickListener(UbExpendDialog.this);
                cancelView.setOnClickListener(UbExpendDialog.this);
            }
        });
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        queue.add(request);
    }

    // 展示可用余额
    private void showBalance(String ub) {
        // The response body must be a plain integer; otherwise parseInt throws inside the Volley
        // callback.
        balance = Integer.parseInt(ub);
        String tempStr = String.valueOf(ubExpend);
        int strLen1 = tempStr.length();
        int strLen2 = ub.length();
        String content1 = (target == 0 ? "本次偷听需要消耗 " : "本次提问需要消耗 ") + ubExpend + " 钻石";
        String content2 = "当前可用余额：" + balance + " 钻石";

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#717171"));
        SpannableStringBuilder builder1 = new SpannableStringBuilder(content1);
        // Both tip prefixes are 9 characters including the trailing space, so the red span starts
        // right at the cost. For ubExpend 50, strLen1 is 2 and the span covers indexes 9 to 11.
        builder1.setSpan(redSpan, 9, 9 + strLen1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView1.setText(builder1);

        if (balance >= ubExpend) {
            SpannableStringBuilder builder2 = new SpannableStringBuilder(content2);
            // The 7-character label and the trailing 3-character unit are tinted #717171 and the
            // amount is red. For a body of "120" that gives 0 to 7, 7 to 10 and 10 to 13, with
            // lengths taken from the raw body rather than from balance.
            builder2.setSpan(blueSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder2.setSpan(redSpan, 7, 7 + strLen2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder2.setSpan(blueSpan, 7 + strLen2, 7 + strLen2 + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipView2.setText(builder2);
        } else {
            tipView2.setTextColor(Color.parseColor("#717171"));
            tipView2.setText("您的钻石余额不足！");
            picView.setImageResource(R.drawable.pic_dg_zs2);
            // With too little balance, the cancel button is hidden and the picture is swapped.
            // Only confirm remains, and it then calls onStart2 just as cancel would.
            cancelView.setVisibility(View.GONE);
        }

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    // 消费钻石
    private void consumeUb(){
        if (target == 0) {
            // The activity is captured before the request because onClick dismisses the dialog
            // right after consumeUb returns, before the response arrives.
            final Activity activity = getActivity();
            String uri = "https://service.example/app/appservice/Uclisten?uid=" + userName + "&num=" + ubExpend + "&desc=";
            StringRequest request = new StringRequest(uri, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    int data = Integer.parseInt(response.trim());
                    // The server answers with an integer. Zero or more is treated as a successful
                    // charge, and a negative value as too little balance.
                    if (data >= 0) {
                        callback.onStop2();
                    } else {
                        Utils.showTopToast(activity,"您的钻石余额不足！");
                    }
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.showTopToast(activity, "访问服务异常");
                }
            });
            RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
            queue.add(request);
        } else {
            // Questions are not charged here; the callback is told at once.
            callback.onStop2();
        }
    }

    /**
     * Target and cost travel as arguments rather than fields so they survive the fragment being
     * re-created.
     */
    public static UbExpendDialog newInstance(int target, int ubExpend) {
        Bundle arguments = new Bundle();
        arguments.putInt("target", target);
        arguments.putInt("ubExpend", ubExpend);
        UbExpendDialog fragment = new UbExpendDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setCallback(StartStopListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        target = arguments.getInt("target");
        ubExpend = arguments.getInt("ubExpend");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ub_expend, null);
        picView = (ImageView) view.findViewById(R.id.iv_ub_pic);
        confirmView = (TextView) view.findViewById(R.id.tv_ub_yes);
        cancelView = (TextView) view.findViewById(R.id.tv_ub_no);
        tipView1 = (TextView) view.findViewById(R.id.tv_ub_tip1);
        tipView2 = (TextView) view.findViewById(R.id.tv_ub_tip2);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The locally cached ub_count gives an immediate display until loadBalance replaces it
        // with the server balance.
        String ub = SPUtil.getString(getActivity(), "ub_count");
        balance = Integer.parseInt(ub);
        String tempStr = String.valueOf(ubExpend);
        int strLen1 = tempStr.length();
        int strLen2 = ub.length();
        String content1 = (target == 0 ? "本次偷听需要消耗 " : "本次提问需要消耗 ") + ubExpend + " 钻石";
        String content2 = "当前可用余额：" + balance + " 钻石";

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#717171"));
        SpannableStringBuilder builder1 = new SpannableStringBuilder(content1);
        builder1.setSpan(redSpan, 9, 9 + strLen1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView1.setText(builder1);

        if (balance >= ubExpend) {
            SpannableStringBuilder builder2 = new SpannableStringBuilder(content2);
            builder2.setSpan(blueSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder2.setSpan(redSpan, 7, 7 + strLen2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder2.setSpan(blueSpan, 7 + strLen2, 7 + strLen2 + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipView2.setText(builder2);
        } else {
            tipView2.setTextColor(Color.parseColor("#717171"));
            tipView2.setText("您的钻石余额不足！");
            cancelView.setVisibility(View.GONE);
        }
        loadBalance();
        // Back presses and outside taps are ignored.
        setCancelable(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ub_yes:
                // Confirm charges only when the last rendered balance covers the cost; otherwise
                // it acts like cancel. Both paths reach the dismiss below, while other views
                // return early.
                if (balance >= ubExpend) {
                    consumeUb();
                } else {
                    callback.onStart2();
                }
                break;
            case R.id.tv_ub_no:
                callback.onStart2();
                break;
            default:
                return;
        }
        dismiss();
    }
}
