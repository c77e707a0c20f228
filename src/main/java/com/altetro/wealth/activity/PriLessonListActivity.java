/*
 * Deprecated screen that puts a LivePrivateItemFragment, created with arguments 0 and an empty
 * string, into the fl_lesson container. It also has a back button that finishes the screen.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.fragment.LivePrivateItemFragment;
import com.altetro.wealth.utils.Utils;

@Deprecated
public class PriLessonListActivity extends AppCompatActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    private void initFragment() {
        // The tag check stops a second fragment from being added when the activity is recreated
        // and the fragment manager has already restored the tagged one.
        if (getSupportFragmentManager().findFragmentByTag("private_lesson") == null) {
            LivePrivateItemFragment privateFragment = LivePrivateItemFragment.newInstance(0, "");
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_lesson, privateFragment, "private_lesson");
            fragmentTransaction.commit();
        }
        ivLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_frame);
        Utils.setStatusBar(this);
        // Views are bound before initFragment sets the back listener on ivLeft.
        ButterKnife.bind(this);
        initFragment();
    }
}
