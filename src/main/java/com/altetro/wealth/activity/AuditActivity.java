/*
 * Each of the four views registered in onCreate sends its click to onClick, which picks the action
 * by view id. The back icon finishes the screen, and each of the three text rows opens its audit
 * activity through Utils.startActivity.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.altetro.wealth.R;
import com.altetro.wealth.utils.Utils;

/**
 * 老师的审批入口：问答审核、笔记审核、直播互动审核
 */
public class AuditActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
        Utils.setStatusBar(this);
        findViewById(R.id.ivd_left).setOnClickListener(this);
        findViewById(R.id.tv_audit_ques).setOnClickListener(this);
        findViewById(R.id.tv_audit_note).setOnClickListener(this);
        findViewById(R.id.tv_audit_live).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id not listed does nothing, so a new clickable row needs both a setOnClickListener
        // call in onCreate and a case here.
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.tv_audit_ques:
                Utils.startActivity(this, QuesAuditActivity.class);
                break;
            case R.id.tv_audit_note:
                Utils.startActivity(this, NoteAuditActivity.class);
                break;
            case R.id.tv_audit_live:
                Utils.startActivity(this, LiveRoomAuditActivity.class);
                break;
        }
    }
}
