/*
 * Groups the two sides of region picking: the view shows a region name and a phone code, and the
 * presenter holds the chosen code and opens and closes the picker dialog.
 */
package app.region.picker;

import android.app.Activity;

public class RegionPickerContract {

    public interface View2 {

        public void showRegionName(String name);

        public void showPhoneCode(String phoneCode);
    }

    public interface Presenter {

        public String getRegion();

        public void selectRegion(String region);

        public void showDialog(Activity fragmentActivity);

        public void dismissDialog();
    }
}
