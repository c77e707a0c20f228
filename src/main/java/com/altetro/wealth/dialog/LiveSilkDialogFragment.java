/*
 * Declares four Butter Knife bound views and an empty click handler. This class itself neither
 * inflates a layout nor calls ButterKnife.bind, so the fields stay null until something binds
 * them.
 */
package com.altetro.wealth.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.altetro.wealth.R;

public class LiveSilkDialogFragment extends DialogFragment implements View.OnClickListener{

    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.iv_x)
    ImageView ivX;

    @Override
    public void onClick(View v) {
    }

}
