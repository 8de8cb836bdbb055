package com.dl.squirrelbd.wallet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reporting a top-up made by bank transfer, with the card it came from and the receipt
 * photo; it waits to be processed, so the balance stays until then.
 */
public class BankTransferTest extends WalletTestBase {

    /** The add-cost screen as the Mine tab opens it, on the bank-transfer form. */
    private static Activity openTransferForm() throws Exception {
        Activity addCost = launch(screen("AddCostActivity"));
        settle();
        click(addCost, R.id.add_cost_cash_button);
        pick("银行转账");
        settle();
        return addCost;
    }

    /** Picks a receipt in the gallery, as the photo popup's album button does. */
    private static void attachReceipt(Activity addCost) throws Exception {
        click(addCost, R.id.bank_payment_unload_image);
        popup().getContentView().findViewById(R.id.album_text).performClick();
        Intent request = shadowOf(addCost).peekNextStartedActivity();
        File receipt = File.createTempFile("receipt", ".png");
        Files.write(receipt.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(addCost).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
    }

    @Test
    public void reportBankTransfer() throws Exception {
        login();
        Activity addCost = openTransferForm();
        click(addCost, R.id.bank_choose_layout);
        waitUntil(() -> screenText(addCost).contains("**** **** **** 6789"));
        ListView cards = (ListView) addCost.findViewById(R.id.bank_cards_listview);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        advance(100);
        waitUntil(() -> addCost.findViewById(R.id.bank_cards_listview) == null);
        assertTrue(screenText(addCost).contains("招商银行"));

        type(addCost, R.id.bank_payment_amount_edittext, "500");
        attachReceipt(addCost);
        click(addCost, R.id.bank_payment_apply_button);
        waitUntil(() -> "加款申请已提交".equals(latestToast()));
        // The form is left for a fresh list, which shows the new application waiting.
        waitUntil(() -> screenText(addCost).contains("待处理"));
        assertTrue(screenText(addCost).contains("¥ 500.00"));
        assertTrue(screenText(addCost).contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        JsonNode order = backend.data.get("moneyOrders").get(0);
        assertEquals("bank", order.get("payType").asText());
        assertEquals(0, new BigDecimal("500").compareTo(order.get("money").decimalValue()));
        assertTrue(order.get("picture").asText().contains("/files/"));
        assertEquals(new BigDecimal("1000.50"), balance());
    }

    @Test
    public void transferNeedsReceiptAndCard() throws Exception {
        login();
        Activity addCost = openTransferForm();
        type(addCost, R.id.bank_payment_amount_edittext, "500");
        click(addCost, R.id.bank_payment_apply_button);
        assertEquals("请上传转账凭证", latestToast());
        attachReceipt(addCost);
        click(addCost, R.id.bank_payment_apply_button);
        assertEquals("请选择银行卡", latestToast());
        settle();
        assertEquals(0, backend.data.get("moneyOrders").size());
    }
}
