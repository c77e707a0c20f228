/*
 * Popup that shows a follow toggle and a like counter. The caller fills its public views through
 * setFollowed and setZanCount before showing it. The constructor inflates the layout, sizes the
 * window to its content and makes it focusable and closable by outside touches.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetro.wealth.R;

public class FollowZanPopup extends PopupWindow {
    private View contentView;
    LayoutInflater inflater;

    public TextView zanText;
    public TextView followText;
    public ImageView followIcon;
    public LinearLayout selectLayout;

    public FollowZanPopup(Activity context) {
        super(context);

        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.view_popwindow, null);
        setContentView(contentView);

        followText = (TextView) contentView.findViewById(R.id.tv_follow_pop);
        followIcon = (ImageView) contentView.findViewById(R.id.iv_follow_pop);
        zanText = (TextView) contentView.findViewById(R.id.tv_zan_pop);
        selectLayout = (LinearLayout) contentView.findViewById(R.id.layoutSeclect1);

        // Set content width and height
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // This makes it dismiss when we click elsewhere
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);  //设置PopupWindow可获得焦点

        // Setup background and animations
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        this.update();

        this.getContentView().setFocusableInTouchMode(true);
        this.getContentView().setFocusable(true);  //设置PopupWindow可获得焦点

        this.setAnimationStyle(R.style.AnimationPreview);
    }

    /**
     * The icon's selected state mirrors followed, so a selector drawable can show both states. The
     * label switches between the unfollow text and the follow text.
     */
    public void setFollowed(boolean followed) {
        followIcon.setSelected(followed);
        if (followed) {
            followText.setText("取消关注");
        } else {
            followText.setText("关注");
        }
    }

    /**
     * When liked, the plain count is shown. When not liked, counts above 99 get a plus sign: 150
     * gives a label ending in (150+), while 99 gives (99). The number itself is never capped.
     */
    public void setZanCount(boolean zaned, int count) {
        if (zaned) {
            zanText.setText("已赞(" + count + ")");
        } else {
            if (count > 99) {
                zanText.setText("点赞(" + count + "+)");
            } else {
                zanText.setText("点赞(" + count + ")");
            }
        }
    }
}
