// Stand-in for the channel's social-login SDK behind Matrix, which can't be had: it keeps the
// intent it was handed.
package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;

public class Matrix {
	private static Intent intent;

	public static void execute(Context context, Intent intent, Object callback) {
		Matrix.intent = intent;
	}

	/** The intent last handed to execute. */
	public static Intent getIntent() {
		return intent;
	}
}
