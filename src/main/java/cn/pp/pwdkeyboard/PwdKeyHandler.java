/*
 * Handles the keyboard view's key events and updates the owning PPKeyboard's encrypted digit
 * state. A digit is written into digitBuffer at the next index and the whole buffer is encrypted;
 * the result is stored as a new block and written back over the buffer. A delete removes the last
 * dot and block and rebuilds the buffer from the remaining blocks. Each change reports the old and
 * new digit counts to the owner's listener, and a cancel is passed to the owner's
 * dismissIfShowing.
 */
package cn.pp.pwdkeyboard;

import android.widget.ImageView;

/**
 * 键盘的密码回调.
 */
class PwdKeyHandler implements PwdKeyListener {

	final PPKeyboard owner;

	PwdKeyHandler(PPKeyboard keyboard) {
		this.owner = keyboard;
	}

	/**
	 * 监听键盘按下哪个数，并且回调出去
	 */
	@Override
	public void onDigitInput(String digit) {
		// i is both the current digit count and the index of the next slot in digitBuffer and
		// digitViews.
		int i = this.owner.digitBlocks.size();
		if (i < 6) {
			// 重新给这个ok赋一个不可用属性
			this.owner.keyboardView.okButton.setEnabled(false);

			// digitBuffer: [0-5]
			if (i == 0) {
				// The first digit zeroes the buffer, so no bytes from an earlier entry remain.
				System.arraycopy(new byte[6], 0,
						this.owner.digitBuffer, i, 6);
			}
			System.arraycopy(digit.getBytes(), 0,
					this.owner.digitBuffer, i, digit.getBytes().length);
			// The buffer passed here holds earlier digits' encrypted output ahead of the new
			// plaintext digit; the output is then written back starting at index i.
			byte[] encryptedDigit = this.owner.encryptor.encryptDigit(
					this.owner.digitBuffer, 1);
			System.arraycopy(encryptedDigit, 0, this.owner.digitBuffer, i,
					encryptedDigit.length);
			this.owner.digitBlocks.add(encryptedDigit);

			this.owner.keyboardView.digitViews[i]
					.setImageDrawable(this.owner.keyboardView.getDotDrawable());
			// Reports (previous, new) counts; for example, entering the third digit gives (2, 3).
			this.owner.listener.onPwdChange(this.owner.digitBlocks.size() - 1,
					this.owner.digitBlocks.size());
			// 输完了以后把OK设置为可用

			if (this.owner.digitBlocks.size() == 6) {
				this.owner.keyboardView.okButton.setEnabled(true);
			}
		} else {
			// Once six digits exist, further presses are ignored and OK stays enabled.
			this.owner.keyboardView.okButton.setEnabled(true);
		}
	}

	@Override
	public void onDelete() {
		this.owner.keyboardView.okButton.setEnabled(false); // 点击Delete后OK不可用
		int i = this.owner.digitBlocks.size();

		if (i > 0) {
			// 把点点去掉
			ImageView[] digitViews = this.owner.keyboardView.digitViews;
			digitViews[i - 1].setImageDrawable(null);

			// With more than one digit, the last block is dropped and the buffer is zeroed and
			// refilled from the remaining blocks. With exactly one, the buffer is left alone,
			// because the next digit at index 0 zeroes it.
			if (this.owner.digitBlocks.size() > 1) {
				this.owner.digitBlocks.remove(this.owner.digitBlocks.size() - 1);

				System.arraycopy(new byte[6], 0,
						this.owner.digitBuffer, 0, 6);
				System.arraycopy(this.owner.getEncryptedPassword(), 0,
						this.owner.digitBuffer, 0,
						this.owner.getEncryptedPassword().length);
			} else if (this.owner.digitBlocks.size() == 1) {
				// 将加密位数置零
				this.owner.digitBlocks.clear();
			}
			// Reports (previous, new) counts; for example, deleting from three digits gives (3,
			// 2).
			this.owner.listener.onPwdChange(
					this.owner.digitBlocks.size() + 1,
					this.owner.digitBlocks.size());
		}
	}

	@Override
	public void onCancel(int dismissBecauseOf) {
		this.owner.dismissIfShowing(dismissBecauseOf);
	}
}
