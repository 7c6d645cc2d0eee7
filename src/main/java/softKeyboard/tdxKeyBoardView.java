package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;

/**
 * Host of the app's own keyboards: builds the keyboard of a type, shows it at the bottom of the
 * screen for an edit field, and turns the key notifications (1342177316) the keyboards send into
 * text in the field; 完成 tells the target view 1342177409, the position keys 全仓..1/4仓 tell it
 * 1342177433..1342177436.
 */
public class tdxKeyBoardView extends UIViewBase {
    public static final int KEYBOARD_BKG = Color.rgb(210, 213, 219);
    public static final int NOTIFY_KEY = 1342177316, NOTIFY_ENTER = 1342177409, NOTIFY_CW = 1342177433;
    /** Keyboard types: numbers, stock code, stock code with prefixes, price, quantity, quick buy, quick sell. */
    public static final int TYPE_NUM = 1, TYPE_GUY = 2, TYPE_PHONEGUY = 3, TYPE_WTJG = 4, TYPE_WTSL = 5,
            TYPE_QUICKBUY = 6, TYPE_QUICKSELL = 7;
    static final int KEY_LEFT = 0xA00001, KEY_RIGHT = 0xA00002, KEY_DEL = 0xA00003, KEY_DONE = 0xA00004,
            KEY_ABC = 0xA00005, KEY_HIDE = 0xA00007, KEY_CLEAN = 0xA00009, KEY_CW = 0xFC0001;
    private static final int[] TEXT_KEYS = {0xF00004, 0xF00001, 0xF00005, 0xF00006, 0xF00003, 0xF00002, 0xF00007,
            0xE00001, 0xE00002, 0xFB0006, 0xFB0008, 0xFB0007, 0xFA0002, 0xFA0003, 0xFA0004, 0xFA0006, 0xFA0007,
            0xFA0005, 0xE00003, 0xE00004, 0xFB0001, 0xFB0002, 0xFB0003, 0xFB0004, 0xFB0005, 16580612};
    private static final String[] TEXTS = {"600", "601", "000", "002", "300", "603", "688", "000001", "399001", ".",
            "-", "/", "00", "01", "02", "03", "06", "08", "HSI", "GEM", "IF", "TF", "AG", "AU", "IC", "."};

    private EditText mEdit;
    private UIViewBase mTarget;
    private PopupWindow mPopup;

    public tdxKeyBoardView(Context context) {
        super(context);
    }

    /** The keyboard view of a type, its keys reporting to this host. */
    public View CreateKeyBoard(int nType) {
        switch (nType) {
            case TYPE_GUY: return new tdxNumGuyKeyBoard(mContext, this).GetView();
            case TYPE_PHONEGUY: return new tdxPhoneGuyKeyBoard(mContext, this).GetView();
            case TYPE_WTJG: return new tdxJyWtJgNumKeyBoard(mContext, this).GetView();
            case TYPE_WTSL: return new tdxJyWtSlNumKeyBoard(mContext, this).GetView();
            case TYPE_QUICKBUY: return new tdxQuickJyBuyNumKeyBoard(mContext, this).GetView();
            case TYPE_QUICKSELL: return new tdxQuickJySellNumKeyBoard(mContext, this).GetView();
            default: return new tdxNumKeyBoard(mContext, this).GetView();
        }
    }

    /** Shows the keyboard of nType for edit; the target view gets Enter and the position keys. */
    public void Show(EditText edit, UIViewBase target, int nType) {
        Hide();
        mEdit = edit;
        mTarget = target;
        if (edit == null) return;
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        View kb = CreateKeyBoard(nType);
        mPopup = new PopupWindow(kb, tdxAppFuncs.getInstance().GetWidth(), tdxAppFuncs.getInstance().GetKeyboardHeight());
        mPopup.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(KEYBOARD_BKG));
        if (edit.getWindowToken() != null) mPopup.showAtLocation(edit.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    public boolean IsShow() {
        return mPopup != null && mPopup.isShowing();
    }

    public void Hide() {
        if (mPopup != null) mPopup.dismiss();
        mPopup = null;
    }

    /** The keyboard shown now, or null. */
    public View GetKeyBoardView() {
        return mPopup == null ? null : mPopup.getContentView();
    }

    @Override
    public int onNotify(int nNotifyId, tdxParam param, long lParam) {
        if (nNotifyId != NOTIFY_KEY || param == null) return super.onNotify(nNotifyId, param, lParam);
        int key;
        try {
            key = Integer.parseInt(param.getParamByNo(0));
        } catch (Exception e) {
            return 0;
        }
        OnKey(key);
        return 1;
    }

    /** One key: text keys insert at the cursor, the others edit, move, hide or report. */
    public void OnKey(int key) {
        if (key >= KEY_CW && key < KEY_CW + 4) {
            if (mTarget != null) mTarget.onNotify(NOTIFY_CW + key - KEY_CW, null, 0);
            return;
        }
        if (key == KEY_HIDE) {
            Hide();
            return;
        }
        if (key == KEY_DONE) {
            Hide();
            if (mTarget != null) mTarget.onNotify(NOTIFY_ENTER, null, 0);
            return;
        }
        if (mEdit == null) return;
        Editable text = mEdit.getText();
        int start = Math.max(mEdit.getSelectionStart(), 0), end = Math.max(mEdit.getSelectionEnd(), 0);
        switch (key) {
            case KEY_DEL:
                if (start != end) text.delete(Math.min(start, end), Math.max(start, end));
                else if (start > 0) text.delete(start - 1, start);
                return;
            case KEY_CLEAN:
                text.clear();
                return;
            case KEY_LEFT:
                if (start > 0) mEdit.setSelection(start - 1);
                return;
            case KEY_RIGHT:
                if (start < text.length()) mEdit.setSelection(start + 1);
                return;
            case KEY_ABC:
                Hide();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(mEdit, InputMethodManager.SHOW_IMPLICIT);
                return;
            default:
                String s = KeyText(key);
                if (s != null) text.replace(Math.min(start, end), Math.max(start, end), s);
        }
    }

    /** The text a key types: its own character for character codes, else its label. */
    static String KeyText(int key) {
        for (int i = 0; i < TEXT_KEYS.length; i++) if (TEXT_KEYS[i] == key) return TEXTS[i];
        if (key >= 0x20 && key < 0x7f) return String.valueOf((char) key);
        return null;
    }
}
