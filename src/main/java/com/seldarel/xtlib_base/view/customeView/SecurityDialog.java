/*
 * Shows a bottom-anchored, full-width numeric keypad dialog that collects a six-digit PIN. Each
 * digit press adds the button's label to a comma-separated string and shows one more of the six
 * dots; the delete area removes the last entry. When the sixth digit arrives, a background task
 * waits 100 ms and then posts the string to the SecurityCallback through taskRunner. Dismissing
 * the dialog, whether from code or from the back area, notifies the callback through the dismiss
 * listener.
 */
package com.seldarel.xtlib_base.view.customeView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_utils.utils.BackgroundTask;
import com.seldarel.xtlib_utils.utils.ReleasableHolder;

import java.util.ArrayList;

public class SecurityDialog extends Dialog implements View.OnClickListener {
	/**
	 * The six indicator dots in entry order; the first digitCount of them are visible.
	 */
	private ArrayList<ImageView> dotViews = new ArrayList<>();
	private TextView forgotPwdText;
	private Button digitButton0;
	private Button digitButton1;
	private Button digitButton2;
	private Button digitButton3;
	private Button digitButton4;
	private Button digitButton5;
	private Button digitButton6;
	private Button digitButton7;
	private Button digitButton8;
	private Button digitButton9;
	private LinearLayout deleteLayout;
	/**
	 * Digits separated by commas, for example "1,2,3" after three presses; digitCount is kept in
	 * step with it, between 0 and 6.
	 */
	private String password = "";
	private int digitCount;
	/**
	 * Posts the entered password back to the UI thread.
	 */
	private ReleasableHolder taskRunner = new ReleasableHolder();
	private ImageView pwdDot1;
	private ImageView pwdDot2;
	private ImageView pwdDot3;
	private ImageView pwdDot4;
	private ImageView pwdDot5;
	private ImageView pwdDot6;
	/**
	 * Used only if set before the dialog is first shown, because initViews attaches it once in
	 * onCreate.
	 */
	private View.OnClickListener forgotListener;
	private SecurityCallback listener;

	public SecurityDialog(Context context) {
		super(context, R.style.SercurityDialogTheme);
	}

	public void setForgotListener(View.OnClickListener forgotListener) {
		this.forgotListener = forgotListener;
	}

	public void setSecurityListener(SecurityCallback listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		// Drops anything queued on taskRunner before closing.
		taskRunner.removeCallbacksAndMessages(null);
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_security_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams windowManagerParams = null;
		if (window != null) {
			windowManagerParams = window.getAttributes();
		}

		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics militPlayerDisplayMetrics = new DisplayMetrics();
		if (windowManager != null) {
			windowManager.getDefaultDisplay().getMetrics(
					militPlayerDisplayMetrics);
		}
		int widthPixels = militPlayerDisplayMetrics.widthPixels;
		int heightPixels = militPlayerDisplayMetrics.heightPixels;
		if (windowManagerParams != null) {
			// Full screen width, anchored to the bottom edge.
			windowManagerParams.width = widthPixels;
			windowManagerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			window.setAttributes(windowManagerParams);
		}
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onDismissed();
				}
			}
		});
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		digitButton0.setOnClickListener(this);
		digitButton1.setOnClickListener(this);
		digitButton2.setOnClickListener(this);
		digitButton3.setOnClickListener(this);
		digitButton4.setOnClickListener(this);
		digitButton5.setOnClickListener(this);
		digitButton6.setOnClickListener(this);
		digitButton7.setOnClickListener(this);
		digitButton8.setOnClickListener(this);
		digitButton9.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
	}

	private void initViews() {

		findViewById(R.id.rl_back).setOnClickListener(this);

		forgotPwdText = (TextView) this.findViewById(R.id.tv_forgot_paypwd);
		if (null != forgotListener)
			forgotPwdText.setOnClickListener(forgotListener);
		digitButton0 = (Button) this.findViewById(R.id.button0);
		digitButton1 = (Button) this.findViewById(R.id.button1);
		digitButton2 = (Button) this.findViewById(R.id.button2);
		digitButton3 = (Button) this.findViewById(R.id.button3);
		digitButton4 = (Button) this.findViewById(R.id.button4);
		digitButton5 = (Button) this.findViewById(R.id.button5);
		digitButton6 = (Button) this.findViewById(R.id.button6);
		digitButton7 = (Button) this.findViewById(R.id.button7);
		digitButton8 = (Button) this.findViewById(R.id.button8);
		digitButton9 = (Button) this.findViewById(R.id.button9);
		// Labels go on in order, so each button shows the digit of its id; appendDigit reads the
		// label, so the label decides which digit is entered.
		int[] randomInts = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
		digitButton0.setText(String.valueOf(randomInts[0]));
		digitButton1.setText(String.valueOf(randomInts[1]));
		digitButton2.setText(String.valueOf(randomInts[2]));
		digitButton3.setText(String.valueOf(randomInts[3]));
		digitButton4.setText(String.valueOf(randomInts[4]));
		digitButton5.setText(String.valueOf(randomInts[5]));
		digitButton6.setText(String.valueOf(randomInts[6]));
		digitButton7.setText(String.valueOf(randomInts[7]));
		digitButton8.setText(String.valueOf(randomInts[8]));
		digitButton9.setText(String.valueOf(randomInts[9]));
		deleteLayout = (LinearLayout) this.findViewById(R.id.button_del);
		pwdDot1 = (ImageView) this.findViewById(R.id.pwd_1);
		pwdDot2 = (ImageView) this.findViewById(R.id.pwd_2);
		pwdDot3 = (ImageView) this.findViewById(R.id.pwd_3);
		pwdDot4 = (ImageView) this.findViewById(R.id.pwd_4);
		pwdDot5 = (ImageView) this.findViewById(R.id.pwd_5);
		pwdDot6 = (ImageView) this.findViewById(R.id.pwd_6);
		dotViews.add(pwdDot1);
		dotViews.add(pwdDot2);
		dotViews.add(pwdDot3);
		dotViews.add(pwdDot4);
		dotViews.add(pwdDot5);
		dotViews.add(pwdDot6);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_del) {
			if (digitCount == 0) {
				return;
			}
			// Trace: "1,2,3" with count 3 becomes count 2 and drops two characters ("," and "3"),
			// giving "1,2"; from "1" with count 1, count becomes 0 and one character is dropped,
			// giving "".
			digitCount--;
			if (digitCount == 0) {
				password = password.substring(0, password.length() - (digitCount + 1));
			} else {
				password = password.substring(0, password.length() - 2);
			}
			updateDots(digitCount);
		} else if (id == R.id.rl_back) {
			this.dismiss();
			return;
		} else {
			// A seventh digit press is ignored.
			if (digitCount >= 6) {
				return;
			}
			digitCount++;
			updateDots(digitCount);
			appendDigit(v);
		}
		// Reached only when a press brings the count to six; after a 100 ms sleep off the UI
		// thread, the callback is posted, and run reads the password field when it executes, so a
		// reset before then changes what is sent.
		if (digitCount == 6) {
			new BackgroundTask() {
				@Override
				public void doinBack() {
					SystemClock.sleep(100);
					if (null != listener) {
						taskRunner.post(new Runnable() {
							@Override
							public void run() {
								listener.onPasswordEntered(password);
							}
						});
					}
				}
			}.execute();
		}
	}

	/**
	 * digitCount is already incremented when this runs, so every digit after the first gets a
	 * leading comma.
	 */
	private void appendDigit(View v) {
		if (digitCount > 1) {
			password += ",";
		}
		password += ((Button) v).getText();
	}

	private void updateDots(int digitCount) {
		for (int i = 0; i < dotViews.size(); i++) {
			if (i < digitCount) {
				dotViews.get(i).setVisibility(View.VISIBLE);
			} else {
				dotViews.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clears the dots and the entry; a callback already posted through taskRunner is not cancelled
	 * here.
	 */
	public void reset() {
		for (ImageView dot : dotViews) {
			dot.setVisibility(View.GONE);
		}
		digitCount = 0;
		password = "";
	}

	/**
	 * onDismissed runs on every dismissal; onPasswordEntered receives the comma-separated
	 * six-digit string.
	 */
	public interface SecurityCallback {
		void onDismissed();

		void onPasswordEntered(String plainPassword);
	}
}
