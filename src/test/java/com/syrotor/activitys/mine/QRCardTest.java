/*
 * Opens the user's own QR card the way the mine tab does, checks the name and id text, then reads
 * the code image back. The bitmap's pixels are decoded with ZXing's QRCodeReader, and the decoded
 * text must be the app's client prefix followed by the user id.
 */
package com.syrotor.activitys.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.utils.ConstantUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One's own QR card shows the name, the id and a code that a scan turns back into the id. */
@RunWith(RobolectricTestRunner.class)
public class QRCardTest {

	private static String me;

	@BeforeClass
	public static void users() throws Exception {
		Host.server();
		me = Accounts.register("名片主人");
	}

	@Test
	public void theCardShowsTheUserAndACodeOfTheirId() throws Exception {
		// The card needs a logged-in user; the id is also passed in the intent below.
		Accounts.login(me);
		// as MineFragment opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineQRCodeActivity.class);
		Bundle bundle = new Bundle();
		// The activity reads the id from the "userid" extra of this bundle.
		bundle.putString("userid", me);
		intent.putExtras(bundle);
		MineQRCodeActivity card = Robolectric.buildActivity(MineQRCodeActivity.class, intent).setup().get();
		assertEquals("名片主人", ((TextView) card.findViewById(R.id.card_user_name)).getText().toString());
		assertEquals(me, ((TextView) card.findViewById(R.id.nameid_textview)).getText().toString());

		// Expects the image view to hold a BitmapDrawable; any other drawable makes this cast
		// throw.
		Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.indivdua_bg)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		// A stride equal to the width packs the rows back to back, the layout RGBLuminanceSource
		// expects.
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
		// The code holds ConstantUtil.SPORTQ_CHECKCLIENT followed by the id, not the bare id.
		assertEquals(ConstantUtil.SPORTQ_CHECKCLIENT + me, text);
	}
}
