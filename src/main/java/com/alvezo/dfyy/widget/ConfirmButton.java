/*
 * Button whose enabled state follows a set of EditTexts. Each registered field gets the shared
 * watcher, and after any text change the button is enabled only when every registered field has
 * content other than whitespace. Registering a field also re-checks at once, so the state is right
 * before any typing.
 */
package com.alvezo.dfyy.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.alvezo.dfyy.widget.text.DFTextWatcher;

import java.util.ArrayList;

/**
 * 绑定某些输入框的确认按钮
 */
public class ConfirmButton extends AppCompatButton {
    public ArrayList<EditText> mEtList;
    /**
     * One watcher serves all fields, because each check re-scans the whole list no matter which
     * field changed.
     */
    public DFTextWatcher mTextWatcher = new DFTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            refreshBtnStatus();
        }
    };

    public ConfirmButton(Context context) {
        this(context, null);
    }

    public ConfirmButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEtList = new ArrayList<>();
    }

    /**
     * 当所有添加的EditText都有内容时，确认按钮可用，否则不可用
     */
    public void addRelatedEditText(EditText editText) {
        mEtList.add(editText);
        editText.addTextChangedListener(mTextWatcher);
        refreshBtnStatus();
    }

    /**
     * With no fields registered the loop never runs and the button ends up enabled. Whitespace,
     * including Unicode space separators, is stripped before the emptiness test, so a field
     * holding "  " becomes "" and disables the button.
     */
    private void refreshBtnStatus() {
        boolean status = true;
        for (EditText et : mEtList) {
            String content = et.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                try {
                    content = content.replaceAll("[\\s\\p{Zs}]*", "");
                } catch (Exception e) {
                }
            }
            if (TextUtils.isEmpty(content)) {
                status = false;
                break;
            }
        }
        setEnabled(status);
    }
}
