/*
 * Shows a filter form with a frequent-date row, begin and end date rows, a project row and an OK
 * button. inflate caches the widgets and gives all five clickable parts one shared listener, which
 * reports the tapped view's id to the owner's callback. The setters only change the shown text or
 * hide the date rows.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class TransactionSelectorView implements PageView {

    private View view = null;

    private ViewGroup oftenDateLayout;
    private ViewGroup beginDateLayout;
    private ViewGroup endDateLayout;
    private ViewGroup projectLayout;

    private Button okButton;

    private TextView oftenDateText;
    private TextView beginDateText;
    private TextView endDateText;
    private TextView projectText;

    private View line1;
    private View line2;

    /**
     * Receives the id of whichever row or button was tapped; while it is null, the tap is dropped.
     */
    private Callback<Integer> listener;

    public TransactionSelectorView(){

    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_wallet_account_transaction_selector,
                container,false);

        // Each row is cast to FrameLayout, so the layout must use FrameLayout for these ids or the
        // cast throws.
        oftenDateLayout = (FrameLayout)view.findViewById(R.id.wallet_a_t_s_often_date);
        beginDateLayout = (FrameLayout)view.findViewById(R.id.wallet_a_t_s_begin_date);
        endDateLayout = (FrameLayout)view.findViewById(R.id.wallet_a_t_s_end_date);
        projectLayout = (FrameLayout)view.findViewById(R.id.wallet_a_t_s_project);
        okButton = (Button)view.findViewById(R.id.wallet_ats_ok);

        // One instance serves all five views, since it only forwards v.getId().
        SelectorClickListener selectorClickListener = new SelectorClickListener();
        oftenDateLayout.setOnClickListener(selectorClickListener);
        beginDateLayout.setOnClickListener(selectorClickListener);
        endDateLayout.setOnClickListener(selectorClickListener);
        projectLayout.setOnClickListener(selectorClickListener);
        okButton.setOnClickListener(selectorClickListener);

        oftenDateText = (TextView)view.findViewById(R.id.ats_often_date);
        beginDateText = (TextView)view.findViewById(R.id.ats_begin_date);
        endDateText = (TextView)view.findViewById(R.id.ats_end_date);
        projectText = (TextView)view.findViewById(R.id.ats_project);
        line1 = view.findViewById(R.id.ats_line1);
        line2 = view.findViewById(R.id.ats_line2);
    }

    public void setListener(Callback<Integer> listener){
        this.listener = listener;
    }

    public void setOftenDate(String often){
        oftenDateText.setText(often);
    }

    /**
     * The begin row, the end row and both divider lines change together, and GONE removes their
     * space.
     */
    public void setDateVisible(boolean visible){
        if(visible){
            beginDateLayout.setVisibility(View.VISIBLE);
            endDateLayout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }else{
            beginDateLayout.setVisibility(View.GONE);
            endDateLayout.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
    }

    public void setBeginDate(String beginDate){
        beginDateText.setText(beginDate);
    }

    public void setEndDate(String endDate){
        endDateText.setText(endDate);
    }

    public void setProject(String project){
        projectText.setText(project);
    }

    /**
     * An inner, non-static class, so it reads the outer listener field at click time and picks up
     * a listener set after inflate.
     */
    class SelectorClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if(null!=listener){
                listener.accept(v.getId());
            }
        }
    }
}
