/*
 * Holds one growth examination as five strings: examination number, date, weight, height and head
 * circumference. They are set and read through plain getters and setters, with no parsing or
 * checks.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

/**
 * Plain holder for one growth examination shown by PertumbuhanAdapter.
 */
public class Pertumbuhan {
    /**
     * The fields are package-private, so classes in this package can also read them directly,
     * without the accessors.
     */
    String no_pemeriksaan,tanggal,berat_badan,tinggi_badan,lingkar_kepala;

    public void setNo_pemeriksaan(String no_pemeriksaan){
        this.no_pemeriksaan=no_pemeriksaan;
    }
    public String getNo_pemeriksaan(){
        return no_pemeriksaan;
    }
    public void setTanggal(String tanggal){
        this.tanggal=tanggal;
    }
    public String getTanggal(){
        return tanggal;
    }
    public void setBerat_badan(String berat_badan){
        this.berat_badan=berat_badan;
    }
    public String getBerat_badan(){
        return berat_badan;
    }
    public void setTinggi_badan(String tinggi_badan){
        this.tinggi_badan=tinggi_badan;
    }
    public String getTinggi_badan(){
        return tinggi_badan;
    }
    public void setLingkar_kepala(String lingkar_kepala){
        this.lingkar_kepala=lingkar_kepala;
    }
    public String getLingkar_kepala(){
        return lingkar_kepala;
    }
}
