package com.dl.squirrelbd.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dl.squirrelbd.ui.views.OrderFragment;

import java.util.List;

public class TabOrderFragment extends BasePresenterFragment<OrderFragment> {

    public static TabOrderFragment newInstance() {
        return new TabOrderFragment();
    }

    @Override
    protected Class<OrderFragment> getPresenterClass() {
        return OrderFragment.class;
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();

        // presenter can be null here. The tab adapter is given this fragment's FragmentManager.
        if (presenter != null) {
            presenter.initAdapter(getFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        // getFragments may return null, and it may contain null entries. Both cases are skipped
        // before the transaction runs.
        if (presenter == null) {
            super.onDestroy();
            return;
        }
        presenter.refresh();
        FragmentTransaction t = getFragmentManager().beginTransaction();

        // The pages are removed only when this tab is replaced. When the activity goes, its manager
        // destroys them itself, and a commit then would run after the activity is gone.
        List<Fragment> l = presenter.getFragments();
        if (l != null && isRemoving()) {
            for (Fragment f : l) {
                if (f != null)
                    t.remove(f);
            }
            t.commit();
        }
        super.onDestroy();
    }
}
