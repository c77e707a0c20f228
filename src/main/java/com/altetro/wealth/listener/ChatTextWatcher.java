/*
 * Strips emoji-like characters from an EditText as the user types. Each edit is scanned after it
 * lands, and matching chars are deleted in place. If anything was removed, the cursor moves to the
 * end and a toast tells the user.
 */
package com.altetro.wealth.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.altetro.wealth.utils.Utils;

/**
 * 过滤输入框中的系统表情(emoji)字符，服务器不支持保存这些字符
 */
public class ChatTextWatcher implements TextWatcher {
    private Context context;
    private EditText editText;

    public ChatTextWatcher(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean removed = false;
        // The loop walks backwards so that deleting a char doesn't shift the indices still to be
        // checked. The i < s.length() guard covers the Editable getting shorter when a deletion
        // calls afterTextChanged again.
        for (int i = s.length() - 1; i >= 0; i--) {
            if (i < s.length() && isEmoji(s.charAt(i))) {
                s.delete(i, i + 1);
                removed = true;
            }
        }
        if (removed) {
            editText.setSelection(s.length());
            Utils.showTopToast(context, "暂不支持输入表情");
        }
    }

    /**
     * 代理对(多数emoji)和常用符号区(U+2600-U+27BF)的字符
     */
    private static boolean isEmoji(char c) {
        // Both halves of a surrogate pair match, so a whole supplementary character such as most
        // emoji is removed. The range U+2600–U+27BF covers the Miscellaneous Symbols and Dingbats
        // blocks.
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF);
    }
}
