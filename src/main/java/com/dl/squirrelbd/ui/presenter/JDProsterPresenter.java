package com.dl.squirrelbd.ui.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PromotionDataDetailInfo;
import com.dl.squirrelbd.ui.views.PageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Poster upload page: the poster and store-front photo slots with the commit button while a
 * submission is being made, or the state of the shop's submission (pending, approved, rejected,
 * finished). Taps on the slots and the button report their view ids.
 */
public class JDProsterPresenter implements PageView {

    View rootView = null;
    TextView stateText, submitDateText, rewardText, submitInfoText;
    View imagesLayout;
    ImageView frontImage, reverseImage;
    Button commitButton;
    ActionListener<Integer> actionListener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.presenter_jd_proster, container, false);
        stateText = (TextView) rootView.findViewById(R.id.proster_state_text);
        submitDateText = (TextView) rootView.findViewById(R.id.proster_submit_date_text);
        rewardText = (TextView) rootView.findViewById(R.id.proster_reward_text);
        submitInfoText = (TextView) rootView.findViewById(R.id.proster_submit_info_text);
        imagesLayout = rootView.findViewById(R.id.proster_images_layout);
        frontImage = (ImageView) rootView.findViewById(R.id.firm_order_upload_front_imageview);
        reverseImage = (ImageView) rootView.findViewById(R.id.firm_order_upload_reverse_imageview);
        commitButton = (Button) rootView.findViewById(R.id.commit_btn);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(v.getId());
                }
            }
        };
        frontImage.setOnClickListener(clickListener);
        reverseImage.setOnClickListener(clickListener);
        commitButton.setOnClickListener(clickListener);
    }

    public void setActionListener(ActionListener<Integer> listener) {
        actionListener = listener;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Empties the slots and the state texts and hides the button, before one of the show calls.
     */
    public void resetViews() {
        frontImage.setImageResource(R.drawable.upload_img);
        reverseImage.setImageResource(R.drawable.upload_img);
        stateText.setText("");
        submitDateText.setText("");
        rewardText.setText("");
        submitInfoText.setText("");
        imagesLayout.setVisibility(View.GONE);
        commitButton.setVisibility(View.GONE);
    }

    public void setCommitButton(boolean enabled, String text) {
        commitButton.setEnabled(enabled);
        commitButton.setText(text);
    }

    /**
     * Shows the photo taken or picked for the poster slot, from its local path.
     */
    public void setFrontImage(String path) {
        frontImage.setImageBitmap(decode(path));
    }

    public void setReverseImage(String path) {
        reverseImage.setImageBitmap(decode(path));
    }

    /**
     * The picture of a local file, or null when it cannot be read.
     */
    private static Bitmap decode(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public void showUploadForm() {
        stateText.setText(R.string.proster_upload_hint);
        imagesLayout.setVisibility(View.VISIBLE);
        commitButton.setVisibility(View.VISIBLE);
        commitButton.setText(R.string.proster_commit);
    }

    /**
     * After a submission: the button now returns to the caller.
     */
    public void showSubmitted() {
        stateText.setText(R.string.proster_submitted);
        commitButton.setVisibility(View.VISIBLE);
        commitButton.setEnabled(true);
        commitButton.setText(R.string.proster_back);
    }

    public void showPending(PromotionDataDetailInfo info) {
        showDetail(info, R.string.proster_status_pending);
    }

    public void showApproved(PromotionDataDetailInfo info) {
        showDetail(info, R.string.proster_status_approved);
    }

    /**
     * A rejected submission may be made again: the button reopens the form.
     */
    public void showRejected(PromotionDataDetailInfo info) {
        showDetail(info, R.string.proster_status_rejected);
        commitButton.setVisibility(View.VISIBLE);
        commitButton.setEnabled(true);
        commitButton.setText(R.string.proster_resubmit);
    }

    public void showFinished(PromotionDataDetailInfo info) {
        showDetail(info, R.string.proster_status_finished);
    }

    /**
     * The state as the server names it, or the given text when it names none, with the
     * submission's date, reward and remark.
     */
    private void showDetail(PromotionDataDetailInfo info, int stateRes) {
        String statusName = info.getStatusName();
        stateText.setText(statusName == null || statusName.isEmpty()
                ? rootView.getContext().getString(stateRes) : statusName);
        if (info.getSubmitDate() != null) {
            submitDateText.setText(rootView.getContext().getString(R.string.proster_submit_date, info.getSubmitDate()));
        }
        if (info.getReward() != null) {
            rewardText.setText(rootView.getContext().getString(R.string.proster_reward, info.getReward().toPlainString()));
        }
        submitInfoText.setText(info.getSubmitInfo());
    }
}
