package com.dl.squirrelbd.ui.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.City;
import com.dl.squirrelbd.bean.CvsUserResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.LoginService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.LoginView;
import com.dl.squirrelbd.util.CryptoUtil;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.ProvinceDataManager;
import com.dl.squirrelbd.util.TokenUtil;
import com.dl.squirrelbd.util.ToastUtils;

public class LoginFragment extends BasePresenterFragment<LoginView>
        implements ProvinceDataManager.CityCallback {

    private final static String TAG = LoginFragment.class.getName();
    private CvsUserResultInfo loginResult;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected Class<LoginView> getPresenterClass() {
        return LoginView.class;
    }

    @Override
    protected void afterResume() {
        JsonPreferences preferences = JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE);
        byte[] cvsName = null;
        try {
            cvsName = CryptoUtil.decodeBase64(preferences.getObject("cvs_name", String.class));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (cvsName != null) {
            String name = new String(cvsName);
            presenter.setName(name);
        }

    }

    @Override
    protected void beforePause() {

    }

    @Override
    public void fail() {
        ProgressFragment.getInstance().dismiss();
        ProvinceDataManager.setCityCallback(null);
    }

    @Override
    public void onBindVu() {
        presenter.setRegisterListener(new Callback<Integer>() {
            @Override
            public void accept(Integer viewId) {
                eventBus.post(new OrderPayloads.LabelPayload("registeUser"));
            }
        });

        presenter.setLoginListener(new Callback<Integer>() {
            @Override
            public void accept(Integer viewId) {
                if (TextUtils.isEmpty(presenter.getName())) {
                    ToastUtils.showLongToast(getString(R.string.input_username));
                } else if (TextUtils.isEmpty(presenter.getPassword())) {
                    ToastUtils.showLongToast(getString(R.string.input_pwd_hint));
                } else {
                    ProgressFragment.getInstance().show(getFragmentManager(), TAG);
                    BaseNetService.NetServiceListener<CvsUserResultInfo> listener =
                            new BaseNetService.NetServiceListener<CvsUserResultInfo>() {
                                public void loginSuccess(CvsUserResultInfo result4Login) {
                                    UserSession.getInstance().setUser(result4Login.getCvsInfo());
                                    TokenUtil.setPrefix(result4Login.getToken());
                                    ProvinceDataManager pMan = ProvinceDataManager.getInstance();
                                    ProvinceDataManager.setCityCallback(LoginFragment.this);
                                    loginResult = result4Login;
                                    pMan.findCity(result4Login.getCvsInfo().getProvinceCode(), result4Login.getCvsInfo().getCityCode());
                                }

                                @Override
                                public void successListener(CvsUserResultInfo result4Login) {
                                    loginSuccess(result4Login);
                                }

                                @Override
                                public void errorListener(RespError error) {
                                    if (null != error.getMessage()
                                            && error.getMessage().trim().length() > 0) {
                                        ToastUtils.showLongToast(error.getMessage());
                                    } else {
                                        ToastUtils.showLongToast("登录认证失败，请稍后重试");
                                    }
                                    ProgressFragment.getInstance().dismiss();
                                }
                            };
                    LoginService.getInstance().cvsLogin(presenter.getName(), presenter.getPassword(), listener);
                }
            }
        });
    }

    @Override
    public void retry() {
        if (loginResult != null) {
            ProvinceDataManager pMan = ProvinceDataManager.getInstance();
            pMan.findCity(loginResult.getCvsInfo().getProvinceCode(), loginResult.getCvsInfo().getCityCode());
        } else {
            fail();
        }
    }

    @Override
    public void success(City city) {
        ProgressFragment.getInstance().dismiss();
        UserSession.getInstance().setCity(city);
        JsonPreferences preferences = JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE);
        preferences.putObject("cvs_name", CryptoUtil.encodeBase64(presenter.getName().getBytes()));
        preferences.putObject("cvs_password", CryptoUtil.encodeBase64(presenter.getPassword().getBytes()));
        preferences.putObject("cvs_auto_login", presenter.isAutoLogin());
        preferences.commit();
        eventBus.post(new OrderPayloads.NamedPayload("LoginSucceed"));
        ProvinceDataManager.setCityCallback(null);
    }
}
