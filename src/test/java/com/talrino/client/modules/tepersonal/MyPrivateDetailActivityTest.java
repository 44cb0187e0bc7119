/*
 * Opens the housekeeper detail screen through its navigator method, because no screen in the app
 * starts it. The user first binds housekeeper H002 and then fetches their housekeeper list through
 * ApiService, using call to wait for a 2000 result. The first entry of that list is passed under
 * the "object" extra, and the detail screen must show its phone number, level and order count.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Bundle;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.HouseKeeperInfo;
import com.talrino.client.logic.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MyPrivateDetailActivityTest extends MineTestSupport {

	@Test
	public void showsTheHousekeeperFromMyList() throws Exception {
		SqMainActivity main = openMine();
		login(main, "13877770002");
		UserSession s = UserSession.getInstance();
		// Binds H002 with request code 2, passing the session token and the display name as both
		// name arguments. call fails unless the reply starts with result code 2000.
		call(cb -> ApiService.getInstance().submitHouseKeeperOrder(2, s.getToken(), s.getDisplayName(), s.getDisplayName(), "H002", cb));
		// Reads back the list that now holds the bound housekeeper. Only its first entry is used
		// below.
		List<HouseKeeperInfo> keepers = call(cb -> ApiService.getInstance().fetchHouseKeeperInfo(1, s.getToken(), s.getDisplayName(),
				s.getDisplayName(), cb));

		// nothing in the app opens it: its navigator method does
		Bundle extras = new Bundle();
		// The detail screen expects the housekeeper under the key "object".
		extras.putSerializable("object", keepers.get(0));
		FeatureNavigator.openPrivateDetail(main, extras);
		MyPrivateDetailActivity detail = next(MyPrivateDetailActivity.class);
		assertEquals("电话：13900000002", text(detail, R.id.phoneNoTv));
		assertEquals("级别：初级管家", text(detail, R.id.levelTv));
		assertEquals("历史接单量：86", text(detail, R.id.ordersNumTv));
	}
}
