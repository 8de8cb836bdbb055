/*
 * Lets the user pick an institution from a cached name-and-code list, with keyword search.
 * allInstitutions holds the full cache, while displayedInstitutions is the list the adapter shows.
 * View events pass through handleEvent, which refills displayedInstitutions and notifies the
 * adapter. Selecting an item returns it in the result Intent under the "court" key and closes the
 * activity.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;

import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.NameAndCodeItem;
import com.dl.squirrelbd.ui.adapter.NameCodeAdapter;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.SearchInstitutionView;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.NameAndCodeCache;

import java.util.ArrayList;

public class InstitutionSelectFragment extends BasePresenterFragment<SearchInstitutionView> {
    private NameCodeAdapter institutionAdapter;

    /**
     * Full cached list, read once in onBindVu; filtering never changes it.
     */
    private ArrayList<NameAndCodeItem> allInstitutions;

    /**
     * Shared with the adapter, so list positions reported by the view index into this list.
     */
    private ArrayList<NameAndCodeItem> displayedInstitutions = new ArrayList<NameAndCodeItem>();

    public static InstitutionSelectFragment newInstance() {
        return new InstitutionSelectFragment();
    }

    @Override
    protected Class<SearchInstitutionView> getPresenterClass() {
        return SearchInstitutionView.class;
    }

    @Override
    public void onBindVu() {
        presenter.setListener(eventListener);
        allInstitutions = NameAndCodeCache.getItems();
        displayedInstitutions.clear();
        displayedInstitutions.addAll(allInstitutions);
        institutionAdapter = new NameCodeAdapter(displayedInstitutions);
        presenter.setAdapter(institutionAdapter);
    }

    Callback<ListenerCallBackBean> eventListener = new Callback<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean arg) {
            // Null events are ignored.
            if (arg != null)
                handleEvent(arg);
        }
    };

    private void handleEvent(ListenerCallBackBean arg) {
        String flag = arg.getKey();
        if ("list_item".equals(flag)) {
            // The index refers to displayedInstitutions, which matches what the adapter currently
            // shows, filtered or not.
            int index = (Integer) arg.getContent();
            NameAndCodeItem selectedItem = displayedInstitutions.get(index);
            Intent intent = new Intent();
            intent.putExtra("court", selectedItem);
            // Result code 1 tells the caller that an institution was chosen.
            getActivity().setResult(1, intent);
            getActivity().finish();
        } else if ("left_button".equals(flag))
            getActivity().finish();
        else if ("cancel_search".equals(flag)) {
            presenter.clearSearch();
            displayedInstitutions.clear();
            displayedInstitutions.addAll(allInstitutions);
            institutionAdapter.setNames(displayedInstitutions);
            institutionAdapter.notifyDataSetChanged();
        } else if ("search".equals(flag)) {
            CommonUtils.hideKeyboard(presenter.getView());
            // An empty keyword restores the full list instead of filtering.
            if (presenter.getKeyword().length() != 0)
                filterInstitutions(presenter.getKeyword());
            else {
                displayedInstitutions.clear();
                displayedInstitutions.addAll(allInstitutions);
            }
            institutionAdapter.setNames(displayedInstitutions);
            institutionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Case-sensitive substring match; "Court" matches "High Court" but not "court".
     */
    private void filterInstitutions(String keyword) {
        displayedInstitutions.clear();
        for (NameAndCodeItem institution : allInstitutions) {
            if (institution.getName().contains(keyword))
                displayedInstitutions.add(institution);
        }
    }
}
