package com.dl.squirrelbd.wallet;

import android.app.Activity;
import android.view.View;

import com.dl.squirrelbd.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The income details with their date, source and type filters.
 */
public class IncomeDetailTest extends WalletTestBase {

    private static Activity openIncome() throws Exception {
        Activity income = launch(screen("WalletIncomeDetailActivity"));
        waitUntil(() -> screenText(income).contains("号卡 138****5678"));
        return income;
    }

    @Test
    public void incomeListedAndFilteredBySource() throws Exception {
        login();
        Activity income = openIncome();
        assertTrue(screenText(income).contains("宽带 50M包年"));
        assertTrue(screenText(income).contains("¥80.50"));

        click(income, R.id.navi_right_button);
        waitUntil(() -> screenText(income).contains("全部"));
        click(income, R.id.incomeSourceValue);
        pick("宽带");
        click(income, R.id.condition_button);
        waitUntil(() -> screenText(income).contains("¥30.50"));
        assertTrue(screenText(income).contains("宽带 50M包年"));
        assertFalse(screenText(income).contains("号卡 138****5678"));
    }

    @Test
    public void noIncomeInPeriodShowsEmpty() throws Exception {
        login();
        Activity income = openIncome();
        click(income, R.id.navi_right_button);
        waitUntil(() -> screenText(income).contains("全部"));
        click(income, R.id.oftenUseDateValue);
        pick("今天");
        click(income, R.id.condition_button);
        waitUntil(() -> income.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertFalse(screenText(income).contains("宽带 50M包年"));
        assertFalse(screenText(income).contains("号卡 138****5678"));
    }
}
