/*
 * Copies the fragment's required views from an inflated layout into its package-visible fields,
 * and clears them again. bind looks up each of eleven ids through the Finder, which fails with the
 * quoted field name if a view is absent, then casts the view to the field's type. unbind sets the
 * same fields back to null, so callbacks in the fragment can tell that the view is gone.
 */
package com.altetro.wealth.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

/**
 * The type parameter T lets the binder serve the fragment or a subclass of it. It writes the
 * fields directly, so it must stay in the fragment's package.
 */
public class LiveRoomInteractFragment$$ViewBinder<T extends LiveRoomInteractFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused throughout: each pair of lines finds one view by id and
        // assigns it, cast to the target field's type. The description string only feeds error
        // messages.
        View view;
        view = finder.findRequiredView(source, R.id.tv_col_empty, "field 'tvColEmpty'");
        target.tvColEmpty = finder.castView(view, R.id.tv_col_empty, "field 'tvColEmpty'");
        view = finder.findRequiredView(source, R.id.rvView, "field 'rvView'");
        target.rvView = finder.castView(view, R.id.rvView, "field 'rvView'");
        view = finder.findRequiredView(source, R.id.swLayout, "field 'swLayout'");
        target.swLayout = finder.castView(view, R.id.swLayout, "field 'swLayout'");
        view = finder.findRequiredView(source, R.id.et_msg, "field 'etMsg'");
        target.etMsg = finder.castView(view, R.id.et_msg, "field 'etMsg'");
        view = finder.findRequiredView(source, R.id.iv_chat_face, "field 'ivChatFace'");
        target.ivChatFace = finder.castView(view, R.id.iv_chat_face, "field 'ivChatFace'");
        view = finder.findRequiredView(source, R.id.bt_chat_send, "field 'btChatSend'");
        target.btChatSend = finder.castView(view, R.id.bt_chat_send, "field 'btChatSend'");
        view = finder.findRequiredView(source, R.id.vp_face, "field 'vpFace'");
        target.vpFace = finder.castView(view, R.id.vp_face, "field 'vpFace'");
        view = finder.findRequiredView(source, R.id.ll_emoji_dots, "field 'llEmojiDots'");
        target.llEmojiDots = finder.castView(view, R.id.ll_emoji_dots, "field 'llEmojiDots'");
        view = finder.findRequiredView(source, R.id.ll_emoji_container, "field 'llEmojiContainer'");
        target.llEmojiContainer = finder.castView(view, R.id.ll_emoji_container, "field 'llEmojiContainer'");
        view = finder.findRequiredView(source, R.id.ll_chat_p, "field 'llChatP'");
        target.llChatP = finder.castView(view, R.id.ll_chat_p, "field 'llChatP'");
        view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
        target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here. The fragment's network callbacks and handler
        // test swLayout for null so they can skip their work after this runs.
        target.tvColEmpty = null;
        target.rvView = null;
        target.swLayout = null;
        target.etMsg = null;
        target.ivChatFace = null;
        target.btChatSend = null;
        target.vpFace = null;
        target.llEmojiDots = null;
        target.llEmojiContainer = null;
        target.llChatP = null;
        target.llLayout = null;
    }
}
