/*
 * Guards a verification request behind an image code. onCreate draws a code bitmap with
 * CodeTextUtil, and onClick either redraws it or compares the typed text with codeUtil.getCode().
 * On a match, onVerified calls the request method of whichever of four activities the dialog was
 * built with, and then the dialog closes. Empty or wrong input keeps the dialog open.
 */
package com.altetro.wealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.BindPhoneActivity;
import com.altetro.wealth.activity.ForgetActivity;
import com.altetro.wealth.activity.RegistActivity;
import com.altetro.wealth.activity.ZhuxiaoActivity;
import com.altetro.wealth.utils.CodeTextUtil;
import com.altetro.wealth.utils.Utils;

public class ImageCodeDialog extends Dialog implements View.OnClickListener {
    private ImageView codeImage;
    private CodeTextUtil codeUtil;
    private EditText codeInput;

    private Context context;

    public ImageCodeDialog(Context context) {
        super(context,android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_regist_code);

        codeImage = (ImageView) findViewById(R.id.iv_code_img);
        codeInput = (EditText) findViewById(R.id.ed_code_number);
        TextView refreshBtn = (TextView) findViewById(R.id.tv_code_refresh);
        TextView confirmBtn = (TextView) findViewById(R.id.tv_code_sure);

        // The same CodeTextUtil instance both draws the bitmaps and supplies getCode for the
        // check.
        codeUtil = new CodeTextUtil(90, 35);
        Bitmap bitmap = codeUtil.createBitmap();
        codeImage.setImageBitmap(bitmap);

        codeImage.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_code_img:
            // Tapping the image itself or the refresh text both draw a new code bitmap.
            case R.id.tv_code_refresh:
                Bitmap bitmap = codeUtil.createBitmap();
                codeImage.setImageBitmap(bitmap);
                break;
            case R.id.tv_code_sure:
                String inputCode = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(inputCode)) {
                    Utils.showTopToast(context, "请填写图文验证码");
                    return;
                }

                // Input was trimmed above and is compared ignoring case, so " ab3X " passes when
                // getCode returns "aB3x".
                if (inputCode.equalsIgnoreCase(codeUtil.getCode())) {
                    onVerified();
                    dismiss();
                } else {
                    // On a mismatch only the input is cleared; the image is not redrawn.
                    codeInput.setText("");
                    Utils.showTopToast(context, "图文验证码输入错误");
                }
                break;
        }
    }

    private void onVerified() {
        // The context is tested against each activity type in turn. Any other context makes this a
        // no-op, yet the dialog still dismisses after it.
        if(context instanceof RegistActivity){
            ((RegistActivity)context).sendVerifyCode();
        }else if(context instanceof ForgetActivity){
            ((ForgetActivity)context).requestSmsCode();
        }else if(context instanceof BindPhoneActivity){
            ((BindPhoneActivity)context).sendVerifyCode();
        } else if (context instanceof ZhuxiaoActivity) {
            ((ZhuxiaoActivity)context).requestVerifyCode();
        }
    }
}
