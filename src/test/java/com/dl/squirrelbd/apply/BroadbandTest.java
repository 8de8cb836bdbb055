package com.dl.squirrelbd.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BroadbandInfo;
import com.dl.squirrelbd.bean.OperatorInfo;
import com.dl.squirrelbd.ui.BroadBandActivity;
import com.dl.squirrelbd.ui.BroadBandApplyActivity;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.SelectInstitutionActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home → 宽带办理 (functional_nine): the districts of the shop's city, a residential court found
 * by search, the operators serving it and their broadband products, and the application with the
 * customer's ID photos; then the rules the search and the application rest on.
 */
public class BroadbandTest extends ApplyTestBase {

    /** Chooses a district of the city in the district dialog. */
    private static void chooseDistrict(Activity screen, int index) throws Exception {
        click(screen, R.id.broadband_location);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) dialog.findViewById(R.id.institutions_picker)).getChildAt(0)).setValue(index);
        dialog.findViewById(R.id.institutions_ok_button).performClick();
        settle();
    }

    /** Searches the district's courts by name and picks the first found; the result comes back as Android returns it. */
    private static void chooseCourt(Activity screen, String keyword) throws Exception {
        click(screen, R.id.broadband_location_community);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity courts = launch(SelectInstitutionActivity.class, started.intent);
        type(courts, R.id.title_search_word_edit, keyword);
        courts.findViewById(R.id.title_search_word_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView list = (ListView) courts.findViewById(R.id.institution_listview);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertTrue(courts.isFinishing());
        shadowOf(screen).receiveResult(started.intent, shadowOf(courts).getResultCode(), shadowOf(courts).getResultIntent());
        settle();
    }

    @Test
    public void aCustomerAppliesForBroadbandAtHisCourtWithIdPhotos() throws Exception {
        Activity search = openFromHome(R.id.functional_nine);
        assertTrue(search instanceof BroadBandActivity);
        settle();
        chooseDistrict(search, 0);
        waitUntil(() -> screenText(search).contains("上海市黄浦区"));
        chooseCourt(search, "人民");
        assertTrue(screenText(search).contains("人民公寓\n中国移动\n中国联通\n中国电信"));

        ((GridView) search.findViewById(R.id.broadband_carrieroperator_gridview)).performItemClick(null, 2, 2);
        click(search, R.id.broadband_search_button);
        waitUntil(() -> screenText(search).contains("电信光宽带 100M 包年"));
        assertTrue(screenText(search).contains("¥1200"));
        assertFalse(screenText(search).contains("300M"));
        ListView products = (ListView) search.findViewById(R.id.broadband_display_listview);
        shadowOf(products).performItemClick(0);
        Activity apply = follow(search);
        assertTrue(screenText(apply).contains("中国电信\n电信光宽带 100M 包年\n¥1200"));
        assertTrue(shown(apply, R.id.id_card_layout));

        type(apply, R.id.apply_address, "3号楼 502室");
        type(apply, R.id.apply_name, "李四");
        type(apply, R.id.apply_telephone, "13812345678");
        pickPhoto(apply, R.id.broadband_upload_front_imageview);
        takePhoto(apply, R.id.broadband_upload_reverse_imageview);
        click(apply, R.id.apply_commit);
        waitUntil(() -> apply.isFinishing());
        assertEquals("申请提交成功", latestToast());

        JsonNode order = backend.list("broadbandOrders").get(backend.list("broadbandOrders").size() - 1);
        assertEquals("电信光宽带 100M 包年", order.path("broadbandName").asText());
        assertEquals("中国电信", order.path("operatorName").asText());
        assertEquals("上海市黄浦区人民公寓 3号楼 502室", order.path("addr").asText());
        assertEquals("李四", order.path("applyName").asText());
        assertEquals("13812345678", order.path("phoneNum").asText());
        assertEquals("0", order.path("applyStatus").asText());
        assertTrue(order.path("idCardFrontPhoto").asText().contains("/files/"));
        assertTrue(order.path("idCardBackPhoto").asText().contains("/files/"));

        // the district and court chosen come back on the next visit
        Activity again = launch(BroadBandActivity.class);
        waitUntil(() -> screenText(again).contains("上海市黄浦区\n人民公寓"));
    }

    @Test
    public void searchingNeedsADistrictWithCourtsAndACourt() throws Exception {
        Activity search = openFromHome(R.id.functional_nine);
        settle();
        click(search, R.id.broadband_search_button);
        assertEquals("请选择所在区域", latestToast());
        chooseDistrict(search, 2);
        assertEquals("未找到相关小区", latestToast());
        click(search, R.id.broadband_location_community);
        assertEquals("请选择所在区域", latestToast());
        chooseDistrict(search, 1);
        click(search, R.id.broadband_search_button);
        assertEquals("请选择所在小区", latestToast());
        chooseCourt(search, "徐家汇");
        click(search, R.id.broadband_search_button);
        waitUntil(() -> screenText(search).contains("联通宽带 300M 包年"));
    }

    /** An operator that needs no ID card takes the application without photos; one that needs it does not. */
    @Test
    public void idPhotosAreNeededOnlyWhereTheOperatorAsksForThem() throws Exception {
        login();
        Activity unicom = openApply(2, "中国联通", false, 304);
        assertFalse(shown(unicom, R.id.id_card_layout));
        fill(unicom);
        click(unicom, R.id.apply_commit);
        waitUntil(() -> unicom.isFinishing());
        JsonNode order = backend.list("broadbandOrders").get(backend.list("broadbandOrders").size() - 1);
        assertEquals("联通宽带 300M 包年", order.path("broadbandName").asText());
        assertFalse(order.has("idCardFrontPhoto"));

        int before = backend.list("broadbandOrders").size();
        Activity mobile = openApply(1, "中国移动", true, 303);
        click(mobile, R.id.apply_commit);
        assertEquals("请输入装机地址", latestToast());
        fill(mobile);
        click(mobile, R.id.apply_commit);
        assertEquals("请上传身份证正面照片", latestToast());
        pickPhoto(mobile, R.id.broadband_upload_front_imageview);
        click(mobile, R.id.apply_commit);
        assertEquals("请上传身份证反面照片", latestToast());
        settle();
        assertEquals(before, backend.list("broadbandOrders").size());
    }

    @Test
    public void applyingNeedsALogin() throws Exception {
        Activity apply = openApply(2, "中国联通", false, 304);
        fill(apply);
        click(apply, R.id.apply_commit);
        assertEquals(LoginActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        settle();
        assertFalse(apply.isFinishing());
    }

    /** Opens the form of a product at 人民公寓 as the search screen opens it. */
    private static Activity openApply(int operatorId, String operator, boolean card, int broadbandId) {
        OperatorInfo info = new OperatorInfo();
        info.setOperatorId(operatorId);
        info.setOperatorName(operator);
        info.setOperatorType(operatorId);
        info.setIsCardNecessary(card);
        BroadbandInfo product = new BroadbandInfo();
        product.setBroadbandId(broadbandId);
        product.setName("宽带");
        product.setPrice(BigDecimal.ONE);
        product.setReward(BigDecimal.ONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BroadBandApplyActivity.class);
        intent.putExtra("key_object", info);
        intent.putExtra("court_id", 2);
        intent.putExtra("broad_band_item", product);
        return launch(BroadBandApplyActivity.class, intent);
    }

    private static void fill(Activity apply) {
        type(apply, R.id.apply_address, "1号楼 101室");
        type(apply, R.id.apply_name, "王五");
        type(apply, R.id.apply_telephone, "13712345678");
    }
}
