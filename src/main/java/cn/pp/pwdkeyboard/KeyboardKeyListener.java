/*
 * Makes the back key dismiss the owning keyboard with reason DISMISS_BACK, while every other key
 * passes through unhandled.
 */
package cn.pp.pwdkeyboard;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.pp.view.KeyboardView;

/**
 * 返回键取消键盘.
 */
class KeyboardKeyListener implements DialogInterface.OnKeyListener {
	final PPKeyboard owner;

	KeyboardKeyListener(PPKeyboard keyboard) {
		this.owner = keyboard;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Back is consumed on both down and up, but only the up dismisses, so one press acts once.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			owner.dismissIfShowing(KeyboardView.DISMISS_BACK);
		}
		return true;
	}
}
