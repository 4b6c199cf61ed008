/*
 * Builds a Dialog from the dialog_custom layout using a fluent Builder. The builder collects the
 * title, the message and the optional positive and negative buttons, and create() wires them to
 * the layout's views. A button given no text is hidden. A button given text calls its listener
 * with the dialog and its DialogInterface button constant.
 */
package main.smart.bus.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import main.smart.HY.R;

/** The app's prompt: a title, a message and up to two buttons. */
public class CustomDialog extends Dialog {
	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Setters may be called in any order before create. Each call to create builds a new dialog
	 * from the current values.
	 */
	public static class Builder {
		private final Context mContext;
		private String mTitle;
		private String mMessage;
		private String mPositiveText;
		private String mNegativeText;
		private DialogInterface.OnClickListener mPositiveListener;
		private DialogInterface.OnClickListener mNegativeListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			mPositiveText = text;
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			mNegativeText = text;
			mNegativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(mContext);
			// The title feature must be requested before setContentView, which the next line
			// calls.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_custom);
			((TextView) dialog.findViewById(R.id.title)).setText(mTitle);
			((TextView) dialog.findViewById(R.id.message)).setText(mMessage);
			button(dialog, R.id.positiveButton, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
			button(dialog, R.id.negativeButton, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void button(final CustomDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// The layout must hold a Button with this id, or setVisibility and setText below fail.
			Button button = dialog.findViewById(id);
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			// Clicking does not dismiss the dialog; the listener must do that. A listener must be
			// given whenever text is, since it is called without a null check.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
