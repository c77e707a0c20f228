/*
 * Options popup for the post detail screen. It shows one of two button groups and forwards each
 * tap to the hosting activity. Owners get edit, delete and share; other users get collect, share
 * and follow, with selected states preset from isCollected and the activity's followed field. Each
 * recognised tap runs the matching activity method and then closes the popup.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.PostDetailWebActivity;

public class PostMenuPopup extends PopupWindow implements View.OnClickListener {

    private boolean isOwner = false;
    private boolean isCollected = false;

    private PostDetailWebActivity activity;

    public PostMenuPopup(Activity context, boolean isOwner, boolean isCollected) {
        super(context, null, R.style.dialog);
        // The given Activity is cast to PostDetailWebActivity, so constructing the popup from any
        // other activity throws ClassCastException.
        activity = (PostDetailWebActivity) context;
        this.isOwner = isOwner;
        this.isCollected = isCollected;

        // The fields are assigned before initMenu runs because it reads isOwner and isCollected to
        // pick the button group.
        initMenu();
    }

    private void initMenu() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_option_post_menu, null);
        setContentView(view);

        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true); // 设置PopupWindow可获得焦点
        setOutsideTouchable(true);

        // The empty ColorDrawable background, together with setOutsideTouchable, lets a tap
        // outside the popup close it.
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.AnimationPreview);

        LinearLayout editDeleteShareLayout = (LinearLayout) view.findViewById(R.id.ll_dm_edi);
        LinearLayout collectShareFollowLayout = (LinearLayout) view.findViewById(R.id.ll_dm_col);
        if (isOwner) {
            collectShareFollowLayout.setVisibility(View.GONE);

            TextView editView = (TextView) view.findViewById(R.id.tv_dm_edit);
            TextView deleteView = (TextView) view.findViewById(R.id.tv_dm_delete);
            TextView shareView = (TextView) view.findViewById(R.id.tv_dm_share_t);

            editView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            shareView.setOnClickListener(this);
        } else {
            editDeleteShareLayout.setVisibility(View.GONE);

            TextView collectView = (TextView) view.findViewById(R.id.tv_dm_collect);
            TextView shareView = (TextView) view.findViewById(R.id.tv_dm_share);
            TextView followView = (TextView) view.findViewById(R.id.tv_dm_follow);

            collectView.setOnClickListener(this);
            shareView.setOnClickListener(this);
            followView.setOnClickListener(this);

            if (isCollected) {
                collectView.setSelected(true);
            }
            // Follow state is read from the activity rather than passed in, so it reflects the
            // activity's value at the moment the popup is built.
            if (activity.followed) {
                followView.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dm_collect:
                activity.toggleCollect();
                break;
            case R.id.tv_dm_share:
            case R.id.tv_dm_share_t:
                activity.sharePost();
                break;
            case R.id.tv_dm_edit:
                activity.editPost();
                break;
            case R.id.tv_dm_delete:
                activity.deletePost();
                break;
            case R.id.tv_dm_follow:
                activity.toggleFollow();
                break;
            // Clicks from any other view return early and leave the popup open. Recognised actions
            // break to the dismiss below.
            default:
                return;
        }

        dismiss();
    }
}
