/*
 * Lets the user rate an answer and submits the rating. The answer id travels in the fragment
 * arguments. Each rating button calls submit with its level, which sends the answer id, the stored
 * user name and the level in one GET request. Only a body of exactly "1" closes the dialog and
 * notifies the listener. Any other body or a network error keeps the dialog open so the user can
 * retry.
 */
package com.altetro.wealth.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.listener.StringItemClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

/**
 * 回答质量评价：1 好评，2 满意，3 不满意。提交成功后把等级交给监听器
 */
public class AssessDialog extends BaseDialogFragment implements View.OnClickListener {

    private String answerId;
    /**
     * Optional, and set by the caller after newInstance. submit checks it for null before use.
     */
    private StringItemClickListener resultListener;

    public static AssessDialog newInstance(String answerId) {
        AssessDialog dialog = new AssessDialog();
        Bundle args = new Bundle();
        args.putString("answerId", answerId);
        dialog.setArguments(args);
        return dialog;
    }

    public void setResultListener(StringItemClickListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here rather than in onCreate, because only submit uses it and that runs after the
        // view exists.
        answerId = getArguments().getString("answerId");
        View view = inflater.inflate(R.layout.dialog_assess, null);
        view.findViewById(R.id.tv_assess_good).setOnClickListener(this);
        view.findViewById(R.id.tv_assess_satisfied).setOnClickListener(this);
        view.findViewById(R.id.tv_assess_notgood).setOnClickListener(this);
        view.findViewById(R.id.tv_assess_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_assess_good:
                submit("1");
                break;
            case R.id.tv_assess_satisfied:
                submit("2");
                break;
            case R.id.tv_assess_notgood:
                submit("3");
                break;
            // Cancel, the fourth wired button, closes the dialog without sending anything.
            default:
                dismiss();
                break;
        }
    }

    private void submit(final String level) {
        String userName = SPUtil.getString(getActivity(), "user_name", "");
        String url = "https://api.example/cctv/AppInterface/AddEvaluate?AnswerID=" + answerId
                + "&UserID=" + userName + "&EvalLevel=" + level;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response can arrive after the dialog is detached. With no activity to toast
                // into, the result is dropped.
                if (getActivity() == null) return;
                // The server signals success with the body "1". Anything else, including an empty
                // body, counts as failure.
                if (response.equals("1")) {
                    Utils.showTopToast(getActivity(), "评价成功！");
                    // The listener receives the same level string that was sent, from "1" to "3".
                    if (resultListener != null) resultListener.onItemClick(level);
                    dismissAllowingStateLoss();
                } else {
                    Utils.showTopToast(getActivity(), "评价失败，请稍后再试。");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }
}
