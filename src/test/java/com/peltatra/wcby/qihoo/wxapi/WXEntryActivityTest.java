/*
 * Launches WXEntryActivity under Robolectric and checks that it finishes. It must pass its intent
 * to Matrix, read back through Matrix.getIntent, with function_code 2070 added and the original
 * extras kept. If the extras cannot be read, Matrix must keep the intent it had before.
 */
package com.peltatra.wcby.qihoo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void handsTheIntentToMatrixWithItsFunctionCodeAndFinishes() {
		Intent intent = new Intent().putExtra("_wxapi_command_type", 1);
		Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals(2070, Matrix.getIntent().getIntExtra("function_code", 0));
		assertEquals(1, Matrix.getIntent().getIntExtra("_wxapi_command_type", 0));
	}

	@Test
	public void unreadableExtrasFinishWithoutMatrix() {
		// Fills a Bundle from hand-written parcel data instead of put calls; the test expects the
		// activity to fail when reading these extras.
		Parcel parcel = Parcel.obtain();
		parcel.writeInt(16);
		parcel.writeInt(0x4C444E42);
		parcel.writeInt(1);
		parcel.writeString("try");
		parcel.writeInt(-99);
		parcel.writeInt(7);
		parcel.setDataPosition(0);
		Bundle broken = new Bundle();
		broken.readFromParcel(parcel);
		Intent intent = new Intent();
		intent.replaceExtras(broken);
		// Taken before launch so the test can show that Matrix's intent is unchanged and is not
		// this one.
		Intent before = Matrix.getIntent();
		Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals(before, Matrix.getIntent());
		assertNotSame(intent, Matrix.getIntent());
	}
}
