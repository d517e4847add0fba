/*
 * Checks the local records behind the auto-order view: counts are kept per shop and per date, and
 * nothing is stored while no user is signed in. Records go straight into the LocalDataRepository
 * singleton, which keeps data across tests, so the first test reads today's baselines before
 * inserting and asserts differences, not absolute counts. A launched screen then shows those
 * counts in its auto view.
 */
package com.lorrezo.android.app.order;

import android.view.View;
import android.widget.TextView;

import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.data.local.LocalDataRepository;
import com.lorrezo.android.app.order.model.OrderData;
import com.lorrezo.android.app.order.model.PrintData;
import com.lorrezo.android.app.order.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalRecordTest {
    /**
     * Another shop and another date, used to show that records outside the host shop's today are
     * not counted.
     */
    private static final String OTHER_SHOP = "2015060900077000000000000099";
    private static final String OTHER_DAY = "2000:01:01";

    private final LocalDataRepository records = LocalDataRepository.getInstance();
    private Host host;
    private String shopId;
    private String today;

    @Before
    public void setUp() {
        host = new Host();
        shopId = host.shop.getEntityId();
        today = DateUtils.getTodayDate();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void autoViewShowsTheShopsRecordsOfToday() {
        int accepted = records.loadAutoOrderNum(shopId, today);
        int failed = records.loadOrderNum(shopId, today, Collections.singletonList("print_fail")).get("print_fail");
        // Of four auto orders only A1 and A2 match both shop and date, so the shown number grows
        // by 2; of three print failures only A1 matches, so the failure text grows by 1.
        records.insertAutoOrder(autoOrder("A1", shopId, today));
        records.insertAutoOrder(autoOrder("A2", shopId, today));
        records.insertAutoOrder(autoOrder("A3", OTHER_SHOP, today));
        records.insertAutoOrder(autoOrder("A4", shopId, OTHER_DAY));
        records.insertPrintData(printFailure("A1", shopId, today));
        records.insertPrintData(printFailure("A3", OTHER_SHOP, today));
        records.insertPrintData(printFailure("A4", shopId, OTHER_DAY));
        // The shop's auto order flag is set before launch; the test then expects the auto view to
        // be visible on the current tab.
        host.backend.shop(shopId).setAutoOrder(true);

        OrderActivity screen = host.launch(shopId, "WAIT_ORDER", null);

        View autoView = host.currentTab(screen).findViewById(R.id.order_auto_view);
        assertEquals(View.VISIBLE, autoView.getVisibility());
        assertEquals(String.valueOf(accepted + 2), ((TextView) autoView.findViewById(R.id.order_auto_num)).getText().toString());
        assertEquals((failed + 1) + "笔打印失败", ((TextView) autoView.findViewById(R.id.order_print_fail_view)).getText().toString());
    }

    @Test
    public void nothingIsRecordedWithoutASignedInAccount() {
        // Clearing the account's identify id makes both inserts return -1, leaves the auto count
        // at 0 and the print-failure map empty.
        host.account.setCurrentUserIdentifyId(null);

        assertEquals(-1, records.insertAutoOrder(autoOrder("B1", shopId, today)));
        assertEquals(-1, records.insertPrintData(printFailure("B1", shopId, today)));
        assertEquals(0, records.loadAutoOrderNum(shopId, today));
        assertTrue(records.loadOrderNum(shopId, today, Collections.singletonList("print_fail")).isEmpty());
    }

    /**
     * Only number, shop and date are set, which are the fields these tests vary.
     */
    private static OrderData autoOrder(String orderNo, String shopId, String date) {
        OrderData data = new OrderData();
        data.setOrderNo(orderNo);
        data.setShopId(shopId);
        data.setDate(date);
        return data;
    }

    private static PrintData printFailure(String orderNo, String shopId, String date) {
        PrintData data = new PrintData();
        data.setOrderNo(orderNo);
        data.setShopId(shopId);
        data.setDate(date);
        return data;
    }
}
