/*
 * Shows a full-width dialog at the bottom of the screen with a non-cyclic wheel of region names.
 * The wheel position is tracked as an index into the RegionData lists. Confirming maps that index
 * to a code, reports the code, and dismisses; cancelling only cancels. RegionData.loadRegions must
 * have run before construction, because the constructor reads the names list.
 */
package app.region.picker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.DisplayUtil;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

import java.util.ArrayList;

public class RegionPickerDialog extends BaseDialog {

    // data
    public ArrayList<String> regionNames = new ArrayList<>();
    /**
     * One index serves both the names and the codes lists. It is updated by the wheel listener and
     * by selectCode.
     */
    public int selectedIndex = 0;           // 当前选中的地区索引

    // view
    public WheelView wheelView;

    // listener
    public OnRegionPickedListener listener;

    public RegionPickerDialog(Context context) {
        super(context, R.style.BottomDialog);
        // The dialog keeps RegionData's names list itself, so the adapter reads that shared list.
        loadRegionNames();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // Removing the decor padding lets the width set below actually span the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(lp);

        initView();
    }

    public void setOnRegionPickedListener(OnRegionPickedListener listener) {
        this.listener = listener;
    }

    private void initView() {
        setContentView(R.layout.dialog_region_pick);
        wheelView = findViewById(R.id.region_pick_wheelview);
        findViewById(R.id.region_pick_cancel_tv).setOnClickListener(v -> onCancel(v));
        findViewById(R.id.region_pick_confirm_tv).setOnClickListener(v -> onConfirm(v));

        wheelView.setCyclic(false);//禁止循环
        wheelView.setAdapter(adapter);
        wheelView.setOnItemSelectedListener(index -> setSelectedIndex(index));
        // This applies any selection made through selectCode before the views existed.
        wheelView.setCurrentItem(selectedIndex);
    }

    private void loadRegionNames() {
        regionNames = RegionData.getNames();
    }

    public void selectCode(String code) {
        int index = 0;
        // An empty code selects the first item.
        if (TextUtils.isEmpty(code)) {
        } else {
            index = RegionData.getCodes().indexOf(code);
        }
        selectedIndex = index;
        // The wheel is null until onCreate runs. In that case only the index is stored, and
        // initView applies it later.
        if (wheelView != null) {
            wheelView.setCurrentItem(selectedIndex);
        }
    }

    private void onCancel(View v) {
        cancel();
    }

    private void onConfirm(View v) {
        if (listener != null) {
            // The index is mapped through the codes list, so names and codes must stay in the same
            // order.
            String selectedCode = RegionData.getCodes().get(selectedIndex);
            listener.onRegionPicked(selectedCode);
        }
        dismiss();
    }

    private void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * The adapter reads regionNames each time it is called, rather than holding a copy of the
     * items.
     */
    public WheelAdapter<String> adapter = new WheelAdapter<String>() {

        @Override
        public int indexOf(String item) {
            return regionNames.indexOf(item);
        }

        @Override
        public int getItemsCount() {
            return regionNames.size();
        }

        @Override
        public String getItem(int index) {
            return regionNames.get(index);
        }
    };


    public interface OnRegionPickedListener {

        public void onRegionPicked(String code);
    }

}
