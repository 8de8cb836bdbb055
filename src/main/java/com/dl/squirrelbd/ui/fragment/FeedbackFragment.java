/*
 * Sends user feedback. When the view reports a click on save_button, the listener reads the
 * problem and contact texts and requires the problem text to be non-empty. It then shows progress
 * and sends both texts through BaseConfigureService. Success shows a confirmation and posts
 * "finish" on eventBus; an error shows the server's message.
 */
package com.dl.squirrelbd.ui.fragment;

import android.text.TextUtils;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.netservice.BaseConfigureService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.views.FeedbackViewHolder;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.ToastUtils;

public class FeedbackFragment extends BasePresenterFragment<FeedbackViewHolder> {

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }
    private static final String TAG = FeedbackFragment.class.getName();
    private String content;
    private String contact;

    @Override
    protected Class<FeedbackViewHolder> getPresenterClass() {
        return FeedbackViewHolder.class;
    }

    @Override
    protected void onBindVu() {
        presenter.setListener(clickListener);
    }

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void accept(Integer viewId) {
            // Clicks from any other view id are ignored.
            if (viewId == R.id.save_button) {
                content = presenter.getProblemText();
                // Contact is not checked, so an empty value is sent as is.
                contact = presenter.getInformationText();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showLongToast(getString(R.string.feedback_problem_error));
                } else {
                    ProgressFragment.getInstance().show(getFragmentManager(), TAG);
                    BaseConfigureService.getInstance().sendFeedback(contact, content, new BaseNetService.NetServiceListener<BaseRespObj>() {
                        public void onFeedbackSent(BaseRespObj result) {
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showShortToast(getString(R.string.feedback_submit));
                            // Posts the plain string "finish" for eventBus subscribers to act on.
                            eventBus.post("finish");
                        }

                        @Override
                        public void errorListener(RespError error) {
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLongToast(error.getMessage());
                        }

                        @Override
                        public void successListener(BaseRespObj data) {
                            onFeedbackSent(data);
                        }
                    });
                }
            }
        }
    };
}
