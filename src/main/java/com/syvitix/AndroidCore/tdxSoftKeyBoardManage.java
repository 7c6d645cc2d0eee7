package com.syvitix.AndroidCore;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** The keyboard of the trade and quote inputs: shows and hides the input method for an edit field. */
public class tdxSoftKeyBoardManage {
    private EditText mEdit;
    private View mOwnerView;
    private boolean mbShow = false;
    private String mKeyInfo = "";

    private InputMethodManager Imm(View v) {
        Context c = v != null ? v.getContext() : tdxAppFuncs.getInstance().GetContext();
        return c == null ? null : (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void SetKeyBoardEdit(EditText edit, View owner) {
        mEdit = edit;
        mOwnerView = owner;
    }

    public void ShowKeyBoard(EditText edit, View owner) {
        SetKeyBoardEdit(edit, owner);
        if (edit != null) {
            edit.requestFocus();
            InputMethodManager imm = Imm(edit);
            if (imm != null) {
                imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        mbShow = true;
    }

    public void HideKey() {
        if (mEdit != null) {
            InputMethodManager imm = Imm(mEdit);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
            }
        }
        mbShow = false;
    }

    public boolean IsKeyBoardShow() {
        return mbShow;
    }

    /** A key from a web page's keyboard, typed into the edit field. */
    public void SetKeyInfo(String szKeyInfo) {
        mKeyInfo = szKeyInfo == null ? "" : szKeyInfo;
        if (mEdit == null) {
            return;
        }
        if ("del".equalsIgnoreCase(mKeyInfo)) {
            CharSequence t = mEdit.getText();
            if (t.length() > 0) {
                mEdit.setText(t.subSequence(0, t.length() - 1));
                mEdit.setSelection(mEdit.getText().length());
            }
        } else if ("clear".equalsIgnoreCase(mKeyInfo)) {
            mEdit.setText("");
        } else if ("hide".equalsIgnoreCase(mKeyInfo)) {
            HideKey();
        } else {
            mEdit.append(mKeyInfo);
        }
    }
}
