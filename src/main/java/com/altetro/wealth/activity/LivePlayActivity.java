/*
 * Plays the video at the intent's "path" extra in a container sized to a 720:405 ratio, with a
 * lower area in fl_live hosting two switchable fragments, chat and silkbag. onCreate binds views,
 * asks for permissions, reads the extras, sizes the player after layout and hands it the path,
 * then builds or recovers the fragments and wires the click handlers. The activity is also the
 * video view's callback: a fullscreen toggle resizes the container and hides the bottom bar and
 * back row, and back press leaves fullscreen before it finishes. Tab switching shares currentTab
 * and the fragments list, whose indexes match fragmentTags.
 */
package com.altetro.wealth.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.live.UniversalMediaController;
import com.altetro.wealth.live.UniversalVideoView;
import com.altetro.wealth.view.PlayDialogFragment;
import com.altetro.wealth.view.ServiceDialogFragment;
import com.netease.neliveplayer.a_2;

import java.util.ArrayList;
import java.util.List;

public class LivePlayActivity extends AppCompatActivity implements View.OnClickListener,UniversalVideoView.VideoViewCallback {


	UniversalVideoView        videoPlayer;
	private String videoUrl;
	private int seekPosition;
	View videoContainer;
	private int videoHeight;

	UniversalMediaController controllerView;
	View bottomContainer;

	@Bind(R.id.media_controller)
	UniversalMediaController mediaController;

	@Bind(R.id.back_btn_v)
	ImageView backBtnV;
	@Bind(R.id.ll_back_v)
	LinearLayout        llBackV;
	@Bind(R.id.video_layout)
	FrameLayout         videoLayout;
	@Bind(R.id.videoView)
	UniversalVideoView   videoView;
	@Bind(R.id.tv_live_ques)
	TextView tvLiveQues;
	@Bind(R.id.tv_chat)
	TextView tvChat;
	@Bind(R.id.tv_plan)
	TextView tvPlan;
	@Bind(R.id.tv_live_zan)
	TextView tvLiveZan;
	@Bind(R.id.bottom_layout)
	LinearLayout bottomLayout;

	private TextView zanButton;
	private TextView questionButton;
	@Bind(R.id.fl_live)
	FrameLayout flLive;

	/**
	 * zanButton and questionButton are set by findViewById in onCreate, so this has to run after
	 * those lookups.
	 */
	private void setClickListeners() {
		backBtnV.setOnClickListener(this);
		zanButton.setOnClickListener(this);
		questionButton.setOnClickListener(this);
		tvChat.setOnClickListener(this);
		tvPlan.setOnClickListener(this);
	}

	/**
	 * Index 0 is the chat fragment and index 1 the silkbag one, the same order as the fragments
	 * list; the tags let a restored fragment manager hand the instances back by name.
	 */
	private String[] fragmentTags = {"live_frag1","live_frag2"};
	private int currentTab = 0;



	/**
	 * Reselecting the current tab returns at once, so no empty transaction is committed. Otherwise
	 * the target fragment is added lazily on its first showing, the old one is hidden rather than
	 * removed so it keeps its state, and then the new one is shown.
	 */
	private void switchTab(int index){
		if(currentTab == index){
			return;
		}
		//开启事务
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = fragments.get(index);
		//如果该页没有被加入事务
		if (!fragment.isAdded()) {
			//将其加入
			fragmentTransaction.add(R.id.fl_live, fragment, fragmentTags[index]);
		}
		//将旧的隐藏
		fragmentTransaction.hide(fragments.get(currentTab));
		//将新的显示
		fragmentTransaction.show(fragment)
				//提交事务
				.commit();
		//将当前的下标变为被选中的下标
		currentTab = index;

	}

	private final int requestCode = 100;
	private boolean permissionsGranted = false;

	private List<Fragment>        fragments               = new ArrayList<>();

	/**
	 * Posting defers the work until the container has been laid out, so getWidth returns its
	 * measured width rather than 0.
	 */
	private void adjustVideoSize() {
		videoContainer.post(new Runnable() {
			@Override public void run() {
				int width = videoContainer.getWidth();
				// Gives a 720:405 (16:9) box, truncated to an int; for example a width of 1080
				// gives 1080 * 405 / 720 = 607.5, stored as 607. The value is kept so leaving
				// fullscreen can restore the same height.
				videoHeight = (int) (width * 405f / 720f);
				ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = videoHeight;
				videoContainer.setLayoutParams(layoutParams);

				// The path is handed over only after the container has its final size.
				videoPlayer.setVideoPath(videoUrl);
				videoPlayer.requestFocus();
			}
		});
	}

	/**
	 * The flag is true only on a fresh start, which builds both fragments and adds the chat one.
	 * When restoring, the fragment manager has already re-added them, so they are looked up by
	 * tag. The second is created anew if it was never shown before the restore.
	 */
	private void initFragments(boolean savedInstanceState) {
		if(savedInstanceState){
			LiveChatFragment chatFragment = LiveChatFragment.newInstance(courseId);
			LiveSilkbagFragment silkbagFragment = LiveSilkbagFragment.newInstance();

			fragments.add(chatFragment);
			fragments.add(silkbagFragment);

			//添加首页
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_live,fragments.get(0),fragmentTags[0])
					.commit();
		}else {
			FragmentManager fragmentManager = getSupportFragmentManager();
			Fragment chatFragement =  fragmentManager.findFragmentByTag(fragmentTags[0]);
			Fragment silkFragement =  fragmentManager.findFragmentByTag(fragmentTags[1]);
			// A restored silkbag fragment that is not hidden means the second tab was on screen,
			// so currentTab follows it; if the fragment was never shown it is missing here, and
			// switchTab adds it when it is first chosen.
			if (silkFragement == null) {
				silkFragement = LiveSilkbagFragment.newInstance();
			} else if (!silkFragement.isHidden()) {
				currentTab = 1;
			}

			fragments.add(chatFragement);
			fragments.add(silkFragement);
		}


		// Syncs the tab highlight with currentTab for both the fresh and the restored path.
		tvChat.setSelected(currentTab == 0);
		tvPlan.setSelected(currentTab == 1);

	}

	/**
	 * Below API 23 permissions are granted at install time, so it returns true. On newer versions
	 * it collects each of the three permissions not yet granted and returns true only if none are
	 * missing; otherwise it asks for the missing ones under requestCode and returns false, with
	 * the answer arriving in onRequestPermissionsResult.
	 */
	private boolean checkPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List needRequestPermissionList = new ArrayList();

			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				needRequestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				needRequestPermissionList.add(Manifest.permission.CAMERA);
			}
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				needRequestPermissionList.add(Manifest.permission.READ_PHONE_STATE);
			}

			if (needRequestPermissionList.size() == 0) {
				return true;
			} else {
				String[] requestPermissions = (String[]) needRequestPermissionList.toArray(new String[]{});
				ActivityCompat.requestPermissions(this, requestPermissions, requestCode);
				return false;
			}
		}
		return true;
	}

	private String courseId;
	private String videoPath;
	private String liveId;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liveplay);
		// Binding must follow setContentView so the ids resolve against the inflated layout, and
		// must precede initFragments and setClickListeners, which use the bound tab views.
		ButterKnife.bind(this);
		checkPermissions();
		courseId = getIntent().getStringExtra("cid");
		videoPath = getIntent().getStringExtra("path");
		liveId = getIntent().getStringExtra("liveid");
		videoUrl = videoPath;
		videoContainer = findViewById(R.id.video_layout);
		bottomContainer = findViewById(R.id.bottom_layout);
		videoPlayer = (UniversalVideoView) findViewById(R.id.videoView);
		controllerView = (UniversalMediaController) findViewById(R.id.media_controller);
		zanButton = (TextView) findViewById(R.id.tv_live_zan);
		questionButton = (TextView) findViewById(R.id.tv_live_ques);

		// The controller is attached before sizing so it is in place when the path is set in the
		// posted runnable.
		videoPlayer.setMediaController(controllerView);
		Uri previousUri = this.previousUri;
		this.previousUri = Uri.parse(videoUrl);

		adjustVideoSize();

		videoPlayer.setVideoViewCallback(this);
		videoPlayer.setOnCompletionListener(new a_2.b() {
			@Override public void a(a_2 player) {
				Log.d("LivePlayActivity","onCompletion ");
			}
		});

		// A null bundle means a fresh start, which is what initFragments' flag expects.
		initFragments(savedInstanceState == null);
		setClickListeners();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 100: {
				// Any denied permission returns without setting the flag; only when every result
				// is granted, including an empty result array, is permissionsGranted set to true.
				for (int permission : grantResults) {
					if (permission != PackageManager.PERMISSION_GRANTED) {
						return;
					}
				}
				permissionsGranted = true;
				break;
			}
		}
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads back the position stored under the same key that onSaveInstanceState writes.
		seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY"); Log.d("LivePlayActivity","onRestoreInstanceState Position="+seekPosition);
	}

	@Override public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		Log.d("LivePlayActivity","onSaveInstanceState Position="+videoPlayer.getCurrentPosition());
		// Stores seekPosition, the value captured by the player's pause callback, not the live
		// position that is logged above.
		outState.putInt("SEEK_POSITION_KEY", seekPosition);
	}
	private boolean fullscreen;
	private Uri     previousUri;

	@Override
	public void onClick(View v) {
		// The chat and plan cases set both highlights before switching, so exactly one tab looks
		// selected even when switchTab returns early.
		switch (v.getId()){
			case R.id.back_btn_v:
				videoPlayer.stopPlayback();
				finish();
				break;
			case R.id.tv_chat:
				tvChat.setSelected(true);
				tvPlan.setSelected(false);
				switchTab(0);
				break;
			case R.id.tv_plan:
				tvPlan.setSelected(true);
				tvChat.setSelected(false);
				switchTab(1);
				break;
			case R.id.tv_live_ques:
				FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
				// The dialog fragments are added without a container id, so they appear as dialogs
				// rather than inside fl_live.
				transaction2.add(ServiceDialogFragment.newInstance(),"service_dialog");
				transaction2.commit();
				break;
			case R.id.tv_live_zan:
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(PlayDialogFragment.newInstance(liveId),"play_zan");
				transaction.commit();
				break;
		}
	}

	@Override public void onStart(a_2 player) {

	}

	/**
	 * The position is captured only while playing, so a pause from an already paused state keeps
	 * the earlier value.
	 */
	@Override public void onPause(a_2 player) {
		if (videoPlayer != null && videoPlayer.isPlaying()) {
			seekPosition = videoPlayer.getCurrentPosition();
			Log.d("LivePlayActivity","onPause mSeekPosition="+seekPosition);
			videoPlayer.pause();
		}
	}

	/**
	 * The flag is kept so onBackPressed knows whether to leave fullscreen or exit.
	 */
	@Override public void onFullscreenToggle(boolean isFullscreen) {
		fullscreen = isFullscreen;
		if (isFullscreen) {
			ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			videoContainer.setLayoutParams(layoutParams);
			//GONE the unconcerned views to leave room for video and controller
			bottomContainer.setVisibility(View.GONE);
			llBackV.setVisibility(View.GONE);

		} else {
			ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// Goes back to the 720:405 height computed in adjustVideoSize instead of measuring
			// again.
			layoutParams.height = videoHeight;
			videoContainer.setLayoutParams(layoutParams);
			bottomContainer.setVisibility(View.VISIBLE);
			llBackV.setVisibility(View.VISIBLE);

		}
	}

	@Override public void onResume(a_2 player) {

	}

	@Override public void onStop(a_2 player) {

	}

	@Override
	public void onBackPressed() {
		if (this.fullscreen) {
			videoPlayer.setFullscreen(false);
		} else {
			videoPlayer.stopPlayback();
			super.onBackPressed();
		}
	}
}
