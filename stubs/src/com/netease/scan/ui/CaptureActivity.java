package com.netease.scan.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.scan.QrScan;

/**
 * Stand-in for the scan module's camera screen (see com.netease.scan.QrScan): no camera here, so
 * the code's text is typed into a field and "识别" hands it on as a decoded result.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setHint("二维码内容");
        Button decode = new Button(this);
        decode.setText("识别");
        decode.setOnClickListener(v -> QrScan.getInstance().decoded(this, code.getText().toString()));
        root.addView(code);
        root.addView(decode);
        setContentView(root);
    }
}
