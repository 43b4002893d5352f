/*
 * Holds one vehicle search result as ten public String fields, each with a getter and setter pair.
 * It keeps the vehicle type and the SPINC value, which VahanData lacks, and drops VahanData's
 * registration, contact and update fields.
 */
package com.BriveLia.kolkatapolice;

public class VehiclenoSuarch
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

    public String getVECH_TYPE() {
        return VECH_TYPE;
    }

    public void setVECH_TYPE(String vECH_TYPE) {
        this.VECH_TYPE = vECH_TYPE;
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

    public String getCHASNO() {
        return CHASNO;
    }

    public void setCHASNO(String cHASNO) {
        this.CHASNO = cHASNO;
    }

    public String getVECHCOLOR() {
        return VECHCOLOR;
    }

    public void setVECHCOLOR(String VECHCOLOR) {
        this.VECHCOLOR = VECHCOLOR;
    }

    public String getMANFNM() {
        return MANFNM;
    }

    public void setMANFNM(String mANFNM) {
        this.MANFNM = mANFNM;
    }

    public String getRTONM() {
        return RTONM;
    }

    public void setRTONM(String rTONM) {
        this.RTONM = rTONM;
    }

    public String getSPINC() {
        return SPINC;
    }

    public void setSPINC(String SPINC) {
        this.SPINC = SPINC;
    }
    /**
     * Each field starts as an empty string, so reading an unset field yields "" rather than null.
     * The fields are public and can be assigned directly without the setters.
     */
    public String SL_NO="",VECHNO="",VECH_TYPE="",OWNRNM="",OWNRADD="",CHASNO="",VECHCOLOR="",MANFNM="",RTONM="",SPINC="";

}
