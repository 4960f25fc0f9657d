/*
 * Reformats the field after each edit by stripping spaces, reinserting one after every four
 * characters and moving the cursor past any newly added space. beforeTextChanged clears the shared
 * buffer and counts the old spaces, onTextChanged copies the new text and sets isChanged to
 * request a rewrite, and afterTextChanged performs it; isChanged also stops the setText inside
 * afterTextChanged from reformatting a second time.
 */
package com.obronia.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;

class DivisionTextWatcher implements TextWatcher {
	final DivisionEditText editText;

	DivisionTextWatcher(DivisionEditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!editText.isChanged)
			return;
		editText.location = editText.getSelectionEnd();

		// 去掉空格
		Log.d("jj", "buffer-->" + editText.buffer.length());
		int index = 0;
		while (index < editText.buffer.length()) {
			if (editText.buffer.charAt(index) == ' ') {
				editText.buffer.deleteCharAt(index);
			} else {
				index++;
			}
		}

		int konggeNumberC = 0;
		// 插入空格
		for (int i = 0; i < editText.buffer.length(); i++) {
			// Indices are checked against the growing buffer: "123456789" gets a space at 4,
			// becoming "1234 56789", then one at 9, giving "1234 5678 9".
			if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
				editText.buffer.insert(i, ' ');
				konggeNumberC++;
			}
		}
		// The cursor shifts right by the added spaces: typing a fifth digit after "1234" moves it
		// from 5 to 6.
		if (konggeNumberC > editText.konggeNumberB) {
			editText.location += (konggeNumberC - editText.konggeNumberB);
		}

		editText.tempChar = new char[editText.buffer.length()];
		editText.buffer.getChars(0, editText.buffer.length(),
				editText.tempChar, 0);
		String str = editText.buffer.toString();
		if (editText.location > str.length()) {
			editText.location = str.length();
		} else if (editText.location < 0) {
			editText.location = 0;
		}

		editText.setText(str);
		Selection.setSelection(editText.getText(), editText.location);
		editText.isChanged = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		editText.beforeTextLength = s.length();
		Log.d("jj", "beforeTextLength-->" + editText.beforeTextLength);
		if (editText.buffer.length() > 0) {
			editText.buffer.delete(0, editText.buffer.length());
		}
		editText.konggeNumberB = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ')
				editText.konggeNumberB++;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		editText.onTextLength = s.length();
		editText.buffer.append(s.toString());
		// Skips reformatting when the length is unchanged or three characters or fewer; if
		// isChanged is already true this is the nested call caused by setText, and clearing the
		// flag makes the nested afterTextChanged return at once.
		if (editText.onTextLength == editText.beforeTextLength
				|| editText.onTextLength <= 3 || editText.isChanged) {
			editText.isChanged = false;
			return;
		}
		editText.isChanged = true;
	}

}
