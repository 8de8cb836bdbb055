/*
 * Shows system notices and their content. SystemMessageFragment fills the NaviBar container.
 * Sticky payloads either refresh its list or open one notice in NoticeContentFragment. Opening a
 * notice adds a back-stack entry and changes the title, so the bar's button then steps back
 * instead of finishing.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.SystemNotice;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.NoticeContentFragment;
import com.dl.squirrelbd.ui.fragment.SystemMessageFragment;
import com.dl.squirrelbd.ui.fragment.WebviewFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

import java.util.List;

public class SystemMessageActivity extends BasePresenterActivity<NaviBar> {
    private SystemMessageFragment messageFragment;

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
        messageFragment = SystemMessageFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), messageFragment).commit();
        presenter.setListener(naviListener);
        presenter.setTitle(getResources().getString(R.string.me_system_message_text));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    public void onEventMainThread(OrderPayloads.Payload payload) {
        if ("UpdataSystemNoticeList".equals(payload.getKey())) {
            // The data goes on as a raw List, and messageFragment is set only in initView, which
            // must have run first.
            messageFragment.UpdataSystemNoticeList((List) payload.getData());
            return;
        }
        if ("NoticeContent".equals(payload.getKey())) {
            NoticeContentFragment noticeContentFragment = NoticeContentFragment.newInstance();
            noticeContentFragment.setSystemNotice((SystemNotice) payload.getData());
            // The entry is named after WebviewFragment's class. Adding it is what lets the bar's
            // button pop back to the list.
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), noticeContentFragment).addToBackStack(WebviewFragment.class.getName()).commit();
            presenter.setTitle(getResources().getString( R.string.me_system_noticecontent_title ));
            return;
        }
    }

    // NaviBar观察者
    Callback<Integer> naviListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            // With an empty back stack the activity finishes; otherwise the back path runs.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

    /**
     * Sets the bar title to any text a caller passes.
     */
    public void setBaseTitle(String title) {
        presenter.setTitle(title);
    }
}
