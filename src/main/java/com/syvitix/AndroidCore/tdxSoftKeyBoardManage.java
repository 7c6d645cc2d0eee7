/*
 * Tracks one edit field and its owner view and shows a keyboard for it. Framework edit fields get
 * a newly built app keyboard, and any other EditText gets the system input method. HideKey hides
 * both kinds, and SetKeyInfo types keys from a web page into the tracked field, so ShowKeyBoard or
 * SetKeyBoardEdit must set a field first. mbShow only records the last show or hide call.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syvitix.javaControl.tdxEditText;

import softKeyboard.tdxKeyBoardView;

/**
 * The keyboard of the trade and quote inputs: the app's own keyboard (softKeyboard.tdxKeyBoardView) of
 * the field's kind for the framework's edit fields, else the input method.
 */
public class tdxSoftKeyBoardManage {
    private EditText mEdit;
    private View mOwnerView;
    private boolean mbShow = false;
    private String mKeyInfo = "";
    private tdxKeyBoardView mKeyBoard;

    /**
     * The keyboard the page asked for (the order pages: 2 quick price, 3 quick quantity, 4 price, 5 quantity with
     * the position keys), else the keyboard of the field's kind: digits, price, quantity, codes.
     */
    private static int KeyBoardType(EditText edit) {
        // A page-set type from 2 to 5 wins; any other value falls through to the field kind. A
        // plain EditText counts as 0 and TDXTYPE_TEXT. Example: a tdxEditText with type 0 and
        // TDXTYPE_AMOUNT gets TYPE_WTSL, and a plain EditText gets TYPE_NUM.
        switch (edit instanceof tdxEditText ? ((tdxEditText) edit).GetKeyBoardType() : 0) {
            case 2: return tdxKeyBoardView.TYPE_QUICKBUY;
            case 3: return tdxKeyBoardView.TYPE_QUICKSELL;
            case 4: return tdxKeyBoardView.TYPE_WTJG;
            case 5: return tdxKeyBoardView.TYPE_WTSL;
            default: break;
        }
        switch (edit instanceof tdxEditText ? ((tdxEditText) edit).GetTdxType() : tdxEditText.TDXTYPE_TEXT) {
            case tdxEditText.TDXTYPE_NUMBER: return tdxKeyBoardView.TYPE_WTJG;
            case tdxEditText.TDXTYPE_AMOUNT: return tdxKeyBoardView.TYPE_WTSL;
            case tdxEditText.TDXTYPE_ALNUM: return tdxKeyBoardView.TYPE_GUY;
            default: return tdxKeyBoardView.TYPE_NUM;
        }
    }

    private InputMethodManager Imm(View v) {
        // Without a view the app context is used; with neither, the result is null.
        Context c = v != null ? v.getContext() : tdxAppFuncs.getInstance().GetContext();
        return c == null ? null : (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void SetKeyBoardEdit(EditText edit, View owner) {
        mEdit = edit;
        mOwnerView = owner;
    }

    public void ShowKeyBoard(EditText edit, View owner) {
        // Set even for a null edit, so such a call clears the tracked field and later SetKeyInfo
        // and HideKey skip it.
        SetKeyBoardEdit(edit, owner);
        if (edit == null) {
            return;
        }
        edit.requestFocus();
        if (edit instanceof tdxEditText) {
            UIViewBase target = ((tdxEditText) edit).GetOwnerView();
            if (target == null) {
                target = tdxAppFuncs.getInstance().GetCurView();
            }
            if (mKeyBoard != null) {
                // The previous app keyboard is hidden before a new one is built, so only one is
                // shown.
                mKeyBoard.Hide();
            }
            mKeyBoard = new tdxKeyBoardView(edit.getContext());
            mKeyBoard.Show(edit, target, KeyBoardType(edit));
        } else {
            if (mKeyBoard != null) {
                mKeyBoard.Hide();
                // Dropping the reference makes GetKeyBoardView return null while the input method
                // is in use.
                mKeyBoard = null;
            }
            InputMethodManager imm = Imm(edit);
            if (imm != null) {
                imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        mbShow = true;
    }

    /** The app's keyboard shown now, or null. */
    public tdxKeyBoardView GetKeyBoardView() {
        return mKeyBoard;
    }

    public void HideKey() {
        if (mKeyBoard != null) {
            mKeyBoard.Hide();
        }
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
        // Key words match regardless of case. "del" drops the last character wherever the cursor
        // is and moves the cursor to the end. Any other text is appended, and null appends
        // nothing.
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
