/*
 * Tests the order submit screen against the test server. The screen is reached from a goods list
 * or from a bundle of one goods. Quantities change the totals, and an address and a service time
 * are required before submitting. The reservation picker and the "now" choice set the time, and
 * the remark input counts and cuts text. A successful submit lists the order on the to-pay tab,
 * with the stored price, remark and time slot read back.
 */
package com.talrino.client.modules.tdshopcart;

import static com.talrino.client.HomeUi.next;
import static com.talrino.client.modules.tdshopcart.OrderUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.eltelio.frame.custom.datetime.WheelView;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.GoodsInfo;
import com.talrino.client.api.model.OrderInfo;
import com.talrino.client.modules.common.OrderDateViewActivity;
import com.talrino.client.modules.tahome.RefinementListActivity;
import com.talrino.client.modules.tepersonal.AddressManagerActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderSubmitActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** The submit screen opened as the home page's recommended item (banner of goods 121) opens it. */
    static OrderSubmitActivity openWithDownJacket() throws InterruptedException {
        // A main screen is built only as the activity the submit screen is started from.
        Activity main = Robolectric.buildActivity(SqMainActivity.class).setup().get();
        GoodsInfo goods = new GoodsInfo();
        goods.goodsId = "121";
        goods.name = "羽绒服";
        goods.price = "45.00";
        HashMap<String, GoodsInfo> map = new HashMap<String, GoodsInfo>();
        map.put(goods.goodsId, goods);
        Bundle bundle = new Bundle();
        // The bundle key is used as it stands; the map goes from goods id to goods.
        bundle.putSerializable("buy_googs_list", map);
        FeatureNavigator.openOrderSubmit(main, bundle);
        return next(OrderSubmitActivity.class);
    }

    /** Reserves tomorrow's last time slot in the picker. */
    static void reserveTomorrow(OrderSubmitActivity submit) throws InterruptedException {
        submit.findViewById(R.id.reserCheckButton).performClick();
        // The picker is started later, so the test waits for it before taking it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OrderDateViewActivity picker = next(OrderDateViewActivity.class);
        ((WheelView) picker.findViewById(R.id.dayWheelView)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.timeWheelView)).setCurrentItem(5);
        // Day index 1 is tomorrow, and time index 5 is the slot the later assertions read as
        // 19:00-21:00.
        picker.findViewById(R.id.confirmBtn).performClick();
        back(submit, picker);
    }

    @Test
    public void orderFromGoodsListIsStoredAndListed() throws Exception {
        login("13700000201");
        // The address exists before the submit screen opens, so the screen fills in "张三" on its
        // own.
        address();
        Activity main = Robolectric.buildActivity(SqMainActivity.class).setup().get();
        Bundle menu = new Bundle();
        menu.putString("home_menu_id", "1");
        menu.putInt("key_menu_index", 1);
        FeatureNavigator.openRefinementList(main, menu);
        RefinementListActivity goods = next(RefinementListActivity.class);
        until(() -> find(goods.getWindow().getDecorView(), "T恤") != null);
        ((View) find(goods.getWindow().getDecorView(), "T恤").getParent()).findViewById(R.id.addOrderIv).performClick();
        goods.findViewById(R.id.confirmBtn).performClick();

        OrderSubmitActivity submit = next(OrderSubmitActivity.class);
        until(() -> "张三".equals(text(submit, R.id.userNameTv)));
        // One T恤 at 10.00 with no transport fee or discount gives a total of 10.00.
        assertEquals("¥10.00", text(submit, R.id.goodsMoneyTv));
        assertEquals("¥0.00", text(submit, R.id.transCostTv));
        assertEquals("¥0.00", text(submit, R.id.preferMoneyTv));
        assertEquals("¥10.00", text(submit, R.id.totalMoneyTv));
        View row = ((android.view.ViewGroup) submit.findViewById(R.id.goodsListView)).getChildAt(0);
        // zoominBtn lowers the quantity and stops at 1. After that, two zoomoutBtn taps give 3 and
        // one more zoominBtn gives 2, so 2 × 10.00 = 20.00.
        row.findViewById(R.id.zoominBtn).performClick();
        assertEquals("1", ((EditText) row.findViewById(R.id.quantityEtt)).getText().toString());
        assertEquals("¥10.00", text(submit, R.id.totalMoneyTv));
        row.findViewById(R.id.zoomoutBtn).performClick();
        row.findViewById(R.id.zoomoutBtn).performClick();
        row.findViewById(R.id.zoominBtn).performClick();
        assertEquals("2", ((EditText) row.findViewById(R.id.quantityEtt)).getText().toString());
        assertEquals("¥20.00", text(submit, R.id.goodsMoneyTv));
        assertEquals("¥20.00", text(submit, R.id.totalMoneyTv));

        reserveTomorrow(submit);
        ((EditText) submit.findViewById(R.id.remarkInputEtt)).setText("请轻柔洗涤");
        submit.findViewById(R.id.commitBtn).performClick();
        until(() -> "订单提交成功！".equals(toast()));
        SqMainActivity orders = next(SqMainActivity.class);
        until(() -> rows(orders) == 1 && shown(orders, "去支付"));
        // The to-pay list is fetched directly, so the stored price, remark and time slot can be
        // checked apart from the UI.
        OrderInfo listed = (OrderInfo) ((java.util.List<?>) call(cb -> ApiService.getInstance().fetchOrderList(1, "", token(), name(), "2", "", cb))).get(0);
        assertEquals("20.00", listed.totalPrice);
        assertEquals("请轻柔洗涤", listed.remark);
        assertEquals("19:00-21:00", listed.pickUpTime);
    }

    @Test
    public void addressIsRequiredAndChosenFromTheAddressList() throws Exception {
        login("13700000202");
        OrderSubmitActivity submit = openWithDownJacket();
        // With no address the screen shows its add prompt, and submitting is refused by a toast at
        // once.
        until(() -> shown(submit, "没有地址，去添加！"));
        reserveTomorrow(submit);
        submit.findViewById(R.id.commitBtn).performClick();
        assertEquals("未选择收货地址, 不能提交订单", toast());

        address();
        // Tapping the prompt opens the address list, and choosing the default address fills name,
        // phone and address on return.
        submit.findViewById(R.id.addrErrorDefaultMsg).performClick();
        AddressManagerActivity addresses = next(AddressManagerActivity.class);
        until(() -> shown(addresses, "张三"));
        addresses.findViewById(R.id.defaultAddrLl).performClick();
        back(submit, addresses);
        assertEquals("张三", text(submit, R.id.userNameTv));
        assertEquals("13800000000", text(submit, R.id.phoneNoTv));
        assertEquals("浙江省 杭州市 西湖区 文三路1号", text(submit, R.id.addrInfoTv));
        submit.findViewById(R.id.commitBtn).performClick();
        until(() -> "订单提交成功！".equals(toast()));
    }

    @Test
    public void serviceTimeIsRequiredNowOrReserved() throws Exception {
        login("13700000203");
        address();
        OrderSubmitActivity submit = openWithDownJacket();
        until(() -> "张三".equals(text(submit, R.id.userNameTv)));
        // Address set but no time chosen: the submit is refused with "请选择预约时间".
        submit.findViewById(R.id.commitBtn).performClick();
        assertEquals("请选择预约时间", toast());

        // the reservation picker left without a choice: still no time, nothing is sent
        submit.findViewById(R.id.reserCheckButton).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        back(submit, next(OrderDateViewActivity.class));
        // Toasts are cleared, so the check below cannot pass on the earlier toast with the same
        // text.
        org.robolectric.shadows.ShadowToast.reset();
        submit.findViewById(R.id.commitBtn).performClick();
        assertEquals("请选择预约时间", toast());

        // The "now" choice depends on the device clock. From 8:00 up to 21:00 the button gets
        // selected, otherwise a toast says the time is outside service hours.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        submit.findViewById(R.id.defalutCheckButton).performClick();
        if (hour >= 8 && hour < 21) {
            until(() -> submit.findViewById(R.id.defalutCheckButton).isSelected());
        } else {
            until(() -> "立即预约已超出服务时间！".equals(toast()));
        }

        reserveTomorrow(submit);
        // A reservation replaces the "now" choice, and the chosen slot shows at the end of
        // reserTimeTv.
        assertTrue(submit.findViewById(R.id.reserCheckButton).isSelected());
        assertFalse(submit.findViewById(R.id.defalutCheckButton).isSelected());
        assertTrue(text(submit, R.id.reserTimeTv).endsWith(" 19:00-21:00"));
    }

    @Test
    public void remarkIsCutAtTwentyCharacters() throws Exception {
        // No login is needed here, since only the remark input is checked.
        OrderSubmitActivity submit = openWithDownJacket();
        EditText remark = submit.findViewById(R.id.remarkInputEtt);
        remark.setText("一二三四五六七八九十");
        // The limit counts a Chinese character as one and a Latin letter as half: ten Chinese
        // leave 10 of 20, and "abcd" counts 2 and leaves 18.
        assertEquals("你还可以输入10个字符", text(submit, R.id.textNumLabelTv));
        remark.setText("abcd");
        assertEquals("你还可以输入18个字符", text(submit, R.id.textNumLabelTv));
        remark.setText("一二三四五六七八九十一二三四五六七八九十多五个字");
        // Twenty-five Chinese characters are cut back to the first twenty.
        assertEquals("一二三四五六七八九十一二三四五六七八九十", remark.getText().toString());
    }
}
