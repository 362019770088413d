/*
 * Mutable bean for one notification of a parent: id, title, body, status and the owner's no_ktp,
 * all strings. It is filled field by field from the server JSON and read by the adapter.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

/**
 * Plain holder for one notification of the parent, shown by PemberitahuanAdapter.
 */
public class Pemberitahuan {
    /**
     * Every field stays null until its setter is called.
     */
    String id,judul,isi,status,no_ktp;

    public void setId(String id){
        this.id=id;
    }
    public String getId(){
        return id;
    }
    public void setJudul(String judul){
        this.judul=judul;
    }
    public String getJudul(){
        return judul;
    }
    public void setIsi(String isi){
        this.isi=isi;
    }
    public String getIsi(){
        return isi;
    }
    public void setStatus(String status){
        this.status=status;
    }
    public String getStatus(){
        return status;
    }
    public void setNo_ktp(String no_ktp){
        this.no_ktp=no_ktp;
    }
    public String getNo_ktp(){
        return no_ktp;
    }
}
