/*
 * Form that creates an express notice for the current shop. The view hands submitListener an
 * ExpressNotice, and the listener checks the phone number, then its format, then the express
 * number and the express name, showing only the first failing message. Only a notice that passes
 * every check shows progress and reaches createNotice. Success dismisses progress and asks the
 * host ExpressShopkeeperActivity to swap fragments; an error shows the server's message.
 */
package com.dl.squirrelbd.ui.fragment;

import android.text.TextUtils;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.bean.ExpressNotice;
import com.dl.squirrelbd.bean.ExpressNoticeCreateResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.ExpressNoticeInfoService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.ExpressShopkeeperActivity;
import com.dl.squirrelbd.ui.views.ExpressShopkeeperDetailViewHolder;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ToastUtils;

public class ExpressShopkeeperDetailFragment extends BasePresenterFragment<ExpressShopkeeperDetailViewHolder> {

    public static ExpressShopkeeperDetailFragment newInstance() {
        return new ExpressShopkeeperDetailFragment();
    }

    private String shopkeeperId;

    @Override
    protected Class<ExpressShopkeeperDetailViewHolder> getPresenterClass() {
        return ExpressShopkeeperDetailViewHolder.class;
    }

    @Override
    protected void onBindVu() {
        // Read once at bind and reused for every submit.
        shopkeeperId = UserSession.getInstance().getDisplayCvsId();
        presenter.setListener(submitListener);
    }

    Callback<ExpressNotice> submitListener = new Callback<ExpressNotice>() {
        @Override
        public void accept(ExpressNotice vo) {
            if (TextUtils.isEmpty(vo.getUserMobileNumber())) {
                ToastUtils.showLongToast(getString(R.string.phone_number_null_notice));
            } else if (!CommonUtils.isPhoneNumber(vo.getUserMobileNumber())) {
                ToastUtils.showLongToast(getString(R.string.phone_number_error));
            } else if (TextUtils.isEmpty(vo.getExpressNumber())) {
                ToastUtils.showLongToast(getString(R.string.express_number_not_null));
            } else if (TextUtils.isEmpty(vo.getExpressName())) {
                ToastUtils.showLongToast(getString(R.string.express_name_not_null));
            } else {
                ProgressFragment.getInstance().show(getFragmentManager(), null);
                // The message field is not checked and is passed as is.
                createNotice(vo.getUserMobileNumber(), shopkeeperId, vo.getExpressNumber(), vo.getExpressName(), vo.getMessage());
            }
        }
    };

    private void createNotice(String userMobileNumber, String cvsId, String expressNumber, String expressName, String msg) {

        ExpressNoticeInfoService.getInstance().
                createExpressNotice(userMobileNumber, cvsId, expressNumber, expressName, msg, new BaseNetService.NetServiceListener<ExpressNoticeCreateResultInfo>() {

                    // The host must be an ExpressShopkeeperActivity, or the cast throws
                    // ClassCastException.
                    public void onNoticeCreated(ExpressNoticeCreateResultInfo resultInfo) {
                        ProgressFragment.getInstance().dismiss();
                        ((ExpressShopkeeperActivity) getActivity()).replaceAddNotificationFragment();
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showShortToast(error.getMessage());
                    }

                    @Override
                    public void successListener(ExpressNoticeCreateResultInfo data) {
                        onNoticeCreated(data);
                    }
                });
    }
}
