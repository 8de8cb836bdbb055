/*
 * Runs the mine tab. onBindVu wires the menu clicks and fills the shop profile from the session
 * user into MineFragment, and the same refresh runs again on the first resume after a logout. The
 * region name is looked up through ProvinceDataManager, with this fragment registered as its
 * callback until success or fail unregisters it. The store-address flow goes from a confirmation
 * dialog through the app's location service to onReceiveLocation, which saves the coordinates on
 * the server and then in the session. The price-hiding switch is stored in preferences and read
 * back on each refresh.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CvsBalanceResultInfo;
import com.dl.squirrelbd.bean.CvsUserInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.CvsUserService;
import com.dl.squirrelbd.netservice.LoginService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.AddCostActivity;
import com.dl.squirrelbd.ui.ConvenientShopkeeperActivity;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.MasterActivity;
import com.dl.squirrelbd.ui.MyPromotionDataListActivity;
import com.dl.squirrelbd.ui.MyWalletActivity;
import com.dl.squirrelbd.ui.PasswordActivity;
import com.dl.squirrelbd.ui.RebateActivity;
import com.dl.squirrelbd.ui.SelectCityActivity;
import com.dl.squirrelbd.ui.ShopIntroductionActivty;
import com.dl.squirrelbd.ui.ShopSettingActivty;
import com.dl.squirrelbd.ui.SystemMessageActivity;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.MineFragment;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.ProvinceDataManager;
import com.dl.squirrelbd.util.TokenUtil;
import com.dl.squirrelbd.util.ToastUtils;

/*
 * 我的
 */
public class TabMineFragment extends BasePresenterFragment<MineFragment> implements SquirrelBDApp.LocationCallback, ProvinceDataManager.RegionCallback {
    /**
     * Used as the tag of the progress dialog shown while locating.
     */
    private static final String TAG = TabMineFragment.class.getName();

    /**
     * Set only by logout, so the next resume reloads the shop profile once for whichever user then
     * logs in.
     */
    private boolean needRefresh = false;

    /**
     * Assigned on the first address confirmation; it delivers location results to
     * onReceiveLocation.
     */
    SquirrelBDApp app;
    /**
     * True when the stored coordinates are not both above 0.01; cleared only after the server
     * accepts new ones.
     */
    boolean needLocation;

    /**
     * Kept in a field so its own confirm button can dismiss it.
     */
    NoticeDialog addressDialog;

    /**
     * Dispatches menu clicks by view id; ids without a case are ignored.
     */
    private Callback<Integer> menuClickListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            switch (integer) {
                case R.id.me_shop_address_button:
                    // Confirming registers this fragment for location results and shows a progress
                    // dialog, which each outcome of onReceiveLocation dismisses.
                    addressDialog = new NoticeDialog(getActivity(),
                            getString(R.string.me_store_address_dialog), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addressDialog.dismiss();
                            app = (SquirrelBDApp) getActivity().getApplication();
                            app.setLocationCallback(TabMineFragment.this);
                            app.startLocation();
                            ProgressFragment.getInstance().show(getFragmentManager(), TAG);
                        }
                    });
                    addressDialog.show();
                    break;
                case R.id.func_convenient_store_title:
                    // No click is remembered here, so after logging in the user has to tap again.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        Intent inToLogin = new Intent(getActivity(), LoginActivity.class);
                        startActivity(inToLogin);
                    } else {
                        Intent inToShopLive = new Intent(getActivity(), ConvenientShopkeeperActivity.class);
                        getActivity().startActivity(inToShopLive);
                    }
                    break;
                case R.id.my_promotion:
                    Intent inToMyOffer = new Intent(getActivity(), MyPromotionDataListActivity.class);
                    getActivity().startActivity(inToMyOffer);
                    break;
                case R.id.me_wallet_layout:
                    Intent inToMine = new Intent(getActivity(), MyWalletActivity.class);
                    getActivity().startActivity(inToMine);
                    break;
                case R.id.me_rebate_layout:
                    Intent inToRebate = new Intent(getActivity(), RebateActivity.class);
                    getActivity().startActivity(inToRebate);
                    break;
                case R.id.me_hidden_price:
                    // The checked state is flipped first and then saved, so preferences hold the
                    // value now shown; refreshShopInfo reads it back.
                    presenter.setHiddenPriceChecked(!presenter.isHiddenPriceChecked());

                    JsonPreferences prefer = JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE);
                    prefer.putObject("setting_price", presenter.isHiddenPriceChecked());
                    prefer.commit();
                    break;
                case R.id.me_shop_layout:
                    Intent inToYourShop = new Intent(getActivity(), ShopIntroductionActivty.class);
                    getActivity().startActivity(inToYourShop);
                    break;
                case R.id.me_shop_setting_layout:
                    Intent inToSetting = new Intent(getActivity(), ShopSettingActivty.class);
                    getActivity().startActivity(inToSetting);
                    break;
                case R.id.me_system_message:
                    Intent inToSystem = new Intent(getActivity(), SystemMessageActivity.class);
                    getActivity().startActivity(inToSystem);
                    break;
                case R.id.me_receipt_layout:
                    Intent inToMaster = new Intent(getActivity(), MasterActivity.class);
                    getActivity().startActivity(inToMaster);
                    break;
                case R.id.me_city_layout:
                    Intent inToCity = new Intent(getActivity(), SelectCityActivity.class);
                    getActivity().startActivity(inToCity);
                    break;
                case R.id.pay_renew:
                    Intent inToPayRenew = new Intent(getActivity(), AddCostActivity.class);
                    getActivity().startActivity(inToPayRenew);
                    break;
                case R.id.me_password_layout:
                    Intent inToPass = new Intent(getActivity(), PasswordActivity.class);
                    getActivity().startActivity(inToPass);
                    break;
                case R.id.me_exit_layout:
                    //用户登出
                    LoginService.getInstance().cvsLogout(UserSession.getInstance().getDisplayCvsId(), new BaseNetService.NetServiceListener<BaseRespObj>() {
                        @Override
                        public void successListener(BaseRespObj reObj) {
                        }

                        @Override
                        public void errorListener(RespError respError) {
                        }
                    });
                    LoginService.getInstance().pushSetAlias("");
                    UserSession.getInstance().clearUser();

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    // Runs after the login screen is started. needRefresh then reloads the profile
                    // when this tab resumes.
                    TokenUtil.setPrefix(null);

                    needRefresh = true;
                    break;
            }
        }
    };

    /**
     * On error, the amount shown before stays.
     */
    private void loadCvsBalance(String cvsId) {
        CvsUserService.getInstance().getCvsBalance(cvsId, new BaseNetService.NetServiceListener<CvsBalanceResultInfo>() {
            @Override
            public void successListener(CvsBalanceResultInfo rs) {
                //设置我的钱包
                presenter.setStoreAmount(String.valueOf(rs.getBalance()));
            }

            @Override
            public void errorListener(RespError err) {
            }
        });
    }

    private void refreshShopInfo() {
        //初始化店铺的相关信息
        CvsUserInfo userInfo = UserSession.getInstance().getUser();
        presenter.setShopName(userInfo.getShopName());

        // The shop code is shown until success replaces it with the region name.
        presenter.setStoreCity(userInfo.getCvsCode());
        // Registered before retry so the lookup result reaches this fragment.
        ProvinceDataManager.setRegionCallback(this);
        retry();

        Boolean hidePrice = JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE).getObject("setting_price", Boolean.class);
        // A missing preference reads as false.
        presenter.setHiddenPriceChecked(hidePrice == null ? false : hidePrice);

        presenter.setShopAddress(userInfo.getShopAddress());

        //判断是否需要定位
        float lat = userInfo.getLatitude();
        float lng = userInfo.getLongitude();

        // The negated comparisons also treat NaN and negative values as missing. For example, lat
        // 31.2 and lng 0.0 give needLocation true, while 31.2 and 121.5 give false.
        needLocation = !(lat > 0.01f) || !(lng > 0.01f);

        presenter.setAddressMode(needLocation);

        //请求账户余额
        loadCvsBalance(UserSession.getInstance().getDisplayCvsId());
    }

    public static TabMineFragment newInstance() {
        return new TabMineFragment();
    }

    @Override
    protected Class<MineFragment> getPresenterClass() {
        return MineFragment.class;
    }

    @Override
    protected void afterResume() {
        super.afterResume();
        if (needRefresh) {
            needRefresh = false;
            refreshShopInfo();
        }
    }

    @Override
    public void fail() {
        // Unregisters without retrying, so the shop code stays on screen.
        ProvinceDataManager.setRegionCallback(null);
    }

    @Override
    public void onBindVu() {
        presenter.setClickListener(menuClickListener);
        refreshShopInfo();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Edits a new CvsUserInfo built from the session user, so the session changes only after
        // the server accepts.
        final CvsUserInfo userInfo = new CvsUserInfo(UserSession.getInstance().getUser());
        // Narrowed from double to float to match the float coordinates of CvsUserInfo.
        float lat = (float) location.getLatitude();
        float lng = (float) location.getLongitude();
        // Same rule as in refreshShopInfo: a result without usable coordinates is not saved.
        if (!(lat > 0.01f) || !(lng > 0.01f)) {
            ProgressFragment.getInstance().dismiss();
            return;
        }
        userInfo.setLatitude(lat);
        userInfo.setLongitude(lng);

        CvsUserService.getInstance().updateCvsUserInfo(userInfo, new BaseNetService.NetServiceListener<BaseRespObj>() {
            @Override
            public void successListener(BaseRespObj reObj) {
                ProgressFragment.getInstance().dismiss();

                // needLocation and the address mode change only here. On error they stay as they
                // were, so the user can try again.
                needLocation = false;
                ToastUtils.showShortToast(getString(R.string.me_store_address_new_ok));

                //更新本地用户信息
                UserSession.getInstance().getUser().setCvsUserInfo(userInfo);
                presenter.setAddressMode(needLocation);
            }

            @Override
            public void errorListener(RespError respError) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(respError.getMessage());
            }
        });
    }

    @Override
    public void retry() {
        // Also called directly by refreshShopInfo; it looks up the name by the session user's
        // province, city and district codes.
        CvsUserInfo userInfo = UserSession.getInstance().getUser();
        ProvinceDataManager.getInstance().getRegionName(
                userInfo.getProvinceCode(),
                userInfo.getCityCode(),
                userInfo.getDistrictCode()
        );
    }

    @Override
    public void success(String city) {
        presenter.setStoreCity(city);
        // Unregisters after the first name, so later lookups don't update this tab.
        ProvinceDataManager.setRegionCallback(null);
    }
}
