package com.dl.squirrelbd.apply;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BusinessCustomerInfo;
import com.dl.squirrelbd.ui.BusinessCustomerActivity;
import com.dl.squirrelbd.ui.BusinessCustomerApplyActivity;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home → 集团客户 (functional_six): the gate, the city's group-customer products, one product's
 * packages and description, and the application with the customer's ID photos; then the rules the
 * application rests on.
 */
public class BusinessCustomerTest extends ApplyTestBase {

    /** Opens the first product of the list from the Home tab, its packages loaded. */
    private static Activity openApply() throws Exception {
        Activity list = openFromHome(R.id.functional_six);
        assertTrue(list instanceof BusinessCustomerActivity);
        waitUntil(() -> screenText(list).contains("集团专线 50M"));
        ListView products = (ListView) list.findViewById(R.id.business_customer_setmeal_list);
        shadowOf(products).performItemClick(0);
        Activity apply = follow(list);
        waitUntil(() -> screenText(apply).contains("专线两年"));
        return apply;
    }

    @Test
    public void aCustomerAppliesForAPackageWithIdPhotos() throws Exception {
        Activity list = openFromHome(R.id.functional_six);
        waitUntil(() -> screenText(list).contains("集团彩铃"));
        String text = screenText(list);
        assertTrue(text.contains("集团专线 50M") && text.contains("¥6000") && text.contains("¥300.00"));
        assertFalse(text.contains("企业云办公"));
        shadowOf((ListView) list.findViewById(R.id.business_customer_setmeal_list)).performItemClick(0);
        Activity apply = follow(list);
        waitUntil(() -> screenText(apply).contains("专线两年"));
        assertTrue(screenText(apply).contains("集团专线 50M\n¥6000元/年\n奖励：\n¥300"));
        ((GridView) apply.findViewById(R.id.carrieroperator_gridview)).performItemClick(null, 1, 1);
        assertTrue(screenText(apply).contains("¥11000元/年\n奖励：\n¥600"));

        click(apply, R.id.detail_layout);
        waitUntil(() -> screenText(apply).contains("商品介绍"));
        WebView page = (WebView) apply.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("50M 企业光纤专线"));
        apply.onBackPressed();
        settle();

        type(apply, R.id.apply_address, "上海市黄浦区河南中路99号");
        type(apply, R.id.apply_name, "张三");
        type(apply, R.id.apply_telephone, "13912345678");
        takePhoto(apply, R.id.broadband_upload_front_imageview);
        pickPhoto(apply, R.id.broadband_upload_reverse_imageview);
        click(apply, R.id.apply_commit);
        waitUntil(() -> apply.isFinishing());
        assertEquals("申请提交成功", latestToast());

        JsonNode order = backend.list("businessCustomerOrders").get(backend.list("businessCustomerOrders").size() - 1);
        assertEquals("集团专线 50M", order.path("productName").asText());
        assertEquals("专线两年", order.path("packageName").asText());
        assertEquals("11000", order.path("price").asText());
        assertEquals("张三", order.path("applyName").asText());
        assertEquals("13912345678", order.path("phoneNum").asText());
        assertEquals("上海市黄浦区河南中路99号", order.path("addr").asText());
        assertEquals("审核中", order.path("applyStatusName").asText());
        assertTrue(order.path("idCardFrontPhoto").asText().contains("/files/"));
        assertTrue(order.path("idCardBackPhoto").asText().contains("/files/"));
    }

    @Test
    public void theGateIsClosedWhereTheShopsCityHasNoGroupProducts() throws Exception {
        backend.shop().put("provinceCode", "330000").put("cityCode", "330100");
        login();
        MainActivity main = launch(MainActivity.class);
        shadowOf(main).getNextStartedActivity();
        click(main, R.id.functional_six);
        waitUntil(() -> "集团客户业务暂未开通".equals(latestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theFormRefusesMissingFieldsAndPhotos() throws Exception {
        Activity apply = openApply();
        int before = backend.list("businessCustomerOrders").size();
        click(apply, R.id.apply_commit);
        assertEquals("请输入联系人电话", latestToast());
        type(apply, R.id.apply_telephone, "1391234");
        click(apply, R.id.apply_commit);
        assertEquals("请输入联系人姓名", latestToast());
        type(apply, R.id.apply_name, "张三");
        click(apply, R.id.apply_commit);
        assertEquals("请输入单位地址", latestToast());
        type(apply, R.id.apply_address, "上海市黄浦区河南中路99号");
        click(apply, R.id.apply_commit);
        assertEquals("联系电话格式不正确", latestToast());
        type(apply, R.id.apply_telephone, "13912345678");
        click(apply, R.id.apply_commit);
        assertEquals("请上传身份证正面照片", latestToast());
        pickPhoto(apply, R.id.broadband_upload_front_imageview);
        click(apply, R.id.apply_commit);
        assertEquals("请上传身份证反面照片", latestToast());
        settle();
        assertFalse(apply.isFinishing());
        assertEquals(before, backend.list("businessCustomerOrders").size());
    }

    @Test
    public void applyingNeedsALogin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCustomerApplyActivity.class);
        intent.putExtra("key_object", product(2, "集团彩铃"));
        Activity apply = launch(BusinessCustomerApplyActivity.class, intent);
        waitUntil(() -> screenText(apply).contains("彩铃包年"));
        click(apply, R.id.apply_commit);
        assertEquals(LoginActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProductWithNoPackagesIsAServerDataError() throws Exception {
        ((ObjectNode) backend.list("businessCustomers").get(1)).putArray("packageList");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCustomerApplyActivity.class);
        intent.putExtra("key_object", product(2, "集团彩铃"));
        launch(BusinessCustomerApplyActivity.class, intent);
        waitUntil(() -> "服务器返回数据错误".equals(latestToast()));
    }

    @Test
    public void leavingBeforeTheApplicationIsAnsweredStillFilesIt() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCustomerApplyActivity.class);
        intent.putExtra("key_object", product(2, "集团彩铃"));
        ActivityController<BusinessCustomerApplyActivity> screen = Robolectric.buildActivity(BusinessCustomerApplyActivity.class, intent).setup();
        Activity apply = screen.get();
        waitUntil(() -> screenText(apply).contains("彩铃包年"));
        type(apply, R.id.apply_address, "上海市黄浦区河南中路99号");
        type(apply, R.id.apply_name, "张三");
        type(apply, R.id.apply_telephone, "13912345678");
        pickPhoto(apply, R.id.broadband_upload_front_imageview);
        pickPhoto(apply, R.id.broadband_upload_reverse_imageview);
        int before = backend.list("businessCustomerOrders").size();
        click(apply, R.id.apply_commit);
        screen.pause().stop().destroy();
        waitUntil(() -> backend.list("businessCustomerOrders").size() == before + 1);
        settle();
        assertEquals("申请提交成功", latestToast());
    }

    private static BusinessCustomerInfo product(int id, String name) {
        BusinessCustomerInfo product = new BusinessCustomerInfo();
        product.setBusinessCustomerId(id);
        product.setName(name);
        return product;
    }
}
