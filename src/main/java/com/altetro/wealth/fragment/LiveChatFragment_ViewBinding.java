/*
 * Connects the fragment's @BindView fields to the views in its inflated layout and clears them
 * again. The constructor looks up each ID in the source view with ButterKnife's required-view
 * helper, which fails if a view is missing or has another type. unbind then nulls every field, so
 * the fragment holds no views once its view is destroyed. Each instance serves one binding cycle,
 * and a second unbind throws.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;
import com.altetro.wealth.view.FoundWebView;

/**
 * @注释: 直播聊天详情的web页面碎片绑定器
 */
//-------------------------------------------------------------------------------------------------
public class LiveChatFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private LiveChatFragment target;

  //---------------------------------------------------------------------------------------------
  public LiveChatFragment_ViewBinding(LiveChatFragment target, View source) {
    this.target = target;

    // The quoted field names only label the error raised when a view is missing or of another
    // class.
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", FoundWebView.class);
    target.flWeb = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'flWeb'", FrameLayout.class);
    target.ivChatFace = Utils.findRequiredViewAsType(source, R.id.iv_chat_face, "field 'ivChatFace'", ImageView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.btChatSend = Utils.findRequiredViewAsType(source, R.id.bt_chat_send, "field 'btChatSend'", Button.class);
    target.vpFace = Utils.findRequiredViewAsType(source, R.id.vp_face, "field 'vpFace'", ViewPager.class);
    target.llEmojiDots = Utils.findRequiredViewAsType(source, R.id.ll_emoji_dots, "field 'llEmojiDots'", LinearLayout.class);
    target.llEmojiContainer = Utils.findRequiredViewAsType(source, R.id.ll_emoji_container, "field 'llEmojiContainer'", LinearLayout.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
    target.ivMoney = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'ivMoney'", ImageView.class);
    target.ivSl = Utils.findRequiredViewAsType(source, R.id.iv_sl, "field 'ivSl'", ImageView.class);
  }

  //---------------------------------------------------------------------------------------------
  @Override
  public void unbind() {
    LiveChatFragment target = this.target;
    // Prevents a second unbind on the same binding, such as one made through a repeated
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a view added to one list must be
    // added to the other.
    target.web = null;
    target.flWeb = null;
    target.ivChatFace = null;
    target.etMsg = null;
    target.btChatSend = null;
    target.vpFace = null;
    target.llEmojiDots = null;
    target.llEmojiContainer = null;
    target.swLayout = null;
    target.ivMoney = null;
    target.ivSl = null;
  }

  //---------------------------------------------------------------------------------------------
}
//-------------------------------------------------------------------------------------------------
