/*
 * Lets a logged-in user search phone numbers by carrier, normal or lucky type, lucky category and
 * a typed number, with results loaded page by page into a grid. onBindVu sets defaults (telecom,
 * normal, city from the session), wires the adapters and the event callback, then loads the
 * lucky-number categories; once they arrive it sizes the category grid and queries page 0. Every
 * view event reaches dispatchEvent through itemListener, which branches on the bean's key. cards
 * accumulates across pages, pageIndex holds the last page requested, and loading blocks
 * overlapping page requests until hideProgress clears it on every response.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.widget.ScrollView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.bean.ItemListAndGridBean;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.LuckNumberTypeResultInfo;
import com.dl.squirrelbd.bean.MobileCardInfo;
import com.dl.squirrelbd.bean.MobileCardListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.MobileCardService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.NumberInfoActivity;
import com.dl.squirrelbd.ui.adapter.SelectableItemAdapter;
import com.dl.squirrelbd.ui.adapter.MobileCardAdapter;
import com.dl.squirrelbd.ui.views.NumberSelectView;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.SBDConstants.CarrierType;
import com.dl.squirrelbd.util.SBDConstants.MobileNumberType;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SelectNumberFragment extends BasePresenterFragment<NumberSelectView> {

    /**
     * Shows luckTypes and marks the selected category; its positions index luckTypes.
     */
    private SelectableItemAdapter    typeAdapter;
    private MobileCardAdapter     gridAdapter;
    private List<ItemListAndGridBean> luckTypes = new ArrayList<ItemListAndGridBean>();
    /**
     * Appended to page by page and cleared only by search; the position from a "list_item" event
     * indexes this list, so it must stay in step with what gridAdapter shows.
     */
    private List<MobileCardInfo> cards = new ArrayList<MobileCardInfo>();
    private CarrierType           carrierType;
    private MobileNumberType      numberType;
    private String                cityCode;
    /**
     * Category id sent with each query; reset to 0 when the normal type is chosen.
     */
    private long                  typeId;
    private String                searchKeyword;
    /**
     * True from the moment onScrollBottom requests a page until hideProgress runs for its
     * response.
     */
    private boolean               loading;
    /**
     * Zero-based page of the last request; rolled back when a later page fails or comes back
     * empty.
     */
    private int                   pageIndex;

    /**
     * Only records the carrier; nothing is re-queried until the next search or page. Unknown ids
     * leave carrierType unchanged.
     */
    private void onCarrierChanged(int id) {
        switch (id) {
        case R.id.select_number_telecom_radio:
            carrierType = CarrierType.kTelecom;
            break;
        case R.id.select_number_mobile_radio:
            carrierType = CarrierType.kMobilecom;
            break;
        case R.id.select_number_unicon_radio:
            carrierType = CarrierType.kUnicom;
            break;
        }
    }

    /**
     * Choosing lucky does not set typeId, so it keeps the last selected category, or 0 after
     * normal was chosen.
     */
    private void onTypeChanged(int id) {
        switch (id) {
        case R.id.select_number_normal_radio:
            presenter.hideRule();
            numberType = MobileNumberType.kNormal;
            typeId = 0;
            break;
        case R.id.select_number_lucky_radio:
            presenter.showRule();
            numberType = MobileNumberType.kLucky;
            break;
        }
    }

    /**
     * The cast assumes the bean's id was stored as a Long, as onLuckTypesReceived does with the
     * type ids.
     */
    private void onGridItemSelected(int position) {
        typeAdapter.setSelectedPosition(position);
        typeAdapter.notifyDataSetChanged();
        ItemListAndGridBean item = luckTypes.get(position);
        typeId = (Long) item.getId();
    }

    /**
     * While a load is in flight the page index is not advanced and no further page is requested.
     */
    private void onScrollBottom(ScrollView scrollView) {
        // The progress indicator and the scroll run on every bottom event, even while a page is
        // already loading.
        presenter.showProgress();
        // Posting defers the scroll to a later message on this thread's looper, after the progress
        // indicator has been added.
        new Handler().post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        if (!loading) {
            loading = true;
            pageIndex += 1;
            queryCards(carrierType, cityCode, numberType, typeId, searchKeyword, pageIndex);
        }
    }

    private void loadLuckTypes() {
        MobileCardService.getInstance().getLuckNumberType(new BaseNetService.NetServiceListener() {

            @Override
            public void successListener(Object object) {
                LuckNumberTypeResultInfo luckTypeResultInfo = (LuckNumberTypeResultInfo) object;
                onLuckTypesReceived(luckTypeResultInfo);
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
            }

            private void onLuckTypesReceived(LuckNumberTypeResultInfo luckTypeResultInfo) {
            	// Items are appended without clearing, so each call adds the categories again.
            	for(int i=0;i<luckTypeResultInfo.getLuckyNumberType().size();i++){
            		ItemListAndGridBean item = new ItemListAndGridBean();
            		item.setId(luckTypeResultInfo.getLuckyNumberType().get(i).getTypeId());
            		item.setName(luckTypeResultInfo.getLuckyNumberType().get(i).getName());
            		luckTypes.add(item);
            	}
                // column count: screen width divided by twice the width of the longest type name
                String longestName = CommonUtils.longestName(luckTypes);
                float width = presenter.getTelecomPaint().measureText(longestName);
                float itemwidth = width * 2;
                int w_screen = getResources().getDisplayMetrics().widthPixels;
                BigDecimal w = new BigDecimal(w_screen / itemwidth);
                // The division is in float, then rounded half up; for example, a 1080 px screen
                // with a 120 px longest name gives 1080 / 240 = 4.5, so 5 columns.
                int colunum = w.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                presenter.setColumns(colunum);
                typeAdapter.setSelectedPosition(0);
                typeAdapter.setItems(luckTypes);
                typeAdapter.notifyDataSetChanged();
                // The first query always uses category 0 and page 0, whatever item is marked
                // selected above.
                queryCards(carrierType, cityCode, numberType, 0, searchKeyword, 0);
               
            }
        });
    }

    /**
     * Runs for every query response, success or error, which is what re-enables paging; the
     * presenter check covers a response after the view is gone.
     */
    private void hideProgress() {
        ProgressFragment.getInstance().dismiss();
        loading = false;
        if (presenter != null) {
            presenter.hideProgress();
        }

    }

    /**
     * Only page 0 shows the blocking progress fragment; later pages rely on the presenter's
     * indicator shown by onScrollBottom.
     */
    private void queryCards(CarrierType carrier, String city, MobileNumberType type, long typeid,
            String keyword, final int page) {
        if (page == 0)
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        MobileCardService.getInstance().getMobileCardList(carrier, city, type, typeid, keyword,
                page, new BaseNetService.NetServiceListener() {

                    @Override
                    public void successListener(Object object) {
                        MobileCardListResultInfo mobilecardInfo = (MobileCardListResultInfo) object;
                        onCardListReceived(mobilecardInfo);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        hideProgress();
                        // Rolls the page back so the next bottom scroll asks for the same page
                        // again; for example, if page 3 fails, pageIndex returns to 2 and the next
                        // scroll requests 3.
                        if (page != 0 && pageIndex != 0) {
                            pageIndex -= 1;
                        }
                        ToastUtils.showLongToast(error.getMessage());
                    }

                    private void onCardListReceived(MobileCardListResultInfo mobilecardInfo) {
                        hideProgress();
                        // A null or empty page 0 means nothing matched; an empty later page means
                        // the end was reached, and pageIndex is rolled back so the same page is
                        // asked for again on the next scroll.
                        if (mobilecardInfo.getCardInfoList() == null
                                || mobilecardInfo.getCardInfoList().isEmpty()) {
                            if (page == 0) {
                                ToastUtils.showLongToast(getString(R.string.no_data));
                            } else {
                                ToastUtils.showLongToast(getString(R.string.no_more));
                                if (pageIndex != 0) {
                                    pageIndex -= 1;
                                }
                            }
                        } else {
                            // The whole accumulated list is handed to the adapter each time, not
                            // just the new page.
                            cards.addAll(mobilecardInfo.getCardInfoList());
                            gridAdapter.setCards(cards);
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void dispatchEvent(ListenerCallBackBean bean) {
        if ("search_number".equals(bean.getKey())) {
            search();

        } else if("list_item".equals(bean.getKey())) {
            int position = (int)bean.getContent();
            Intent intent = new Intent(getActivity(),NumberInfoActivity.class);
            // The position comes from the grid and indexes cards directly.
            intent.putExtra("mobile_card_item", cards.get(position));
            startActivity(intent);
            
        } else if ("carrier_group".equals(bean.getKey())) {
            int id = (int) bean.getContent();
            onCarrierChanged(id);
        } else if ("type_group".equals(bean.getKey())) {
            int id = (int) bean.getContent();
            onTypeChanged(id);
        } else if ("grid_item".equals(bean.getKey())) {
            int position = (int)bean.getContent();
            onGridItemSelected(position);
        } else if ("scroll_bottom".equals(bean.getKey())) {
            ScrollView scrollView = (ScrollView) bean.getContent();
            // With no results, reaching the bottom requests no further page.
            if (!cards.isEmpty()) {
                onScrollBottom(scrollView);
            }

        }else if("edit_change".equals(bean.getKey())){
        	Editable editable = (Editable) bean.getContent();
        	if(editable.length()==1){
        		// move focus to the next input field once a digit is entered
        		int id = getActivity().getCurrentFocus().getId();
        		// Finds the field that has focus and moves focus to the one after it; on the last
        		// field the index is out of range and the empty catch swallows the exception, so
        		// focus stays.
        		for(int position=0;position<presenter.getEditTexts().size();position++){
        			if (presenter.getEditTexts().get(position).getId()==id){
        				try{
        					presenter.getEditTexts().get(position+1).requestFocus();
        				}catch(Exception e){
        				}
        			}
        		}
        	}
        }
    }

    private void search() {
    	// The grid is emptied before the login check, so a logged-out search also clears the
    	// results.
    	cards.clear();
    	gridAdapter.notifyDataSetChanged();
        CommonUtils.hideKeyboard(presenter.getView());
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            // The keyword is kept so later pages repeat the same filter.
            searchKeyword = presenter.getNumber();
            pageIndex = 0;
            queryCards(carrierType, cityCode, numberType, typeId, searchKeyword, 0);
        }
    }

    public static SelectNumberFragment newInstance() {
        return new SelectNumberFragment();
    }

    @Override
    protected Class<NumberSelectView> getPresenterClass() {
        return NumberSelectView.class;
    }

    @Override
    protected void afterResume() {
        // Picks up a city changed on another screen; it applies to the next query but does not
        // reload the current results.
        cityCode = UserSession.getInstance().getDisplayCvsId();
    }

    @Override
    public void onBindVu() {
        // typeAdapter is created before loadLuckTypes so the category response has an adapter to
        // fill; gridAdapter is created after the request is issued and must be set before its card
        // response is handled.
        carrierType = CarrierType.kTelecom;
        numberType =  MobileNumberType.kNormal;
        cityCode = UserSession.getInstance().getDisplayCvsId();
        typeAdapter = new SelectableItemAdapter(luckTypes);
        presenter.setLuckyAdapter(typeAdapter);
        presenter.setCallback(itemListener);
        loadLuckTypes();

        gridAdapter = new MobileCardAdapter(cards);
        presenter.setListAdapter(gridAdapter); 
        
    }
    
    Callback<ListenerCallBackBean> itemListener = new Callback<ListenerCallBackBean>() {
		
		@Override
		public void accept(ListenerCallBackBean t) {
			if(null!=t) {
				dispatchEvent(t);
			}
		}
	};
}
