package com.syvitix.javaControl;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/** 密码输入框以*显示 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
	private static AsteriskPasswordTransformationMethod mInstance;

	public static AsteriskPasswordTransformationMethod getInstance() {
		if (mInstance == null) mInstance = new AsteriskPasswordTransformationMethod();
		return mInstance;
	}

	@Override
	public CharSequence getTransformation(final CharSequence source, View view) {
		return new CharSequence() {
			@Override
			public int length() { return source.length(); }

			@Override
			public char charAt(int index) { return '*'; }

			@Override
			public CharSequence subSequence(int start, int end) {
				StringBuilder sb = new StringBuilder();
				for (int i = start; i < end; i++) sb.append('*');
				return sb;
			}

			@Override
			public String toString() { return subSequence(0, length()).toString(); }
		};
	}
}
