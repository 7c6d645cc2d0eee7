package com.syvitix.tdxUtil;

/** Small value classes shared by framework views. */
public class tdxStaticClass {

	/** One choice of a label menu (e.g. the K-line period): its index, node name, title and state. */
	public static class tdxLabelInfo {
		public int mIndex;
		public String mstrNodeName;
		public String mstrTitle;
		public boolean mbSel;
		public boolean mbMore;

		public tdxLabelInfo(int nIndex, String strNodeName, String strTitle, boolean bSel, boolean bMore)
		{
			mIndex = nIndex;
			mstrNodeName = strNodeName;
			mstrTitle = strTitle;
			mbSel = bSel;
			mbMore = bMore;
		}
	}
}
