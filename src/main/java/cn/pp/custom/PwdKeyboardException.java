/*
 * Checked exception with only a message constructor, so callers must catch or declare it.
 */
package cn.pp.custom;

/**
 * 密码键盘未初始化等错误.
 */
public class PwdKeyboardException extends Exception {
	public PwdKeyboardException(String message) {
		super(message);
	}
}
