/*
 * Sets up a fresh account through the API with an address, an order and a used coupon. It then
 * opens the coupon page and checks one usable and one used coupon, how the amount is split across
 * two text views, and the validity label. Last, it checks the rules page behind the right header
 * button.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.CouponInfo;
import com.talrino.client.logic.UserSession;
import com.talrino.client.modules.common.ProtocolDescActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuMyCouponActivityTest extends MineTestSupport {

	@Test
	public void usableAndUsedCouponsAndTheRules() throws Exception {
		SqMainActivity main = openMine();
		login(main, "13833330001");
		// one of the new user's coupons pays a 10-yuan order (address, order, coupon: as the order screens send them)
		UserSession s = UserSession.getInstance();
		ApiService api = ApiService.getInstance();
		// call() returns what the callback delivered, here the new address id, which the order
		// request then takes.
		String addrId = call(cb -> api.submitDetailedOrder(2, s.getAccountId(), s.getToken(), s.getDisplayName(), "", "", "", "", "",
				"", "王", "一号楼", "13800000009", "", "", "", cb));
		// The goods payload orders one unit of goods 102.
		String orderNo = call(cb -> api.submitProductReview(4, s.getToken(), s.getDisplayName(), "[{\"GOODS_ID\":\"102\",\"NUM\":1}]",
				"", addrId, "", "", "", "", "", "2", "1", "09:00-11:00", "u-1", cb));
		CouponInfo coupons = call(cb -> api.fetchCouponList(1, s.getAccountId(), s.getToken(), s.getDisplayName(), "", "", cb));
		// The first coupon in the effective list is spent on that order, which should move it to
		// the used list.
		call(cb -> api.submitCouponUse(7, s.getAccountId(), s.getToken(), s.getDisplayName(), "", orderNo,
				coupons.effectlist.get(0).couponCodeId, cb));

		click(main, R.id.myCouponLl);
		MenuMyCouponActivity page = next(MenuMyCouponActivity.class);
		ListView usable = page.findViewById(R.id.availableListView);
		ListView used = page.findViewById(R.id.unAvailableListView);
		// The wait ends on the used list, and the usable count is then asserted without waiting.
		TestServer.waitUntil(() -> used.getAdapter().getCount() == 1);
		assertEquals(1, usable.getAdapter().getCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.availableCouponPanel).getVisibility());
		View row = usable.getAdapter().getView(0, null, usable);
		// The name view holds the whole part with its point, 50., and the decimal digit sits in a
		// separate view.
		assertEquals("50.", ((TextView) row.findViewById(R.id.couponNameTv)).getText().toString());
		// read together as 50.0 above 元, valid until the close date
		assertEquals(row.findViewById(R.id.couponNameTv).getParent(), row.findViewById(R.id.couponMoneyDecimalTv).getParent());
		assertEquals("0", ((TextView) row.findViewById(R.id.couponMoneyDecimalTv)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.validityDateTv)).getText().toString().startsWith("有效期至："));

		// The right header button opens the coupon rules in the shared protocol page, whose text
		// also arrives asynchronously.
		click(page, R.id.rightBtn);
		ProtocolDescActivity rules = next(ProtocolDescActivity.class);
		TestServer.waitUntil(() -> !text(rules, R.id.textView).isEmpty());
		assertTrue(text(rules, R.id.textView).startsWith("优惠券使用规则"));
	}
}
