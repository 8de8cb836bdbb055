/*
 * Inflates one row of promotion detail: submission time, status, content, and a reward line inside
 * its own layout. The caller sets each text and decides whether the reward layout shows, passing a
 * visibility constant rather than a boolean.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class PromotionDetailView implements PageView {

    View rootView = null;

    TextView commitTimeText;
    TextView commitStatusText;
    TextView contentText;
    TextView rewardText;
    LinearLayout rewardLayout;

    @Override
    public View getView() {
        return rootView;
    }

    public void setRewardVisibility(int visibility) {
        // Accepts View.VISIBLE, View.INVISIBLE or View.GONE; with GONE the reward layout takes no
        // space in the row.
        rewardLayout.setVisibility(visibility);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_my_promotion_data_detail_list, container, false);
        commitTimeText = (TextView) rootView.findViewById(R.id.my_promotion_commit_time);
        commitStatusText = (TextView) rootView.findViewById(R.id.my_promotion_commit_status);
        contentText = (TextView) rootView.findViewById(R.id.my_promotion_content);
        rewardLayout = (LinearLayout) rootView.findViewById(R.id.my_reward_layout);
        rewardText = (TextView) rootView.findViewById(R.id.my_promotion_reward);

    }

    public void setRewardText(String reward) {
        // Sets the text even while the reward layout is hidden, so the value shows once visibility
        // is restored.
        rewardText.setText(reward);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setCommitStatus(String commitStatus) {
        commitStatusText.setText(commitStatus);
    }

    public void setCommitTime(String commitTime) {
        commitTimeText.setText(commitTime);
    }

}
