/*
 * Manages a shop's ware list and a detail page for editing one ware. Sticky payloads drive it by
 * key: "ShopkeeperModify" stacks the detail page for the given ware, "Shopkeeper" refreshes the
 * list and pops the detail page, "ShopkeeperDelete" removes a ware, and "ShopkeeperList" fills the
 * list. The title is the shop name when a user is in session.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.bean.CvsUserInfo;
import com.dl.squirrelbd.bean.CvsWareInfo;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.ConvenientShopkeeperDetailFragment;
import com.dl.squirrelbd.ui.fragment.ConvenientShopkeeperListFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

import java.util.List;

public class ConvenientShopkeeperActivity extends BasePresenterActivity<NaviBar> {

    ConvenientShopkeeperListFragment listFragment = null;

    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
        if (listFragment == null)
            listFragment = ConvenientShopkeeperListFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), listFragment).commit();
        presenter.setListener(backListener);
        CvsUserInfo cvsUserInfo = UserSession.getInstance().getUser();
        // With no user in session, the title is left as it is.
        if (cvsUserInfo != null) {
            presenter.setTitle(cvsUserInfo.getShopName());
        }
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    public void onEventMainThread(OrderPayloads.Payload payload) {
        if ("ShopkeeperModify".equals(payload.getKey())) {
            ConvenientShopkeeperDetailFragment detailFragment = ConvenientShopkeeperDetailFragment.newInstance();
            detailFragment.setCvsWareInfo((CvsWareInfo) payload.getData());
            // Goes on the back stack, so the "Shopkeeper" event and the nav-bar back action can
            // both pop it.
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), detailFragment).addToBackStack(ConvenientShopkeeperDetailFragment.class.getName()).commit();
        } else if ("Shopkeeper".equals(payload.getKey())) {
            // The list is refreshed before the pop, so it is current when it shows again.
            listFragment.updataCvsWareInfo();
            onBackPressed();
        } else if ("ShopkeeperDelete".equals(payload.getKey())) {
            listFragment.deleteCvsWareInfo((CvsWareInfo) payload.getData());
        } else if ("ShopkeeperList".equals(payload.getKey())) {
            // The unchecked cast trusts the poster to send a list of CvsWareInfo.
            listFragment.setCvsWareList((List<CvsWareInfo>) payload.getData());
        }
    }

    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

    public void setBaseTitle(String baseTitle) {
        presenter.setTitle(baseTitle);

    }
}
