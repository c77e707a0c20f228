/*
 * Hosts a chat fragment beneath a title bar. onCreate keeps the soft keyboard hidden on entry and
 * binds the views. setupChat then reads the chat, send, teacher-id, source and title extras, shows
 * the title, and adds LiveRoomChatFragment built from those extras under the tag "chat_fragment".
 * The back arrow closes the screen.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.fragment.LiveRoomChatFragment;
import com.altetro.wealth.utils.Utils;

public class ServerActivity extends AppCompatActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.frame_title)
    RelativeLayout frameTitle;
    @BindView(R.id.tvtitle)
    TextView tvtitle;

    private void setupChat() {
        Intent intent = getIntent();
        String conversationReq = intent.getStringExtra("chaturl");
        String msgReq = intent.getStringExtra("sendurl");
        String teacherId = intent.getStringExtra("teaid");
        String who = intent.getStringExtra("where");
        String title = intent.getStringExtra("title");
        // A missing title extra falls back to the default text.
        title = title == null ? "私聊" : title;
        tvtitle.setText(title);
        Fragment fragment = LiveRoomChatFragment.newInstance(conversationReq, msgReq, who, teacherId);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // After the activity is recreated, the fragment manager restores the tagged fragment, so
        // this check stops a second copy from being added. The new instance is then unused and the
        // commit is empty.
        if (manager.findFragmentByTag("chat_fragment") == null) {
            transaction.add(R.id.fl_lesson, fragment, "chat_fragment");
        }
        transaction.commit();
        ivLeft.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_frame);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        setupChat();
    }
}
