/*
 * Wraps a native encryption library and a shared keyboard view in a dialog for entering a
 * six-digit password. The constructor extracts and loads the library, attaches a PwdKeyHandler to
 * the view, and builds the dialog only if loading succeeded. Each key press is encrypted by the
 * handler and appended to digitBlocks, with digitBuffer as scratch space that both classes write.
 * On dismissal the listener gets an empty string when fewer than six digits exist; otherwise it
 * gets the joined blocks passed through encryptPassword, along with the count and a reason code.
 * The listener must be set before keys are pressed or the dialog is dismissed, because both paths
 * call it directly.
 */
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pp.view.KeyboardView;
import cn.pp.custom.PwdKeyboardException;

import java.util.Vector;

/**
 * 定制密码键盘类.
 */
public class PPKeyboard {
	/**
	 * One encrypted byte array per entered digit; its size is the digit count, which PwdKeyHandler
	 * keeps at six or below. It is created only when the library loads.
	 */
	Vector digitBlocks;// 每位密码加密后的存储单元
	InitKeyboard encryptor;// 加密工具
	private Activity activity;
	private AlertDialog dialog;// 键盘弹出的对话框
	/**
	 * Six bytes shared with PwdKeyHandler: a digit's plaintext is written at its index and then
	 * overwritten there by the encrypted output.
	 */
	byte[] digitBuffer; // 用来存放加密前的密码和加密后的密码
	KeyboardView keyboardView;
	IPwdKeyboard listener = null;
	int maxPwdLength = 5;

	public PPKeyboard(Activity context) {
		initLibrary(context);
		setupKeyboardView(context);
		// Without the library the dialog is not built, and pwdKeyboardShow reports the keyboard
		// as not initialized.
		if (activity != null) {
			initDialog();
		}
	}

	/**
	 * 创建一个键盘弹出dialog
	 */
	private void initDialog() {
		dialog = new AlertDialog.Builder(activity).create();
		// Taps outside the dialog do not close it, so closing goes through the dismiss and key
		// listeners below.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new KeyboardDismissListener(this));
		dialog.setOnShowListener(new KeyboardShowListener(this));
		dialog.setOnKeyListener(new KeyboardKeyListener(this));

	}

	/**
	 * 输入密码或者取消后的界面处理和callback
	 */
	void dismissKeyboard(int cancelRequestType) {
		// Fewer than six digits counts as incomplete, so three digits report ("", 3, reason); the
		// count is still passed on.
		if (digitBlocks.size() < 6) {
			listener.onDismiss("", digitBlocks.size(), cancelRequestType);
		} else {
			listener
					.onDismiss(
							encryptor.encryptPassword(getEncryptedPassword()),
							digitBlocks.size(), cancelRequestType);
		}
		// The listener is called before the dialog closes, so the dismiss listener runs after the
		// result has been delivered.
		dialog.dismiss();
	}

	/**
	 * 初始化so库
	 */
	private void initLibrary(Activity context) {
		encryptor = new InitKeyboard();
		// The library is extracted into the app's private files directory and then loaded from
		// that same path.
		String filePath = "/data/data/" + context.getPackageName()
				+ "/files/libpp_encrypt.so";
		// A nonzero result means extraction failed; the library is then not loaded and neither the
		// digit storage nor the dialog is created.
		if (encryptor.extractLibrary(filePath, context) != 0) {
			Toast.makeText(context, "密码键盘初始化错误，请重试！",
					Toast.LENGTH_LONG).show();
		} else {
			InitKeyboard.loadLibrary(context, filePath);
			activity = context;
			// The digit storage is created only on success, so every other member that touches it
			// depends on the library having loaded.
			digitBlocks = new Vector();
			digitBuffer = new byte[6];
		}
	}

	/**
	 * 判断如果这个键盘在现实的话，就dismiss掉它
	 */
	void dismissIfShowing(int cancelRequestType) {
		if (dialog != null && dialog.isShowing()) {
			dismissKeyboard(cancelRequestType);
		}
	}

	/**
	 * 获取键盘视图并设置按键回调
	 */
	private void setupKeyboardView(Activity context) {
		keyboardView = KeyboardView.getInstance();
		keyboardView.setKeyListener(new PwdKeyHandler(this));
	}

	/**
	 * 将加密的密码循环存进一个key里面
	 */
	final byte[] getEncryptedPassword() {
		// Each block is copied at offset i, one slot per digit, so the result's length equals the
		// number of digits.
		int passwordLength = digitBlocks.size();
		byte[] encryptedPassword = new byte[passwordLength];
		for (int i = 0; i < passwordLength; i++) {
			System.arraycopy(digitBlocks.get(i), 0, encryptedPassword, i,
					((byte[]) digitBlocks.get(i)).length);
		}

		return encryptedPassword;
	}

	/**
	 * 加密 参数：要加密的卡信息
	 */
	public String getCreditInfoEncrypt(String cardInfoSrc) {
		return encryptor.encryptCreditInfo(cardInfoSrc.getBytes());
	}

	public boolean isPwdKeyboardShowing() {
		// Returns false when the dialog was never built because the library failed to load.
		return dialog == null ? false : dialog.isShowing();

	}

	/**
	 * 如果键盘在展示则让它dismiss
	 */
	public void pwdKeyboardDismiss() {
		if (dialog != null && dialog.isShowing()) {
			// Uses reason code 4, the same code that pwdKeyboardShow passes when it closes an
			// earlier dialog.
			dismissKeyboard(4);
		}

	}

	/**
	 * 如果dialog是空的则抛出一个异常
	 */
	public void pwdKeyboardShow() throws PwdKeyboardException {
		boolean layoutChanged = false;
		// A null dialog means initLibrary failed, so the keyboard cannot be shown.
		if (dialog == null) {
			throw new PwdKeyboardException("PPKeyboard is not initialized");
		} else {
			// 如果之前弹过键盘则先dismiss
			dismissIfShowing(4);
			// 根据orientation生成不同的键盘
			Configuration config = this.activity.getResources()
					.getConfiguration();
			// Landscape selects the alternate layout; portrait and any other orientation leave
			// layoutChanged false.
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				layoutChanged = true;
			} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				layoutChanged = false;
			}
			// 生成键盘布局
			LinearLayout pwdKeyboardLinearLayout = keyboardView.createLayout(
					activity, layoutChanged);
			if (pwdKeyboardLinearLayout == null){
				throw new PwdKeyboardException("PPKeyboard is not initialized");
			} else {
				// 把键盘最外层那个框框弹出去
				dialog.show();
				dialog.setContentView(pwdKeyboardLinearLayout);
				// 已输入的位数显示圆点
				for (int i = 0; i < digitBlocks.size(); i++) {
					keyboardView.digitViews[i].setImageDrawable(keyboardView
							.getDotDrawable());
				}
				// 设置OK不可用
				if (digitBlocks.size() < 6) {
					keyboardView.okButton.setEnabled(false);
				}
			}
		}
	}

	/**
	 * 设置监听，获得消息
	 */
	public void setOnPwdKeyboardListener(IPwdKeyboard callback) {
		// dismissKeyboard and PwdKeyHandler call this listener without a null check.
		listener = callback;
	}
}
