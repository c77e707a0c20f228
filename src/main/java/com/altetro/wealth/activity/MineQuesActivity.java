/*
 * Shows two radio tabs above a ViewPager, with a pointer view that slides under the selected tab,
 * and places a QuesItemFragment into rl_layout. onCreate binds the views, adds the fragment, then
 * initViews wires the clicks, measures the pointer and attaches the page listener. Tab clicks and
 * PageChangeListener share pointerWidth, tabSwitching and lastSelectedPage. A click clears
 * tabSwitching so the pointer jumps once the page is selected. A swipe leaves it true so the
 * pointer follows the scroll offset, and it is reset to true whenever scrolling goes idle.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;
import com.altetro.wealth.fragment.QuesItemFragment;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MineQuesActivity extends AppCompatActivity implements View.OnClickListener {

	@BindView(R.id.ivd_left)
	ImageView ivdLeft;
	@BindView(R.id.rb_one)
	RadioButton rbOne;
	@BindView(R.id.rb_two)
	RadioButton rbTwo;
	@BindView(R.id.rg_tc)
	RadioGroup rgTc;
	@BindView(R.id.rbt_pointer)
	View rbtPointer;
	@BindView(R.id.vp_myques)
	ViewPager vpMyques;
	@BindView(R.id.rl_layout)
	LinearLayout rlLayout;
	private List<Fragment> fragments = new ArrayList<>();
	/**
	 * Half the radio group's measured width, one slot per tab; it stays 0 until the first layout
	 * pass has run.
	 */
	private int pointerWidth;
	/**
	 * True while the pointer should track drag offsets; selectTab sets it false until the pager
	 * settles.
	 */
	private boolean tabSwitching = true;
	private int lastSelectedPage = 0;

	/**
	 * Clearing the flag before changing the page makes onPageSelected place the pointer directly
	 * rather than leaving it to onPageScrolled.
	 */
	private void selectTab(int position) {
		tabSwitching = false;
		vpMyques.setCurrentItem(position);
	}

	private void addQuesFragment() {
		new QuesHandler(this);
		// If the fragment manager already holds a fragment under this tag, for example one
		// restored after recreation, nothing is added, so no duplicate is stacked in rl_layout.
		if (getSupportFragmentManager().findFragmentByTag("near_fragment") != null) {
			return;
		}
		rlLayout.removeAllViews();
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.add(R.id.rl_layout, QuesItemFragment.newInstance(0), "near_fragment");
		t.commit();
	}

	/**
	 * 测量指示器宽度并设置
	 */
	private void measurePointer() {
		// The group's width is only known after layout, so the sizing waits for the first global
		// layout and then removes its own listener so it runs once; a width of 1080 gives a
		// pointer of 540.
		rgTc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int width = rgTc.getMeasuredWidth();
				pointerWidth = width / 2;
				rgTc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
				params.width = pointerWidth;
				rbtPointer.setLayoutParams(params);
			}
		});
	}

	private void initViews() {
		ivdLeft.setOnClickListener(this);
		rbOne.setOnClickListener(this);
		rbTwo.setOnClickListener(this);
		measurePointer();
		// Checks the first tab at start to match the pager's initial page 0.
		rbOne.toggle();
		vpMyques.addOnPageChangeListener(new PageChangeListener());
		MyFragmentPgAdapter adapter = new MyFragmentPgAdapter(getSupportFragmentManager(), fragments);
		vpMyques.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivd_left:
			finish();
			break;
		case R.id.rb_one:
			selectTab(0);
			break;
		case R.id.rb_two:
			selectTab(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_ques);
		Utils.setStatusBar(this);

		ButterKnife.bind(this);
		addQuesFragment();
		initViews();
	}

	private static class QuesHandler extends Handler {

		private WeakReference<MineQuesActivity> activityRef;
		private MineQuesActivity activity;

		public QuesHandler(MineQuesActivity activity) {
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

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Latest selected position; it is copied into lastSelectedPage only when scrolling becomes
		 * idle.
		 */
		int page = 0;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (tabSwitching) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
				// Both branches need position == 0, meaning the pager is between pages 0 and 1. The
				// margin follows the offset positionOffset from 0 to pointerWidth; for example,
				// positionOffset = 0.5 with a width of 540 gives 270.
				if ((lastSelectedPage == 0 && position == 0) || (lastSelectedPage == 1 && position == 0)) {
					params.leftMargin = (int) (positionOffset * pointerWidth);
				}

				rbtPointer.setLayoutParams(params);
			}
		}

		@Override
		public void onPageSelected(int position) {
			page = position;

			// 选中新项
			(position == 0 ? rbOne : rbTwo).toggle();

			// 点击tab引起的切换直接设置指示器位置
			if (!tabSwitching) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
				// Page 0 puts the pointer at the left edge, and page 1 shifts it right by one
				// pointer width.
				if (position == 0) {
					params.leftMargin = 0;
				} else if (position == 1) {
					params.leftMargin = pointerWidth;
				}

				rbtPointer.setLayoutParams(params);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Recording the page and restoring tabSwitching only at idle keeps a click-started
			// switch from being redrawn by the scroll callbacks that occur mid-animation.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				lastSelectedPage = page;
				tabSwitching = true;
			}
		}
	}
}
