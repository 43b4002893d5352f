/*
 * Plain holder for a serial number, a name and a mobile number, all strings; fields are public and
 * start as "" rather than null, so reading an unset value gives an empty string.
 */
package com.BriveLia.kolkatapolice;

public class MobileDtls {

    public String slno = "";
    public String tname = "";
    public String mobileno = "";


    public MobileDtls() {
    }


    /**
     * Getters and setters pass values through with no checks, trimming or conversion.
     */
    public String getslno() {
        return slno;
    }

    public void setslno(String slno) {
        this.slno = slno;
    }

    public String gettname() {
        return tname;
    }

    public void settname(String tname) {

        this.tname = tname;
    }

    public String getmobileno() {
        return mobileno;
    }

    public void setmobileno(String mobileno) {

        this.mobileno = mobileno;
    }
}
