/*
 * Adds only a factory to LoadingDialog. Utils.showBufferDialog shows it under a tag.
 */
package com.altetro.wealth.view;

import com.altetro.wealth.dialog.LoadingDialog;

/**
 * 请求进行中的等待框，与 LoadingDialog 相同
 */
public class BufferDialogFragment extends LoadingDialog {

    public static BufferDialogFragment newInstance() {
        return new BufferDialogFragment();
    }
}
