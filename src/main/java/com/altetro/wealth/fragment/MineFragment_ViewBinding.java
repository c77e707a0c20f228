/*
 * Connects the view fields of a MineFragment to widgets inside a given root view, and later
 * detaches them. The constructor looks up each widget by its resource id, checks its type, and
 * writes it straight into the fragment's fields, so those fields must be visible from this
 * package. The instance keeps the fragment, and unbind uses that reference to null every field it
 * set before forgetting the fragment. Calls must come in the order construct, then unbind, with
 * unbind made at most once.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;
import com.altetro.wealth.view.CircleImageView;

/**
 * Implements ButterKnife's Unbinder so the owner can release all widget references through one
 * unbind call without knowing which fields were bound.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its being null afterwards is what marks the
     * bindings as cleared.
     */
    private MineFragment target;

    /**
     * Binds synchronously, so source must already contain the full layout with every id listed
     * below. No lookup is optional: a missing or wrongly typed widget throws part way, leaving the
     * fields assigned before it set and the rest untouched.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        // Set before any lookup, but if a lookup throws, this instance is never returned, so
        // unbind can only ever run on a fully bound fragment.
        this.target = target;

        // findRequiredViewAsType searches source for the id and throws IllegalStateException if
        // the id is absent or the view cannot be cast to the requested class; the quoted field
        // text only appears in that error message.
        target.tvUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'tvUnlogin'", TextView.class);
        target.ivHeadMine = Utils.findRequiredViewAsType(source, R.id.iv_head_mine, "field 'ivHeadMine'", CircleImageView.class);
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        target.ivMineType = Utils.findRequiredViewAsType(source, R.id.iv_mine_type, "field 'ivMineType'", ImageView.class);
        target.ivMineRole = Utils.findRequiredViewAsType(source, R.id.iv_mine_role, "field 'ivMineRole'", ImageView.class);
        target.tvMineContent = Utils.findRequiredViewAsType(source, R.id.tv_mine_content, "field 'tvMineContent'", TextView.class);
        target.ivMineJifenTag = Utils.findRequiredViewAsType(source, R.id.iv_mine_jifen_tag, "field 'ivMineJifenTag'", ImageView.class);
        target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
        // The requested class, LinearLayout here, must match the widget declared in the layout
        // whatever the field name suggests, otherwise the cast check throws.
        target.rlLogined = Utils.findRequiredViewAsType(source, R.id.rl_logined, "field 'rlLogined'", LinearLayout.class);
        target.llMineZuan = Utils.findRequiredViewAsType(source, R.id.ll_mine_zuan, "field 'llMineZuan'", LinearLayout.class);
        target.tvMineFansNum = Utils.findRequiredViewAsType(source, R.id.tv_mine_fans_num, "field 'tvMineFansNum'", TextView.class);
        target.llMineFans = Utils.findRequiredViewAsType(source, R.id.ll_mine_fans, "field 'llMineFans'", LinearLayout.class);
        target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
        target.llMineFollow = Utils.findRequiredViewAsType(source, R.id.ll_mine_follow, "field 'llMineFollow'", LinearLayout.class);
        target.mineCall2 = Utils.findRequiredViewAsType(source, R.id.mine_call2, "field 'mineCall2'", TableRow.class);
        target.mineU2 = Utils.findRequiredViewAsType(source, R.id.mine_u2, "field 'mineU2'", TableRow.class);
        target.mineD2 = Utils.findRequiredViewAsType(source, R.id.mine_d2, "field 'mineD2'", TableRow.class);
        target.mineC2 = Utils.findRequiredViewAsType(source, R.id.mine_c2, "field 'mineC2'", TableRow.class);
        target.tableUnLogin = Utils.findRequiredViewAsType(source, R.id.table_un_login, "field 'tableUnLogin'", TableLayout.class);
        target.mineLiveTeach = Utils.findRequiredViewAsType(source, R.id.mine_live_teach, "field 'mineLiveTeach'", TableRow.class);
        target.minePostTeach = Utils.findRequiredViewAsType(source, R.id.mine_post_teach, "field 'minePostTeach'", TableRow.class);
        target.mineQuesTeach = Utils.findRequiredViewAsType(source, R.id.mine_ques_teach, "field 'mineQuesTeach'", TableRow.class);
        target.mineVipnearTeach = Utils.findRequiredViewAsType(source, R.id.mine_vipnear_teach, "field 'mineVipnearTeach'", TableRow.class);
        target.mineAideTeach = Utils.findRequiredViewAsType(source, R.id.mine_aide_teach, "field 'mineAideTeach'", TableRow.class);
        target.mineMoneyTeach = Utils.findRequiredViewAsType(source, R.id.mine_money_teach, "field 'mineMoneyTeach'", TableRow.class);
        target.mineVipTeach = Utils.findRequiredViewAsType(source, R.id.mine_vip_teach, "field 'mineVipTeach'", TableRow.class);
        target.mineSettingTeach = Utils.findRequiredViewAsType(source, R.id.mine_setting_teach, "field 'mineSettingTeach'", TableRow.class);
        target.mineOutTeach = Utils.findRequiredViewAsType(source, R.id.mine_out_teach, "field 'mineOutTeach'", TableRow.class);
        target.tableTeachLogin = Utils.findRequiredViewAsType(source, R.id.table_teach_login, "field 'tableTeachLogin'", TableLayout.class);
        target.mineLiveAssist = Utils.findRequiredViewAsType(source, R.id.mine_live_assist, "field 'mineLiveAssist'", TableRow.class);
        target.minePostAssist = Utils.findRequiredViewAsType(source, R.id.mine_post_assist, "field 'minePostAssist'", TableRow.class);
        target.mineQuesAssist = Utils.findRequiredViewAsType(source, R.id.mine_ques_assist, "field 'mineQuesAssist'", TableRow.class);
        target.mineVipnearAssist = Utils.findRequiredViewAsType(source, R.id.mine_vipnear_assist, "field 'mineVipnearAssist'", TableRow.class);
        target.mineSettingAssist = Utils.findRequiredViewAsType(source, R.id.mine_setting_assist, "field 'mineSettingAssist'", TableRow.class);
        target.mineOutAssist = Utils.findRequiredViewAsType(source, R.id.mine_out_assist, "field 'mineOutAssist'", TableRow.class);
        target.tableAssistLogin = Utils.findRequiredViewAsType(source, R.id.table_assist_login, "field 'tableAssistLogin'", TableLayout.class);
        target.ivSpcArrow = Utils.findRequiredViewAsType(source, R.id.iv_spc_arrow, "field 'ivSpcArrow'", ImageView.class);
        target.llSpec = Utils.findRequiredViewAsType(source, R.id.ll_spec, "field 'llSpec'", LinearLayout.class);
        target.llCore = Utils.findRequiredViewAsType(source, R.id.ll_core, "field 'llCore'", LinearLayout.class);
        // The resource id and field name differ here (tv_me_zhihuiyb feeds tvZhihuiyb); renaming
        // the id touches only the id argument, while the quoted text should keep naming the field
        // so errors point at the right member.
        target.tvZhihuiyb = Utils.findRequiredViewAsType(source, R.id.tv_me_zhihuiyb, "field 'tvZhihuiyb'", TextView.class);
        target.tvCore = Utils.findRequiredViewAsType(source, R.id.tv_me_core, "field 'tvCore'", TextView.class);
        target.tvResultRisk = Utils.findRequiredViewAsType(source, R.id.tv_result_risk, "field 'tvResultRisk'", TextView.class);
        target.mineRisk = Utils.findRequiredViewAsType(source, R.id.mine_risk, "field 'mineRisk'", TableRow.class);
        target.mineYinsi = Utils.findRequiredViewAsType(source, R.id.mine_yinsi, "field 'mineYinsi'", TableRow.class);
        target.mineYinsi2 = Utils.findRequiredViewAsType(source, R.id.mine_yinsi2, "field 'mineYinsi2'", TableRow.class);
        target.tvMineOrder = Utils.findRequiredViewAsType(source, R.id.tv_mine_order, "field 'tvMineOrder'", TextView.class);
        target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
        target.mineOrder = Utils.findRequiredViewAsType(source, R.id.mine_order, "field 'mineOrder'", TableRow.class);
        target.mineJiaoyi = Utils.findRequiredViewAsType(source, R.id.mine_jiaoyi, "field 'mineJiaoyi'", TableRow.class);
        target.mineQuanzi = Utils.findRequiredViewAsType(source, R.id.mine_quanzi, "field 'mineQuanzi'", TableRow.class);
        target.mineCall = Utils.findRequiredViewAsType(source, R.id.mine_call, "field 'mineCall'", TableRow.class);
        target.mineZhuxiao = Utils.findRequiredViewAsType(source, R.id.mine_zhuxiao, "field 'mineZhuxiao'", TableRow.class);
        target.mineYaoqing = Utils.findRequiredViewAsType(source, R.id.mine_yaoqing, "field 'mineYaoqing'", TableRow.class);
        target.mineSetting = Utils.findRequiredViewAsType(source, R.id.mine_setting, "field 'mineSetting'", TableRow.class);
        target.mineExit = Utils.findRequiredViewAsType(source, R.id.mine_exit, "field 'mineExit'", TableRow.class);
        target.tableLogin = Utils.findRequiredViewAsType(source, R.id.table_login, "field 'tableLogin'", TableLayout.class);
        target.tvMineZsNum = Utils.findRequiredViewAsType(source, R.id.tv_mine_zs_num, "field 'tvMineZsNum'", TextView.class);
        target.llMineZsBg = Utils.findRequiredViewAsType(source, R.id.ll_mine_zs_bg, "field 'llMineZsBg'", LinearLayout.class);
        target.reMe = Utils.findRequiredViewAsType(source, R.id.re_me, "field 'reMe'", RelativeLayout.class);
        // Adding a field means adding its lookup here and its matching clear in unbind; without
        // the clear, the view would stay referenced by the fragment after unbinding.
        target.mineShenpiTeach = Utils.findRequiredViewAsType(source, R.id.mine_shenpi_teach, "field 'mineShenpiTeach'", TableRow.class);
        target.mineCallTousu = Utils.findRequiredViewAsType(source, R.id.mine_call_tousu, "field 'mineCallTousu'", TableRow.class);
    }

    /**
     * Drops the widget references so the fragment no longer holds views from source; valid once
     * per binder instance.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first while the fragment stays reachable
        // for the nulling below.
        MineFragment target = this.target;
        // A second call finds target null and throws instead of silently returning, which surfaces
        // a double unbind in the caller's lifecycle handling.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field writes, so from this point any further unbind call on this
        // instance throws.
        this.target = null;

        // Every field assigned in the constructor is set back to null here, one for one and in the
        // same order.
        target.tvUnlogin = null;
        target.ivHeadMine = null;
        target.tvMineName = null;
        target.ivMineType = null;
        target.ivMineRole = null;
        target.tvMineContent = null;
        target.ivMineJifenTag = null;
        target.llPerson = null;
        target.rlLogined = null;
        target.llMineZuan = null;
        target.tvMineFansNum = null;
        target.llMineFans = null;
        target.tvFollowCount = null;
        target.llMineFollow = null;
        target.mineCall2 = null;
        target.mineU2 = null;
        target.mineD2 = null;
        target.mineC2 = null;
        target.tableUnLogin = null;
        target.mineLiveTeach = null;
        target.minePostTeach = null;
        target.mineQuesTeach = null;
        target.mineVipnearTeach = null;
        target.mineAideTeach = null;
        target.mineMoneyTeach = null;
        target.mineVipTeach = null;
        target.mineSettingTeach = null;
        target.mineOutTeach = null;
        target.tableTeachLogin = null;
        target.mineLiveAssist = null;
        target.minePostAssist = null;
        target.mineQuesAssist = null;
        target.mineVipnearAssist = null;
        target.mineSettingAssist = null;
        target.mineOutAssist = null;
        target.tableAssistLogin = null;
        target.ivSpcArrow = null;
        target.llSpec = null;
        target.llCore = null;
        target.tvZhihuiyb = null;
        target.tvCore = null;
        target.tvResultRisk = null;
        target.mineRisk = null;
        target.mineYinsi = null;
        target.mineYinsi2 = null;
        target.tvMineOrder = null;
        target.llOrder = null;
        target.mineOrder = null;
        target.mineJiaoyi = null;
        target.mineQuanzi = null;
        target.mineCall = null;
        target.mineZhuxiao = null;
        target.mineYaoqing = null;
        target.mineSetting = null;
        target.mineExit = null;
        target.tableLogin = null;
        target.tvMineZsNum = null;
        target.llMineZsBg = null;
        target.reMe = null;
        target.mineShenpiTeach = null;
        // After this final clear the instance cannot bind again; a new view needs a newly
        // constructed binder.
        target.mineCallTousu = null;
    }
}
