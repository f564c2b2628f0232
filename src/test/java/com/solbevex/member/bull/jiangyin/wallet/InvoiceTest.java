/*
 * Exercises the invoice screens under Robolectric against the test server's in-memory store. The
 * first test launches MakeInvoiceActivity for result from a bare host activity. It then builds
 * that screen twice from the one intent and submits the same title and email each time, so the
 * second submission is for an order already invoiced. The second test puts an invoice straight
 * into the store and opens ViewDetailInvoiceActivity through open, by invoice id and order type.
 */
package com.solbevex.member.bull.jiangyin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.MakeInvoiceActivity;
import com.solbevex.member.bull.jiangyin.activity.ViewDetailInvoiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.WalletRoutes;

/** Invoices: one for an order (a second is refused), and the orders an invoice covers. */
public class InvoiceTest extends AppTest {

    @Test
    public void makeAnInvoiceOnceForAnOrder() {
        loginAs("13800000001", "123456");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        MakeInvoiceActivity.Companion.launchForResult(detail, "4-1", "5.00", "*停车费*  ", 1001);
        // The intent is read back from the host's shadow so that both screens get exactly the
        // extras launchForResult put in it.
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;

        MakeInvoiceActivity first = fill(intent);
        await(first::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        // get(0) holds only if the store has no invoices when the test begins.
        WalletRoutes.Invoice invoice = server.store.wallet.invoices.get(0);
        assertEquals("张三", invoice.title);
        assertEquals(new BigDecimal("5.00"), invoice.money);
        assertEquals(50, server.store.parkingOrders.get(3).status);

        // Same intent, so same order: the screen is expected to show the refusal toast, stay open
        // and add no second invoice.
        MakeInvoiceActivity second = fill(intent);
        await(() -> "该订单已开具发票".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        assertEquals(1, server.store.wallet.invoices.size());
    }

    @Test
    public void anInvoicesOrdersAndTheEmptyView() {
        loginAs("13800000001", "123456");
        WalletRoutes.Invoice invoice = new WalletRoutes.Invoice();
        invoice.id = 9;
        invoice.memberId = 1;
        // Copied into a HashMap because Map.of is immutable; the order's type, 1, is what the
        // type-1 lookup below expects as its one row and the type-3 lookup does not.
        invoice.orders.add(new java.util.HashMap<>(java.util.Map.of(
                "type", 1, "orderCode", "P0001", "numberPlate", "苏B12345", "price", new BigDecimal("8.00"))));
        server.store.wallet.invoices.add(invoice);

        ViewDetailInvoiceActivity parking = open(9, 1);
        ListView list = parking.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, parking.findViewById(R.id.lll_empty).getVisibility());

        ViewDetailInvoiceActivity monthly = open(9, 3);
        // With nothing to list the adapter stays null, so the wait is on the view model's list
        // instead.
        await(() -> monthly.getMViewModel().getListBean().getValue() != null);
        assertNull(((ListView) monthly.findViewById(R.id.listview)).getAdapter());
        assertEquals(View.VISIBLE, monthly.findViewById(R.id.lll_empty).getVisibility());

        // Id 10 was never put in the store.
        open(10, 1);
        await(() -> "发票不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private MakeInvoiceActivity fill(Intent intent) {
        MakeInvoiceActivity screen = Robolectric.buildActivity(MakeInvoiceActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.et_title)).setText("张三");
        ((TextView) screen.findViewById(R.id.et_email)).setText("zs@example.com");
        screen.findViewById(R.id.tv_submit).performClick();
        return screen;
    }

    private ViewDetailInvoiceActivity open(long id, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewDetailInvoiceActivity.class)
                .putExtra("EXTRA_INVOICE_ID", id).putExtra("EXTRA_INVOICE_TYPE", type);
        return Robolectric.buildActivity(ViewDetailInvoiceActivity.class, intent).setup().get();
    }
}
