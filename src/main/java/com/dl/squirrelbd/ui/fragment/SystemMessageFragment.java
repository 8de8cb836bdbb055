/*
 * Shows a paged list of system notices in two categories and fetches a notice's content when one
 * is tapped. Switching radio buttons sets listType and reloads from page 0, and pulling for more
 * increments pageIndex and requests the next page. Each fetch runs
 * SystemNoticeService.getNoticeList on a new thread and posts the page on eventBus as an
 * "UpdataSystemNoticeList" payload. UpdataSystemNoticeList replaces or extends notices depending
 * on pageIndex. notices is shared with the adapter, so changes appear after notifyDataSetChanged.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.SystemNotice;
import com.dl.squirrelbd.bean.SystemNoticeListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.SystemNoticeService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.SystemMessageActivity;
import com.dl.squirrelbd.ui.adapter.SystemNoticeAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.SystemMessageView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Class: SystemMessageFragment Description: 系統訊息
 */
public class SystemMessageFragment extends
		BasePresenterFragment<SystemMessageView>
{
	private static final String TAG = SystemMessageFragment.class.getName();

	public static SystemMessageFragment newInstance()
	{
		SystemMessageFragment fragment = new SystemMessageFragment();
		return fragment;
	}

	@Override
	protected Class<SystemMessageView> getPresenterClass()
	{
		return SystemMessageView.class;
	}

	ValueCallback2<Integer> actionListener = new ValueCallback2<Integer>()
	{

		@Override
		public void accept(Integer viewId)
		{
			if (viewId == R.id.headquarters_message_radio)
			{
				listType = 1;
				UpdataAdapter();
			}
			else if (viewId == R.id.local_message_radio)
			{
				listType = 2;
				UpdataAdapter();
			}
			else if (viewId == R.id.system_message_pulliew)
			{
				pageIndex++;
				UpdataList(false);
			}
			else
			{
				// Any other value is treated as a position in notices, not as a view id.
				final SystemNotice notice = notices.get(viewId);

				ProgressFragment.getInstance().show(
						getActivity().getSupportFragmentManager(), TAG);

				SystemNoticeService.getInstance().getNoticeContent(
						UserSession.getInstance().getDisplayCvsId(),
						notice.getNoticeId(),
						new BaseNetService.NetServiceListener<String>()
						{
							@Override
							public void successListener(String response)
							{
								ProgressFragment.getInstance().dismiss();

								// The notice is marked read and given its content in place, so the
								// shared list reflects this when the adapter next redraws, for
								// example in afterResume.
								notice.setIsRead(1);

								notice.setNoticeContent(response);

								OrderPayloads.Payload payload = new OrderPayloads.Payload(
										"NoticeContent");
								payload.setData(notice);

								eventBus.post(payload);
							}

							@Override
							public void errorListener(RespError error)
							{
								ProgressFragment.getInstance().dismiss();
								ToastUtils.showLongToast(error.getMessage());
							}
						});
			}
		}
	};

	List<SystemNotice> notices = new ArrayList<>();

	SystemNoticeAdapter adapter;

	public void UpdataAdapter()
	{
		ProgressFragment.getInstance().show(
				getActivity().getSupportFragmentManager(), TAG);

		// Resetting to 0 makes UpdataSystemNoticeList clear the old entries when this page
		// arrives.
		pageIndex = 0;

		UpdataList(true);
	}

	/**
	 * updataAdapter tells the callbacks which indicator to close: the progress dialog for a fresh
	 * load, or the view's refresh state for a load-more.
	 */
	public void UpdataList(final boolean updataAdapter)
	{
		Thread loadingThread = new Thread()
		{
			@Override
			public void run()
			{
				super.run();

				SystemNoticeService.getInstance().getNoticeList(
						UserSession.getInstance().getDisplayCvsId(),
						listType,
						pageIndex,
						new BaseNetService.NetServiceListener<SystemNoticeListResultInfo>()
						{
							@Override
							public void successListener(SystemNoticeListResultInfo response)
							{
								if (updataAdapter)
								{
									ProgressFragment.getInstance().dismiss();
								}
								else
								{
									presenter.stopRefresh();
								}

								OrderPayloads.Payload payload = new OrderPayloads.Payload(
										"UpdataSystemNoticeList");
								payload.setData(response.getSystemNoticeList());
								eventBus.post(payload);
							}

							@Override
							public void errorListener(RespError error)
							{
								if (updataAdapter)
								{
									ProgressFragment.getInstance().dismiss();
								}
								else
								{
									// Undoing the increment from the load-more click makes the
									// next pull ask for the same page again; page 0 is never
									// decremented.
									if (pageIndex > 0)
									{
										pageIndex--;
									}
									presenter.stopRefresh();
								}

								ToastUtils.showLongToast(error.getMessage());
							}
						});
			}
		};

		loadingThread.start();
	}

	/**
	 * Both values are read by the loading thread when it runs and are changed by the clicks and
	 * the error callback; listType 1 is the starting category.
	 */
	int pageIndex = 0;
	int listType = 1;

	public void UpdataSystemNoticeList(
			List<SystemNotice> systemNoticeList)
	{
		if (pageIndex == 0)
		{
			notices.clear();
		}

		// A page with 20 or more entries keeps load-more on, and one with 19 turns it off.
		presenter.setLoadMoreEnabled(systemNoticeList.size() >= 20);

		for (SystemNotice notice : systemNoticeList)
		{
			notices.add(notice);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void afterResume()
	{
		// Redraws the shared list on return, picking up read flags and contents set by notice
		// fetches.
		adapter.notifyDataSetChanged();
		((SystemMessageActivity) getActivity())
				.setBaseTitle(getString(R.string.me_system_message_text));
	}

	@Override
	protected void onBindVu()
	{
		presenter.setCallback(actionListener);

		adapter = new SystemNoticeAdapter(getActivity(), notices);
		presenter.setAdapter(adapter);
		presenter.initList(getActivity());

		// Binding always starts a fresh load of the current listType.
		UpdataAdapter();
	}
}
