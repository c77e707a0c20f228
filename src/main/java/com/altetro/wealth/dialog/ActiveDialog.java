/*
 * Shows a promotional image in a dialog and acts on taps. newInstance copies four fields of a
 * VPDetail into string arguments, onCreate reads them back and onCreateView loads the image. A tap
 * on the image opens the activity URL in WebViewActivity when one is set. Otherwise it jumps
 * through ToJumpUtil when isVideo is set. Every click then dismisses the dialog.
 */
package com.altetro.wealth.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.bean.LetterInfo;
import com.altetro.wealth.bean.VPInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.ToJumpUtil;

/**
 * 首页活动弹窗：显示活动图片，点击图片打开活动页面或跳到对应内容
 */
public class ActiveDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Restored from the arguments in onCreate, so they survive the fragment being recreated.
     */
    private String image, url, isVideo, tid;

    public static ActiveDialog newInstance(VPInfo.VPDetail detail) {
        ActiveDialog dialog = new ActiveDialog();
        Bundle args = new Bundle();
        // VPDetail is an inner class of VPInfo and cannot be serialized on its own
        args.putString("image", detail.ActivityImage);
        args.putString("url", detail.ActivityUrl);
        args.putString("isVideo", detail.IsVideo);
        args.putString("tid", detail.TID);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = getArguments().getString("image");
        url = getArguments().getString("url");
        isVideo = getArguments().getString("isVideo");
        tid = getArguments().getString("tid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_active, null);
        ImageView ivImg = view.findViewById(R.id.iv_active_img);
        view.findViewById(R.id.iv_active_x).setOnClickListener(this);
        ivImg.setOnClickListener(this);
        ImageLoadCacheUtil.displayPicture(image, ivImg, ImageLoadCacheUtil.getdefulPictureOptions());
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_active_img) {
            // The URL takes priority: an item with both a URL and isVideo opens the web page.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "热点活动");
                intent.putExtra("path", url);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(isVideo)) {
                // Builds a minimal LetterInfo.Data with only IsVideo and TID for ToJumpUtil to
                // route on. isVideo must hold an integer string.
                LetterInfo.Data data = new LetterInfo.Data();
                data.IsVideo = Integer.parseInt(isVideo);
                data.TID = tid;
                new ToJumpUtil().toActivityJump(getActivity(), data);
            }
        }
        // Runs for every click, including the close icon and a tap on an image with no target. The
        // state-loss variant avoids an exception if the host has already saved its state.
        dismissAllowingStateLoss();
    }
}
