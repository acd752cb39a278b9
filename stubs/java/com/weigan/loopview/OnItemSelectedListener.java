// Stand-in for the LoopView library's listener (the library is not served from any reachable repository).
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
