/*
 * Caps an editable text's length at maxLength. After each edit, any overflow is cut off with a
 * toast; otherwise an optional counter view shows how many characters remain.
 */
package com.altetro.wealth.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.altetro.wealth.utils.Utils;

/**
 * 限制文本框输入字符的个数
 */
public class MaxLengthWatcher implements TextWatcher {
    private int maxLength;
    private TextView counterView;
    private Context context;
    public MaxLengthWatcher(Context context,int maxLength, TextView counterView) {
        this.context = context;
        this.maxLength = maxLength;
        this.counterView = counterView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        int currentLength = s.length();
        if (currentLength > maxLength) {
            Utils.showTopToast(context,"最多只能输入"+maxLength+"字符");
            // Deleting from maxLength to the end also trims pasted overflow: with a maximum of 10
            // and 13 characters, positions 10 to 13 are removed. The delete re-enters
            // afterTextChanged, which then sets the counter to 0.
            s.delete(maxLength, currentLength);
        } else {
            // The counter view is optional; a null one just skips the remaining-count display.
            if (counterView!=null){
                counterView.setText("剩余可输入字符数："+ (maxLength - currentLength));
            }
        }
    }
}
