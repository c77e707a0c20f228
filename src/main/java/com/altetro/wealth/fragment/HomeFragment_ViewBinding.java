/*
 * Binds the home fragment's views from its inflated layout into the fragment's fields, and clears
 * them again. The constructor does one required lookup per field against source, so every id has
 * to be in that layout with the expected class. Later code in the fragment reads these fields
 * directly. unbind may run once only: it nulls every field so the fragment no longer refers to the
 * old view tree.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;
import com.altetro.wealth.view.JazzyViewPager;
import com.altetro.wealth.view.MyViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in. unbind sets it to null, and that is how a second
     * unbind is detected.
     */
    private HomeFragment target;

    /**
     * source must contain every id below. Lookups run once, in the order written, and the first id
     * that is missing or has the wrong type throws, which leaves the later fields unset.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is not found or the view is not of the
        // requested class. The quoted description names the field in that error message.
        target.ivZhengu = Utils.findRequiredViewAsType(source, R.id.iv_hm_zhengu, "field 'ivZhengu'", ImageView.class);
        target.lvQues = Utils.findRequiredViewAsType(source, R.id.lv_ques, "field 'lvQues'", RecyclerView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_hm_call, "field 'tvCall'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_hm_msg, "field 'tvMsg'", TextView.class);
        target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
        target.lvHome = Utils.findRequiredViewAsType(source, R.id.lv_home, "field 'lvHome'", RecyclerView.class);
        target.llPointHome = Utils.findRequiredViewAsType(source, R.id.ll_point_home, "field 'llPointHome'", LinearLayout.class);
        target.llPointLive = Utils.findRequiredViewAsType(source, R.id.ll_point_live, "field 'llPointLive'", LinearLayout.class);
        target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_hm_msg_count, "field 'tvMsgCount'", TextView.class);
        target.tvSaoma = Utils.findRequiredViewAsType(source, R.id.tv_hm_saoma, "field 'tvSaoma'", TextView.class);
        target.srlHome = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srlHome'", SwipeRefreshLayout.class);
        target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
        // The layout must hold a MyViewPager at vp_h_table (and a JazzyViewPager at vp_live), not
        // a plain ViewPager, or the type check fails.
        target.vpHTable = Utils.findRequiredViewAsType(source, R.id.vp_h_table, "field 'vpHTable'", MyViewPager.class);
        target.lvAct = Utils.findRequiredViewAsType(source, R.id.lv_act, "field 'lvAct'", RecyclerView.class);
        target.mianRelatPlay = Utils.findRequiredViewAsType(source, R.id.mian_relat_play, "field 'mianRelatPlay'", RelativeLayout.class);
        target.vpLive = Utils.findRequiredViewAsType(source, R.id.vp_live, "field 'vpLive'", JazzyViewPager.class);
        target.tvZgCount = Utils.findRequiredViewAsType(source, R.id.tv_hm_zg_count, "field 'tvZgCount'", TextView.class);
        target.tvJrZhengu = Utils.findRequiredViewAsType(source, R.id.tv_hm_jr_zhengu, "field 'tvJrZhengu'", TextView.class);
        target.llQues = Utils.findRequiredViewAsType(source, R.id.ll_ques, "field 'llQues'", LinearLayout.class);
        target.tvHomeVp = Utils.findRequiredViewAsType(source, R.id.tv_home_vp, "field 'tvHomeVp'", TextView.class);
        // playV and viewAct are bound as plain View, so any view class at these ids is accepted.
        target.playV = Utils.findRequiredViewAsType(source, R.id.play_v, "field 'playV'", View.class);
        target.llHlv = Utils.findRequiredViewAsType(source, R.id.ll_hlv, "field 'llHlv'", LinearLayout.class);
        target.viewAct = Utils.findRequiredViewAsType(source, R.id.view_act, "field 'viewAct'", View.class);
        target.llCont = Utils.findRequiredViewAsType(source, R.id.ll_cont, "field 'llCont'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target into a local and clearing the field first makes unbind one-shot: a
        // repeated call finds null and throws.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the old view hierarchy be collected while the
        // fragment object lives on. Any field read after this point is null.
        target.ivZhengu = null;
        target.lvQues = null;
        target.tvCall = null;
        target.tvMsg = null;
        target.vpHome = null;
        target.lvHome = null;
        target.llPointHome = null;
        target.llPointLive = null;
        target.tvMsgCount = null;
        target.tvSaoma = null;
        target.srlHome = null;
        target.llHome = null;
        target.vpHTable = null;
        target.lvAct = null;
        target.mianRelatPlay = null;
        target.vpLive = null;
        target.tvZgCount = null;
        target.tvJrZhengu = null;
        target.llQues = null;
        target.tvHomeVp = null;
        target.playV = null;
        target.llHlv = null;
        target.viewAct = null;
        target.llCont = null;
    }
}
