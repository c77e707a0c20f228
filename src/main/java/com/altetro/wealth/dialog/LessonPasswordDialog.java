/*
 * Asks for a lesson password and compares it with the password carried in the lesson from the
 * arguments. When they match, the password is cached in SPUtil under a key made from the user
 * name, the lesson PLID and a fixed suffix before the listener runs. The dialog cannot be
 * cancelled by back or by touching outside it, so only its two buttons close it. The listener is
 * optional; without one, both buttons just close the dialog.
 */
package com.altetro.wealth.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.listener.ToggleListener;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

/**
 * 课程密码：输入正确后按用户和课程记下密码，并以 false 回调；取消以 true 回调
 */
public class LessonPasswordDialog extends BaseDialogFragment implements View.OnClickListener {

    private PrivLessonInfo.Data lesson;
    private ToggleListener toggleListener;
    private EditText etPwd;

    public static LessonPasswordDialog newInstance(PrivLessonInfo.Data lesson) {
        LessonPasswordDialog dialog = new LessonPasswordDialog();
        Bundle args = new Bundle();
        args.putSerializable("lesson", lesson);
        dialog.setArguments(args);
        return dialog;
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the arguments set by newInstance.
        lesson = (PrivLessonInfo.Data) getArguments().getSerializable("lesson");
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_lesson_pwd, null);
        etPwd = view.findViewById(R.id.et_pwd_lesson);
        view.findViewById(R.id.tv_pwd_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_pwd_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pwd_sure) {
            String pwd = etPwd.getText().toString().trim();
            // The input is trimmed before comparing. A wrong entry shows a toast and returns
            // early, so the dialog stays open for another try.
            if (!pwd.equals(lesson.LessonPwd)) {
                Utils.showTopToast(getActivity(), "课程密码错误");
                return;
            }
            String userName = SPUtil.getString(getActivity(), "user_name", "");
            // The key is the user name, then the PLID, then the suffix, joined with no separator.
            SPUtil.put(getActivity(), userName + lesson.PLID + "pad_lesson", pwd);
            if (toggleListener != null) toggleListener.onClickListener(false);
        } else if (toggleListener != null) {
            toggleListener.onClickListener(true);
        }
        // Reached after a match or after cancel, never after a wrong password.
        dismiss();
    }
}
