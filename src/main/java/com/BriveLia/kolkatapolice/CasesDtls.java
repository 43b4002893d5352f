/*
 * Plain holder for seven text values of one case-summary row, with a getter and setter per field
 * and nothing computed.
 */
package com.BriveLia.kolkatapolice;

public class CasesDtls {
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until
     * something else is stored. The fields are public, so callers can also assign them directly,
     * skipping the setters.
     */
    public String sl_no = "";
    public String pending = "";
    public String fin = "";
    public String cp = "";
    public String as = "";
    public String bkc = "";
    public String sld = "";

    /**
     * sl_no is exposed as getSlno and setSlno, the one accessor pair whose name differs from its
     * field.
     */
    public String getSlno() {
        return sl_no;
    }

    public void setSlno(String slno) {
        this.sl_no = slno;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public String getFin() {
        return fin;
    }

    public void setFin(String fin) {
        this.fin = fin;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getAs() {
        return as;
    }

    public void setAs(String as) {
        this.as = as;
    }

    public String getBkc() {
        return bkc;
    }

    public void setBkc(String bkc) {
        this.bkc = bkc;
    }

    public String getSld() {
        return sld;
    }

    public void setSld(String sld) {
        this.sld = sld;
    }
}
