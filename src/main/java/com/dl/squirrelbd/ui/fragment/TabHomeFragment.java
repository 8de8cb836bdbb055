/*
 * Drives the home tab. Once the view is bound, it loads banner images into a pager adapter and
 * fetches the home sections, building them off the callback thread. On every resume it fetches the
 * current event and runs countdowns for it. Network callbacks write into shared fields
 * (sectionList, eventInfo, eventTimer, adAdapter, sectionAdapter), so the adapters that onBindVu
 * creates must exist before those responses are handled. Section building passes from the response
 * callback to a SectionLoader thread and back through MessageHandler for attaching. Clicks from
 * the view reach handleFunctionClick, and one login-gated click is remembered so afterResume can
 * replay it.
 */
package com.dl.squirrelbd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BusinessCustomerIsOpenResultInfo;
import com.dl.squirrelbd.bean.EventGoodInfo;
import com.dl.squirrelbd.bean.EventGoodResultInfo;
import com.dl.squirrelbd.bean.EventInfo;
import com.dl.squirrelbd.bean.HomeADInfo;
import com.dl.squirrelbd.bean.HomeADResultInfo;
import com.dl.squirrelbd.bean.HomeSectionInfo;
import com.dl.squirrelbd.bean.HomeSectionResultInfo;
import com.dl.squirrelbd.bean.InvestmentResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.BusinessCustomerService;
import com.dl.squirrelbd.netservice.HomePageService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.BroadBandActivity;
import com.dl.squirrelbd.ui.BusinessCustomerActivity;
import com.dl.squirrelbd.ui.BuyPartActivity;
import com.dl.squirrelbd.ui.BuyPhoneActivity;
import com.dl.squirrelbd.ui.EventGoodsActivity;
import com.dl.squirrelbd.ui.ExpressShopkeeperActivity;
import com.dl.squirrelbd.ui.GeneralListActivity;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.NationalActivity;
import com.dl.squirrelbd.ui.PromotionActivity;
import com.dl.squirrelbd.ui.RechargePaymentActivity;
import com.dl.squirrelbd.ui.SameCityActivity;
import com.dl.squirrelbd.ui.SelectNumberActivity;
import com.dl.squirrelbd.ui.adapter.HomeSectionBuilder;
import com.dl.squirrelbd.ui.adapter.ImagePagerAdapter;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.HomeFragment;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.CountdownTimer;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class TabHomeFragment extends BasePresenterFragment<HomeFragment> {
    /**
     * Created in onBindVu and filled by SectionLoader on a worker thread. It is then built and
     * attached through messageHandler.
     */
    private HomeSectionBuilder sectionAdapter;
    /**
     * Starts empty and is replaced, not changed in place, by each sections response; SectionLoader
     * hands the replacement to sectionAdapter.
     */
    private List<HomeSectionInfo> sectionList = new ArrayList<>();
    /**
     * Created in onBindVu before loadHomeAd runs, because that request's success callback writes
     * the URLs into it.
     */
    private ImagePagerAdapter adAdapter;

    /**
     * Read on each resume; setmIsScrollToTop lets the host turn off the scroll back to the top.
     */
    private boolean scrollToTop = true;

    /**
     * Set by casting the host activity in onAttach.
     */
    private HostCallback hostCallback;

    /**
     * Last event stored by loadEventGoods and may be null; the countdown listener and the goods
     * click read it.
     */
    private EventInfo eventInfo;
    /**
     * loadEventGoods and releasePresenter stop the current countdown before replacing or dropping
     * it.
     */
    private CountdownTimer eventTimer;
    /**
     * True from onBindVu until goods are bound, and while it is true loadEventGoods takes the full
     * binding path even for an unchanged event id. If the event is null or has status 2, it stays
     * true, so the next resume binds again.
     */
    private boolean viewBound = false;

    /**
     * Shared by every countdown this class starts. A value of 0 shows the area and chains a new
     * countdown over the event duration, with 1 as its third argument and this same listener. A
     * value of 1 hides the area, and other values are ignored.
     */
    Callback<Integer> eventTimerListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            if (integer == 0) {
                presenter.setPurchasingVisible(true);
                eventTimer = new CountdownTimer(presenter.getPurchasingTime(),
                        Long.parseLong(eventInfo.getEventDuration()), 1);
                eventTimer.setListener(eventTimerListener);
                eventTimer.start();
            } else if (integer == 1) {
                presenter.setPurchasingVisible(false);
            } else {
            }
        }
    };

    /**
     * Handed to the view in onBindVu; every click id it receives goes to handleFunctionClick.
     */
    Callback<Integer> functionListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            handleFunctionClick(integer);
        }
    };

    /**
     * Id of the last click, kept so afterResume can replay it after a login.
     */
    private int mCatchFuId;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * fragment. Section attaching therefore runs there even though SectionLoader posts from its
     * own thread.
     */
    private final MessageHandler messageHandler = new MessageHandler();

    /**
     * Set only when the login-gated entry is clicked while logged out, and cleared on the next
     * resume whether or not the login succeeded.
     */
    private boolean mCatchLogin = false;

    private void loadHomeAd(int point) {
        // Each call builds its own URL list, so one response never mixes in URLs from an earlier
        // call.
        final List<String> urls = new ArrayList<String>();
        HomePageService.getInstance().getHomeAD(point, new BaseNetService.NetServiceListener<HomeADResultInfo>() {
            @Override
            public void successListener(HomeADResultInfo rs) {
                final List<HomeADInfo> homeADList = rs.getAdList();

                int adSize = homeADList.size();

                for (int i = 0; i < adSize; i++) {
                    // Image paths from the server go through CommonUtils.toFullUrl, and the ad
                    // list order is kept.
                    urls.add(CommonUtils.toFullUrl(homeADList.get(i).getImageUrl()));
                }

                adAdapter.setUrls(urls);
            }

            @Override
            public void errorListener(RespError err) {
                ToastUtils.showLongToast(err.getMessage());
            }
        });
    }

    /**
     * Dispatches by view id. The id is stored first, so a click that ends in a login prompt can
     * still be replayed later.
     */
    private void handleFunctionClick(Integer val) {
        mCatchFuId = val;
        if (val == R.id.functional_one) {
            Intent inToPhone = new Intent(getActivity(), BuyPhoneActivity.class);
            getActivity().startActivity(inToPhone);
        } else if (val == R.id.functional_two) {
            Intent inToAnn = new Intent(getActivity(), BuyPartActivity.class);
            getActivity().startActivity(inToAnn);
        } else if (val == R.id.functional_three) {
            Intent inToSelect = new Intent(getActivity(), SelectNumberActivity.class);
            getActivity().startActivity(inToSelect);
        } else if (val == R.id.functional_four) {
            Intent inToCost = new Intent(getActivity(), RechargePaymentActivity.class);
            getActivity().startActivity(inToCost);
        } else if (val == R.id.functional_five) {
            Intent inToCityLive = new Intent(getActivity(), SameCityActivity.class);
            getActivity().startActivity(inToCityLive);
        } else if (val == R.id.functional_six) {
            // Asks the server first. A failed request shows the error and then gets the same
            // not-open message as a false answer.
            BusinessCustomerService.getInstance().isOpenedBusinessCustomer(new BaseNetService.NetServiceListener<BusinessCustomerIsOpenResultInfo>() {
                @Override
                public void successListener(BusinessCustomerIsOpenResultInfo rs) {
                    openBusinessCustomer(rs.getIsOpened());
                }

                @Override
                public void errorListener(RespError err) {
                    ToastUtils.showLongToast(err.getMessage());
                    openBusinessCustomer(false);
                }
            });
        } else if (val == R.id.functional_seven) {
            // When logged out, this opens login and sets mCatchLogin, and afterResume replays this
            // id once the user returns logged in.
            if (!UserSession.getInstance().isLoggedIn()) {
                mCatchLogin = true;
                Intent inToLogin = new Intent(getActivity(), LoginActivity.class);
                startActivity(inToLogin);
            } else {
                Intent inToBusinessman = new Intent(getActivity(), ExpressShopkeeperActivity.class);
                getActivity().startActivity(inToBusinessman);
            }
        } else if (val == R.id.functional_eight) {
            Intent inToOffer = new Intent(getActivity(), PromotionActivity.class);
            getActivity().startActivity(inToOffer);
        } else if (val == R.id.functional_nine) {
            Intent inToNet = new Intent(getActivity(), BroadBandActivity.class);
            getActivity().startActivity(inToNet);
        } else if (val == R.id.functional_ten) {
            Intent inToNational = new Intent(getActivity(), NationalActivity.class);
            getActivity().startActivity(inToNational);
        } else if (val == R.id.purchasing_more) {
            Intent inToPurMore = new Intent(getActivity(), GeneralListActivity.class);
            getActivity().startActivity(inToPurMore);
        } else if (val == R.id.purchasing_goods_one) {
            Intent gotoGoods = new Intent(getActivity(), EventGoodsActivity.class);
            // Reads the current eventInfo, so it needs loadEventGoods to have stored a non-null
            // event; the goods are only bound in that case.
            gotoGoods.putExtra("event_id", eventInfo.getEventId());
            startActivity(gotoGoods);
        }
    }

    private void openBusinessCustomer(boolean is) {
        if (is) {
            Intent inToBusinessCustomer = new Intent(getActivity(), BusinessCustomerActivity.class);
            getActivity().startActivity(inToBusinessCustomer);
        } else {
            ToastUtils.showShortToast(getString(R.string.business_customer_not_open));
        }
    }

    private void loadHomeSections() {
        //加载分类
        HomePageService.getInstance().getHomeWare(new BaseNetService.NetServiceListener<HomeSectionResultInfo>() {
            @Override
            public void successListener(HomeSectionResultInfo rs) {
                // The response replaces sectionList before the worker starts, so SectionLoader
                // reads the new list.
                sectionList = rs.getSectionList();
                // Building runs on a new thread, and only attaching comes back through
                // messageHandler.
                new Thread(new SectionLoader()).start();
            }

            @Override
            public void errorListener(RespError err) {
                ToastUtils.showLongToast(err.getMessage());
            }
        });
    }

    /**
     * Called on every resume. When the event id matches the current one and the view was not bound
     * again, only the view time is refreshed and the countdown restarted, and goods are not bound
     * again. Otherwise the old countdown stops and the event replaces eventInfo. A null event or
     * status 2 hides the area; otherwise goods are bound and a countdown starts. Errors are ignored.
     */
    private void loadEventGoods() {
        HomePageService.getInstance().getEventGoods(1, -1, 0, new BaseNetService.NetServiceListener<EventGoodResultInfo>() {
            @Override
            public void successListener(EventGoodResultInfo rs) {
                List<EventGoodInfo> eventGoodList = rs.getEventGoodList();

                // Refresh path example: a previous response stored event 7, the view has not been
                // rebound since, and the new response also carries event 7. Only the view time and
                // the countdown are then renewed. A different id, a null event on either side, or
                // a fresh bind all take the else path.
                if (!viewBound && eventInfo != null && rs.getEventInfo() != null && eventInfo.getEventId() == rs.getEventInfo().getEventId()) {
                    if (eventTimer != null) {
                        eventTimer.stop();
                        eventTimer = null;
                    }

                    // Only the view time is taken from the response; status and the other stored
                    // fields stay as first received.
                    eventInfo.setViewTime(rs.getEventInfo().getViewTime());

                    // presenter is null after releasePresenter, and the countdown needs the
                    // purchasing time view.
                    if (presenter != null && presenter.getPurchasingTime() != null) {
                        // viewTime must parse as a long, and the stored status becomes the timer's
                        // third argument.
                        eventTimer = new CountdownTimer(presenter.getPurchasingTime(),
                                Long.parseLong(eventInfo.getViewTime()), eventInfo.getStatus());
                        eventTimer.setListener(eventTimerListener);
                        eventTimer.start();
                    }
                } else {
                    if (eventTimer != null) {
                        eventTimer.stop();
                        eventTimer = null;
                    }

                    // Stored even when null, so the next response takes this path again.
                    eventInfo = rs.getEventInfo();

                    if (presenter != null && presenter.getPurchasingTime() != null) {
                        if (eventInfo == null || eventInfo.getStatus() == 2) {
                            presenter.setPurchasingVisible(false);
                        } else {
                            presenter.setPurchasingVisible(true);
                            ((HomeFragment) presenter).bindGoods(eventGoodList, eventInfo.getDisplayKind());

                            eventTimer = new CountdownTimer(presenter.getPurchasingTime(),
                                    Long.parseLong(eventInfo.getViewTime()), eventInfo.getStatus());
                            eventTimer.setListener(eventTimerListener);
                            eventTimer.start();

                            // Reset only after goods are bound, so the next resume with the same
                            // event takes the lighter refresh path.
                            viewBound = false;
                        }
                    }
                }
            }

            @Override
            public void errorListener(RespError err) {
            }
        });
    }

    /**
     * Used only when a section is incomplete. Once the pictures are set, message 2 builds and
     * attaches the sections. If the request fails, the error is shown and the sections are built
     * without pictures.
     */
    private void loadInvestmentPicture() {
        HomePageService.getInstance().getInvestmentPictureInfo(new BaseNetService.NetServiceListener<InvestmentResultInfo>() {
            @Override
            public void successListener(InvestmentResultInfo rs) {
                // Pictures are set before message 2 is sent, so buildSections can use them.
                sectionAdapter.setPictures(rs.getInvestmentPictureInfo());
                messageHandler.sendEmptyMessage(2);
            }

            @Override
            public void errorListener(RespError err) {
                ToastUtils.showLongToast(err.getMessage());
                messageHandler.sendEmptyMessage(2);
            }
        });
    }

    public static TabHomeFragment newInstance() {
        return new TabHomeFragment();
    }

    @Override
    protected Class<HomeFragment> getPresenterClass() {
        return HomeFragment.class;
    }

    @Override
    protected void afterResume() {
        // The flag is cleared before the login check, so a replay happens at most once per login
        // prompt.
        if (mCatchLogin) {
            mCatchLogin = false;
            if (UserSession.getInstance().isLoggedIn()) {
                handleFunctionClick(mCatchFuId);
            }
        }

        // Fetched on every resume so that the event and its countdown follow the server.
        loadEventGoods();

        if (scrollToTop) {
            presenter.scrollToTop();
        }
    }

    @Override
    protected void releasePresenter() {
        // The countdown listener calls presenter, so the timer is stopped before presenter is
        // cleared.
        if (eventTimer != null) {
            eventTimer.stop();
            eventTimer = null;
        }

        presenter = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        System.out.println("LeftFragment--->onAttach");

        // The host activity must implement HostCallback, or this cast throws ClassCastException.
        hostCallback = (HostCallback) activity;
    }

    @Override
    public void onBindVu() {
        // Makes the next loadEventGoods bind goods into the new view.
        viewBound = true;

        adAdapter = new ImagePagerAdapter(getActivity(), ImageView.ScaleType.FIT_XY);
        presenter.setPagerAdapter(adAdapter);

        loadHomeAd(1);
        loadHomeSections();

        // The sections response uses this builder, so it has to exist before that response is
        // handled.
        sectionAdapter = new HomeSectionBuilder(getActivity(), sectionList, this, presenter.getHomeLayout());
        ((HomeFragment) presenter).setClickListener(functionListener);
    }

    public void setmIsScrollToTop(boolean scrollToTop) {
        this.scrollToTop = scrollToTop;
    }

    /**
     * Runs on its own thread. If no section is incomplete, the sections are built here and message
     * 1 only attaches them. If any section is incomplete, building waits for the picture request,
     * and message 2 both builds and attaches.
     */
    private class SectionLoader implements Runnable {
        @Override
        public void run() {
            sectionAdapter.setSections(sectionList);

            if (sectionAdapter.hasIncompleteSection()) {
                loadInvestmentPicture();
            } else {
                sectionAdapter.buildSections();
                messageHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Message 1 means the sections are already built, and 2 means build and then attach. Other
     * values are ignored.
     */
    private class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                sectionAdapter.attachSections();
            } else if (msg.what == 2) {
                sectionAdapter.buildSections();
                sectionAdapter.attachSections();
            }
        }
    }

    /**
     * Empty marker whose only use here is the cast in onAttach, which requires the host activity
     * to implement it.
     */
    public interface HostCallback {
    }
}
