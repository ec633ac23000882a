/*
 * Logs the size of the owner's digitBlocks when the keyboard dialog closes; nothing else runs on
 * dismissal here.
 */
package cn.pp.pwdkeyboard;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 键盘对话框关闭时的处理.
 */
class KeyboardDismissListener implements DialogInterface.OnDismissListener {
	final PPKeyboard owner;

	KeyboardDismissListener(PPKeyboard keyboard) {
		this.owner = keyboard;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.d("PPKeyboard", "keyboard dismissed with " + owner.digitBlocks.size() + " digits");
	}
}
