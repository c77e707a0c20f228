/*
 * Follows the special-services path from the fourth main tab. With no purchases, the owned list is
 * empty and its shop button leads to the shop, whose rows and other-pay entry open web pages
 * carrying the user id. After BackendServer.grant adds two purchases, reopening the owned list
 * shows them with their expiry dates, and a row now opens a different page path.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import standin.Host;

/** Special services: own services follow what was bought (GetAllAuth), the shop opens buy pages. */
public class AccessShopJobTest extends JobTest {

    /**
     * Searches only the list's current child views, so a matching row must already be laid out;
     * null means no row shows the text.
     */
    private static View row(Activity a, int list, String text) {
        ViewGroup rv = a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Host.texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The web screens receive their page as the "path" extra, so the checks compare only its end.
     */
    private static String path(Activity web) {
        return web.getIntent().getStringExtra("path");
    }

    @Test
    public void ownServicesFollowPurchasesAndShopOpensBuyPages() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        // The fourth tab is opened before ll_spec, which the test then taps.
        tap(main, R.id.tv_m4);
        tap(main, R.id.ll_spec);
        Activity own = next(main);
        assertTrue(shown(own).contains("暂无已开通的权限"));
        tap(own, R.id.tv_shop_look);
        Activity shop = next(own);
        assertTrue(shown(shop).contains("特权商城"));
        tap(row(shop, R.id.rv_shop_sp, "极智选股"));
        assertTrue(path(next(shop)).endsWith("/app/apppage/jzxg?uid=zhangsan"));
        tap(shop, R.id.ll_other_pay);
        assertTrue(path(next(shop)).endsWith("/app/apppage/questionResult?uid=zhangsan&type=0"));

        // The grants happen after the first visit, so reopening from main shows the list as
        // rebuilt from the new purchases.
        BackendServer.grant("zhangsan", "jzxg");
        BackendServer.grant("zhangsan", "comm:1");
        tap(main, R.id.ll_spec);
        Activity owned = next(main);
        String list = shown(owned);
        assertTrue(list.contains("王老师VIP圈"));
        // The circle grant shows up under its title, while an item that was not granted stays
        // absent.
        assertFalse(list.contains("暂无已开通的权限") || list.contains("盘口猎庄"));
        assertTrue(list.contains("有效期至：" + java.time.LocalDate.now().plusYears(1))); // a year from the grant
        assertTrue(list.contains("有效期至：" + java.time.LocalDate.now().plusMonths(1))); // the circle's seat: a month (its Unit)
        tap(row(owned, R.id.rv_shop_sp, "极智选股"));
        // An owned item opens its "_m" page under PurPage, not the apppage buy page the shop
        // opened.
        assertTrue(path(next(owned)).endsWith("/app/PurPage/jzxg_m?uid=zhangsan"));
    }
}
