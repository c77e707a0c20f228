/*
 * Connects the ten view fields of a ServiceDialogFragment to views in an inflated layout, and
 * later clears them. bind looks up each view by resource id in the source through the ButterKnife
 * finder, casts it to the field's type and stores it on the target. unbind sets the same fields
 * back to null, so the fragment stops holding those views.
 */
package com.altetro.wealth.view;

import android.view.View;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class ServiceDialogFragment$$ViewBinder<T extends com.altetro.wealth.view.ServiceDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that failure, so every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_service, "field 'ivService'");
    target.ivService = finder.castView(view, R.id.iv_service, "field 'ivService'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.fl_web, "field 'flWeb'");
    target.flWeb = finder.castView(view, R.id.fl_web, "field 'flWeb'");
    view = finder.findRequiredView(source, R.id.iv_chat_face, "field 'ivChatFace'");
    target.ivChatFace = finder.castView(view, R.id.iv_chat_face, "field 'ivChatFace'");
    view = finder.findRequiredView(source, R.id.et_msg, "field 'etMsg'");
    target.etMsg = finder.castView(view, R.id.et_msg, "field 'etMsg'");
    view = finder.findRequiredView(source, R.id.bt_chat_send, "field 'btChatSend'");
    target.btChatSend = finder.castView(view, R.id.bt_chat_send, "field 'btChatSend'");
    view = finder.findRequiredView(source, R.id.vp_face, "field 'vpFace'");
    target.vpFace = finder.castView(view, R.id.vp_face, "field 'vpFace'");
    view = finder.findRequiredView(source, R.id.ll_emoji_dots, "field 'llEmojiDots'");
    target.llEmojiDots = finder.castView(view, R.id.ll_emoji_dots, "field 'llEmojiDots'");
    view = finder.findRequiredView(source, R.id.ll_emoji_container, "field 'llEmojiContainer'");
    target.llEmojiContainer = finder.castView(view, R.id.ll_emoji_container, "field 'llEmojiContainer'");
    view = finder.findRequiredView(source, R.id.iv_x, "field 'ivX'");
    target.ivX = finder.castView(view, R.id.iv_x, "field 'ivX'");
  }

  @Override public void unbind(T target) {
    // After this runs, code that still reads these fields, such as a late network callback, sees
    // null and must check for it.
    target.ivService = null;
    target.web = null;
    target.flWeb = null;
    target.ivChatFace = null;
    target.etMsg = null;
    target.btChatSend = null;
    target.vpFace = null;
    target.llEmojiDots = null;
    target.llEmojiContainer = null;
    target.ivX = null;
  }
}
