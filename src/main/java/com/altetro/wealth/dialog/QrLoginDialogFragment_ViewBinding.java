/*
 * Binds QrLoginDialogFragment's views by id and sends clicks on the back, login and cancel views
 * to its onViewClicked. Construction fails through findRequiredView if the source lacks any
 * required id. unbind clears the fragment's fields and the click listeners, and it may run only
 * once.
 */
package com.altetro.wealth.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

/**
 * The constructor finds and assigns views as a side effect. The object itself is needed only to
 * undo that through unbind.
 */
public class QrLoginDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private QrLoginDialogFragment target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View viewTvQrBack;

    private View viewTvQrLogin;

    private View viewTvQrCancel;

    public QrLoginDialogFragment_ViewBinding(final QrLoginDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_qr_back, "field 'tvQrBack' and method 'onViewClicked'");
        target.tvQrBack = Utils.castView(view, R.id.tv_qr_back, "field 'tvQrBack'", ImageView.class);
        viewTvQrBack = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives within the same
        // frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title is only bound as a field and gets no click listener.
        target.tvdTopTitle = Utils.findRequiredViewAsType(source, R.id.tvd_top_title, "field 'tvdTopTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_qr_login, "field 'tvQrLogin' and method 'onViewClicked'");
        target.tvQrLogin = Utils.castView(view, R.id.tv_qr_login, "field 'tvQrLogin'", TextView.class);
        viewTvQrLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qr_cancel, "field 'tvQrCancel' and method 'onViewClicked'");
        target.tvQrCancel = Utils.castView(view, R.id.tv_qr_cancel, "field 'tvQrCancel'", TextView.class);
        viewTvQrCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        QrLoginDialogFragment target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQrBack = null;
        target.tvdTopTitle = null;
        target.tvQrLogin = null;
        target.tvQrCancel = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // classes.
        viewTvQrBack.setOnClickListener(null);
        viewTvQrBack = null;
        viewTvQrLogin.setOnClickListener(null);
        viewTvQrLogin = null;
        viewTvQrCancel.setOnClickListener(null);
        viewTvQrCancel = null;
    }
}
