/*
 * Holds one vehicle record as fourteen public String fields, each with a getter and setter pair.
 * VahanDataAdapter reads every field through its getter to fill a labelled list row. Its filter
 * matches on getSL_NO, so that value must not be null when filtering runs.
 */
package com.BriveLia.kolkatapolice;

public class VahanData

{
    public String getSL_NO() {
        return SL_NO;
    }

    public void setSL_NO(String sL_NO) {
        this.SL_NO = sL_NO;
    }

    public String getVECHNO() {
        return VECHNO;
    }

    public void setVECHNO(String vECHNO) {
        this.VECHNO = vECHNO;
    }

    public String getREG_DATE() {
        return REG_DATE;
    }

    public void setREG_DATE(String rEG_DATE) {
        this.REG_DATE = rEG_DATE;
    }

    public String getOWNRNM() {
        return OWNRNM;
    }

    public void setOWNRNM(String oWNRNM) {
        this.OWNRNM = oWNRNM;
    }

    public String getOWNRADD() {
        return OWNRADD;
    }

    public void setOWNRADD(String oWNRADD) {
        this.OWNRADD = oWNRADD;
    }

    public String getOWNRADD1() {
        return OWNRADD1;
    }

    public void setOWNRADD1(String oWNRADD1) {
        this.OWNRADD1 = oWNRADD1;
    }

    public String getMOBILENO() {
        return MOBILENO;
    }

    public void setMOBILENO(String mOBILENO) {
        this.MOBILENO = mOBILENO;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String eMAIL) {
        this.EMAIL = eMAIL;
    }

    public String getCHASNO() {
        return CHASNO;
    }

    public void setCHASNO(String cHASNO) {
        this.CHASNO = cHASNO;
    }

    public String getVECHCOLOR() {
        return VECHCOLOR;
    }

    public void setVECHCOLOR(String vECHCOLOR) {
        this.VECHCOLOR = vECHCOLOR;
    }

    public String getMANFNM() {
        return MANFNM;
    }

    public void setMANFNM(String mANFNM) {
        this.MANFNM = mANFNM;
    }

    public String getMDISC() {
        return MDISC;
    }

    public void setMDISC(String mDISC) {
        this.MDISC = mDISC;
    }

    public String getRTONM() {
        return RTONM;
    }

    public void setRTONM(String rTONM) {
        this.RTONM = rTONM;
    }

    public String getUUTODATE() {
        return UUTODATE;
    }

    public void setUUTODATE(String uUTODATE) {
        this.UUTODATE = uUTODATE;
    }

    /**
     * Every field starts as an empty string, so a getter returns null only if a caller has set
     * null. The adapters call toLowerCase on some of these values and concatenate them into
     * labels, which relies on the non-null default. The fields are public, so callers can bypass
     * the setters.
     */
    public String SL_NO="",VECHNO="",REG_DATE="",OWNRNM="",OWNRADD="",OWNRADD1="",MOBILENO="",EMAIL="",CHASNO="",VECHCOLOR="",MANFNM="",MDISC="",RTONM="",UUTODATE="";
}
