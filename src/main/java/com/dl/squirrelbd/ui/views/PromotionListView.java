/*
 * Inflates one promotion summary row showing a name, a commit count and a pass count. The counts
 * are taken as strings, so the caller turns numbers into text, for example 12 into "12", before
 * calling the setters, which need inflate first.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class PromotionListView implements PageView {

    View rootView = null;
    TextView nameText;
    TextView commitCountText;
    TextView passCountText;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_my_promotion_data_list, container, false);
        nameText = (TextView) rootView.findViewById(R.id.promotion_name);
        commitCountText = (TextView) rootView.findViewById(R.id.my_promotion_commit_count);
        passCountText = (TextView) rootView.findViewById(R.id.my_promotion_pass_count);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setCommitCount(String commitCount) {
        commitCountText.setText(commitCount);
    }

    public void setPassCount(String passCount) {
        passCountText.setText(passCount);
    }
}
