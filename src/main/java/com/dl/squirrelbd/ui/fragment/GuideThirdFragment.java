/*
 * Binds the last guide page and registers one listener that, on any callback value, opens
 * MainActivity, finishes the host activity and records that the guide has been shown.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;

import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.GuideThirdView;
import com.dl.squirrelbd.util.CommonUtils;

public class GuideThirdFragment extends BasePresenterFragment<GuideThirdView> {

    @Override
    protected Class<GuideThirdView> getPresenterClass() {
        return GuideThirdView.class;
    }

    @Override
    protected void onBindVu() {
        presenter.setListener(new Callback<Integer>() {

            @Override
            public void accept(Integer arg) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                // The flag is set after finish() is requested, which only schedules the close, so
                // this line still runs.
                CommonUtils.setGuideShown(true);
            }
        });
    }

    public static GuideThirdFragment newInstance() {
        GuideThirdFragment fragment = new GuideThirdFragment();
        return fragment;
    }

}
