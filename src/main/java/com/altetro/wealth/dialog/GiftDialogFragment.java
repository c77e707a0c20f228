/*
 * Shows a bottom-anchored gift panel for one teacher: once the view is built it fetches the gift
 * list, lays it out as pages of GridViews in a ViewPager with a dot indicator, and sends the
 * chosen gift with a quantity. The callbacks share the gift list, the adapters of every page, the
 * absolute selected index and the count, and the send click reads all of these. The teacher id
 * comes from the arguments set by newInstance, and the user name is read through SPUtil. Network
 * callbacks first check the view or the activity, because a response can arrive after the fragment
 * is gone.
 */
package com.altetro.wealth.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.adapter.MyGvGiftAdapter;
import com.altetro.wealth.bean.GiftListBeen;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.MyViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间送礼：礼物分页显示（每页 8 个），选礼物和数量后赠送给老师，余额不足时去充值
 */
public class GiftDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Gifts per page. It is also the stride used to turn a position on a page into a list index,
     * and it is passed to each page adapter.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * These views are expected to be filled by ButterKnife.bind in onCreateView and cleared
     * through unbinder, so they are null after onDestroyView.
     */
    ImageView ivGiftLeft;
    MyViewPager vpGiftGv;
    LinearLayout llGiftPoint;
    ImageView ivGiftRight;
    TextView tvDiaMoneyCount;
    ImageView ivDiaMoneyBuy;
    TextView tvGiftCount;
    RelativeLayout reLayout;
    ImageView ivGiftSend;
    private Unbinder unbinder;

    private String teacherId;
    private String userName;
    /**
     * Replaced as a whole by the parsed response. It stays empty until then, so the send button
     * does nothing before the list loads.
     */
    private List<GiftListBeen.Data> gifts = new ArrayList<>();
    /**
     * One adapter per page, kept so that a selection on any page can be pushed to all of them.
     */
    private List<MyGvGiftAdapter> adapters = new ArrayList<>();
    /**
     * Absolute index into gifts, not a position within a page. It starts at the first gift.
     */
    private int selected = 0;
    /**
     * Quantity to send. The count picker never lets it drop below 1.
     */
    private int count = 1;

    public static GiftDialogFragment newInstance(String teacherId) {
        GiftDialogFragment fragment = new GiftDialogFragment();
        Bundle args = new Bundle();
        args.putString("teaid", teacherId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The window size is set in onStart instead.
        View view = inflater.inflate(R.layout.dialog_gift, null);
        unbinder = ButterKnife.bind(this, view);
        // Assumes arguments exist, so the fragment must be built through newInstance.
        teacherId = getArguments().getString("teaid");
        userName = SPUtil.getString(getActivity(), "user_name", "");
        // The balance shown is the cached value, with "0" as the default.
        tvDiaMoneyCount.setText(SPUtil.getString(getActivity(), "ub_count", "0"));
        tvGiftCount.setText(String.valueOf(count));
        ivGiftLeft.setOnClickListener(this);
        ivGiftRight.setOnClickListener(this);
        ivDiaMoneyBuy.setOnClickListener(this);
        tvGiftCount.setOnClickListener(this);
        ivGiftSend.setOnClickListener(this);
        loadGifts();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets a full-width window anchored to the bottom. It runs in onStart because the dialog
        // window exists by then.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void loadGifts() {
        StringRequest request = new StringRequest("https://api.example/cctv/LiterLive/GetGiftList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // vpGiftGv is null once the bindings are cleared, so a response that arrives after
                // onDestroyView is dropped.
                if (vpGiftGv == null) return;
                gifts = new Gson().fromJson(response, GiftListBeen.class).data;
                showPages();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    private void showPages() {
        List<View> pages = new ArrayList<>();
        // Ceiling division. For example, 17 gifts give (17 + 7) / 8 = 3 pages, 16 gifts give 2
        // pages, and an empty list gives none.
        int pageCount = (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(getActivity());
            gridView.setNumColumns(4);
            // Each adapter gets the whole list together with its page index and PAGE_SIZE, rather
            // than a sublist.
            final MyGvGiftAdapter adapter = new MyGvGiftAdapter(gifts, getActivity(), i, PAGE_SIZE);
            // A final copy is needed so the anonymous click listener can read the page index.
            final int page = i;
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Converts a position on a page into a list index. For example, position 2 on
                    // page 1 gives 1 * 8 + 2 = 10.
                    selected = page * PAGE_SIZE + position;
                    // Every page's adapter gets the new index, so the highlight stays consistent
                    // when the user swipes to another page.
                    for (MyGvGiftAdapter a : adapters) a.setSelection(selected);
                }
            });
            adapters.add(adapter);
            pages.add(gridView);
            View dot = new View(getActivity());
            // One dot per page. Only the first dot starts red, because page 0 is shown first.
            dot.setBackgroundResource(i == 0 ? R.drawable.dot_red : R.drawable.dot_white);
            // Sizes are raw pixels, not dp: 15 by 15 with a 20 px gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
            lp.rightMargin = 20;
            llGiftPoint.addView(dot, lp);
        }
        vpGiftGv.setAdapter(new MyBaseVpAdapter(pages));
        vpGiftGv.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recolours every dot, so only the dot for the current page stays red.
                for (int i = 0; i < llGiftPoint.getChildCount(); i++) {
                    llGiftPoint.getChildAt(i).setBackgroundResource(i == position ? R.drawable.dot_red : R.drawable.dot_white);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gift_left:
                // ViewPager keeps the target inside its page range, so pressing left on the first
                // page or right on the last page does nothing.
                vpGiftGv.setCurrentItem(vpGiftGv.getCurrentItem() - 1);
                break;
            case R.id.iv_gift_right:
                vpGiftGv.setCurrentItem(vpGiftGv.getCurrentItem() + 1);
                break;
            case R.id.iv_dia_money_buy:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "充值");
                // The recharge page receives the cached user name as its uid query value.
                intent.putExtra("path", "https://service.example/app/AppPage/recharge?uid=" + userName);
                startActivity(intent);
                break;
            case R.id.tv_gift_count:
                final GiftCountPopupWindow popup = new GiftCountPopupWindow(getActivity());
                popup.setListener(new GiftCountPopupWindow.OnCountSelectedListener() {
                    @Override
                    public void OnClick(int selectedCount) {
                        // A selected count of zero or less becomes 1.
                        count = Math.max(selectedCount, 1);
                        tvGiftCount.setText(String.valueOf(count));
                        popup.dismiss();
                    }
                });
                popup.showAsDropDown(tvGiftCount);
                break;
            case R.id.iv_gift_send:
                // Does nothing until the gifts have loaded. The gift is looked up by its absolute
                // index.
                if (!gifts.isEmpty()) sendGift(gifts.get(selected));
                break;
        }
    }

    private void sendGift(GiftListBeen.Data gift) {
        // The query carries the user, the teacher, the gift id and the count.
        String url = "https://api.example/cctv/LiterLive/SendGift?UserID=" + userName + "&TeaID=" + teacherId
                + "&GiftID=" + gift.GiftID + "&Num=" + count;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                // Only the exact body "1" counts as success. Any other body is reported as an
                // insufficient balance and leaves the dialog open.
                if (response.equals("1")) {
                    Utils.showTopToast(getActivity(), "赠送成功！");
                    // Allowing state loss lets the dialog close even if the response arrives after
                    // the activity has saved its state.
                    dismissAllowingStateLoss();
                } else {
                    Utils.showTopToast(getActivity(), "余额不足，请先充值");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }
}
