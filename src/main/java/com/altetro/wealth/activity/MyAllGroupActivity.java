/*
 * Hosts seven fragments in one frame container and switches between them behind three tabs: the
 * question tab shows one of indices 0–2, the collect tab one of 3–5, and the money tab index 6.
 * initFragments builds the list and attaches only index 0. showFragment attaches every other
 * fragment to the container the first time it is shown, and hides fragments instead of removing
 * them. quesType and collectType remember which sub-list each tab uses. A second tap on an already
 * selected question or collect tab opens GroupMenuPopup with those values instead of switching.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.wealth.R;
import com.altetro.wealth.dialog.GroupMenuPopup;
import com.altetro.wealth.fragment.CollectFragment;
import com.altetro.wealth.fragment.CollectResFragment;
import com.altetro.wealth.fragment.MoneyRecordFragment;
import com.altetro.wealth.fragment.QuesRemindFragment;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyAllGroupActivity extends AppCompatActivity {

    @BindView(R.id.iv_all_back)
    ImageView ivAllBack;
    @BindView(R.id.tv_all_ques)
    TextView tvAllQues;
    @BindView(R.id.tv_all_collect)
    TextView tvAllCollect;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.fl_all)
    FrameLayout flAll;

    /**
     * Index order is set by initFragments, and both the tab handlers and selectTab depend on it:
     * 0–2 are question reminders, 3–4 collect lists, 5 resource collections and 6 money records.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the fragment now shown. It starts at 0 because initFragments attaches index 0
     * first, and showFragment hides whatever this points to.
     */
    private int currentIndex = 0;
    /**
     * Sub-list for the question tab, which onViewClicked uses directly as a fragment index; it
     * stays 0 until selectTab changes it.
     */
    private int quesType = 0;
    /**
     * Sub-list for the collect tab: values 0, 1 and 2 map to fragment indices 3, 4 and 5.
     */
    private int collectType = 0;
    /**
     * 选中指定的fragment
     */
    private void showFragment(int index){
        // Choosing the current index does nothing. Example: going from 0 to 4 attaches fragment 4
        // if it is new, hides 0, shows 4 and sets currentIndex to 4.
        if(currentIndex!=index){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fragment = fragments.get(index);
            // Fragments are attached on their first display, and adding an already added fragment
            // again would fail, so this check is needed.
            if(!fragment.isAdded()){
                ft.add(R.id.fl_all,fragment);
            }
            ft.hide(fragments.get(currentIndex));
            ft.show(fragment);
            ft.commit();
            currentIndex=index;
        }
    }
    /**
     * 初始化所有fragment
     */
    private void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // List index 0 gets first argument 2, index 1 gets 0 and index 2 gets 1, and the second
        // argument is 1 for all three.
        QuesRemindFragment myRemindFragment = QuesRemindFragment.newInstance(2,1);
        QuesRemindFragment attentionMeFragment = QuesRemindFragment.newInstance(0,1);
        QuesRemindFragment allRemindFragment = QuesRemindFragment.newInstance(1,1);
        CollectFragment myQuesFragment = CollectFragment.newInstance(0);
        CollectFragment collectFragment = CollectFragment.newInstance(1);
        CollectResFragment resCollectFragment = CollectResFragment.newInstance();
        MoneyRecordFragment moneyRecordFragment = MoneyRecordFragment.newInstance();
        // Clearing first keeps the list at exactly seven entries if this method runs again.
        fragments.clear();
        fragments.add(myRemindFragment);
        fragments.add(attentionMeFragment);
        fragments.add(allRemindFragment);
        fragments.add(myQuesFragment);
        fragments.add(collectFragment);
        fragments.add(resCollectFragment);
        fragments.add(moneyRecordFragment);
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // Fragments restored into fl_all after recreation are removed so only the new set is hosted.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored.getId() == R.id.fl_all) {
                transaction.remove(restored);
            }
        }
        // Only the first fragment is attached now, which matches currentIndex 0; the others wait
        // for showFragment.
        transaction.add(R.id.fl_all,myRemindFragment);
        transaction.commit();
        updateTabSelection(0);
    }

    /**
     * 根据传入的index参数来设置选中的tab项。
     *
     * @param index
     *            每个tab项的下标，从0开始
     */
    private void updateTabSelection(int index) {
        // 先把所有tab恢复成未选中状态
        tvAllQues.setSelected(false);
        tvAllCollect.setSelected(false);
        tvAllMoney.setSelected(false);
        // Any index outside 0–2 leaves all three tabs unselected.
        switch (index) {
            case 0:
                tvAllQues.setSelected(true);
                break;
            case 1:
                tvAllCollect.setSelected(true);
                break;
            case 2:
                tvAllMoney.setSelected(true);
                break;
        }
    }


    /**
     * Stores both sub-list choices and switches the fragment but leaves the tab highlight as it
     * is. tabIndex is a fragment index from 0 to 6, not a tab index.
     */
    public void selectTab(int tabIndex,int quesType,int collectType){
        this.collectType=collectType;
        this.quesType=quesType;
        showFragment(tabIndex);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myallgroup);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        initFragments();
    }

    /**
     * Back closes the activity, and the money tab always shows fragment 6 with no menu.
     */
    @OnClick({R.id.iv_all_back, R.id.tv_all_ques, R.id.tv_all_collect, R.id.tv_all_money})
    public void onViewClicked(View view) {
        int which=0;
        switch (view.getId()) {
            case R.id.iv_all_back:
                finish();
                break;
            case R.id.tv_all_ques:
                // A tap on the tab that is already selected opens the sub-list menu, seeded with
                // the current quesType and collectType, instead of switching fragments.
                if(tvAllQues.isSelected()){
                    GroupMenuPopup popup = new GroupMenuPopup(MyAllGroupActivity.this,false,quesType,collectType);
                    popup.showAsDropDown(tvAllQues);
                }else{
                    // which is still 0 at this point, so the question tab gets highlighted. which
                    // is then reused as the fragment index taken from quesType, and both branches
                    // below show fragment quesType.
                    updateTabSelection(which);
                    which = quesType;
                    if(which==0){
                        showFragment(0);
                        break;
                    }
                    showFragment(which);
                }
                break;
            case R.id.tv_all_collect:
                if(tvAllCollect.isSelected()){
                    GroupMenuPopup popup = new GroupMenuPopup(MyAllGroupActivity.this,true,quesType,collectType);
                    popup.showAsDropDown(tvAllQues);
                }else{
                    updateTabSelection(1);
                    // If collectType is outside 0–2, the collect tab stays highlighted but the
                    // previous fragment remains shown.
                    if(collectType==0){
                        which=3;
                    }else if(collectType==1){
                        which=4;
                    }else if(collectType==2){
                        which=5;
                    }else{
                        break;
                    }
                    showFragment(which);
                }
                break;
            case R.id.tv_all_money:
                updateTabSelection(2);
                which = 6;
                showFragment(which);
                break;
        }
    }
}
