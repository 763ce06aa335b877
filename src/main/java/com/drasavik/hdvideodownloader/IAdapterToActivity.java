/*
 * Callback contract with three void methods; no implementation or call order is set here.
 */
package com.drasavik.hdvideodownloader;

public interface IAdapterToActivity {
    void selectCountText(int i, boolean z);
    void selectEnableSelectable(boolean z);
    void resetTopLayout();
}
