/*
 * Connects the region view to the picker dialog. The constructor loads the region data and selects
 * the default code, which pushes a name and a phone code to the view. The dialog is created once
 * when first shown, reused after that, and preselected with the current code each time. A
 * confirmed pick flows back through selectRegion.
 */
package app.region.picker;

import android.app.Activity;

import com.alvezo.dfyy.widget.dialog.BaseDialog;

public class RegionPickerPresenter implements RegionPickerContract.Presenter {

    public RegionPickerContract.View2 view;
    public RegionPickerDialog dialog;
    public String region;

    public RegionPickerPresenter(RegionPickerContract.View2 view) {
        this.view = view;
        RegionData.loadRegions();
        // For example, the default "0086" makes the view show that code's name and "+86".
        selectRegion(RegionData.getDefaultCode());
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public void selectRegion(String region) {
        this.region = region;
        view.showRegionName(RegionData.getNameForCode(region));
        view.showPhoneCode(RegionData.toPhoneCode(region));
    }

    @Override
    public void showDialog(Activity fragmentActivity) {
        if (dialog == null) {
            dialog = new RegionPickerDialog(fragmentActivity);
            // A confirmed code updates both the stored region and the view.
            dialog.setOnRegionPickedListener(region -> {
                this.selectRegion(region);
            });
        }
        dialog.selectCode(this.region);
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        BaseDialog current = dialog;
        if (current != null) {
            current.dismiss();
            // Clearing the field means the next showDialog builds a new dialog.
            dialog = null;
        }
    }
}
