/*
 * Full-screen dialog that shows a lesson's picture and text fields from a string array. For a
 * bought lesson, it also shows a join button whose label and action depend on a server check. The
 * arguments are read in onCreate, the views are bound in onCreateView, and onActivityCreated fills
 * the views, reads the login state and user name, and starts the check. The check's reply sets
 * isJoined. openEnrollPage, run from the join button, then opens either the live hall with the
 * full lesson data or a web page at the lesson's pay address.
 */
package com.altetro.wealth.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.LiveHallWebActivity;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.CircleImageView;

/**
 * Description:课程描述对话框
 */
public class LessonDesDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_ld_back)
    ImageView ivLdBack;
    @BindView(R.id.iv_ld_head)
    CircleImageView ivLdHead;
    @BindView(R.id.tv_ld_title)
    TextView tvLdTitle;
    @BindView(R.id.tv_ld_content)
    TextView tvLdContent;
    @BindView(R.id.tv_ld_time)
    TextView tvLdTime;
    @BindView(R.id.tv_ld_style)
    TextView tvLdStyle;
    @BindView(R.id.tv_ld_chengjiu)
    TextView tvLdChengjiu;
    @BindView(R.id.tv_ld_into)
    TextView tvLdInto;

    private String userName;
    Unbinder binding;
    // 课程的基本信息
    public String[] lessonInfo;
    // 是否已经购买课程
    public boolean isBuy = false;
    // 是否已经登录
    private boolean isLoggedIn = false;
    // 是否可直接进入直播间
    private boolean isJoined = false;
    // 课程的详细信息
    private PrivLessonInfo.Data lesson;

    /**
     * Back only closes the dialog; no request is cancelled.
     */
    private void onBackClicked(View view) {
        dismiss();
    }

    private void onEnrollClicked(View view) {

        openEnrollPage();

    }

    /**
     * 工厂方法，获取实例
     *
     * @param info 课程的基本信息
     * @param buy  是否已经购买
     */
    public static LessonDesDialogFragment newInstance(String[] info, boolean buy, PrivLessonInfo.Data lesson) {
        // Keys "info", "isBuy" and "data" must match the ones onCreate reads.
        LessonDesDialogFragment dialogFragment = new LessonDesDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putStringArray("info", info);
        bundle.putBoolean("isBuy", buy);
        bundle.putSerializable("data", lesson);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    /**
     * Checks run in order: logged in, then phone bound, and only then an activity starts. isJoined
     * stays false until the server check replies exactly "1", so an early tap goes to the pay
     * page.
     */
    private void openEnrollPage() {

        if (!isLoggedIn) {

            Utils.showLoginSnackBar(getActivity());
            return;
        }
        // 手机号
        boolean haveMobile = SPUtil.getBoolean(getActivity(), "user_have_phone", false);
        // 判断是否绑定手机号
        if (!haveMobile) {

            Utils.showBindPhoneSnackBar(getActivity());
            return;
        }

        Intent intent;

        if (isJoined) {
            intent = new Intent(getActivity(), LiveHallWebActivity.class);
            intent.putExtra("data", lesson);
        } else {
            intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("path", lesson.PayUrl);
            intent.putExtra("title", "提交订单");
        }

        startActivity(intent);

    }

    /**
     * Asks whether the user may view the lesson, using lessonInfo[6] as PLID and the saved user
     * name. userName must be read before this call.
     */
    private void checkEnrollStatus() {

        String url = "https://app.service.example/cctv/PrivateLesson/IsPurView"
                + "?PLID=" + lessonInfo[6] + "&UserID=" + userName;

        StringRequest request = new StringRequest(
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The view is nulled by unbind after onDestroyView, so a late reply is
                        // ignored.
                        if (tvLdInto == null) {
                            return;
                        }
                        if (response.equals("1"))
                        {
                            isJoined = true;
                            tvLdInto.setText("立即加入");
                        }
                        else
                        {
                            isJoined = false;
                            // For example, lessonInfo[7] "3" and lessonInfo[8] "20" give the label
                            // "立即加入（3/20）".
                            String num = lessonInfo[7];
                            String size = lessonInfo[8];
                            tvLdInto.setText("立即加入（" + num + "/" + size + "）");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (tvLdInto == null) {
                            return;
                        }
                        Utils.showToast(getActivity(), "网络繁忙请稍后再试试。");
                    }
                }
        );

        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        requestQueue.add(request);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // lessonInfo layout used in this class: 0 picture address, 1 title, 2 content, 3 time, 4
        // style, 5 the chengjiu text, 6 PLID, and 7 and 8 the two counts in the join label. A
        // shorter array throws ArrayIndexOutOfBoundsException.
        ImageLoadCacheUtil.displayPicture(lessonInfo[0], ivLdHead, null);
        // 显示课程标题
        tvLdTitle.setText(lessonInfo[1]);
        // 显示课程详细信息
        tvLdContent.setText(lessonInfo[2]);
        // 显示时间
        tvLdTime.setText(lessonInfo[3]);
        // 显示风格
        tvLdStyle.setText(lessonInfo[4]);
        // 显示成就
        tvLdChengjiu.setText(lessonInfo[5]);

        // 获取用户名
        userName = SPUtil.getString(getActivity(), "user_name");
        // 判断是否登录
        isLoggedIn = SPUtil.getBoolean(getActivity(), "user_logined", false);

        // 返回按钮
        ivLdBack.setOnClickListener(v -> onBackClicked(v));

        // Only bought lessons show the button and query the server; otherwise tvLdInto keeps the
        // visibility set in the layout.
        if (isBuy) {
            checkEnrollStatus();

            tvLdInto.setVisibility(View.VISIBLE);
            tvLdInto.setOnClickListener(v -> onEnrollClicked(v));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Bundle bundle = getArguments();
        lessonInfo = bundle.getStringArray("info");
        isBuy = bundle.getBoolean("isBuy");
        lesson = (PrivLessonInfo.Data) bundle.getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_lesson_des, null);
        binding = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the dialog and its window exist by then.
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimTopBottom);
    }
}
