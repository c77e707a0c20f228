/*
 * Shows one discussion topic at the top and a paged list of replies below, and pull-to-refresh
 * reloads both. The first page comes from a fixed GetDiscussion URL. Each response supplies the
 * next page URL in nextUrl, and an empty one marks the end. request wraps every call and stops the
 * refresh spinner whether it succeeds or fails. Long-pressing a reply toggles a like for logged-in
 * users, and selecting one plays its audio, with playingPosition tracking which row's wave
 * animation runs.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvQsDiscAnswerAdapter;
import com.altetro.wealth.audio.AudioPlayer;
import com.altetro.wealth.bean.DisDetailTop;
import com.altetro.wealth.bean.QuesDiscAnswerInfo;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

/**
 * 话题讨论详情（extra "topid"）：话题和讨论回复列表，可播放语音、点赞、参与讨论
 */
public class QuesDiscussDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read as a string from the "topid" extra and put into URLs unchanged.
     */
    private String topicId;
    private String userName;
    private SwipeRefreshLayout swLayout;
    private RecyclerView rvView;
    private RvQsDiscAnswerAdapter adapter;
    /**
     * The same list object handed to the adapter on a page-1 load. Item clicks and audio playback
     * index into it by adapter position.
     */
    private List<QuesDiscAnswerInfo.Data> answers;
    /**
     * Next page URL exactly as the server returned it; empty or null means there are no more
     * pages.
     */
    private String nextUrl;
    /**
     * Blocks a second load-more while one is in flight.
     */
    private boolean loadingMore;
    /**
     * Position whose wave animation is running, or -1 when nothing is playing.
     */
    private int playingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ques_discuss_detail);
        Utils.setStatusBar(this);
        topicId = getIntent().getStringExtra("topid");
        userName = SPUtil.getString(this, "user_name", "");
        findViewById(R.id.ivd_left).setOnClickListener(this);
        findViewById(R.id.tv_qd_join).setOnClickListener(this);
        rvView = findViewById(R.id.rvView);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        swLayout = findViewById(R.id.swLayout);
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The topic and page 1 of replies are fetched as two independent requests.
                loadTopic();
                loadAnswers(false);
            }
        });
        loadTopic();
        loadAnswers(false);
    }

    private void loadTopic() {
        request("https://app-server.example/cctv/AppInterface/GetTopic?TopicID=" + topicId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DisDetailTop topic = new Gson().fromJson(response.toString(), DisDetailTop.class);
                ImageLoadCacheUtil.displayPicture(topic.UserImage, (ImageView) findViewById(R.id.iv_qd_head), ImageLoadCacheUtil.getPortraitOptions(360));
                ((TextView) findViewById(R.id.tv_qd_name)).setText(TextUtils.isEmpty(topic.TrueName) ? topic.UserID : topic.TrueName);
                ((TextView) findViewById(R.id.tv_qd_content)).setText("\u3000\u3000" + topic.TopicContent);
                ((TextView) findViewById(R.id.tv_qd_date)).setText(topic.RegTime);
            }
        });
    }

    /**
     * With isLoadMore false, page 1 loads with the refresh spinner. With true, the code fetches
     * nextUrl with the footer animation. The load-more branch uses the adapter, which exists by
     * then because footer taps come from it.
     */
    private void loadAnswers(final boolean isLoadMore) {
        String url;
        if (isLoadMore) {
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            url = "https://app-server.example/cctv/AppInterface/GetDiscussion?TopicID=" + topicId + "&UserID=" + userName + "&pagenum=1";
        }
        request(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                QuesDiscAnswerInfo info = new Gson().fromJson(response.toString(), QuesDiscAnswerInfo.class);
                // Stored first, so the footer state and onFooterClick see the newest paging URL.
                nextUrl = info.url;
                if (isLoadMore) {
                    loadingMore = false;
                    adapter.addFooterList(info.data);
                    adapter.stopFooterAnim();
                } else {
                    answers = info.data;
                    // The adapter is created on the first successful page-1 load and reused
                    // afterwards; until then the list has no adapter.
                    if (adapter == null) {
                        adapter = new RvQsDiscAnswerAdapter(QuesDiscussDetailActivity.this, answers);
                        adapter.setOnItemClickListener(new AnswerItemListener());
                        rvView.setAdapter(adapter);
                    } else {
                        adapter.updateList(answers);
                    }
                }
                // Marks the end of data when the new nextUrl is empty. For example, a response
                // with url "" ends paging.
                adapter.isGetAllDataOver(TextUtils.isEmpty(nextUrl));
            }
        });
    }

    /**
     * Every request in this screen is a JsonObjectRequest GET. On success the spinner stops before
     * the caller's listener runs. On error the code also clears loadingMore so a later footer tap
     * can try again, then shows a toast.
     */
    private void request(String url, final Response.Listener<JSONObject> listener) {
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                swLayout.setRefreshing(false);
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swLayout.setRefreshing(false);
                loadingMore = false;
                Utils.showToast(QuesDiscussDetailActivity.this, "访问服务异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    @Override
    public void onClick(View v) {
        // The join button requires the stored login flag, then opens the answer screen in
        // "upload_discuss" mode for this topic.
        if (v.getId() == R.id.tv_qd_join) {
            if (!SPUtil.getBoolean(this, "user_logined", false)) {
                Utils.showLoginSnackBar(this);
                return;
            }
            Intent intent = new Intent(this, QuesAnswerActivity.class);
            intent.putExtra("upload_what", "upload_discuss");
            intent.putExtra("topid", topicId);
            startActivity(intent);
        } else {
            finish();
        }
    }

    private class AnswerItemListener implements FooterItemListener {
        @Override
        public void onItemClick(View v, int position) {
            // Opens the replier's profile through Utils.startTaActivity, using the reply's
            // UserType and UserID.
            QuesDiscAnswerInfo.Data data = answers.get(position);
            Utils.startTaActivity(QuesDiscussDetailActivity.this, data.UserType, data.UserID);
        }

        @Override
        public void onFooterClick() {
            // The next page loads only while nextUrl is non-empty; otherwise the code toasts that
            // there is no more data.
            if (TextUtils.isEmpty(nextUrl)) Utils.showToast(QuesDiscussDetailActivity.this, "没有更多数据了");
            else loadAnswers(true);
        }

        @Override
        public void onItemLongPress(View v, int position, boolean isSelected) {
            // The like toggle through refreshZan is limited to logged-in users; others get the
            // login prompt.
            if (SPUtil.getBoolean(QuesDiscussDetailActivity.this, "user_logined", false)) adapter.refreshZan(position, isSelected);
            else Utils.showLoginSnackBar(QuesDiscussDetailActivity.this);
        }

        @Override
        public void onPositionChanged(int position) {
        }

        @Override
        public void onPositionSelected(final int position) {
            // Stops the previous row's animation first, so only one row animates at a time.
            if (playingPosition != -1) adapter.stopWaveAnim(playingPosition);
            playingPosition = position;
            adapter.startWaveAnim(position);
            AudioPlayer.play(answers.get(position).DiscussionRecord, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The callback captures its own position. If another row was selected in the
                    // meantime, playingPosition differs and the callback leaves the newer row's
                    // animation alone.
                    if (playingPosition == position) {
                        adapter.stopWaveAnim(position);
                        playingPosition = -1;
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the shared AudioPlayer before the activity itself is torn down.
        AudioPlayer.release();
        super.onDestroy();
    }
}
