/*
 * Shows a bottom-anchored, full-width dialog holding a non-cyclic wheel picker over twelve count
 * labels, 1 to 12, that are built in the constructor from a string resource. The current choice
 * lives in selectedIndex. The wheel updates it as the user scrolls, and setSelectedIndex updates
 * it from code. The index reaches the registered OnItemSelectedListener only when confirm is
 * tapped; cancel just closes the dialog. The wheel exists only after onCreate, so an index set
 * earlier is stored and then applied by initView when the wheel is built.
 */
package app.quotes.ui.dialog;

import app.util.DisplayUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class RegionPickerDialog extends BaseDialog {

    public RegionPickerDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    public RegionPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Field initializers run before this body, so the empty items list from the declaration is
        // replaced here with the twelve labels.
        fillItems();
    }

    // region system callback methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);

        final Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
        initView();
    }
    // endregion



    // region getter and setter methods

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }
    // endregion



    // Counts 1 to 12 shown in the picker.
    private void fillItems() {
        items = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            items.add(getContext().getString(R.string.quotes_buy_count_with_unit, String.valueOf(i)));
        }
    }

    /**
     * Out-of-range values reset to the first item instead of being clamped: -1 and 12 both select
     * index 0, while 5 selects the sixth label. Inside this method, this.items is the list and
     * items is the parameter.
     */
    public void setSelectedIndex(int items) {
        if (items < 0) {
            selectedIndex = 0;
        } else if (items >= this.items.size()) {
            selectedIndex = 0;
        } else {
            selectedIndex = items;
        }
        // Before onCreate there is no wheel yet; the stored index is applied in initView.
        if (wheelView != null) {
            wheelView.setCurrentItem(selectedIndex);
        }
    }



    // region private methods

    private void initView() {
        this.setContentView(R.layout.dialog_region_pick);

        wheelView = findViewById(R.id.region_pick_wheelview);

        this.findViewById(R.id.region_pick_cancel_tv).setOnClickListener(this::onCancelClick);
        this.findViewById(R.id.region_pick_confirm_tv).setOnClickListener(this::onConfirmClick);

        wheelView.setCyclic(false);
        wheelView.setAdapter(adapter);
        // The wheel writes each settled selection back into selectedIndex, which is what the
        // confirm handler reads.
        wheelView.setOnItemSelectedListener(this::updateSelectedIndex);
        wheelView.setCurrentItem(selectedIndex);
    }

    private void onCancelClick(View view) {
        this.cancel();
    }

    private void onConfirmClick(View view) {
        // The listener receives the index, not the label text; the dialog closes whether or not a
        // listener is set.
        if (itemSelectedListener != null && items.size() > 0) {
            itemSelectedListener.onItemSelected(selectedIndex);
        }
        this.dismiss();
    }

    private void updateSelectedIndex(int index) {
        this.selectedIndex = index;
    }
    // endregion



    public WheelView wheelView;
    public List<String> items = new ArrayList<>();
    public int selectedIndex = 0;
    public OnItemSelectedListener itemSelectedListener;

    /**
     * The adapter reads the items field on each call, so it always reflects the list currently
     * held by the dialog.
     */
    public WheelAdapter<String> adapter = new WheelAdapter<String>() {
        @Override
        public int indexOf(String o) {
            return items.indexOf(o);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            return items.get(index);
        }
    };

}
