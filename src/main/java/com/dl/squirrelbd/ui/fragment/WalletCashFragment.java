/*
 * Runs the cash-withdrawal screen. On bind it shows the balance and loads the user's bank cards,
 * defaulting to the first. It also loads the withdrawal hint with its minimum and maximum amounts,
 * and closes the activity if that fails. The next button asks the view for an amount status code.
 * Only code 1 opens the password popup, whose password is sent with the chosen card id and the
 * amount to BankService.keepMoney. On success the sent amount is taken off the local balance, the
 * result screen is opened with the card, amount, hint and logo, and this activity finishes; the
 * other codes only show a toast.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BankCardInfoo;
import com.dl.squirrelbd.bean.BankCardListResultInfo;
import com.dl.squirrelbd.bean.BankKeepMoneyHintResult;
import com.dl.squirrelbd.bean.CostResultBean;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.NameAndCodeItem;
import com.dl.squirrelbd.netservice.BankService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.CostResultActivity;
import com.dl.squirrelbd.ui.dialog.InstitutionsDialog;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.CashView;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WalletCashFragment extends BasePresenterFragment<CashView>
{

	private static final String TAG = WalletCashFragment.class.getSimpleName();
	/**
	 * Held so the result handlers and handleBack can close or clear the popup that submitted the
	 * password.
	 */
	private PopupUtils.PasswordPopupWindow inputDialog;

	/** 可提现金额 */
	private BigDecimal balance;
	/** 最小限额 */
    BigDecimal minAmount;
	/** 最大限额 */
    BigDecimal maxAmount;

	/**
	 * Starts at 0 and stays there if the card list comes back empty; set from the first card on
	 * load and from the chooser afterwards.
	 */
	private int bankCardId;
	private String bankName;
	private List<BankCardInfoo> bankCards;
	/**
	 * Built from bankCards with the card id as code and "bank(account)" as name; it stays null
	 * while there are no cards, which disables the chooser.
	 */
	private List<NameAndCodeItem> bankItems;

	private Callback<Integer> cashListener = new Callback<Integer>() {
		@Override
		public void accept(Integer obj) {
			if(obj.intValue() == R.id.keep_money_bank_card_selector) {
				WalletCashFragment.this.showBankChooser();
			} else if(obj.intValue() == R.id.wallet_cash_next) {
				// Codes 3, 4 and 6 name the limit that failed, taking it from minAmount, maxAmount
				// or balance; each toast is skipped while its value is still null, e.g. before the
				// hint request has returned.
				switch (presenter.checkAmountStatus()) {
				case 1:
					CommonUtils.hideKeyboard(getActivity().getCurrentFocus());
					inputDialog = PopupUtils.showPasswordPopup(getActivity(), presenter.getView(), new Callback<String>() {
						@Override
						public void accept(String pwd) {
							// The popup reports its closing with the literal "dismiss" instead of
							// a password, and nothing is sent in that case.
							if(!pwd.equals("dismiss")){
								ProgressFragment.getInstance().show(getFragmentManager(), TAG);
								// Cuts the typed amount down to two decimals: "100.259" becomes
								// 100.25, and that rounded value is what is sent and later
								// subtracted.
								BigDecimal amount = new BigDecimal(presenter.getAmount()).setScale(2, BigDecimal.ROUND_FLOOR);
								keepMoney(bankCardId, amount, pwd);
							}
						}
					});
					break;
				case 2:
					ToastUtils.showShortToast("请输入提现金额。");
					break;
				case 3:
					if(minAmount != null)
						ToastUtils.showShortToast("提现金额不得小于"+ minAmount +"元。");
					break;
				case 4:
					if(maxAmount != null)
						ToastUtils.showShortToast("提现金额不得大于"+maxAmount+"元。");
					break;
				case 5:
					ToastUtils.showShortToast("余额过少，不能提现。");
					break;
				case 6:
					if(balance != null)
						ToastUtils.showShortToast("提现金额不得大于" + String.valueOf(balance) + "元。");
					break;
				default:
					break;
				}
			}
		}
	};

	private void keepMoney(int bankCardId, final BigDecimal amount, String password) {
		BankService.getInstance().keepMoney(bankCardId, amount, password, new BaseNetService.NetServiceListener<CostResultBean>() {
			void handleKeepMoneyResult(CostResultBean r) {
				inputDialog.dismiss();
				ProgressFragment.getInstance().dismiss();
				// Deducts locally instead of fetching the balance again: a balance of 500.00 with
				// 120.50 sent becomes 379.50.
				balance = balance.subtract(amount);
				if(presenter != null)
					presenter.setBalance(balance.toString());
				Intent intent = new Intent(getActivity(), CostResultActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("bank", presenter.getCardText());
				// Carries the typed text, not the two-decimal value that was sent.
				intent.putExtra("price", presenter.getAmount());
				intent.putExtra("hint", r.getRemind());
				intent.putExtra("icon", logoImageUrl);
				getActivity().startActivity(intent);
				getActivity().finish();
			}

			@Override public void successListener(CostResultBean o) { handleKeepMoneyResult(o); }

			@Override
			public void errorListener(RespError error) {
				ToastUtils.showShortToast(error.getMessage());
				// The popup is cleared, not dismissed, so the user can enter the password again.
				inputDialog.clear();
				ProgressFragment.getInstance().dismiss();
			}
		});
	}

    private String logoImageUrl = "";

    private void loadBankCards() {
		BankService.getInstance().getBankCardInfoList(new BaseNetService.NetServiceListener<BankCardListResultInfo>() {
			void handleBankCards(BankCardListResultInfo r) {
				// bankCards is created in onBindVu, which must run before this callback.
				bankCards.clear();
				bankCards.addAll(r.getBankCardList());
				if(bankCards.size() != 0) {
					bankItems = new ArrayList<>();
					for (BankCardInfoo info : bankCards) {
						NameAndCodeItem item = new NameAndCodeItem();
						item.setCode(info.getCardId() + "");
						item.setName(info.getBankName() + "(" + info.getAccountNum() + ")");
						bankItems.add(item);
					}
					// 默认用户第一张卡。
					BankCardInfoo firstBank = bankCards.get(0);
					bankCardId = firstBank.getCardId();
					logoImageUrl = firstBank.getLogoImageUrl();
					presenter.loadCardImage(logoImageUrl);

					presenter.setCardText(firstBank.getBankName() + "(" + firstBank.getAccountNum() + ")");
				}
				ProgressFragment.getInstance().dismiss();
			}

			@Override public void successListener(BankCardListResultInfo o) { handleBankCards(o); }

			@Override
			public void errorListener(RespError error) { ProgressFragment.getInstance().dismiss(); }
		});
	}

	private void showBankChooser() {
		if(bankItems == null || bankItems.isEmpty()) return;
		InstitutionsDialog dialog = new InstitutionsDialog(getActivity(), bankItems);
		dialog.setTitle(R.string.wallet_bank_card_add_card_choose_bank_card);
		dialog.setCallback(bankSelectListener);
		dialog.show();
	}

	private Callback<ListenerCallBackBean> bankSelectListener = new Callback<ListenerCallBackBean>() {
		@Override
		public void accept(ListenerCallBackBean obj) {
			NameAndCodeItem item = (NameAndCodeItem) obj.getContent();
			// The code is the card id turned into text when bankItems was built, so parsing it
			// gives back the id to match against bankCards.
			bankCardId = Integer.parseInt(item.getCode());
			bankName = item.getName();
			presenter.setCardText(bankName);
			for (BankCardInfoo bankCard:bankCards) {
				if(bankCard.getCardId() == bankCardId) {
					presenter.loadCardImage(bankCard.getLogoImageUrl());
                    logoImageUrl = bankCard.getLogoImageUrl();
				}
			}
		}
	};

	public WalletCashFragment() {}
	/**
	 * Also stores the balance in the arguments so that an instance rebuilt through the empty
	 * constructor can recover it in onBindVu.
	 */
	public WalletCashFragment(BigDecimal balance) {
        this.balance = balance;
		Bundle args = new Bundle();
		args.putSerializable("balance", balance);
		setArguments(args);
	}
	public static WalletCashFragment newInstance() {
		return new WalletCashFragment();
	}
	public static WalletCashFragment newInstance(BigDecimal balance) {
		return new WalletCashFragment(balance);
	}
	@Override protected Class<CashView> getPresenterClass() { return CashView.class; }

	/**
	 * Returns true only when it closed an open password popup, meaning the back press was used up
	 * here.
	 */
	public boolean handleBack() {
		boolean result = false;
		if (inputDialog != null && inputDialog.isShowing()) {
			inputDialog.dismiss();
			result = true;
		}
		return result;
	}

	@Override
	protected void onBindVu() {
		presenter.setListener(cashListener);
		bankCards = new ArrayList<>();
		ProgressFragment.getInstance().show(getFragmentManager(), TAG);
		loadBankCards();
		// Requires balance to be set already, through the constructor or setBalance; a restored
		// instance takes it back from its arguments.
		if (balance == null && getArguments() != null)
			balance = (BigDecimal) getArguments().getSerializable("balance");
		// Shows the balance before any network result; the card list and hint arrive later through
		// their callbacks.
		presenter.setBalance(balance.toString());
		loadKeepMoneyHint();
	}

	private void loadKeepMoneyHint() {
		ProgressFragment.getInstance().show(getFragmentManager(), TAG);
		BankService.getInstance().getKeepMoneyHint(new BaseNetService.NetServiceListener<BankKeepMoneyHintResult>() {
			void handleKeepMoneyHint(BankKeepMoneyHintResult result) {
				ProgressFragment.getInstance().dismiss();
				if(presenter != null) {
					presenter.setKeepMoney(result.hint, result.max, result.min);
					// The limits are stored only while the view exists, so they remain null if the
					// result arrives after it is gone.
					minAmount = result.min;
					maxAmount = result.max;
				}
			}

			@Override public void successListener(BankKeepMoneyHintResult o) { handleKeepMoneyHint(o); }

			@Override
			public void errorListener(RespError error) {
				// A copy restored and then replaced by WalletCashActivity is detached by now.
				if (getActivity() == null) return;
				ProgressFragment.getInstance().dismiss();
				Log.w(TAG, "获取提现提示信息失败");
				ToastUtils.showLongToast("获取提现信息失败!");
				// The screen is closed when the limits can't be loaded.
				getActivity().finish();
			}
		});
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
		// Before binding, only the field changes; onBindVu shows it later.
		if (presenter != null) {
			presenter.setBalance(this.balance.toString());
		}
	}
}
