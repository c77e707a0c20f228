/*
 * Inflates the circle menu layout and hides the ask and push rows when isSelf is true; otherwise
 * every row is visible. The popup wraps its content, takes focus, closes on an outside touch and
 * animates with AnimationPreview.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altetro.wealth.R;

/**
 * VIP 圈菜单。各项在布局中以 onClick 交给宿主的 onClickPopWindowItem；
 * 圈主之外的成员可提问、设置本圈推送
 */
public class NearCirclePopupWindow extends PopupWindow {

    public NearCirclePopupWindow(Activity activity, boolean isSelf) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_near_circle, null);
        // isSelf true means GONE, so the remaining rows close up without leaving empty space.
        view.findViewById(R.id.tv_np_ask).setVisibility(isSelf ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_np_push).setVisibility(isSelf ? View.GONE : View.VISIBLE);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.AnimationPreview);
    }
}
