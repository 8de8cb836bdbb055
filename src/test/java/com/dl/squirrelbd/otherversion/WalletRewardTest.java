package com.dl.squirrelbd.otherversion;

import android.support.v4.view.ViewPager;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.WalletActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The small-treasury reward lists, one tab per kind of reward.
 */
public class WalletRewardTest extends AppTestBase {

    @Test
    public void rewardTabsListTheirRewards() throws Exception {
        login();
        WalletActivity wallet = launch(WalletActivity.class);
        waitUntil(() -> screenText(wallet).contains("可口可乐 330ml*24罐"));
        assertTrue(screenText(wallet).contains("金龙鱼大米 5kg"));

        ViewPager pager = (ViewPager) wallet.findViewById(R.id.wallet_viewpager);
        pager.setCurrentItem(1);
        waitUntil(() -> screenText(wallet).contains("13912345678"));
    }

    @Test
    public void billTabShowsOnlyBillRewards() throws Exception {
        login();
        WalletActivity wallet = launch(WalletActivity.class);
        ViewPager pager = (ViewPager) wallet.findViewById(R.id.wallet_viewpager);
        pager.setCurrentItem(2);
        waitUntil(() -> screenText(wallet).contains("上海电费缴纳"));
        assertTrue(screenText(wallet).contains("13800138000 话费充值"));
        // each row's type by its label
        assertTrue(screenText(wallet).contains("\n电费\n"));
        assertFalse(screenText(wallet).contains("Electricity"));
        // The pager keeps the tabs next to the shown one alive (numbers, broadband); group-customer
        // and promoter rewards would show only if the bill list took them in.
        assertFalse(screenText(wallet).contains("集团客户 小明科技"));
        assertFalse(screenText(wallet).contains("海报推广 中秋月饼海报"));
    }
}
