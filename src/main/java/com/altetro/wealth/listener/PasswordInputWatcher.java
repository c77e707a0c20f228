/*
 * Trims password input as it is typed. Past 16 characters, or when the newest last character fails
 * Utils.isWordOrInt, it deletes that last character and shows a warning toast carrying maxLength.
 */
package com.altetro.wealth.listener;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.altetro.wealth.utils.Utils;

/**
 * 限制密码输入框输入的字符
 */
public class PasswordInputWatcher implements TextWatcher {
    private int maxLength;
    private Activity activity;

    public PasswordInputWatcher(Activity activity, int maxLength) {
        this.activity = activity;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String inputStr = editable.toString();
        int index = inputStr.length()-1;

        // Length above 16 (last index above 15) removes only the final character, so a
        // 17-character entry drops to 16. This limit is fixed and does not read maxLength.
        if (editable.length()-1 > 15) {
            showErrorTip("密码长度请设置在6-16位");
            editable.delete(index,index+1);
            return;
        }
        // Empty text leaves index at -1, so there is no character to check.
        if (index < 0) {
            return;
        }
        // Only the last character is tested and removed; for example, typing '#' after 'abc'
        // reverts the text to 'abc' if Utils.isWordOrInt rejects it.
        String chart = editable.toString().substring(index);
        if (!Utils.isWordOrInt(chart)) {
            showErrorTip("请不要输入特殊字符'"+chart+"'");
            editable.delete(index,index+1);
            return;
        }

    }
    /**
     * 展示错误提示
     */
    private void showErrorTip(String tip){
        Utils.showEditWarnToast(activity,maxLength, tip);

    }
}
