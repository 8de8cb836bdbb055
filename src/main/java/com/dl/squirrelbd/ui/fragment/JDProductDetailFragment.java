/*
 * Shows one JD commodity. onBindVu reads "ware_id" from the arguments, takes the matching
 * CommodityJd from CommodityCache, loads its description HTML into the presenter's WebView and
 * passes name, price, reward, properties and tags to the presenter. A placeholder image is shown
 * while a background thread loads the QR image from the commodity's QR path. On success the thread
 * stores qrBitmap and sends message 1 to the handler, which puts the bitmap on screen on the
 * handler's thread. Tapping the detail image once qrBitmap is set opens a popup whose confirm
 * button decodes the bitmap with ZXing and opens the decoded text as a URI.
 */
package com.dl.squirrelbd.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.CommodityJd;
import com.dl.squirrelbd.qrcode.BarcodeFormats;
import com.dl.squirrelbd.qrcode.BitmapLuminanceSource;
import com.dl.squirrelbd.ui.presenter.JDProductDetailPresenter;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.util.BitmapLoader;
import com.dl.squirrelbd.util.CommodityCache;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

public class JDProductDetailFragment extends BasePresenterFragment<JDProductDetailPresenter> {

    @Override
    protected Class<JDProductDetailPresenter> getPresenterClass() {
        return JDProductDetailPresenter.class;
    }

    public static JDProductDetailFragment newInstance() {
        JDProductDetailFragment fragment = new JDProductDetailFragment();
        return fragment;
    }

    /**
     * Routes presenter actions by view id through two independent checks. Taps on detail_image are
     * ignored until ImageLoadTask has set qrBitmap, so tapping the placeholder does nothing.
     */
    ActionListener<Integer> clickListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer t) {
            if(t == R.id.title_left_button){
                getActivity().finish();
            }
            if(t == R.id.detail_image && qrBitmap != null){
                PopupWindow contentView = PopupUtils.createQrCodePopup(getActivity(), presenter.getRootView());
                PopupUtils.showQrCodePopup(getActivity(),contentView,
                        createDismissListener(contentView),
                        createCancelListener(contentView));
            }
        }
    };
    /**
     * Closes the popup before decoding, so the error toast or the launched activity appears
     * without the popup still open.
     */
    private View.OnClickListener createDismissListener(final PopupWindow contentView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentView.dismiss();
                decodeQrCode();
            }
        };
    }
    private View.OnClickListener createCancelListener(final PopupWindow contentView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentView.dismiss();
            }
        };
    }

    private int wareId;
    private CommodityJd commodity;
    Bitmap qrBitmap = null;

    /**
     * Builds a MultiFormatReader limited through POSSIBLE_FORMATS to the three BarcodeFormats
     * lists combined. It wraps qrBitmap as luminance source, then HybridBinarizer, then
     * BinaryBitmap, and decodes it. If no code is found, a toast is shown and nothing else
     * happens. On success the text is opened with ACTION_VIEW; if no activity handles that URI,
     * the exception is only printed.
     */
    private void decodeQrCode() {
        if(qrBitmap != null){
            Hashtable<DecodeHintType, Object> hints;
            Vector<Object> decodeFormats;
            MultiFormatReader qrCodeReader = new MultiFormatReader();
            hints = new Hashtable<>(2);
            decodeFormats = null;
            if (decodeFormats == null || decodeFormats.isEmpty()) {
                decodeFormats = new Vector<>();
                decodeFormats.addAll(BarcodeFormats.FIRST_DECODE_FORMATS);
                decodeFormats.addAll(BarcodeFormats.SECOND_DECODE_FORMATS);
                decodeFormats.addAll(BarcodeFormats.THIRD_DECODE_FORMATS);
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            // decodeWithState below uses the hints set here, so the format limit has to be in
            // place before decoding.
            qrCodeReader.setHints(hints);
            Result result = null;
            try {
                result = qrCodeReader.decodeWithState(new BinaryBitmap(
                        new HybridBinarizer(new BitmapLuminanceSource(qrBitmap))));
                if(result == null) return;
            } catch (NotFoundException e) {
                e.printStackTrace();
                ToastUtils.showShortToast("二维码解析错误");
                return;
            }
            String str = result.getText();
            // The decoded text is parsed as it stands, with no check of its scheme; whichever
            // installed app handles the URI receives it.
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
            try {
                startActivity(openLinkIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A wide viewport with overview mode fits the page to the screen width, zoom is enabled and
     * the initial scale is 150 percent. JavaScript runs in the page. The HTML is loaded from a
     * string with no base URL, as UTF-8.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtmlContent(WebView webView, String htmlContent){
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webView.setInitialScale(150);
        webSettings.setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, htmlContent, "text/html; charset=utf-8", "utf-8", null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TODO 保存UI数据，当前界面未做处理
    }

    /**
     * Requires a "ware_id" argument and a CommodityJd cached under that id. A null description
     * becomes an empty string before OrderStatusUtils.wrapHtml wraps it.
     */
    @Override
    public void onBindVu() {
        wareId = getArguments().getInt("ware_id");
        commodity = (CommodityJd)CommodityCache.getCommodities().get(wareId);
        String htmlString = commodity.getDescription() == null ? "" : commodity.getDescription();
        String safeHtml = OrderStatusUtils.wrapHtml(htmlString);
        loadHtmlContent(presenter.getWebView(), safeHtml);

        presenter.setName(commodity.getName());
        // A null price or reward is shown as empty text. Otherwise the value is written with
        // toPlainString, without exponent notation, so a price of 12.50 shows as "￥ 12.50".
        if(commodity.getPrice() != null)
            presenter.setPrice("￥ "+ commodity.getPrice().toPlainString());
        else
            presenter.setPrice("");
        if(commodity.getReward() != null)
            presenter.setReward(commodity.getReward().toPlainString());
        else
            presenter.setReward("");
        presenter.setProperty1(commodity.getProperty1());
        presenter.setProperty2(commodity.getProperty2());
        presenter.setProperty3(commodity.getProperty3());
        presenter.setProperty4(commodity.getProperty4());
        presenter.setProperty5(commodity.getProperty5());
        presenter.setTag1(commodity.getTag1());
        presenter.setTag2(commodity.getTag2());
        presenter.setTag3(commodity.getTag3());
        presenter.setTag4(commodity.getTag4());
        presenter.setTag5(commodity.getTag5());
        ((JDProductDetailPresenter)presenter).setActionListener(clickListener);
        // The placeholder goes in first so the image slot is filled while the thread below is
        // still loading the QR bitmap.
        presenter.setDetailImageResource(R.drawable.hint_image);
        new Thread(new ImageLoadTask()).start();
    }

    /**
     * Runs off the main thread, so it hands the bitmap to the handler instead of touching views. A
     * null bitmap sends no message, so the placeholder stays and taps on the detail image stay
     * inert.
     */
    private class ImageLoadTask implements Runnable {
        @Override
        public void run() {
            Bitmap bitmap = BitmapLoader.loadBitmap(commodity.getQrPath());
            if (bitmap != null) {
                qrBitmap = bitmap;
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Created with the fragment, so messages are handled on the thread that builds the fragment.
     * Only what == 1 is acted on, and the null check drops a message that arrives after the
     * presenter is gone.
     */
    private final ImageLoadHandler handler = new ImageLoadHandler();
    private class ImageLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            JDProductDetailPresenter detailPresenter = (JDProductDetailPresenter)presenter;
            if (detailPresenter == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    detailPresenter.setDetailImageBitmap(qrBitmap);
                    break;
            }
        }
    }
}
