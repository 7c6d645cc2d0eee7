// Stand-in for the wheelview library's OnItemSelectedListener (com.contrarywind): told the index the wheel stops on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
