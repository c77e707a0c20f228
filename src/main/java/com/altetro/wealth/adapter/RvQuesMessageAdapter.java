/*
 * Backs a RecyclerView of question-and-answer rows followed by one footer row that acts as a "load
 * more" control. A full bind draws each row from its AskQuestionInfo.Data entry and from the user
 * type and names stored in preferences. A bind with a payload updates only part of a row: the wave
 * animation, the like count, the listened state or the rating icon. Each public refresh method
 * first stores the target row in one of several position fields and then calls notifyItemChanged
 * with a payload. The payload bind matches the row against those fields, applies the update and
 * resets the matching field to its negative sentinel.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.ZanUtil;
import com.altetro.wealth.view.CenteredImageSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvQuesMessageAdapter extends RecyclerView.Adapter {
	/**
	 * getItemViewType returns this value only for the footer slot; data rows get the default type
	 * from super.
	 */
	private static final int FOOTER_TYPE = 22;
	private static final int UN_ANSWER_TYPE = 23;
	private Context context;
	private List<AskQuestionInfo.Data> list;
	private FooterItemEventListener itemClickListener;
	/**
	 * Each of these position fields holds either a row waiting for a payload bind or its own
	 * negative value, which no adapter position can equal. audioPosition is the row whose wave
	 * animation is playing, and -1 means none.
	 */
	private int audioPosition = -1;
	private int zanPosition = -2;
	/**
	 * isFooterAnim marks that the next footer bind must apply an animation change, and isShowAnim
	 * chooses between starting and clearing it.
	 */
	private boolean isFooterAnim = false;
	private boolean isShowAnim = false;
	private boolean isAllDataOver = false;
	private boolean isWaveAnim = false;
	private boolean isWaveStart = false;
	private boolean queszan = false;
	private int zan_and_audio = -3;
	private int levelposition = -5;
	private int assessAudio = -6;
	private int positionthree = -7;
	private int ZanAssess = -8;
	/**
	 * Index of the last data row, so the footer sits at lastIndex + 1; for an empty list it is -1
	 * and the footer is at 0.
	 */
	private int lastIndex;
	/**
	 * Set through refreshHear; when true, stopping the wave adds one to HeardCount once and then
	 * clears the flag.
	 */
	private boolean hearcount;
	public onEditClickListener onEditClickListener;
	public onRvAssessListener onRvAssessListener;
	public OnPickClcikListener onPickClcikListener;

	public RvQuesMessageAdapter(Context context, List<AskQuestionInfo.Data> list) {
		this.context = context;
		// The caller's list object itself is kept, so addFooterList appends into that same list.
		this.list = list;
		lastIndex = list.size() - 1;
	}

	@Override
	public int getItemViewType(int position) {
		// This matches the footer only while lastIndex equals list.size() - 1, which the
		// constructor, addFooterList and updateList keep true.
		if (position == (lastIndex + 1)) {
			return FOOTER_TYPE;
		}
		return super.getItemViewType(position);
	}

	/**
	 * 设置是否全部数据加载完毕
	 *
	 * @param isAllDataOver 是否全部数据加载完毕
	 */
	public void isGetAllDataOver(boolean isAllDataOver) {
		this.isAllDataOver = isAllDataOver;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (FOOTER_TYPE == viewType) {
			final View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
			return new MyFooterViewHolder(view);
		} else {
			final View view = LayoutInflater.from(context).inflate(R.layout.item_list_ques, parent, false);
			return new MyViewHolder(view);
		}
	}

	@Override
	public int getItemCount() {
		// One slot beyond the data is reserved for the footer, so the count is at least 1 even for
		// an empty list.
		return list.size() + 1;
	}

	/**
	 * 改变Footer状态的方法
	 */
	public void startFooterAnim() {
		this.isFooterAnim = true;
		this.isShowAnim = true;
		notifyItemChanged(lastIndex + 1);
	}

	public void stopFooterAnim() {
		// isFooterAnim is set here as well so that the next footer bind clears the animation; that
		// bind then resets the flag.
		this.isFooterAnim = true;
		this.isShowAnim = false;
		notifyItemChanged(lastIndex + 1);
	}


	public void addFooterList(List<AskQuestionInfo.Data> list) {
		// The parameter shadows the field, so list.size() below is the count of new rows. The old
		// lastIndex is used before being updated: with 10 rows (lastIndex 9) and 5 added, rows
		// 10..14 are inserted and 10..15 changed, which covers the footer's new slot at 15, then
		// lastIndex becomes 14.
		this.list.addAll(list);
		notifyItemRangeInserted(lastIndex + 1, list.size());
		notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
		lastIndex = this.list.size() - 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		/* 最后一个位置显示的是底部，改变底部状态 */
		if (position == (lastIndex + 1)) {
			MyFooterViewHolder holder = (MyFooterViewHolder) viewHolder;
			View itemView = holder.itemView;

			// The footer click goes straight to itemClickListener, so setOnItemClickListener must
			// have been called before the footer can be tapped.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClickListener.onFooterClick();
				}
			});

			if (isFooterAnim) {
				if (isShowAnim) {
					Animation animation = Utils.createRotateAnim();
					holder.iv_pb_footer.startAnimation(animation);
				} else {
					holder.iv_pb_footer.clearAnimation();
					isFooterAnim = false;
				}
			}

			// Reset first because footer holders are reused, and an earlier INVISIBLE state would
			// otherwise persist.
			itemView.setVisibility(View.VISIBLE);
			// Once all data is loaded, a list of 10 rows or fewer hides the footer but keeps its
			// space; a longer list hides the spinner and shows "no more data". Otherwise the
			// spinner shows with "tap to load more".
			if (isAllDataOver) {
				if (list.size() <= 10) {
					itemView.setVisibility(View.INVISIBLE);
				} else {
					holder.iv_pb_footer.setVisibility(View.GONE);
					holder.tv_title.setText("没有更多数据了");
				}
			} else {
				holder.iv_pb_footer.setVisibility(View.VISIBLE);
				holder.tv_title.setText("点击加载更多");
			}
		} else {
			/* 设置Item数据 */
			final MyViewHolder holder = (MyViewHolder) viewHolder;
			final AskQuestionInfo.Data detail = list.get(position);

			// The current user is "t_user_name" from preferences, or "user_name" when that is
			// empty; the edit icon appears only on answers whose AnsUserID equals it.
			String SUserId = "";
			String TUserId = SPUtil.getString(context, "t_user_name", "");
			if (TextUtils.isEmpty(TUserId)) {
				SUserId = SPUtil.getString(context, "user_name", "");
			} else {
				SUserId = TUserId;
			}

			int UserType = SPUtil.getInt(context, "UserType");

			if (detail.AnsUserID.equals(SUserId)) {
				holder.iv_edit.setVisibility(View.VISIBLE);
			} else {
				holder.iv_edit.setVisibility(View.GONE);
			}

			// The placeholder character "1" is covered by the image span, so the question icon is
			// drawn inline before the question text.
			SpannableStringBuilder spb = new SpannableStringBuilder("1");
			CenteredImageSpan imgSpan = new CenteredImageSpan(context, R.drawable.icon_question);
			spb.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			spb.append(" " + detail.QuestionContent);

			holder.tv_qq_title.setText(spb);
			holder.tv_qr_length.setText(detail.RecordTime);
			holder.tv_qr_hear.setText(detail.HeardCount);
			holder.tv_qq_zan.setText(detail.ClickCount);

			// Takes characters 5 to 15 of RegTime; for a value shaped like "yyyy-MM-dd HH:mm:ss"
			// this gives "MM-dd HH:mm". A string shorter than 16 characters throws
			// StringIndexOutOfBoundsException.
			String day = detail.RegTime.substring(5, 16);
			holder.tv_qr_date.setText(day);

			// An empty TrueName falls back to UserID, and names longer than five characters are
			// cut to the first five.
			if (TextUtils.isEmpty(detail.TrueName)) {
				holder.tv_laoshi_name.setText(detail.UserID);
			} else if (detail.TrueName.length() > 5) {
				String shortName = detail.TrueName.substring(0, 5);
				holder.tv_laoshi_name.setText(shortName);
			} else {
				holder.tv_laoshi_name.setText(detail.TrueName);
			}

			holder.tv_userid.setVisibility(View.VISIBLE);
			holder.tv_userid.setText("ID:" + detail.QueUserID);

			if (TextUtils.isEmpty(detail.QueTrueName)) {
				holder.tv_qq_name.setText(detail.QueUserID);
			} else {
				holder.tv_qq_name.setText(detail.QueTrueName);
			}

			if (TextUtils.isEmpty(detail.AnswerDesc)) {
				holder.tv_qq_info.setVisibility(View.GONE);
			} else {
				holder.tv_qq_info.setVisibility(View.VISIBLE);
				holder.tv_qq_info.setText(detail.AnswerDesc);
			}

			// The cast requires the wave view's background to be an AnimationDrawable. Any row
			// other than the playing one is reset to frame 0 and stopped, so a recycled holder
			// does not keep animating.
			AnimationDrawable waveAnim = (AnimationDrawable) holder.view_qr_wave.getBackground();
			if (position == audioPosition && isWaveStart) {
				waveAnim.start();
			} else {
				waveAnim.selectDrawable(0);
				waveAnim.stop();
			}
			int UserType2 = SPUtil.getInt(context, "UserType");
			// IsListen "0" is the not-yet-listened state. The label depends on whether the stored
			// UserType is 1 or 2, and EvalLevel 1 to 3 selects the rating icon while other values
			// hide it.
			if (detail.IsListen.equals("0")) {
				if (UserType2 == 2 || UserType2 == 1) {
					holder.tv_qr_audio.setText("我的回答");
					holder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_chen);
				} else {
					holder.tv_qr_audio.setText("免费收听");
					holder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_blue);

				}
				switch (detail.EvalLevel) {
					case 1://点赞
						holder.iv_assess.setImageResource(R.drawable.good_pressed);

						break;
					case 2://满意
						holder.iv_assess.setImageResource(R.drawable.satisfied_pressed);
						break;
					case 3://不满意
						holder.iv_assess.setImageResource(R.drawable.notgood_pressed);
						break;
					default:
						holder.iv_assess.setVisibility(View.GONE);
						break;
				}

			} else {
				// In the listened state the icon is hidden first. For user types 1 and 2 it is
				// shown only when EvalLevel is non-zero; for other types it is always shown, with
				// the unrated icon at level 0. The switch below then sets the image for levels 1
				// to 3.
				holder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
				holder.iv_assess.setVisibility(View.GONE);

				if (UserType2 == 2 || UserType2 == 1) {
					holder.tv_qr_audio.setText("我的回答");
					if (detail.EvalLevel == 0) {
						holder.iv_assess.setVisibility(View.GONE);
					} else {
						holder.iv_assess.setVisibility(View.VISIBLE);
					}

				} else {
					holder.tv_qr_audio.setText("免费收听");
					holder.iv_assess.setVisibility(View.VISIBLE);
					if (detail.EvalLevel == 0) {
						holder.iv_assess.setImageResource(R.drawable.icon_assess);
					}

				}

				switch (detail.EvalLevel) {
					case 1://点赞
						holder.iv_assess.setImageResource(R.drawable.good_pressed);
						break;
					case 2://满意
						holder.iv_assess.setImageResource(R.drawable.satisfied_pressed);
						break;
					case 3://不满意
						holder.iv_assess.setImageResource(R.drawable.notgood_pressed);
						break;
				}
			}


			holder.tv_qr_hear.setText(detail.HeardCount);//收听数

			// "0" hides the asker's role badge, "1" shows the diamond badge, and any other value
			// shows the crown.
			if (detail.QueRoleID.equals("0")) {//提问者是普通用户
				holder.iv_ques_rold.setVisibility(View.GONE);
			} else if (detail.QueRoleID.equals("1")) {//钻石图标
				holder.iv_ques_rold.setVisibility(View.VISIBLE);
				holder.iv_ques_rold.setImageResource(R.drawable.icon_role_zhuanshi);
			} else {//皇冠图标
				holder.iv_ques_rold.setVisibility(View.VISIBLE);
				holder.iv_ques_rold.setImageResource(R.drawable.icon_role_huangguan);
			}


			if (detail.UserType.equals("1")) {
				holder.iv_qru_rold.setImageResource(R.drawable.icon_stype_d_s);
			} else if (detail.UserType.equals("2")) {
				holder.iv_qru_rold.setImageResource(R.drawable.icon_stype_t_s);
			}

			// The visibility chosen above is overwritten here by the viewer's UserType: type 2
			// shows the asker badge and hides the other, and every other type does the reverse.
			// Only the images chosen above carry over.
			if (UserType == 2) {
				holder.iv_qru_rold.setVisibility(View.GONE);
				holder.iv_ques_rold.setVisibility(View.VISIBLE);
			} else {
				holder.iv_qru_rold.setVisibility(View.VISIBLE);
				holder.iv_ques_rold.setVisibility(View.GONE);
			}

			DisplayImageOptions portraitOptions = ImageLoadCacheUtil.getPortraitOptions(360);

			ImageLoadCacheUtil.displayPicture(detail.UserImage, holder.iv_anwer_pic, portraitOptions);
			ImageLoadCacheUtil.displayPicture(detail.QueUserImage, holder.iv_ques_pic, portraitOptions);

			// The voice area is shown only when the answer has a recording.
			if (TextUtils.isEmpty(detail.AnswerRecord)) {
				holder.ll_voice.setVisibility(View.GONE);
			} else {
				holder.ll_voice.setVisibility(View.VISIBLE);
			}

			holder.ll_hear.setVisibility(View.GONE);

			// The click listeners below report this index as it was at this bind, not the holder's
			// position at click time.
			final int index = holder.getLayoutPosition();//获取当前的itemView的位置

			final View itemView = holder.itemView;
			final LinearLayout ll_qr_audio = holder.ll_qr_audio;
			final TextView tvZan = holder.tv_qq_zan;

			// IsClick above zero marks the row as liked, and a non-numeric value throws
			// NumberFormatException. upzan later reads this selected state to decide whether to
			// add or remove a like.
			tvZan.setSelected(Integer.parseInt(detail.IsClick) > 0);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClickListener.onItemClick(itemView, index);
				}
			});
			ll_qr_audio.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClickListener.onPositionSelected(index);
				}
			});
			// The tap only reports the current selected state; the count changes later through
			// refreshZan and then upzan.
			tvZan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isSelected = tvZan.isSelected();
					itemClickListener.onItemLongPress(tvZan, index, isSelected);
				}
			});

			holder.iv_assess.setEnabled(true);
			// Listeners are attached only if they are set at bind time. The assess click reads
			// EvalLevel when tapped, so it forwards only while the answer is still unrated.
			if (onRvAssessListener != null) {
				holder.iv_assess.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (detail.EvalLevel == 0)
							onRvAssessListener.onItemClick(position);
					}
				});
			}

			if (onEditClickListener != null) {
				holder.iv_edit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onEditClickListener.onEditClick(v, position);
					}
				});
			}

			if (onPickClcikListener != null) {
				holder.iv_anwer_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPickClcikListener.OnPickClick(position,1);
					}
				});
				holder.iv_ques_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPickClcikListener.OnPickClick(position,0);
					}
				});
			}
		}
	}

	// 带payload的局部刷新
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
		super.onBindViewHolder(viewHolder, position, payloads);

		// An empty payload list falls back to the full bind. Otherwise only the first matching
		// position field in this else-if chain is applied, so a row also stored in a later field
		// waits for another payload bind.
		if (payloads != null && !payloads.isEmpty()) {
			MyViewHolder holder = (MyViewHolder) viewHolder;
			View view_qr_wave = holder.view_qr_wave;
			TextView tv_qq_zan = holder.tv_qq_zan;
			if (position == audioPosition) {
				if (isWaveAnim) {
					AskQuestionInfo.Data detail = list.get(position);
					// Stopping resets the wave to frame 0, clears audioPosition and isWaveAnim,
					// greys the audio bubble and marks the row listened. An unrated answer whose
					// UserType is "0" then shows the rating prompt icon.
					if (isWaveStart) {
						AnimationDrawable animationDrawable = (AnimationDrawable) view_qr_wave.getBackground();
						animationDrawable.start();
					} else {
						AnimationDrawable animationDrawable = (AnimationDrawable) view_qr_wave.getBackground();
						animationDrawable.selectDrawable(0);//回到第一帧再停止
						animationDrawable.stop();
						audioPosition = -1;
						isWaveAnim = false;
						holder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);

						detail.IsListen = "1";

						if (detail.EvalLevel == 0 && detail.UserType.equals("0")) {
							holder.iv_assess.setVisibility(View.VISIBLE);
							holder.iv_assess.setImageResource(R.drawable.icon_assess);

						}

						if (hearcount) {
							// For example a HeardCount of "12" becomes "13"; a non-numeric value
							// throws NumberFormatException.
							detail.HeardCount = Integer.toString((Integer.parseInt(detail.HeardCount)) + 1);
							holder.tv_qr_hear.setText(detail.HeardCount);
							hearcount = false;
						}
					}

				}
			} else if (position == zanPosition) {

				upzan(holder, position);
				// Clearing the field keeps a later payload bind of the same row from toggling the
				// like a second time.
				zanPosition = -2;

			} else if (position == levelposition) {
				upassess(holder, position);
				levelposition = -5;
			} else if (position == ZanAssess) {
				upzan(holder, position);
				upassess(holder, position);
				ZanAssess = -8;
			} else if (position == positionthree) {
				upask(holder, position);
				upzan(holder, position);
				upassess(holder, position);
				positionthree = -7;
			} else if (position == assessAudio) {
				upask(holder, position);
				upassess(holder, position);
				assessAudio = -6;
			} else if (position == zan_and_audio) {
				AskQuestionInfo.Data detail = list.get(position);
				// upask always runs here, and upzan runs only when queszan was passed as true. A
				// viewer of type 0 with an unrated answer then gets the rating prompt icon. Both
				// fields are reset afterwards.
				if (queszan) {
					upzan(holder, position);
					upask(holder, position);
					int type = SPUtil.getInt(context, "UserType");
					if (type == 0 && detail.EvalLevel == 0) {
						holder.iv_assess.setVisibility(View.VISIBLE);
						holder.iv_assess.setImageResource(R.drawable.icon_assess);
					}
				} else {
					upask(holder, position);
					int type = SPUtil.getInt(context, "UserType");
					if (type == 0 && detail.EvalLevel == 0) {
						holder.iv_assess.setVisibility(View.VISIBLE);
						holder.iv_assess.setImageResource(R.drawable.icon_assess);
					}
				}

				zan_and_audio = -3;
				queszan = false;
			}

		} else {
			onBindViewHolder(viewHolder, position);
		}
	}


	/**
	 * Looks up every child view once when the holder is created, so binds reuse the cached
	 * references.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_ques_pic, iv_edit;
		ImageView iv_anwer_pic;
		TextView tv_qq_title, tv_qq_name, tv_qr_length, tv_laoshi_name, tv_qr_audio, tv_qq_info, tv_qr_date, tv_qq_zan, tv_qr_hear,tv_userid;

		View view_qr_wave;
		LinearLayout ll_qr_audio, ll_voice, ll_hear,ll_get;
		ImageView iv_assess, iv_ques_rold, iv_qru_rold;

		public MyViewHolder(View itemView) {
			super(itemView);
			ll_hear = (LinearLayout) itemView.findViewById(R.id.ll_hear);
			ll_get = (LinearLayout) itemView.findViewById(R.id.ll_ques_get);
			iv_ques_pic = (ImageView) itemView.findViewById(R.id.iv_ques_pic);
			iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
			tv_qq_title = (TextView) itemView.findViewById(R.id.tv_title_ques);
			tv_qq_name = (TextView) itemView.findViewById(R.id.tv_name_ques);

			ll_voice = (LinearLayout) itemView.findViewById(R.id.ll_voice);
			iv_anwer_pic = (ImageView) itemView.findViewById(R.id.iv_anwer_pic);
			tv_laoshi_name = (TextView) itemView.findViewById(R.id.tv_laoshi_name);

			ll_qr_audio = (LinearLayout) itemView.findViewById(R.id.ll_qr_audio);
			view_qr_wave = itemView.findViewById(R.id.view_qr_wave);
			tv_qr_audio = (TextView) itemView.findViewById(R.id.tv_qr_audio);

			tv_qr_length = (TextView) itemView.findViewById(R.id.tv_qr_length);
			tv_qq_info = (TextView) itemView.findViewById(R.id.tv_qq_info);
			iv_assess = (ImageView) itemView.findViewById(R.id.iv_assess);
			iv_qru_rold = (ImageView) itemView.findViewById(R.id.iv_qru_rold);
			tv_qr_date = (TextView) itemView.findViewById(R.id.tv_qr_date);
			tv_qq_zan = (TextView) itemView.findViewById(R.id.tv_qq_zan);
			tv_qr_hear = (TextView) itemView.findViewById(R.id.tv_qr_hear);
			iv_ques_rold = (ImageView) itemView.findViewById(R.id.iv_ques_rold);
			tv_userid = (TextView) itemView.findViewById(R.id.tv_userid);
		}
	}

	class MyFooterViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_pb_footer;
		TextView tv_title;

		public MyFooterViewHolder(View itemView) {
			super(itemView);
			iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		}
	}

	/**
	 * Replaces the list reference, recomputes lastIndex so the footer slot follows the new size,
	 * and redraws everything.
	 */
	public void updateList(List<AskQuestionInfo.Data> list) {
		this.list = list;
		lastIndex = list.size() - 1;
		notifyDataSetChanged();
	}

	/**
	 * Remembers the row the like request was sent for, independent of zanPosition.
	 */
	private class MyOnUploadListener implements ResultCallback {
		private final int position;

		MyOnUploadListener(int position) {
			this.position = position;
		}

		@Override
		public void onSucceed() {
			// The row this request was sent for is refreshed, so the bind with the payload flips
			// the like on that row even if another like was sent meanwhile.
			refreshSingle(position);
		}

		@Override
		public void onFailed(String info) {
			// Only a toast is shown, so zanPosition stays on the requested row until a payload
			// bind consumes it.
			Utils.showToast(context, "点赞失败");

		}
	}

	// 当某个item的状态改变的时候
	public void refreshSingle(int position) {
		zanPosition = position;
		// The payload value only needs to make the payload list non-empty; the position fields
		// decide which update runs.
		notifyItemChanged(position, true);
	}

	/**
	 * The displayed count does not change here. It is toggled by upzan only after the request
	 * reports success through MyOnUploadListener.
	 */
	public void refreshZan(int position, boolean isSelected) {
		zanPosition = position;
		ZanUtil.toClickZan(context, list.get(position).AnswerID, "2", isSelected, new MyOnUploadListener(position));
	}

	public void refreshZanAssess(int position) {
		ZanAssess = position;
		notifyItemChanged(position, true);
	}

	public void refreshAudioandZan(int position, boolean iszan) {
		zan_and_audio = position;
		queszan = iszan;
		notifyItemChanged(position, true);
	}

	public void refreshAudoandAssess(int position) {
		assessAudio = position;
		notifyItemChanged(position, true);
	}

	public void refreshthree(int position) {
		positionthree = position;
		notifyItemChanged(position, true);
	}

	// 当某个item的wave状态改变的时候
	public void startWaveAnim(int position) {
		// stopWaveAnim leaves audioPosition unchanged, so it must receive the position passed here
		// or the stop branch will not match.
		audioPosition = position;
		isWaveAnim = true;
		isWaveStart = true;
		notifyItemChanged(position, true);
	}

	public void stopWaveAnim(int position) {
		isWaveAnim = true;
		isWaveStart = false;
		notifyItemChanged(position, true);
	}

	public void upLevel(int position) {
		levelposition = position;
		notifyItemChanged(position, true);
	}

	public void refreshHear(boolean b) {
		// Must be set before stopWaveAnim's payload bind for that stop to count a listen.
		hearcount = b;
	}

	//收听后更新收听状态和收听数
	private void upask(MyViewHolder holder, int position) {
		// Marks the row listened and adds one to HeardCount every time it runs, without checking
		// IsListen; for example "4" becomes "5".
		AskQuestionInfo.Data detail = list.get(position);
		holder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
		detail.IsListen = "1";
		detail.HeardCount = Integer.toString((Integer.parseInt(detail.HeardCount)) + 1);
		holder.tv_qr_hear.setText(detail.HeardCount);
	}

	//点击点赞更新数据
	private void upzan(MyViewHolder holder, int position) {
		TextView tvZan = holder.tv_qq_zan;
		AskQuestionInfo.Data detail = list.get(position);
		Animation scaleAnim = Utils.createScaleAnim();
		tvZan.startAnimation(scaleAnim);

		// The direction comes from the view's selected state: a selected row with "7" drops to 6
		// and is deselected, and an unselected row rises to 8 and is selected. The model's IsClick
		// and ClickCount are updated to match.
		boolean isSelect = tvZan.isSelected();
		int zanNum = 0;
		if (isSelect) {
			detail.IsClick = "0";
			zanNum = Integer.parseInt(detail.ClickCount) - 1;
			tvZan.setText(String.valueOf(zanNum));
			isSelect = false;
		} else {
			detail.IsClick = "1";
			zanNum = Integer.parseInt(detail.ClickCount) + 1;
			tvZan.setText(String.valueOf(zanNum));
			isSelect = true;
		}
		tvZan.setSelected(isSelect);
		detail.ClickCount = Integer.toString(zanNum);
	}

	//评价后更新底层评价的数据
	private void upassess(MyViewHolder holder, int position) {
		AskQuestionInfo.Data detail = list.get(position);
		holder.iv_assess.setVisibility(View.VISIBLE);
		// Levels 0 to 3 choose the unrated, like, satisfied or dissatisfied icon, and any other
		// level keeps whatever image the holder had.
		switch (detail.EvalLevel) {
			case 0:
				holder.iv_assess.setImageResource(R.drawable.icon_assess);
				break;
			case 1://点赞
				holder.iv_assess.setImageResource(R.drawable.good_pressed);
				break;
			case 2://满意
				holder.iv_assess.setImageResource(R.drawable.satisfied_pressed);
				break;
			case 3://不满意
				holder.iv_assess.setImageResource(R.drawable.notgood_pressed);
				break;
		}
		// Disabling the view after a rating blocks further clicks on this holder until the next
		// full bind enables it again.
		holder.iv_assess.setEnabled(false);
		// Cleared here as well, so any branch that calls upassess also cancels a pending upLevel
		// for this adapter.
		levelposition = -5;
	}

	public void setOnItemClickListener(FooterItemEventListener l) {
		this.itemClickListener = l;
	}

	public void setOnEditClickListener(onEditClickListener l) {
		this.onEditClickListener = l;
	}
	public void setOnRvAssessListener(onRvAssessListener l) {
		this.onRvAssessListener = l;
	}

	public void setOnPickClcikListener(OnPickClcikListener onPickClcikListener) {
		this.onPickClcikListener = onPickClcikListener;
	}

	/**
	 * onItemClick is called only while the row's EvalLevel is 0 at tap time.
	 */
	public interface onRvAssessListener {
		void onItemClick(int position);
	}

	public interface onEditClickListener {
		void onEditClick(View v, int position);
	}

	//查看大头照 1回答  0提问 的监听
	public interface OnPickClcikListener {
		void OnPickClick(int position,int isAnswer);
	}

}
