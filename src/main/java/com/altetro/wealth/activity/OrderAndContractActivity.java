/*
 * Switches between an order fragment and a contract fragment inside the fl_base container.
 * initFragments builds fresh instances, removes any fragments the manager restored into that
 * container, and adds only the order fragment. Tab clicks update which text view is selected and
 * call showFragment. showFragment adds the target fragment on first use, then hides the current
 * one and shows the target. currentIndex tracks which fragment is visible.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.wealth.R;
import com.altetro.wealth.fragment.ContractFragment;
import com.altetro.wealth.fragment.OrderFragment;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单合同页面
 */
public class OrderAndContractActivity extends AppCompatActivity {


    @BindView(R.id.iv_or_left)
    ImageView ivOrLeft;
    @BindView(R.id.tv_or_order)
    TextView tvOrOrder;
    @BindView(R.id.tv_or_ct)
    TextView tvOrCt;
    @BindView(R.id.fl_base)
    FrameLayout flBase;
    // 当前位置
    private int currentIndex = 0;

    /**
     * Index 0 holds the order fragment and index 1 the contract fragment; showFragment and the
     * click handler rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 切换fragment
     */
    private void showFragment(int index) {
        // Tapping the already visible tab does nothing.
        if (currentIndex != index) {
            FragmentManager fManager = getSupportFragmentManager();
            FragmentTransaction fTransaction = fManager.beginTransaction();
            Fragment curFragment = fragments.get(index);
            // The contract fragment is only added to the container the first time it is shown.
            if (!curFragment.isAdded()) { // 先判断是否被add过 如果没有添加过
                fTransaction.add(R.id.fl_base, curFragment);
            }
            // Hiding and showing happen in one transaction, so both changes are applied together
            // when it runs.
            fTransaction.hide(fragments.get(currentIndex)).show(curFragment).commit();
            currentIndex = index;
        }
    }

    private void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        OrderFragment orderFragment = OrderFragment.newInstance(2);
        ContractFragment contractFragment = ContractFragment.newInstance();
        // Cleared so the list holds only the instances created on this call.
        fragments.clear();
        fragments.add(orderFragment);
        fragments.add(contractFragment);
        FragmentTransaction fmTransaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the manager brings back fragments it had attached.
        // Removing those in fl_base stops them stacking under the new order fragment.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored.getId() == R.id.fl_base) {
                fmTransaction.remove(restored);
            }
        }
        // Only the order fragment is added, which matches currentIndex starting at 0.
        fmTransaction.add(R.id.fl_base, orderFragment);
        fmTransaction.commit();
        tvOrOrder.setSelected(true);
        tvOrCt.setSelected(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_contract);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        initFragments();
    }


    @OnClick({R.id.iv_or_left, R.id.tv_or_order, R.id.tv_or_ct})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_or_left:
                OrderAndContractActivity.this.finish();
                break;
            case R.id.tv_or_order:
                // 显示订单
                tvOrOrder.setSelected(true);
                tvOrCt.setSelected(false);
                showFragment(0);
                break;
            case R.id.tv_or_ct:
                // 显示合同
                tvOrCt.setSelected(true);
                tvOrOrder.setSelected(false);
                showFragment(1);
                break;
        }
    }
}
