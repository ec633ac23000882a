/*
 * KeyboardView sends each key press here, the OK button included as onCancel with DISMISS_OK.
 */
package cn.pp.pwdkeyboard;

/**
 * 键盘按键回调.
 */
public interface PwdKeyListener {
	void onDigitInput(String digit);

	void onDelete();

	void onCancel(int dismissBecauseOf);
}
