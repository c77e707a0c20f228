/*
 * Shows an agreement web page in a dialog, with optional agree and decline buttons for the splash
 * screen. newInstance stores a type: 0 keeps the button row, and any other value hides it.
 * onCreateView finds the container and progress bar. onActivityCreated, which runs after it,
 * creates the WebView, loads the page and adds the WebView to that container. onDestroyView
 * destroys the WebView. Agreeing calls SplashActivity.checkVersionCode and closes the dialog;
 * declining finishes the activity.
 */
package com.altetro.wealth.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.SplashActivity;
import com.altetro.wealth.utils.LogTool;

/**
 * 初始化dialog
 */
public class WarnTipFragment extends DialogFragment implements View.OnClickListener {
	private WebView webView;
	private ProgressBar progressBar;
	private FrameLayout webContainer;
	/**
	 * 0 shows the agree and decline buttons; other values hide them.
	 */
	private int warnType;
	
	public WarnTipFragment() {
		super();
	}
	
	public static WarnTipFragment newInstance(int type) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		WarnTipFragment history = new WarnTipFragment();
		history.setArguments(args);
		return history;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The WebView is created in code, so webContainer must already be set by onCreateView.
		webView = new WebView(getActivity());
		String url = "https://agreement.example/app/apppage/registrationAgreement?";
		webView.loadUrl(url);
		webView.setWebChromeClient(new ProgressChromeClient());
		webContainer.addView(webView);
	}
	
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
			// The host must be SplashActivity, or the cast throws.
			case R.id.tv_dwt_ok:
				((SplashActivity)getActivity()).checkVersionCode();
				// 继续执行关闭
            case R.id.iv_dwt_close:
            	dismiss();
            	break;
            // Declining finishes the host activity rather than only closing the dialog.
            case R.id.tv_dwt_cancel:
            	getActivity().finish();
            	break;
            default:
                break;
        }
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
		warnType = getArguments().getInt("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View dialog = inflater.inflate(R.layout.dialog_warn_tip, null);
	    ImageView iv = (ImageView)dialog.findViewById(R.id.iv_dwt_close);
	    webContainer = (FrameLayout) dialog.findViewById(R.id.fl_dwt);
	    progressBar = (ProgressBar) dialog.findViewById(R.id.pb_dwt);
        TextView tv_cancel = (TextView)dialog.findViewById(R.id.tv_dwt_cancel);
        TextView tv_ok = (TextView)dialog.findViewById(R.id.tv_dwt_ok);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.ll_dwt_bt);
        if (warnType != 0) {
        	layout.setVisibility(View.GONE);
        }
        iv.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
	    return dialog;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the WebView created in onActivityCreated when the dialog's views are torn down.
		webView.destroy();
	}
	
	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			LogTool.log("pg: " + newProgress);
			progressBar.setProgress(newProgress);
			// The bar hides at 100 and reappears only when a load reports under 20; values from 20
			// to 99 leave its visibility as it is.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else if (newProgress < 20) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
}
