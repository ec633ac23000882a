/*
 * Builds the password keyboard entirely in code and routes every key press to one shared
 * PwdKeyListener. createLayout makes six bordered square cells, a twelve-key pad and an OK button,
 * and exposes the cells and button through public fields. Each press ends in one of the listener's
 * three callbacks, with the OK button reusing onCancel and the reason DISMISS_OK. Sizes come from
 * dp, which uses the density stored by createLayout, so getDotDrawable belongs after createLayout.
 */
package cn.pp.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pp.pwdkeyboard.PwdKeyListener;

/**
 * 在代码中生成的密码键盘视图：六个密码格、数字键、删除、取消和确定.
 */
public class KeyboardView {
	/** 关闭原因：确定 */
	public static final int DISMISS_OK = 1;
	/** 关闭原因：取消键 */
	public static final int DISMISS_CANCEL = 2;
	/** 关闭原因：返回键 */
	public static final int DISMISS_BACK = 3;

	/**
	 * Made on the first getInstance call and shared afterward, so all callers share one key
	 * listener and the fields filled by the latest createLayout.
	 */
	private static KeyboardView instance;
	private PwdKeyListener keyListener;
	/**
	 * Zero until createLayout runs, and every dp size is scaled by it.
	 */
	private float density;
	public ImageView[] digitViews;
	public Button okButton;

	public static KeyboardView getInstance() {
		if (instance == null) {
			instance = new KeyboardView();
		}
		return instance;
	}

	public void setKeyListener(PwdKeyListener listener) {
		keyListener = listener;
	}

	/**
	 * Converts dp to pixels, rounding to the nearest: at density 1.5, dp(1) = (int)(1.5 + 0.5) = 2
	 * and dp(40) = 60.
	 */
	private int dp(float value) {
		return (int) (value * density + 0.5f);
	}

	/**
	 * 生成键盘：竖屏数字键每行三个，横屏每行六个、确定键在右侧
	 */
	public LinearLayout createLayout(Activity activity, boolean landscape) {
		// Stored before any dp call below, because every size in this layout depends on it.
		density = activity.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
		root.setPadding(dp(8), dp(8), dp(8), dp(8));

		LinearLayout cells = new LinearLayout(activity);
		cells.setGravity(Gravity.CENTER);
		digitViews = new ImageView[6];
		for (int i = 0; i < 6; i++) {
			ImageView cell = new ImageView(activity);
			GradientDrawable border = new GradientDrawable();
			border.setColor(Color.WHITE);
			border.setStroke(dp(1), Color.GRAY);
			cell.setBackgroundDrawable(border);
			cell.setScaleType(ImageView.ScaleType.CENTER);
			cells.addView(cell, new LinearLayout.LayoutParams(dp(40), dp(40)));
			digitViews[i] = cell;
		}
		root.addView(cells);

		okButton = new Button(activity);
		okButton.setText("确定");
		okButton.setTextColor(Color.WHITE);
		StateListDrawable okStates = new StateListDrawable();
		// A StateListDrawable uses the first entry that matches, and the empty state set matches
		// anything, so the disabled entry must come first or the blue background would always
		// show.
		okStates.addState(new int[] { -android.R.attr.state_enabled }, new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.GRAY, Color.GRAY }));
		okStates.addState(new int[0], new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.rgb(0x15, 0x65, 0xC0), Color.rgb(0x15, 0x65, 0xC0) }));
		okButton.setBackgroundDrawable(okStates);
		// Starts disabled, so it shows the gray background and takes no clicks.
		okButton.setEnabled(false);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// OK reports through onCancel and differs from the cancel key only by its
				// DISMISS_OK reason.
				keyListener.onCancel(DISMISS_OK);
			}
		});

		String[] keys = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "取消", "0", "删除" };
		// Portrait gives four rows of three (1 2 3, 4 5 6, 7 8 9, then cancel 0 delete); landscape
		// gives two rows of six, with cancel, 0 and delete ending the second row.
		int columns = landscape ? 6 : 3;
		LinearLayout keyPad = new LinearLayout(activity);
		keyPad.setOrientation(LinearLayout.VERTICAL);
		// Set on the first pass, since 0 % columns is 0, so row is never used while null.
		LinearLayout row = null;
		for (int i = 0; i < keys.length; i++) {
			if (i % columns == 0) {
				row = new LinearLayout(activity);
				keyPad.addView(row);
			}
			// Zero width with weight 1 makes the keys of a row share its width equally.
			row.addView(createKey(activity, keys[i]), new LinearLayout.LayoutParams(0, dp(48), 1));
		}
		if (landscape) {
			LinearLayout bottom = new LinearLayout(activity);
			// The pad takes all the width left beside the fixed 96 by 96 dp OK button.
			bottom.addView(keyPad, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			bottom.addView(okButton, new LinearLayout.LayoutParams(dp(96), dp(96)));
			root.addView(bottom);
		} else {
			root.addView(keyPad);
			root.addView(okButton);
		}
		return root;
	}

	private Button createKey(Activity activity, final String key) {
		Button button = new Button(activity);
		button.setText(key);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Keys are told apart by their label text, so these labels must match the ones in
				// keys.
				if ("删除".equals(key)) {
					keyListener.onDelete();
				} else if ("取消".equals(key)) {
					keyListener.onCancel(DISMISS_CANCEL);
				} else {
					keyListener.onDigitInput(key);
				}
			}
		});
		return button;
	}

	/**
	 * 已输入位显示的圆点
	 */
	public Drawable getDotDrawable() {
		// Call after createLayout, or dp yields 0 and the dot has no size.
		ShapeDrawable dot = new ShapeDrawable(new OvalShape());
		dot.getPaint().setColor(Color.BLACK);
		dot.setIntrinsicWidth(dp(12));
		dot.setIntrinsicHeight(dp(12));
		return dot;
	}
}
