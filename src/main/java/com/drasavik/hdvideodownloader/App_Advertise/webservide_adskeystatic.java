/*
 * Plain holder for the same four string values as webservide_adskey.AdkeyDatum. The values are set
 * together through the constructor and read through getters, and the fields are public as well.
 */
package com.drasavik.hdvideodownloader.App_Advertise;

public class webservide_adskeystatic {
    public String name;
    public String sname;
    public String keyData;
    public String revStatus;

    public webservide_adskeystatic(String name, String sname, String keyData, String revStatus) {
        this.name = name;
        this.sname = sname;
        this.keyData = keyData;
        this.revStatus = revStatus;
    }

    public String getName() {
        return name;
    }

    public String getSname() {
        return sname;
    }

    public String getKeyData() {
        return keyData;
    }

    public String getRevStatus() {
        return revStatus;
    }


}
