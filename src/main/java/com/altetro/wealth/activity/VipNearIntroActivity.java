/*
 * Presents one VIP circle's details and decides how the user enters it. initData fills the screen
 * from the VipPersonInfo.Data passed in the intent and sets up a header that fades from
 * transparent to white as the page scrolls. Each onResume rereads the login state. For circles
 * whose CommLevel is not "0", it also asks the server whether the user already has access, and a
 * yes opens the circle and closes this screen. The join button then registers a free join, opens
 * the payment page, or enters the circle, depending on level, the joined flag, seat counts and
 * price.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class VipNearIntroActivity extends AppCompatActivity {

  @BindView(R.id.iv_vip_left)
  ImageView ivVipLeft;
  @BindView(R.id.tv_vip_title)
  TextView tvVipTitle;
  @BindView(R.id.tv_vip_name)
  TextView tvName;
  @BindView(R.id.tv_vip_info)
  TextView tvInfo;
  @BindView(R.id.tv_vip_plan)
  TextView tvPlan;
  @BindView(R.id.iv_head_vi)
  ImageView ivHeadVi;
  @BindView(R.id.iv_icon_type)
  ImageView ivIconType;
  @BindView(R.id.tv_say_name)
  TextView tvSayName;
  @BindView(R.id.tv_vip_one)
  TextView tvVipOne;
  @BindView(R.id.tv_vip_two)
  TextView tvVipTwo;
  @BindView(R.id.tv_vip_three)
  TextView tvVipThree;
  @BindView(R.id.tv_vip_into)
  TextView tvVipInto;
  @BindView(R.id.scroll_vip)
  NestedScrollView scrollview;
  @BindView(R.id.ll_vip_top)
  LinearLayout llVipTop;

  private VipPersonInfo.Data info;
  private boolean loggedIn;
  private String userName;
  /**
   * Set only by checkJoinStatus. It stays false for CommLevel "0" circles, whose join path never
   * reads it.
   */
  private boolean joined = false;

  /**
   * Used for CommLevel "0" circles. A body of exactly "1" means the join was recorded, and the
   * circle opens with the same info while this screen stays on the back stack. Any other body, or
   * a network error, gives the same toast.
   */
  private void joinCircle() {
    String url = "https://app.example/cctv/CommDotCircle/AddPurView?CommID=" + info.CommID + "&UserID=" + userName + "&num=0";
    StringRequest request = new StringRequest(url, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        if (response.equals("1")) {
          Intent i = new Intent(VipNearIntroActivity.this, VipNearCircleActivity.class);
          i.putExtra("info", info);
          startActivity(i);
        } else {
          Utils.showToast(VipNearIntroActivity.this, "网络加载失败，请稍候再试试。");
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        Utils.showToast(VipNearIntroActivity.this, "网络加载失败，请稍候再试试。");
      }
    });
    VolleyQueueHolder.getRequestQueue(this).add(request);
  }

  private void initData() {
    info = (VipPersonInfo.Data) getIntent().getSerializableExtra("info");

    loggedIn = SPUtil.getBoolean(this, "user_logined", false);
    userName = SPUtil.getString(this, "user_name");

    if (info != null) {
      tvVipTitle.setText(info.CommName);
      // The toolbar title begins invisible and only appears through the scroll listener, while the
      // large name below it fades the other way.
      tvVipTitle.setAlpha(0);
      tvName.setText(info.CommName);
      tvInfo.setText("服务内容:" + info.Services);
      tvPlan.setText("包月计划:" + info.MonthlyPlan);
      DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
      ImageLoadCacheUtil.displayPicture(info.UserImage, ivHeadVi, options);
      tvSayName.setText(info.TrueName);
      tvVipOne.setText(info.UserIntro);
      tvVipTwo.setText(info.CircleDesc);
      tvVipThree.setText(info.CircleServices);

      // Level "0" always shows a price of 0; other levels show Price, and checkJoinStatus may
      // later replace this label.
      if (info.CommLevel.equals("0")) {
        tvVipInto.setText("立即加入（0元/" + info.Unit + "）");
      } else {
        tvVipInto.setText("立即加入（" + info.Price + "元/" + info.Unit + "）");
      }
    }

    ViewTreeObserver observer = llVipTop.getViewTreeObserver();
    // The height is only known after the first layout pass, so it is read once there and the
    // listener then removes itself. Until then headerHeight is 0, and any scroll takes the fully
    // opaque branch.
    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        headerHeight = llVipTop.getHeight();
        llVipTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });

    scrollview.setOnScrollChangeListener(new ScrollChangeListener());
  }

  private void checkJoinStatus() {
    String url = "https://app.example/cctv/CommDotCircle/IsPurView?CommID=" + info.CommID + "&UserID=" + userName;
    StringRequest request = new StringRequest(url, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        // Access is already granted, so the user skips this screen entirely and finish removes it
        // from the back stack.
        if (response.equals("1")) {
          joined = true;
          tvVipInto.setText("立即加入");
          //权限，进入
          Intent i = new Intent(VipNearIntroActivity.this, VipNearCircleActivity.class);
          i.putExtra("info", info);
          startActivity(i);
          finish();
        } else {
          joined = false;
          tvVipInto.setText("立即加入（" +
                  info.Price + "元/" + info.Unit + "）");
        }

      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        Utils.showToast(VipNearIntroActivity.this, "网络繁忙请稍后再试试。");
      }
    });
    VolleyQueueHolder.getRequestQueue(this).add(request);
  }

  @OnClick({R.id.iv_head_vi, R.id.iv_vip_left, R.id.tv_vip_into})
  public void onViewClicked(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.iv_head_vi:
        intent = new Intent(this, TeachPageActivity.class);
        intent.putExtra("teachid", info.UserID);
        intent.putExtra("type", 0);
        startActivity(intent);
        break;
      case R.id.iv_vip_left:
        finish();
        break;
      case R.id.tv_vip_into:
        // A user who is not logged in leaves through break, and a missing phone leaves through
        // return; both end the case without starting anything.
        if (!loggedIn) {
          Utils.showLoginSnackBar(this);
          break;
        }
        if (!SPUtil.getBoolean(this, "user_have_phone", false)) {
          Utils.showBindPhoneSnackBar(this);
          return;
        }
        //立即加入
        if (TextUtils.equals(info.CommLevel, "0")) {
          //0加入，判断是否满员
          if (Integer.parseInt(info.PartCountU) < Integer.parseInt(info.PartSum)) {
            //加入
            joinCircle();
          } else {
            // Reached when PartCountU is not below PartSum, for example "5" of "5". Both counts
            // are parsed with Integer.parseInt, so a non-numeric count throws.
            Utils.showToast(this, "席位已满。请等有席位了再进入。");
          }
          break;
        }
        // For paid levels, a user who has already joined enters directly. Otherwise a free seat is
        // required, and the price decides the route: Price "0.00" parses to 0 and enters the
        // circle, while "9.9" gives 1 and opens PayUrl in WebViewActivity with the
        // order-submission title.
        if (joined) {
          intent = new Intent(this, VipNearCircleActivity.class);
          intent.putExtra("info", info);
        } else {
          if (Integer.parseInt(info.PartCountU) < Integer.parseInt(info.PartSum)) {
            int price = Float.parseFloat(info.Price) > 0 ? 1 : 0;
            if (price == 1) {
              intent = new Intent(this, WebViewActivity.class);
              intent.putExtra("path", info.PayUrl);
              intent.putExtra("title", "提交订单");
            } else {
              intent = new Intent(this, VipNearCircleActivity.class);
              intent.putExtra("info", info);
            }
          } else {
            Utils.showToast(this, "席位已满。请等有席位了再进入。");
            return;
          }
        }
        startActivity(intent);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    setContentView(R.layout.activity_vip_near_intro);
    ButterKnife.bind(this);

    initData();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Rereads login and user name on every resume, so a change made on another screen is picked up
    // on return; onCreate has already set info by this point.
    loggedIn = SPUtil.getBoolean(this, "user_logined", false);
    userName = SPUtil.getString(this, "user_name");
    if (loggedIn && !TextUtils.equals(info.CommLevel, "0")) {
      checkJoinStatus();
    }
  }

  /**
   * Pixel height of the top bar, written by the layout listener in initData and read by the scroll
   * listener.
   */
  private int headerHeight;

  private class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      // Inside the header range the fade is linear. With headerHeight 300 and scrollY 150, per is
      // 0.5 and perVal 127, so the title and name are each half visible and the bar is half-opaque
      // white.
      if (scrollY < headerHeight) {
        float per = (float) scrollY / (float) headerHeight;
        int perVal = (int) (per * 255);

        Log.i("wzlog", "per : " + per + ", per val " + perVal);
        //改变toolbar背景
        tvVipTitle.setAlpha(per);
        tvName.setAlpha(1 - per);
        llVipTop.setBackgroundColor(Color.argb(perVal, 255, 255, 255));
        // Within 10 px of the end, the bar snaps fully opaque and the back icon turns black. Below
        // a third of the height (under 100 for 300) the icon turns white, and in between it keeps
        // whatever it last had.
        if (scrollY >= headerHeight - 10) {
          tvVipTitle.setAlpha(1f);
          tvName.setAlpha(0);
          llVipTop.setBackgroundColor(Color.argb(255, 255, 255, 255));
          ivVipLeft.setImageResource(R.drawable.icon_back_black);
        }

        if (scrollY < headerHeight / 3) {
          ivVipLeft.setImageResource(R.drawable.icon_back_white);
        }

      } else {
        // At or beyond the header height, including every scroll while headerHeight is still 0,
        // the bar is fully opaque with the title shown.
        tvVipTitle.setAlpha(1f);
        tvName.setAlpha(0);
        llVipTop.setBackgroundColor(Color.argb(255, 255, 255, 255));
        ivVipLeft.setImageResource(R.drawable.icon_back_black);
      }
    }
  }

}
