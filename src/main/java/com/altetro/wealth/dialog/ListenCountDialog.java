/*
 * Dialog that shows the remaining listen count stored in shared preferences and offers two
 * actions. The access button opens WebViewActivity on one of two pages chosen by the stored user
 * role, passing the stored user name as the UserID query value. The hear button spends one stored
 * listen and fires the VoidCallback; when no listens are left, it opens the same role-based page
 * instead. The hear branch does nothing unless setCallback was called before the tap.
 */
package com.altetro.wealth.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.listener.VoidCallback;
import com.altetro.wealth.utils.SPUtil;

public class ListenCountDialog extends BaseDialogFragment implements View.OnClickListener {

    private VoidCallback callback;

    public static ListenCountDialog newInstance() {
        return new ListenCountDialog();
    }

    public void setCallback(VoidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_access:
                // Role 0 and role 1 open different pages. Any other role opens nothing, but the
                // dialog still dismisses.
                int role = SPUtil.getInt(getActivity(), "user_role");
                String name = SPUtil.getString(getActivity(), "user_name", "");
                if (role == 0) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("path", "https://app.stockservice.example/cctv/PurViewOrder/TrustStock?UserID=" + name);
                    intent.putExtra("title", "智多赢");
                    getActivity().startActivity(intent);
                } else if (role == 1) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("path", "https://app.stockservice.example/cctv/PurViewOrder/StockKing?UserID=" + name);
                    intent.putExtra("title", "智股之王");
                    getActivity().startActivity(intent);
                }
                dismiss();
                break;
            case R.id.tv_hear:
                // The dialog is dismissed before the count is checked, so it closes whichever
                // branch follows, including when no callback is set.
                dismiss();

                int listenCount = SPUtil.getInt(getActivity(), "listen_count");
                // Without a callback, no listen is spent and no page opens.
                if (callback != null) {
                    if (listenCount < 1) {
                        int userRole = SPUtil.getInt(getActivity(), "user_role");
                        String userName = SPUtil.getString(getActivity(), "user_name", "");
                        if (userRole == 0) {
                            intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("path", "https://app.stockservice.example/cctv/PurViewOrder/TrustStock?UserID=" + userName);
                            intent.putExtra("title", "智多赢");
                            getActivity().startActivity(intent);
                        } else if (userRole == 1) {
                            intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("path", "https://app.stockservice.example/cctv/PurViewOrder/StockKing?UserID=" + userName);
                            intent.putExtra("title", "智股之王");
                            getActivity().startActivity(intent);
                        }
                    } else {
                        // The decremented count is written before notifying: a stored 3 becomes 2,
                        // and then onTrigger runs once.
                        SPUtil.put(getActivity(), "listen_count", listenCount - 1);
                        callback.onTrigger();
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_count, null);
        TextView hearView = (TextView) view.findViewById(R.id.tv_hear);
        TextView accessView = (TextView) view.findViewById(R.id.tv_access);
        TextView countView = (TextView) view.findViewById(R.id.tv_count);

        // The count is read once, when the view is built. A stored zero or negative value switches
        // the hear label to its shortage text. The button stays clickable, and tapping it then
        // leads to the web page.
        int listenCount = SPUtil.getInt(getActivity(), "listen_count");
        countView.setText(String.valueOf(listenCount));
        if (listenCount <= 0) {
            hearView.setText("次数不足");
        }

        accessView.setOnClickListener(this);
        hearView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimTopBottom);
    }
}
