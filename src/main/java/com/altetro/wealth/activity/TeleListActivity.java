/*
 * Shows a screen with a title bar, a label row, a swipe-to-refresh RecyclerView and an empty-state
 * text. onCreate inflates the layout, binds the annotated views through ButterKnife, then creates
 * a message handler tied to this activity.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Deprecated
public class TeleListActivity extends AppCompatActivity {

    @BindView(R.id.iv_te_left)
    ImageView ivTeLeft;
    @BindView(R.id.tv_te_title)
    TextView tvTeTitle;
    @BindView(R.id.tv_te_label)
    TextView tvTeLabel;
    @BindView(R.id.tv_te_select)
    TextView tvTeSelect;
    @BindView(R.id.ll_te_label)
    LinearLayout llTeLabel;
    @BindView(R.id.lineview)
    View lineview;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.tv_te_empty)
    TextView tvTeEmpty;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;

    public TeleListActivity() {
        new ArrayList<>();
    }

    /**
     * Holds the activity through a WeakReference and also in a plain field that is read from that
     * reference once, in the constructor. handleMessage checks that captured field, not the
     * reference, before going on.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<TeleListActivity> activityRef;

        private TeleListActivity activity;

        public ActivityHandler(TeleListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            int what = msg.what;
        }
    }

    /**
     * The handler is built on the UI thread because onCreate calls this method, so it uses the
     * main looper.
     */
    private void initHandler() {
        ActivityHandler handler = new ActivityHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tele_list);
        // Binding must come after setContentView, because the generated binding looks up each
        // annotated id in the inflated layout and fails if a required view is missing.
        ButterKnife.bind(this);

        initHandler();
    }


}
