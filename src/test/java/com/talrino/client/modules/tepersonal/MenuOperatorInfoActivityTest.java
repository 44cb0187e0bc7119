/*
 * Opens the staff card screen with a User passed under FeatureNavigator.keyOrderOperateUser, since
 * no navigator method exists for it. It checks the title, phone and job number texts, the dial
 * intent from the call button, the share and delete toasts, and the right button's text after a
 * click.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.api.model.User;

@RunWith(RobolectricTestRunner.class)
public class MenuOperatorInfoActivityTest extends MineTestSupport {

	@Test
	public void staffCardCallShareAndDelete() throws Exception {
		User staff = new User();
		staff.name = "王师傅";
		staff.phone = "13900000003";
		staff.jobNumber = "A017";
		// With role 2 the card title is expected to start with "配送: ", as asserted below.
		staff.role = 2;
		// no navigator method: it opens by its intent
		SqMainActivity main = openMine();
		// Starting the screen from main records the intent, so next can build the screen from it.
		main.startActivity(new Intent(main, MenuOperatorInfoActivity.class).putExtra(FeatureNavigator.keyOrderOperateUser, staff));
		MenuOperatorInfoActivity page = next(MenuOperatorInfoActivity.class);
		assertEquals("配送: 王师傅", text(page, R.id.titleTv));
		assertEquals("联系电话：13900000003", text(page, R.id.phoneNoTv));
		assertEquals("工号：A017", text(page, R.id.jobNoTv));

		click(page, R.id.doCallTv);
		assertEquals("tel:13900000003", shadowOf(page).getNextStartedActivity().getDataString());
		click(page, R.id.shareTv);
		assertEquals("分享成功", toast());
		click(page, R.id.deleteTv);
		assertEquals("删除成功", toast());
		click(page, R.id.rightBtn);
		// After the click the right button reads " 完成 ", spaces included, and the comparison is
		// exact.
		assertEquals(" 完成 ", text(page, R.id.rightBtn));
	}
}
