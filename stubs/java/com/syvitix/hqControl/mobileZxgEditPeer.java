/*
 * Stand-in for the native peer (UMobileZxgEdit) of the watchlist edit grid in the maker's library: it gives the
 * grid one row per watchlist entry (tdxProcessHq) and the cell texts, header row 0 名称/代码/市场.
 */
package com.syvitix.hqControl;

import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.javaControl.tdxGridCell;
import com.syvitix.javaControl.tdxGridViewZxgEdit;

import org.json.JSONArray;
import org.json.JSONObject;

final class mobileZxgEditPeer {
    private static final String[] HEAD = {"名称", "代码", "市场"};

    private mobileZxgEditPeer() {
    }

    static void Relate(long nPtr, tdxGridViewZxgEdit grid) {
        final JSONArray zxg = tdxProcessHq.getInstance().GetZxgArray();
        tdxGridCell.SetCellDataSource(nPtr, new tdxGridCell.CellDataSource() {
            @Override
            public String GetCellText(int row, int col) {
                if (row == 0) return col < HEAD.length ? HEAD[col] : "";
                JSONObject o = zxg.optJSONObject(row - 1);
                if (o == null) return "";
                if (col == 0) return o.optString("name");
                if (col == 1) return o.optString("code");
                switch (o.optInt("setcode")) {
                    case 0: return "深";
                    case 1: return "沪";
                    case 31: return "港";
                    case 74: return "美";
                    default: return "";
                }
            }

            @Override
            public int GetCellColor(int row, int col) {
                return row == 0 ? 0 : tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
            }
        });
        grid.SetGridRow(zxg.length());
    }
}
