/*
 * Callback contract: getDialog takes no arguments, and getLink receives a list of LinkBilgisi
 * results.
 */
package com.drasavik.hdvideodownloader;

import java.util.ArrayList;

public interface IReturnAsync {
    void getDialog();
    void getLink(ArrayList<LinkBilgisi> arrayList);
}
