/*
 * Binds the views of VipNearCircleActivity's layout to its fields and later releases them. The
 * constructor looks up each id under the given root view and assigns it straight into the
 * activity's package-visible fields. unbind nulls those same fields so the activity no longer
 * holds the view tree. The two lists must stay in step: every field set in the constructor is
 * cleared in unbind.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class VipNearCircleActivity_ViewBinding implements Unbinder {
  private VipNearCircleActivity target;

  /**
   * Every lookup is required. ButterKnife's findRequiredViewAsType throws if the id is absent
   * under source or the view is not of the given class, and puts the quoted field name in the
   * error. A layout change that drops or retypes one of these views therefore fails here, at bind
   * time.
   */
  public VipNearCircleActivity_ViewBinding(VipNearCircleActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPopu = Utils.findRequiredViewAsType(source, R.id.iv_popu, "field 'ivPopu'", ImageView.class);
    target.llResearch = Utils.findRequiredViewAsType(source, R.id.ll_research, "field 'llResearch'", LinearLayout.class);
    target.llTactics = Utils.findRequiredViewAsType(source, R.id.ll_tactics, "field 'llTactics'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.ivMoney = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'ivMoney'", ImageView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.ivChatFace = Utils.findRequiredViewAsType(source, R.id.iv_chat_face, "field 'ivChatFace'", ImageView.class);
    target.ivChatPhoto = Utils.findRequiredViewAsType(source, R.id.iv_chat_photo, "field 'ivChatPhoto'", ImageView.class);
    target.btChatSend = Utils.findRequiredViewAsType(source, R.id.bt_chat_send, "field 'btChatSend'", Button.class);
    target.vpFace = Utils.findRequiredViewAsType(source, R.id.vp_face, "field 'vpFace'", ViewPager.class);
    target.llEmojiDots = Utils.findRequiredViewAsType(source, R.id.ll_emoji_dots, "field 'llEmojiDots'", LinearLayout.class);
    target.llEmojiContainer = Utils.findRequiredViewAsType(source, R.id.ll_emoji_container, "field 'llEmojiContainer'", LinearLayout.class);
    target.llChatP = Utils.findRequiredViewAsType(source, R.id.ll_chat_p, "field 'llChatP'", LinearLayout.class);
    target.tvLpAct = Utils.findRequiredViewAsType(source, R.id.tv_lp_act, "field 'tvLpAct'", TextView.class);
    target.llTswLp = Utils.findRequiredViewAsType(source, R.id.ll_tsw_lp, "field 'llTswLp'", LinearLayout.class);
    target.iconJn = Utils.findRequiredViewAsType(source, R.id.icon_jn, "field 'iconJn'", ImageView.class);
    target.ivLpErr = Utils.findRequiredViewAsType(source, R.id.iv_lp_err, "field 'ivLpErr'", ImageView.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    target.ivGratuity = Utils.findRequiredViewAsType(source, R.id.iv_gratuity, "field 'ivGratuity'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local before nulling the member lets the clearing below still reach
    // the activity, while a second call finds null and throws instead of running twice.
    VipNearCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.ivPopu = null;
    target.llResearch = null;
    target.llTactics = null;
    target.webview = null;
    target.ivMoney = null;
    target.etMsg = null;
    target.ivChatFace = null;
    target.ivChatPhoto = null;
    target.btChatSend = null;
    target.vpFace = null;
    target.llEmojiDots = null;
    target.llEmojiContainer = null;
    target.llChatP = null;
    target.tvLpAct = null;
    target.llTswLp = null;
    target.iconJn = null;
    target.ivLpErr = null;
    target.llChat = null;
    target.ivGratuity = null;
  }
}
