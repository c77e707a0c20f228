/*
 * Shows one of three lists for the user of the hosting TaPageActivity, chosen by the "fmIndex"
 * argument (1, 2 or 3), with pull-to-refresh and loading more. buildUrl picks the address and the
 * adapter's viewType; parseResponse maps each of three response beans into TaItemFormatBean name,
 * deadline and expiry fields; showList then fills or creates the adapter. Only type 1 reads a
 * next-page url; types 2 and 3 always mark the last page. Each successful response is saved
 * through CacheUtil under its request url, and SilkbagHandler handles message 2, which stops the
 * spinner, and message 12, which loads the next page.
 */
package com.altetro.wealth.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.TaPageActivity;
import com.altetro.wealth.adapter.RvTaSilkBagAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.TaItemFormatBean;
import com.altetro.wealth.bean.TaLessonBean;
import com.altetro.wealth.bean.TaQuanziBean;
import com.altetro.wealth.bean.TaSilkBagBean;
import com.altetro.wealth.listener.FooterIndexListener;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerSimple;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaSilkbagFragment extends SavedHiddenFragment {

	@BindView(R.id.srl_fsr)
	SwipeRefreshLayout srl;
	@BindView(R.id.tv_fsr_empty)
	TextView tvEmpty;
	@BindView(R.id.rv_fsr)
	RecyclerView rv;
	Unbinder unbinder;
	/**
	 * Tab number read from the arguments; only 1, 2 and 3 are handled by buildUrl and
	 * parseResponse.
	 */
	private int type;
	/**
	 * Set by buildUrl, so the first non-load-more request fixes it before showList creates the
	 * adapter.
	 */
	private int viewType;
	private SilkbagHandler handler;
	private String nextUrl;
	private String userId;
	private boolean isLastPage;
	private boolean loadingMore;
	private RvTaSilkBagAdapter adapter;


	private boolean isViewAttached = false;

	public static TaSilkbagFragment newInstance(int _type) {
		Bundle args = new Bundle();
		args.putInt("fmIndex", _type);
		TaSilkbagFragment fragment = new TaSilkbagFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getInt("fmIndex");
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
		initViews();
		loadData(false, false);
	}

	private void initViews() {
		// Uses the page owner's id from the activity for every list request.
		userId = ((TaPageActivity) getActivity()).userId;
		handler = new SilkbagHandler(this);
		srl.setColorSchemeResources(R.color.blue, R.color.green);
		srl.setOnRefreshListener(new SilkbagRefreshListener());

		// The layout manager and divider are set once here, while the adapter and scroll listener
		// wait for the first response.
		LinearLayoutManager lm = new LinearLayoutManager(getActivity());
		DividerSimple divider = new DividerSimple(getActivity());
		rv.setHasFixedSize(true);
		rv.setLayoutManager(lm);
		rv.setFocusable(false);
		rv.addItemDecoration(divider);
	}

	private class SilkbagRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			loadData(true, false);
		}
	}

	public void loadData(final boolean isRefresh, final boolean isLoadMore) {

		String url = null;
		if (isLoadMore) {
			if (loadingMore) return;
			loadingMore = true;
			// Load-more needs the adapter to exist and fetches the stored nextUrl.
			adapter.startFooterAnim();
			url = nextUrl;
		} else {
			url = buildUrl();
		}

		// A final copy lets the callback save the response under the url actually requested, so
		// each page is cached under its own address.
		final String _url = url;
		RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());

		Request<JSONObject> stringRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (isLoadMore) loadingMore = false;
						parseResponse(response.toString(), isRefresh, isLoadMore);
						// The response is cached after it has been parsed and shown.
						CacheUtil.saveCacheInfo(getActivity(), _url,response.toString());
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
				// A failure resets the footer state and hides the spinner; the list stays as it
				// was.
				if (isLoadMore) {
					loadingMore = false;
					adapter.stopFooterAnim();
				}
				handler.sendEmptyMessage(2);

			}
		});
		// The type in the tag lets each tab cancel only its own requests.
		stringRequest.setTag("TaSilkbagFragment" + type);
		requestQueue.add(stringRequest);
	}

	// Picks the list address and the adapter's item type for this tab
	private String buildUrl() {
		String url = null;
		if (type == 1) {
			// For example, type 2 sets viewType 2 and requests the lesson list.
			viewType = 1;
			url = "https://app-api.example/cctv/AppUserCenter/GetUserHotTip?UserID=" + userId;
		} else if (type == 2) {
			viewType = 2;
			url = "https://app-api.example/cctv/AppUserCenter/GetUserPrivLesson?UserID=" + userId;
		} else if (type == 3) {
			viewType = 3;
			url = "https://app-api.example/cctv/AppUserCenter/GetUserVIPCircle?UserID=" + userId;
		}
		return url;
	}

	private static class SilkbagHandler extends Handler {
		private WeakReference<TaSilkbagFragment> fragmentRef;
		private TaSilkbagFragment fragment;

		public SilkbagHandler(TaSilkbagFragment fragment) {
			super();
			fragmentRef = new WeakReference<>(fragment);
			this.fragment = fragmentRef.get();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (fragment == null)
				return;
			switch (msg.what) {
				case 2: // stop the refresh indicator
					fragment.srl.setRefreshing(false);
					break;
				case 12: // load the next page
					// Only type 1 ever assigns nextUrl, so for types 2 and 3 it stays null and
					// this branch shows the toast.
					if (!TextUtils.isEmpty(fragment.nextUrl))
						fragment.loadData(false, true);
					else Utils.showToast(fragment.getActivity(), "没有更多数据了");
					break;
			}
		}
	}

	private class SilkbagItemListener implements FooterIndexListener {

		@Override
		public void onPositionSelected(int position) {

		}

		@Override
		public void onItemClick(View itemView, int position) {

		}

		/**
		 * Only the footer click acts; item taps are ignored.
		 */
		@Override
		public void onFooterClick() {
			handler.sendEmptyMessage(12);
		}
	}

	private class SilkbagScrollListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLastPage) {
				if (adapter != null) {
					LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
					if (lm.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
						// Sends message 12 rather than calling loadData, so the request goes
						// through the handler's nextUrl check.
						handler.sendEmptyMessage(12);
					}
				}

			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isViewAttached = false;
		// Clearing the flag and loadingMore lets a recreated view start fresh; unbind nulls the
		// bound views.
		VolleyQueueHolder.cancelAll("TaSilkbagFragment" + type);
		loadingMore = false;
		unbinder.unbind();
	}

	/**
	 * Parsing and the nextUrl update run even without a view; only showList checks isViewAttached.
	 */
	private void parseResponse(String response, boolean isRefresh, boolean isLoadMore) {
		List<TaItemFormatBean> beanList = new ArrayList<>();
		Gson parser = new Gson();

		if (type == 1) {
			TaSilkBagBean bean = parser.fromJson(response, TaSilkBagBean.class);
			// For example, bean.url "" makes isLastPage true and stops further load-more.
			nextUrl = bean.url;
			isLastPage = TextUtils.isEmpty(nextUrl);
			for (TaSilkBagBean.Data d : bean.data) {
				TaItemFormatBean formatBean = new TaItemFormatBean();
				formatBean.TipName = d.TipName;
				formatBean.Deadline = d.Deadline;
				formatBean.IsExpire = d.IsExpire;
				beanList.add(formatBean);
			}

		} else if (type == 2) {
			TaLessonBean bean = parser.fromJson(response, TaLessonBean.class);
			isLastPage = true;
			for (TaLessonBean.Data d : bean.data) {
				TaItemFormatBean formatBean = new TaItemFormatBean();
				// Lessons supply their name in Title and circles in CommName; both fill TipName.
				formatBean.TipName = d.Title;
				formatBean.Deadline = d.Deadline;
				formatBean.IsExpire = d.IsExpire;
				beanList.add(formatBean);
			}
		} else if (type == 3) {
			TaQuanziBean bean = parser.fromJson(response, TaQuanziBean.class);
			isLastPage = true;
			for (TaQuanziBean.Data d : bean.data) {
				TaItemFormatBean formatBean = new TaItemFormatBean();
				formatBean.TipName = d.CommName;
				formatBean.Deadline = d.Deadline;
				formatBean.IsExpire = d.IsExpire;
				beanList.add(formatBean);
			}
		}
		showList(beanList, isRefresh, isLoadMore);
	}

	private void showList(List<TaItemFormatBean> beanList, boolean isRefresh, boolean isLoadMore) {
		if (!isViewAttached)
			return;

		// A refresh refills the existing adapter and returns before the scroll listener would be
		// added again; without an adapter it builds one below.
		if (isRefresh && adapter != null) {
			if (beanList.size() > 0) {
				tvEmpty.setVisibility(View.GONE);
				rv.setVisibility(View.VISIBLE);
			} else {
				tvEmpty.setVisibility(View.VISIBLE);
				rv.setVisibility(View.GONE);
			}

			adapter.updateList(beanList);
			adapter.isGetAllDataOver(isLastPage);
			handler.sendEmptyMessage(2);
			return;
		}

		// Load-more appends and returns without sending message 2, since the spinner was not
		// shown.
		if (isLoadMore) {
			adapter.isGetAllDataOver(isLastPage);
			adapter.addFooterList(beanList);
			adapter.stopFooterAnim();
			return;
		}

		if (beanList.size() > 0) {
			tvEmpty.setVisibility(View.GONE);
			rv.setVisibility(View.VISIBLE);
		} else {
			tvEmpty.setVisibility(View.VISIBLE);
			rv.setVisibility(View.GONE);
		}
		// Only the first load (or a refresh before it) reaches this point, so the adapter and scroll listener are created
		// once for each view.
		adapter = new RvTaSilkBagAdapter(getActivity(), beanList, viewType);
		adapter.isGetAllDataOver(isLastPage);
		adapter.setOnRvItemClickListener(new SilkbagItemListener());
		rv.addOnScrollListener(new SilkbagScrollListener());
		rv.setAdapter(adapter);

		handler.sendEmptyMessage(2);
	}
}
