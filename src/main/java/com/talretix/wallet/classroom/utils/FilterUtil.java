package com.talretix.wallet.classroom.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤
 */
public class FilterUtil {

	/** 去掉输入中的表情符号，其余字符照常输入 */
	public static final InputFilter FILTER_EMOJI = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			StringBuilder kept = null;
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (isEmoji(c)) {
					if (kept == null) {
						kept = new StringBuilder(source.subSequence(start, i));
					}
				} else if (kept != null) {
					kept.append(c);
				}
			}
			// null keeps the input unchanged
			return kept;
		}
	};

	/**
	 * Surrogate halves (everything outside the BMP, where most emoji live), the symbol and
	 * dingbat blocks, and the variation selector / zero-width joiner that emoji sequences use.
	 */
	private static boolean isEmoji(char c) {
		return Character.isSurrogate(c)
				|| (c >= 0x2190 && c <= 0x21FF)
				|| (c >= 0x2300 && c <= 0x23FF)
				|| (c >= 0x2600 && c <= 0x27BF)
				|| (c >= 0x2B00 && c <= 0x2BFF)
				|| c == 0x200D || c == 0xFE0F || c == 0x20E3;
	}
}
