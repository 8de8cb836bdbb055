/*
 * Static helpers shared by the app. Several use the application context from SquirrelBDApp to read
 * the package version, hide the soft keyboard, or read and write a "guide" flag in the private
 * "squirrel_personal" preferences. The rest are pure helpers: timestamp formatting, completing
 * URLs against SBDConstants.BASE_URL, picking the longest distinct name, and regex checks that
 * must match the whole input. setupPullToRefresh and displayImage apply fixed settings to the
 * pull-to-refresh list and to Universal Image Loader.
 */
package com.dl.squirrelbd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.ItemListAndGridBean;
import com.dl.squirrelbd.pulltorefresh.PullRefreshable;
import com.dl.squirrelbd.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Returns null when the package manager cannot find the app's own package; the exception is
     * printed, not rethrown.
     */
    public static String getVersionName() {
        PackageManager manager = SquirrelBDApp.getAppContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(SquirrelBDApp.getAppContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null ? info.versionName:null;
    }
    /**
     * Takes seconds and multiplies by 1000 because Date expects milliseconds, so 60 becomes one
     * minute past the epoch in the device's time zone.
     */
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(new Date(timestamp * 1000));
    }
    /**
     * A URL not starting with "http", which also covers "https", is prefixed with BASE_URL as it
     * stands, so any slash must already be in one of the two parts.
     */
    public static String toFullUrl(String url) {
        if (url == null || "".equals(url)) {
            return null;
        }
        if (url == null || !url.startsWith("http")) {
            StringBuffer sb = new StringBuffer();
            sb.append(SBDConstants.BASE_URL).append(url);
            return sb.toString();
        }
        return url;
    }
    public static String longestName(List<ItemListAndGridBean> nameList){
    	// Duplicates are dropped first, keeping the order in which names first appear.
    	List<String> nList = new ArrayList<String>();
    	for (ItemListAndGridBean bean : nameList) {
    		if(!nList.contains(bean.getName())){
    			nList.add(bean.getName()) ;
    		}
		}
    	
    	int result = 0;
        for( int i = 0; i < nList.size(); i++ ) {//找出最长的字符串 
              // Strict greater-than keeps the earliest name on a tie, so ["ab","cd"] returns "ab";
              // an empty list skips the loop and returns "".
              if( nList.get(i).length() > nList.get(result).length() ) {
                  result = i;
              }
        }
        if (nList == null || nList.isEmpty()) {
			return "";
		}else {
			return nList.get(result);
		}
    }
    public static void hideKeyboard(View currentFocus){
    	// With no focused view this does nothing.
    	if(null != currentFocus){  
    	    InputMethodManager imm = (InputMethodManager)SquirrelBDApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    	    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),  
    	            0); 
    	    }  
    }
    /**
     * Turns off pull-down refresh and pull-up load and loads more when the list is scrolled to its
     * end; the listener and list view are set before init runs.
     */
    public static void setupPullToRefresh(final PullToRefreshListView pullToRefreshListView, ListView lv, PullRefreshable.OnRefreshListener<ListView> listener){
    		pullToRefreshListView.setOnRefreshListener(listener);
    		pullToRefreshListView.setListView(lv);
    		pullToRefreshListView.init(lv.getContext(),null);
    		pullToRefreshListView.setPullRefreshEnabled(false); 
    		pullToRefreshListView.setPullLoadEnabled(false);
    		pullToRefreshListView.setScrollLoadEnabled(true);
    		
    }
    /**
     * The resource is shown while loading, for an empty URI and on failure; RGB_565 decoding uses
     * two bytes per pixel instead of four.
     */
    public static void displayImage(String imageUrl, ImageView imageView, int resource) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(resource)
                .showImageForEmptyUri(resource)
                .showImageOnFail(resource)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
    }
    public static void setGuideShown(boolean value) {
        try {
            SharedPreferences settings = SquirrelBDApp.getAppContext()
                    .getSharedPreferences("squirrel_personal", Context.MODE_PRIVATE);
            SharedPreferences.Editor oEditor = settings.edit();
            oEditor.putBoolean("guide", value);
            // commit writes synchronously; any exception is swallowed, so a failed write goes
            // unnoticed.
            oEditor.commit();
        } catch (Exception e) {
            // ignore
        }
    }
    private static boolean matches(String pattern, String input) {
        return Pattern.compile(pattern).matcher(input).matches();
    }

    public static boolean isGuideShown() {
        try {
            SharedPreferences settings = SquirrelBDApp.getAppContext()
                    .getSharedPreferences("squirrel_personal", Context.MODE_PRIVATE);
            // Defaults to false when the key was never written or reading fails.
            return settings.getBoolean("guide", false);
        } catch (Exception e) {
            // ignore
            return false;
        }
    }
    public static boolean isIdCardNumber(String idNo) {
        return matches("^\\d{15}|^\\d{17}([0-9]|X|x)$", idNo);
    }
    public static boolean isPhoneNumber(String phoneNo) {
        // Accepts exactly 11 digits that begin with 1.
        return matches("^[1][0-9]{10}$", phoneNo);
    }
    public static boolean isDigitsOnly(String s) {
        // The * quantifier lets the empty string pass.
        return matches("^[0-9]*$", s);
    }
    public static String stripSpecialChars(String s){
		// Removes everything except ASCII letters and digits, so "a-b 1" becomes "ab1".
		Pattern p = Pattern.compile("[^a-zA-Z0-9]");            
		Matcher m = p.matcher(s);
		return m.replaceAll("").trim();
	}
    public static boolean isValidName(String name) {
        // Accepts 2 to 20 characters, each an ASCII letter or a CJK ideograph from U+4E00 to
        // U+9FA5.
        return Pattern.compile("^[a-zA-Z\u4E00-\u9FA5]{2,20}").matcher(name).matches();
    }
}
