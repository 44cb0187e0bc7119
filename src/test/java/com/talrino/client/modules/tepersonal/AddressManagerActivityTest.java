/*
 * Drives the address manager end to end against TestServer. Helpers log in from the Mine screen,
 * open the list, fill the add form, pick a district from the popup, and hand the form's result
 * back to the manager by hand, because Robolectric does not forward one activity's result to
 * another. The tests then check form validation in field order, the ten-address quota text, the
 * default header, the row actions, and a session ended by a second login. Every step that depends
 * on the server polls with TestServer.waitUntil, because replies arrive asynchronously.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.api.ApiService;
import com.talrino.client.logic.UserSession;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest extends MineTestSupport {

	/** Mine's "address" entry after logging in; the city the city picker stored is Hangzhou. */
	private static AddressManagerActivity openAddresses(String phone) throws Exception {
		// The preferences are written before the Mine screen opens, so the add form later reads
		// Hangzhou as its city. commit() rather than apply() makes the write finish before the
		// next line.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putString("province_name", "浙江省").putString("city_name", "杭州市").putString("city_code", "330100").commit();
		SqMainActivity main = openMine();
		login(main, phone);
		click(main, R.id.addrLl);
		AddressManagerActivity manager = next(AddressManagerActivity.class);
		// Returns once the list data arrives or the error view shows its failure message, so a
		// caller can assert either outcome. The first test relies on this to tell an empty list
		// apart from a failure.
		TestServer.waitUntil(() -> manager.adapter.getData() != null || "请求失败，请稍后重试".equals(errorText(manager)));
		return manager;
	}

	private static String errorText(AddressManagerActivity manager) {
		View error = manager.findViewById(R.id.dataErrorView);
		// Returns null while the error view is hidden, which is how callers tell that no failure
		// was shown.
		return error.isShown() ? ((TextView) error.findViewById(R.id.msgTv)).getText().toString() : null;
	}

	/** "添加", the form filled in, the district picked from the popup, "保存"; the list reloads. */
	private static void add(AddressManagerActivity manager, String name, String phone, String detail, boolean isDefault)
			throws Exception {
		click(manager, R.id.addNewAddress);
		AddressAddActivity form = next(AddressAddActivity.class);
		type(form, R.id.receivedNameTv, name);
		type(form, R.id.phoneNoEtt, phone);
		// Index 2 is the district the first test reads back as 西湖区 after picking.
		pickDistrict(form, 2);
		type(form, R.id.addrDetailEtt, detail);
		if (isDefault) {
			click(form, R.id.defaultAddressSet);
		}
		save(manager, form);
		assertEquals("新增收货地址成功", toast());
	}

	private static void pickDistrict(AddressAddActivity form, int index) throws Exception {
		click(form, R.id.areaTv);
		TestServer.waitUntil(() -> form.areas != null);
		ListView districts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.oneLevelLv);
		districts.performItemClick(null, index, index);
	}

	private static void save(AddressManagerActivity manager, AddressAddActivity form) throws Exception {
		// The toast count is taken before the click. The wait then ends on either a new toast (a
		// refusal) or the form finishing, whichever comes first.
		int before = ShadowToast.shownToastCount();
		click(form, R.id.saveBtn);
		TestServer.waitUntil(() -> form.isFinishing() || ShadowToast.shownToastCount() > before);
		// Only a finished form has a result to pass on. receiveResult replays it into the manager
		// as if the platform had delivered it.
		if (form.isFinishing()) {
			shadowOf(manager).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		}
	}

	private static void reloaded(AddressManagerActivity manager, String header) throws Exception {
		// Waits until the header's name field shows the given name, which the tests take as the
		// sign that the list reloaded with that address as default.
		TestServer.waitUntil(() -> header.equals(text(manager, R.id.nameTv)));
	}

	/** The menu a swipe opens on a list row: its item views, in the creator's order. */
	private static ViewGroup swipeMenu(SwipeMenuListView list, int position) {
		// Builds a fresh row from the adapter instead of reading an on-screen child, so it works
		// before layout. The helper treats child 1 of that row as the menu container.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		return (ViewGroup) row.getChildAt(1);
	}

	@Test
	public void addAnAddressCheckingEachField() throws Exception {
		AddressManagerActivity manager = openAddresses("13822220001");
		// no addresses yet: an empty list, not a failure
		assertEquals(null, errorText(manager));
		assertEquals(0, manager.adapter.getCount());
		// Ten is the cap; with none stored, ten remain.
		assertEquals("最多可添加10个地址，还可添加10个", text(manager, R.id.addrCountTv));

		click(manager, R.id.addNewAddress);
		AddressAddActivity form = next(AddressAddActivity.class);
		assertEquals("杭州市", text(form, R.id.cityTv));
		// Each save with a field missing is refused locally with a toast naming the first empty
		// field, checked in the order name, phone, district, detail.
		click(form, R.id.saveBtn);
		assertEquals("请输入收件人姓名", toast());
		type(form, R.id.receivedNameTv, "王小明");
		click(form, R.id.saveBtn);
		assertEquals("请输入收件人联系电话", toast());
		type(form, R.id.phoneNoEtt, "1380000");
		click(form, R.id.saveBtn);
		assertEquals("请输入选择收件县区", toast());
		pickDistrict(form, 2);
		assertEquals("西湖区", text(form, R.id.areaTv));
		click(form, R.id.saveBtn);
		assertEquals("请输入收件人详细地址", toast());
		type(form, R.id.addrDetailEtt, "文三路1号");
		// the server refuses the short phone number with its message
		save(manager, form);
		// save() returned on this new toast, so the latest toast holds the server's refusal.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(form, R.id.phoneNoEtt, "13800000001");
		save(manager, form);
		assertEquals("新增收货地址成功", toast());

		reloaded(manager, "王小明");
		assertTrue(text(manager, R.id.addrCityTv).endsWith("西湖区 文三路1号"));
		assertEquals("13800000001", text(manager, R.id.mobileTv));
		// One address is now stored, so nine of the ten remain.
		assertEquals("最多可添加10个地址，还可添加9个", text(manager, R.id.addrCountTv));
	}

	@Test
	public void theDefaultBoxEditSetDefaultAndDelete() throws Exception {
		AddressManagerActivity manager = openAddresses("13822220002");
		add(manager, "甲", "13800000002", "一号楼", false);
		reloaded(manager, "甲");
		add(manager, "乙", "13800000003", "二号楼", false);
		// 甲 is the default and shows in the header, so 乙 is the only list row.
		TestServer.waitUntil(() -> manager.adapter.getCount() == 1);
		add(manager, "丙", "13800000004", "三号楼", true);
		reloaded(manager, "丙");
		// 丙, saved as default, takes the header and pushes 甲 and 乙 into the list, hence two rows.
		assertEquals(2, manager.adapter.getCount());

		// P9: the header opens the default address for editing
		click(manager, R.id.defaultAddrLl);
		AddressAddActivity form = next(AddressAddActivity.class);
		assertEquals("三号楼", text(form, R.id.addrDetailEtt));
		type(form, R.id.addrDetailEtt, "三号楼二单元");
		save(manager, form);
		assertEquals("修改收货地址成功", toast());
		TestServer.waitUntil(() -> text(manager, R.id.addrCityTv).endsWith("三号楼二单元"));

		// P10: a row's "set default" button
		SwipeMenuListView list = manager.findViewById(R.id.addrListView);
		// Row 0 is built straight from the adapter. The header switching to 甲 after the click
		// shows that row 0 held 甲.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.setDefaultTv).performClick();
		reloaded(manager, "甲");

		// P11: the swipe menu's delete item (index 1)
		swipeMenu(list, 0).getChildAt(1).performClick();
		TestServer.waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		TestServer.waitUntil(() -> manager.adapter.getCount() == 1);
		assertEquals("甲", text(manager, R.id.nameTv));
		// Three addresses were added and one removed, so two are stored and 10 − 2 = 8 remain.
		assertEquals("最多可添加10个地址，还可添加8个", text(manager, R.id.addrCountTv));
	}

	@Test
	public void aLoginOnAnotherPhoneEndsThisSession() throws Exception {
		SqMainActivity main = openMine();
		login(main, "13822220003");
		// the same account logs in elsewhere: the server drops this device's token
		call(cb -> ApiService.getInstance().submitPlainRequest(2, "13822220003", "1", cb));
		// The code is read back from TestServer so the second login through the API can complete
		// without an SMS.
		String code = TestServer.smsCode("13822220003");
		call(cb -> ApiService.getInstance().fetchUserInfo(1, "13822220003", code, "", cb));

		click(main, R.id.addrLl);
		AddressManagerActivity manager = next(AddressManagerActivity.class);
		// Opening the list with a dropped token makes the manager finish itself, show the expiry
		// toast and start the login page.
		TestServer.waitUntil(manager::isFinishing);
		assertEquals("你的登录信息已失效，请重新登录！", toast());
		started(LoginActivity.class);
		// After the expiry, the session reports the same refreshPushState result that
		// LoginActivityTest sees after a refused login, and the Mine button returns to its login
		// label.
		assertFalse(UserSession.getInstance().refreshPushState());
		assertEquals("立即登录", text(main, R.id.loginBtn));
	}
}
