/*
 * Mutable record of nine string fields with a getter and setter for each. Every field starts as ""
 * rather than null, so reading a value that was never set yields an empty string. Setters store
 * what they receive unchanged, with no validation, trimming or conversion.
 */
package com.BriveLia.kolkatapolice;

public class PositivePoint {


    /**
     * The fields are public, so callers may read or assign them directly and bypass the setters;
     * both routes touch the same values.
     */
    public String slno = "";
    public String ppcd = "";
    public String oname = "";
    public String grd = "";
    public String vno = "";
    public String rtno = "";
    public String lcns = "";
    public String dname = "";
    public String mobino = "";


    /**
     * The no-argument constructor leaves every field at its "" default.
     */
    public PositivePoint() {
    }


    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public String getPpcd() {
        return ppcd;
    }

    public void setPpcd(String ppcd) {

        this.ppcd = ppcd;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getGrd() {
        return grd;
    }

    public void setGrd(String grd) {

        this.grd = grd;
    }

    public String getVno() {
        return vno;
    }

    public void setVno(String vno) {
        this.vno = vno;
    }

    public String getRtno() {
        return rtno;
    }

    public void setRtno(String rtno) {
        this.rtno = rtno;
    }

    public String getLcns() {
        return lcns;
    }

    public void setLcns(String lcns) {
        this.lcns = lcns;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {

        this.dname = dname;
    }

    public String getMobino() {
        return mobino;
    }

    public void setMobino(String mobino) {

        this.mobino = mobino;
    }


}
