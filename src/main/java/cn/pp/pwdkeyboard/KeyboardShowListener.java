/*
 * Logs the size of the owner's digitBlocks when the keyboard dialog appears; nothing else runs on
 * show.
 */
package cn.pp.pwdkeyboard;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 键盘对话框弹出时的处理.
 */
class KeyboardShowListener implements DialogInterface.OnShowListener {
	final PPKeyboard owner;

	KeyboardShowListener(PPKeyboard keyboard) {
		this.owner = keyboard;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		Log.d("PPKeyboard", "keyboard shown with " + owner.digitBlocks.size() + " digits");
	}
}
