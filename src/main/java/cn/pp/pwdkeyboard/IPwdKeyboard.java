package cn.pp.pwdkeyboard;

/**
 * 密码键盘对外回调.
 */
public interface IPwdKeyboard {
	/**
	 * 键盘关闭：加密后的密码（不足六位时为空串）、已输入位数和关闭原因
	 */
	void onDismiss(String encryptedPassword, int length, int dismissType);

	/**
	 * 位数变化：变化前和变化后的位数
	 */
	void onPwdChange(int oldLength, int newLength);
}
