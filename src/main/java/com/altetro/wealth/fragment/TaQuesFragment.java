/*
 * Shows a paged list of question-and-answer items for the user whose page hosts this fragment,
 * with pull-to-refresh, loading more by scrolling to the end or tapping the footer, and playback
 * of an answer's audio. loadData requests page one or the nextUrl from the previous response.
 * handleListResponse parses the response with Gson, builds the RecyclerView and adapter on the
 * first response, and afterwards replaces or appends items. TaQuesHandler handles message 11,
 * which stops the refresh spinner, and message 12, which loads the next page. playingPosition is
 * -1 when nothing plays and is shared by the toggle logic, the listener handed to AudioLoader and
 * stopPlayback.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.TaPageActivity;
import com.altetro.wealth.adapter.RvQsRemindAdapter;
import com.altetro.wealth.audio.AudioLoader;
import com.altetro.wealth.audio.AudioPlayer;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.listener.PageChangeListener;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerCustom;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaQuesFragment extends SavedHiddenFragment {

	@BindView(R.id.srl_fsr)
	SwipeRefreshLayout srl;
	@BindView(R.id.tv_fsr_empty)
	TextView tvEmpty;
	@BindView(R.id.rv_fsr)
	RecyclerView rvView;
	Unbinder unbinder;
	/**
	 * True when the last response carried an empty next-page url.
	 */
	private boolean isLastPage;
	/**
	 * Set while a load-more request is in flight so that a second trigger returns early.
	 */
	private boolean loadingMore;
	private String nextUrl;
	private List<AskQuestionInfo.Data> dataList;
	private RvQsRemindAdapter adapter;
	/**
	 * Index of the last clicked item, redrawn alone when the opened screen returns result 16.
	 */
	private int selectedPosition;
	private TaQuesHandler handler;
	private String hostUserId;
	private String userId;
	/**
	 * Index of the clip now playing, or -1; playPosition holds the item the user last asked to
	 * play.
	 */
	private int playingPosition =-1;
	private int playPosition;


	/**
	 * Set in onCreateView and cleared in onDestroyView so that responses arriving without a view
	 * are dropped.
	 */
	private boolean isViewAttached = false;

	public TaQuesFragment() {
		dataList = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_srl_rv, null);
		unbinder = ButterKnife.bind(this, root);
		isViewAttached = true;
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new TaQuesHandler(this);
		srl.setColorSchemeResources(R.color.blue, R.color.green);
		srl.setOnRefreshListener(new TaQuesRefreshListener());

		// The spinner is shown before the first load; message 11 hides it.
		srl.setRefreshing(true);

		// The hosting activity must be a TaPageActivity, otherwise this cast throws.
		hostUserId = ((TaPageActivity) getActivity()).userId;
		userId = SPUtil.getString(getActivity(), "user_name");
		loadData(false, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 16 redraws only selectedPosition; results 31 and 51 reload page one as a refresh.
		if (resultCode == 16) {
			boolean isZanChange = data.getBooleanExtra("isZanChange", false);
			boolean isAudioChange = data.getBooleanExtra("isAudioChange", false);
			adapter.refreshSingle(selectedPosition);
		} else if (resultCode == 31 || resultCode == 51) {
			loadData(true, false);
		}
	}

	private class TaQuesPageListener implements PageChangeListener {
		@Override
		public void onPageSelected(int position) {
			AskQuestionInfo.Data data = dataList.get(position);
			// The flag is set before reporting, so a later selection of the same item does not
			// report again.
			if (data.IsListen.equals("0")) {
				data.IsListen = "1";
				reportListen(position);
			}

			// Called through AudioLoader, which is given this listener; onPageScrolled below
			// undoes the animation and marks nothing as playing.
			adapter.startWaveAnim(position);
		}

		@Override
		public void onPageScrolled(int position) {
			adapter.stopWaveAnim(position);
			playingPosition = -1;
		}
	}

	private void reportListen(int position) {
		AskQuestionInfo.Data data = dataList.get(position);
		// The stored "t_user_name" is used as the listener id; when it is empty it falls back to
		// the logged-in userId.
		String spUserName = SPUtil.getString(getActivity(), "t_user_name", "");
		if (TextUtils.isEmpty(spUserName))
			spUserName = userId;
		String url = "https://app-api.example/cctv/AppInterface/SecretlyListen?RecordID=" + data.AnswerID +
				"&Type=0&SLUserID=" + spUserName + "&UserID=" + data.AnsUserID;
		StringRequest sr = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试");
			}
		});
		RequestQueue rq = VolleyQueueHolder.getRequestQueue(getActivity());
		rq.add(sr);
	}

	@Override
	public void onStop() {
		super.onStop();
		stopPlayback();
	}

	public void stopPlayback() {
		// Does nothing when no clip is playing, so repeated onStop calls are harmless.
		if (playingPosition >= 0) {
			AudioPlayer.release();
			adapter.stopWaveAnim(playingPosition);
			playingPosition = -1;
		}
	}

	private class TaQuesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			loadData(true, false);
		}
	}

	private void loadData(final boolean isRefresh, final boolean isLoadMore) {

		String url = null;
		// Load-more needs the adapter to exist and reuses the url the server sent with the
		// previous page.
		if (isLoadMore) {
			if (loadingMore) return;
			loadingMore = true;
			adapter.startFooterAnim();
			url = nextUrl;
		} else {
			url = "https://app-api.example/cctv/AppInterface/GetHomeQueAns?UserID=" + userId + "&HUserID=" + hostUserId +
					"&pagenum=1";
		}

		RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
		Request<JSONObject> stringRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The flag is cleared before handling, so the footer can trigger the next
						// page once this one is shown.
						if (isLoadMore) loadingMore = false;
						handleListResponse(response.toString(), isRefresh, isLoadMore);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request only hides the spinner and the footer; the list and paging state
				// stay as they were.
				if (isLoadMore) {
					loadingMore = false;
					adapter.stopFooterAnim();
				}
				handler.sendEmptyMessage(11);

			}
		});
		// The tag lets onDestroyView cancel every request from this fragment.
		stringRequest.setTag("TaQuesFragment");
		requestQueue.add(stringRequest);
	}

	private void handleListResponse(String response, boolean isRefresh, boolean isLoadMore) {
		if (!isViewAttached)
			return;
		AskQuestionInfo info = new Gson().fromJson(response, AskQuestionInfo.class);
		nextUrl = info.url;
		// For example, a response with url "" makes isLastPage true, so the scroll listener and
		// message 12 stop asking for more.
		isLastPage = TextUtils.isEmpty(nextUrl);

		List<AskQuestionInfo.Data> dataTempList = info.data;
		// A refresh with an adapter already present swaps the whole list and toggles the empty
		// view both ways.
		if (isRefresh && adapter != null) {
			dataList = dataTempList;
			if (dataList.size() < 1) {
				rvView.setVisibility(View.GONE);
				tvEmpty.setVisibility(View.VISIBLE);
			} else {
				rvView.setVisibility(View.VISIBLE);
				tvEmpty.setVisibility(View.GONE);
			}
			adapter.isGetAllDataOver(isLastPage);
			adapter.updateList(dataList);
		} else {
			// Load-more appends to the adapter and returns without scheduling message 11, because
			// the spinner was not shown.
			if (isLoadMore) {
				adapter.isGetAllDataOver(isLastPage);
				adapter.addFooterList(dataTempList);
				adapter.stopFooterAnim();
				return;
			}

			// The first load, or a refresh before any adapter exists, sets up the RecyclerView
			// once per view.
			dataList = dataTempList;
			if (dataList.size() < 1) {
				rvView.setVisibility(View.GONE);
				tvEmpty.setVisibility(View.VISIBLE);
			}
			LinearLayoutManager lm = new LinearLayoutManager(getActivity());
			DividerCustom dc = new DividerCustom(getActivity(), LinearLayoutManager.VERTICAL, 10, R.color.white_dim);
			rvView.setLayoutManager(lm);
			rvView.addItemDecoration(dc);
			rvView.setHasFixedSize(true);
			rvView.setFocusable(false);
			rvView.addOnScrollListener(new TaQuesScrollListener());
			adapter = new RvQsRemindAdapter(getActivity(), dataList);
			adapter.isGetAllDataOver(isLastPage);
			adapter.setOnItemClickListener(new TaQuesItemListener());
			rvView.setAdapter(adapter);
		}

		// The spinner is hidden 1200 ms after the list is shown.
		handler.sendEmptyMessageDelayed(11, 1200L);
	}

	private class TaQuesItemListener implements FooterItemEventListener {

		@Override
		public void onPositionSelected(int position) {
			// The chosen index is stored first because the permission check may return before
			// playback.
			playPosition = position;
			checkStoragePermissionThenPlay();
		}

		@Override
		public void onItemClick(View itemView, int position) {
			selectedPosition = position;
		}

		@Override
		public void onItemLongPress(View view, int position, boolean isDelete) {
			adapter.refreshZan(position, isDelete);
		}

		@Override
		public void onFooterClick() {
			handler.sendEmptyMessage(12);
		}

		@Override
		public void onPositionChanged(int position) {

		}
	}

	private void checkStoragePermissionThenPlay() {
		/*检查权限*/
		if (Build.VERSION.SDK_INT >= 23) {
			boolean permissionStorageCheck = MyPermissionCheck.checkPermission(getActivity(), MyPermissionCheck.P_STORAGE);
			if (permissionStorageCheck) {
				MyPermissionCheck.toRequestPermis(null, TaQuesFragment.this, MyPermissionCheck.P_STORAGE);
				return;
			}
		}
		togglePlayAudio();
	}

	// Stops the clip that is playing; starts the chosen one unless it was the one playing
	private void togglePlayAudio() {
		// With nothing playing, the loader runs on a new thread at once.
		if (playingPosition < 0) {
			playingPosition = playPosition;
			String audioUrl = dataList.get(playingPosition).AnswerRecord;
			AudioLoader audioLoader = new AudioLoader(getActivity(), audioUrl, playPosition, new TaQuesPageListener());
			new Thread(audioLoader).start();
			return;
		}
		AudioPlayer.release();
		adapter.stopWaveAnim(playingPosition);
		// For example, with clip 2 playing, a tap on 5 releases 2 and runs the loader for 5 on the
		// handler 300 ms later; a tap on 2 instead leaves playingPosition at -1.
		if (playingPosition != playPosition) {
			playingPosition = playPosition;
			String audioUrl = dataList.get(playingPosition).AnswerRecord;
			AudioLoader audioLoader = new AudioLoader(getActivity(), audioUrl, playPosition, new TaQuesPageListener());
			handler.postDelayed(audioLoader, 300);
			return;
		}
		playingPosition = -1;
	}

	private class TaQuesScrollListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Load-more fires only once scrolling settles; with getItemCount() 10, position 9 must
			// be fully visible.
			if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLastPage) {
				if (adapter == null || !isViewAttached)
					return;

				LinearLayoutManager lm = (LinearLayoutManager) rvView.getLayoutManager();
				if (lm.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
					loadData(false, true);
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the flag and loadingMore lets a recreated view start fresh; unbind nulls the
		// bound views.
		isViewAttached = false;
		VolleyQueueHolder.cancelAll("TaQuesFragment");
		loadingMore = false;
		unbinder.unbind();
	}

	private static class TaQuesHandler extends Handler {
		private WeakReference<TaQuesFragment> fragmentRef;
		private TaQuesFragment fragment;

		public TaQuesHandler(TaQuesFragment fragment) {
			super();
			fragmentRef = new WeakReference<>(fragment);
			this.fragment = fragmentRef.get();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages that arrive when no fragment is held are ignored.
			if (fragment == null)
				return;
			switch (msg.what) {
				case 11: // stop the refresh indicator
					// The null check covers messages that arrive after unbind has cleared srl.
					if (fragment.srl != null)
						fragment.srl.setRefreshing(false);
					break;
				case 12: // load the next page
					if (fragment.isLastPage) {
						Utils.showToast(fragment.getActivity(), "没有更多数据了");
					} else
						fragment.loadData(false, true);

					break;
			}
		}
	}
}
