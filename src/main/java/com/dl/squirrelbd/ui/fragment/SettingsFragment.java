/*
 * Settings screen: on bind it shows the installed version name and the stored push-notification
 * flag, and every row tap arrives as a view id handled by itemListener. The version row shows a
 * progress fragment and asks the configuration service about the installed version; a different
 * returned version opens either a non-cancelable forced-upgrade dialog, which closes the activity
 * and opens the download URL, or an optional update dialog. Other rows open feedback, the about
 * and help pages under BASE_URL, or a dialer filled with the service number; the push checkbox
 * writes its state to the "squirrel_cvs" preferences read back on bind.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.VersionResultInfo;
import com.dl.squirrelbd.netservice.BaseConfigureService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.FeedbackActivty;
import com.dl.squirrelbd.ui.WebviewActivity;
import com.dl.squirrelbd.ui.dialog.ForceUpgradeDialog;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.ui.dialog.UpdateDialog;
import com.dl.squirrelbd.ui.views.SettingsView;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.ToastUtils;

public class SettingsFragment extends BasePresenterFragment<SettingsView> {

	private static final String fragmentTag = SettingsFragment.class.getSimpleName();
	/**
	 * Dialogs are kept in fields so their click listeners can dismiss the same instance they
	 * belong to.
	 */
	private NoticeDialog callDialog;
	private UpdateDialog updateDialog;
	private ForceUpgradeDialog forceUpdateDialog;

    private void showUpdateDialog(final VersionResultInfo info) {
    	if(info.isForceUpgrade()) {
    		forceUpdateDialog = new ForceUpgradeDialog(getActivity(), info.getDescription(), new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					forceUpdateDialog.dismiss();
					// The activity is finished before the download page is opened, so the app
					// cannot go on with the outdated version.
					getActivity().finish();
					Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(info.getDownloadUrl()));
                    startActivity(intent);
				}
			});
    		// Back and outside taps cannot close the forced dialog; only its button does.
    		forceUpdateDialog.setCancelable(false);
    		forceUpdateDialog.show();
    	}else {
    		updateDialog = new UpdateDialog(getActivity(), info.getDescription(),
    				new View.OnClickListener() {

    					@Override
    					public void onClick(View v) {
    						updateDialog.dismiss();
    						Intent intent = new Intent(Intent.ACTION_VIEW);
    						intent.setData(Uri.parse(info.getDownloadUrl()));
    						startActivity(intent);
    					}
    				});
    		// The cancel button is labelled "ignore", leaving the current version in use.
    		updateDialog.setCancelText(getString(R.string.ignore));
    		updateDialog.setSureText(getString(R.string.update));
    		updateDialog.show();
    	}
    }
    
    private void checkVersion() {
    	// The try covers the package lookup; the network callbacks run later, outside it.
    	try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            final String versionName = info.versionName;
            BaseConfigureService.getInstance().getAppVersion(versionName, 1,
                    new BaseNetService.NetServiceListener() {

                        @Override
                        public void successListener(Object object) {
                            VersionResultInfo version = (VersionResultInfo) object;
                            onVersionReceived(version);
                        }

                        @Override
                        public void errorListener(RespError error) {
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLongToast(error.getMessage());
                        }

                        private void onVersionReceived(VersionResultInfo version) {
                            ProgressFragment.getInstance().dismiss();
                            // Any difference between the strings opens an update dialog, and only
                            // an exact match shows the "no new version" toast.
                            if (version.getVersion().equals(versionName)) {
                            	ToastUtils.showLongToast(getString(R.string.ver_no_text));
                            } else {
                                showUpdateDialog(version);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public static SettingsFragment newInstance() {
		return new SettingsFragment();
	}
	
	@Override
	protected Class<SettingsView> getPresenterClass() {
		return SettingsView.class;
	}

	@Override
	public void onBindVu() {
		presenter.setCallback(itemListener);
		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            String verText = info.versionName;
            presenter.setVersionText(verText);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		
		JsonPreferences prefs = JsonPreferences.getInstance(
				"squirrel_cvs", Context.MODE_PRIVATE);
        // A flag that was never saved reads as off.
        Boolean pushEnabled = prefs.getObject("setting_pushnotify", Boolean.class);
        if(pushEnabled == null) {
        	pushEnabled = Boolean.valueOf(false);
        }
        presenter.setPushChecked(pushEnabled);
	}

	private Callback<Integer> itemListener = new Callback<Integer>() {

		@Override
		public void accept(Integer viewId) {
			switch (viewId) {
			case R.id.ver_layout:
				// The progress fragment is dismissed by either the success or the error callback
				// in checkVersion.
				ProgressFragment.getInstance().show(getFragmentManager(), fragmentTag);
				checkVersion();
				break;
			case R.id.feedback_layout:
				Intent feedbackIntent = new Intent(getActivity(), FeedbackActivty.class);
				getActivity().startActivity(feedbackIntent);
				break;
			case R.id.about_layout:
				Intent aboutIntent = new Intent(getActivity(), WebviewActivity.class);
				aboutIntent.putExtra("ware_title", getResources().getString(R.string.about_text));
				// The page address is BASE_URL with a fixed path appended; the title and URL
				// extras are read by WebviewActivity.
				aboutIntent.putExtra("ware_url", SBDConstants.BASE_URL
						+ "/qa/about.html");
				startActivity(aboutIntent);
				break;
			case R.id.help_layout:
				Intent helpIntent = new Intent(getActivity(), WebviewActivity.class);
				helpIntent.putExtra("ware_title", getResources().getString(R.string.help_text));
				helpIntent.putExtra("ware_url", SBDConstants.BASE_URL
						+ "/qa/qa.html");
				startActivity(helpIntent);
				break;
			case R.id.service_layout:
				callDialog = new NoticeDialog(getActivity(),
						getString(R.string.service_mobileNumber_dialog), new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								callDialog.dismiss();
								// ACTION_DIAL opens the dialer with the number filled in, so no
								// runtime CALL_PHONE grant is needed.
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri
										.parse("tel:"+getString(R.string.service_mobileNumber)));
								startActivity(intent);
								
							}
						});
				callDialog.show();
				break;
			case R.id.pushnotify_checkbox:
				JsonPreferences prefs = JsonPreferences.getInstance(
						"squirrel_cvs", Context.MODE_PRIVATE);
				// The checkbox state is read from the view at tap time and committed at once, so
				// onBindVu shows it on the next bind.
				prefs.putObject("setting_pushnotify", Boolean.valueOf(presenter.isPushChecked()));
		        prefs.commit();
				break;
			default:
				break;
			}
		}
	};
}
