/*
 * Puts the views of a LiveRoomInteractFragment layout into that fragment's fields and later clears
 * them. The constructor looks up each id in the source view with Utils.findRequiredViewAsType and
 * stores the result in the matching field. unbind nulls the same eleven fields and can be called
 * only once per binding.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class LiveRoomInteractFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private LiveRoomInteractFragment target;

  public LiveRoomInteractFragment_ViewBinding(LiveRoomInteractFragment target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is missing from source or its
    // view is not of the given class. So the inflated layout must contain all eleven ids with
    // matching view types.
    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    // The field ivChatPhoto is filled from the id iv_chat_face, so renaming either side must keep
    // this pairing.
    target.ivChatPhoto = Utils.findRequiredViewAsType(source, R.id.iv_chat_face, "field 'ivChatPhoto'", ImageView.class);
    target.btChatSend = Utils.findRequiredViewAsType(source, R.id.bt_chat_send, "field 'btChatSend'", Button.class);
    target.vpFace = Utils.findRequiredViewAsType(source, R.id.vp_face, "field 'vpFace'", ViewPager.class);
    target.llEmojiDots = Utils.findRequiredViewAsType(source, R.id.ll_emoji_dots, "field 'llEmojiDots'", LinearLayout.class);
    target.llEmojiContainer = Utils.findRequiredViewAsType(source, R.id.ll_emoji_container, "field 'llEmojiContainer'", LinearLayout.class);
    target.llChatP = Utils.findRequiredViewAsType(source, R.id.ll_chat_p, "field 'llChatP'", LinearLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveRoomInteractFragment target = this.target;
    // A second unbind call on the same binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding counts as cleared even
    // while the nulling below is still running.
    this.target = null;

    target.tvColEmpty = null;
    target.rvView = null;
    target.swLayout = null;
    target.etMsg = null;
    target.ivChatPhoto = null;
    target.btChatSend = null;
    target.vpFace = null;
    target.llEmojiDots = null;
    target.llEmojiContainer = null;
    target.llChatP = null;
    target.llLayout = null;
  }
}
