/*
 * Walks a signed-in user from the Mine tab to the order list and checks the pay link built for the
 * listed order. It then cancels that order until the list is empty, switches to the contracts tab
 * and opens the first contract. The contract is expected to be handed to an outside viewer as a
 * PDF through a content URI.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.fragment.ContractFragment;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

/** My orders (pay, cancel) and contracts. */
public class OrderJobTest extends JobTest {

    @Test
    public void payOrCancelOrderAndOpenContract() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("zhangsan", 0, true);
        // Storage permissions are granted before the main screen opens, so later steps run without
        // a runtime permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        View row = main.findViewById(R.id.mine_order); // rows act when the finger is lifted
        release(row);
        Activity orders = next(main);
        assertTrue(shown(orders).contains("订单编号P20240518001"));
        tap(orders, R.id.tv_pay);
        String pay = next(orders).getIntent().getStringExtra("path");
        // Only the start and end of the pay URL are pinned, and the URL itself is the failure
        // message so a mismatch shows it.
        assertTrue(pay, pay.startsWith("https://pay.service.example/cctv/apppay/IndexWap?uid=zhangsan&price=598&paytype=1&num=1"));
        assertTrue(pay, pay.endsWith("&orderid=P20240518001&fingerprint=fp-P20240518001"));
        tap(orders, R.id.tv_canle);
        assertEquals("订单取消成功", toast());
        // The list held a single order, so cancelling it shows the empty view.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_empty).getVisibility());

        tap(orders, R.id.tv_or_ct);
        View contracts = null;
        // Keeps the last ContractFragment found; if there is none, contracts stays null and the
        // tap below throws.
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (f instanceof ContractFragment) {
                contracts = f.getView();
            }
        }
        assertTrue(shown(orders).contains("王老师VIP圈服务协议"));
        tap(((ViewGroup) contracts.findViewById(R.id.rvView)).getChildAt(0));
        Activity detail = next(orders);
        // Lets delayed work on the detail screen run before the test reads the activity it
        // started.
        Host.idle(5000);
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The content scheme shows the PDF is shared through a content URI rather than a file
        // path.
        assertEquals("content", viewer.getData().getScheme());
        assertTrue(viewer.getData().getPath().endsWith("HT20240518001.pdf"));
    }
}
