/*
 * Robolectric tests for the PPKeyboard password pad. Each test starts from a freshly set-up
 * activity with the keyboard shown, presses keys by their button text in the latest dialog, and
 * checks the filled cells, the OK button and the calls the IPwdKeyboard listener records. The
 * listener log is the main check: a length change appears as "old>new" and a dismiss as "dismiss
 * password length type", so a test can assert the exact order of events. Password output is
 * checked only by its shape, lowercase hex of a fixed length.
 */
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.pp.view.KeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PPKeyboardTest {
	/**
	 * Only this test's listener writes to the log, and JUnit creates a new test instance per test
	 * method, so the log starts empty each time.
	 */
	private final List<String> calls = new ArrayList<>();
	private PPKeyboard keyboard;
	private KeyboardView view;

	@Before
	public void setUp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		keyboard = new PPKeyboard(activity);
		keyboard.setOnPwdKeyboardListener(new IPwdKeyboard() {
			public void onDismiss(String password, int length, int type) {
				calls.add("dismiss " + password + " " + length + " " + type);
			}

			public void onPwdChange(int oldLength, int newLength) {
				calls.add(oldLength + ">" + newLength);
			}
		});
		keyboard.pwdKeyboardShow();
		// Fetched after pwdKeyboardShow; the tests read its cells and OK button directly.
		view = KeyboardView.getInstance();
	}

	/**
	 * Depth-first search for the first Button whose text equals the given text exactly. It returns
	 * null when nothing matches, so a missing key shows up as a NullPointerException in press or a
	 * failed assertNotNull.
	 */
	private static Button find(View view, String text) {
		if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void press(String... keys) {
		for (String key : keys) {
			find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), key).performClick();
		}
		// Idling the main looper once after all the clicks lets any work the keys posted run
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int dots() {
		int dots = 0;
		// Counts how many of the first six cells hold a drawable; an empty cell has none, so three
		// typed digits give 3.
		for (int i = 0; i < 6; i++) {
			dots += view.digitViews[i].getDrawable() == null ? 0 : 1;
		}
		return dots;
	}

	@Test
	public void showsSixEmptyCellsTheKeysAndADisabledOk() {
		assertTrue(keyboard.isPwdKeyboardShowing());
		assertEquals(0, dots());
		for (String key : new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "取消" }) {
			assertNotNull(key, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), key));
		}
		assertFalse(view.okButton.isEnabled());
	}

	@Test
	public void digitsFillTheCellsAndTheSixthEnablesOk() {
		press("1", "2", "3", "4", "5");
		assertEquals(5, dots());
		assertFalse(view.okButton.isEnabled());
		press("6");
		assertTrue(view.okButton.isEnabled());
		// A seventh digit is ignored: the blocks stay at 6 and no 6>7 change is logged.
		press("7");
		assertEquals(6, keyboard.digitBlocks.size());
		assertTrue(view.okButton.isEnabled());
		assertEquals("[0>1, 1>2, 2>3, 3>4, 4>5, 5>6]", calls.toString());
	}

	@Test
	public void deleteClearsTheLastDotDownToNone() {
		press("1", "2", "3", "4", "5", "6", "删除");
		assertEquals(5, dots());
		assertFalse(view.okButton.isEnabled());
		// Six deletes on five digits: five of them log a change down to 1>0, and the last one, on
		// an empty pad, logs nothing.
		press("删除", "删除", "删除", "删除", "删除", "删除");
		assertEquals(0, dots());
		assertEquals("[0>1, 1>2, 2>3, 3>4, 4>5, 5>6, 6>5, 5>4, 4>3, 3>2, 2>1, 1>0]", calls.toString());
	}

	@Test
	public void okGivesTheEncryptedPasswordAndCloses() {
		press("1", "2", "3", "4", "5", "6", "确定");
		assertFalse(keyboard.isPwdKeyboardShowing());
		// The six digit presses log 0>1 to 5>6 at indices 0 to 5, so the dismiss is entry 6;
		// splitting it gives dismiss, password, length and type.
		String[] dismiss = calls.get(6).split(" ");
		assertEquals("6 " + KeyboardView.DISMISS_OK, dismiss[2] + " " + dismiss[3]);
		// 64 lowercase hex characters means 32 bytes of output; the next line checks that a fixed
		// hex run does not appear in it.
		assertTrue(dismiss[1].matches("[0-9a-f]{64}"));
		assertFalse(dismiss[1].contains("313233343536"));
	}

	@Test
	public void cancelBackAndDismissGiveAnEmptyPassword() throws Exception {
		press("1", "2", "取消");
		keyboard.pwdKeyboardShow();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		keyboard.pwdKeyboardShow();
		press("3", "4", "5", "6");
		keyboard.pwdKeyboardDismiss();
		// Trace: 0>1 and 1>2, then cancel logs entry 2 with an empty password and length 2. The
		// back key after re-showing logs entry 3 with the two digits still counted. 2>3 to 5>6
		// fill entries 4 to 7, and the programmatic dismiss is entry 8 with a hex password, length
		// 6 and type 4.
		assertEquals("dismiss  2 " + KeyboardView.DISMISS_CANCEL, calls.get(2));
		assertEquals("dismiss  2 " + KeyboardView.DISMISS_BACK, calls.get(3));
		assertTrue(calls.get(8).matches("dismiss [0-9a-f]{64} 6 4"));
		assertFalse(keyboard.isPwdKeyboardShowing());
	}

	@Test
	public void shownAgainKeepsTheDotsAndLandscapeHasItsOwnLayout() throws Exception {
		press("1", "2", "3");
		keyboard.pwdKeyboardDismiss();
		RuntimeEnvironment.setQualifiers("+land");
		keyboard.pwdKeyboardShow();
		// After the switch to landscape the re-shown keyboard still has three dots, and key 1 sits
		// in a row of six children.
		assertEquals(3, dots());
		LinearLayout keyRow = (LinearLayout) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1").getParent();
		assertEquals(6, keyRow.getChildCount());
	}

	@Test
	public void creditInfoIsEncrypted() {
		String sealed = keyboard.getCreditInfoEncrypt("6222020000000000");
		// 96 hex characters means 48 bytes. Encrypting the same card number twice gives different
		// output, so the result is not a fixed function of its input.
		assertTrue(sealed.matches("[0-9a-f]{96}"));
		assertNotEquals(sealed, keyboard.getCreditInfoEncrypt("6222020000000000"));
	}
}
