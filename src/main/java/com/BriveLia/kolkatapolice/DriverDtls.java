/*
 * Plain holder for eleven text values describing one driver record, each with a getter and setter,
 * and no validation or conversion.
 */
package com.BriveLia.kolkatapolice;

public class DriverDtls {
    /**
     * Each field defaults to an empty string, so unset values read back as "" rather than null.
     * Since the fields are public, code can assign them directly, and the setters add no checks.
     */
    public String SL_NO = "";
    public String GUARD = "";
    public String VECH_NO = "";
    public String USER_NM ="";
    public String RT_NO = "";
    public String ROUTE_NM = "";
    public String LCNS_NO = "";
    public String DNAME = "";
    public String MNO = "";
    public String INS_DT = "";
    public String END_DT = "";

    /**
     * Accessor names match the field names exactly, capitals and underscores included, so each
     * getter and setter pair maps one-to-one to its field.
     */
    public String getSL_NO() {
        return SL_NO;
    }

    public void setSL_NO(String SL_NO) {
        this.SL_NO = SL_NO;
    }

    public String getGUARD() {
        return GUARD;
    }

    public void setGUARD(String GUARD) {
        this.GUARD = GUARD;
    }

    public String getVECH_NO() {
        return VECH_NO;
    }

    public void setVECH_NO(String VECH_NO) {
        this.VECH_NO = VECH_NO;
    }

    public String getUSER_NM() {
        return USER_NM;
    }

    public void setUSER_NM(String USER_NM) {
        this.USER_NM = USER_NM;
    }

    public String getRT_NO() {
        return RT_NO;
    }

    public void setRT_NO(String RT_NO) {
        this.RT_NO = RT_NO;
    }

    public String getROUTE_NM() {
        return ROUTE_NM;
    }

    public void setROUTE_NM(String ROUTE_NM) {
        this.ROUTE_NM = ROUTE_NM;
    }

    public String getLCNS_NO() {
        return LCNS_NO;
    }

    public void setLCNS_NO(String LCNS_NO) {
        this.LCNS_NO = LCNS_NO;
    }

    public String getDNAME() {
        return DNAME;
    }

    public void setDNAME(String DNAME) {
        this.DNAME = DNAME;
    }

    public String getMNO() {
        return MNO;
    }

    public void setMNO(String MNO) {
        this.MNO = MNO;
    }

    public String getINS_DT() {
        return INS_DT;
    }

    /**
     * INS_DT and END_DT are held as plain text, not dates, so any parsing, ordering or comparison
     * is left to the caller.
     */
    public void setINS_DT(String INS_DT) {
        this.INS_DT = INS_DT;
    }

    public String getEND_DT() {
        return END_DT;
    }

    public void setEND_DT(String END_DT) {
        this.END_DT = END_DT;
    }
}
