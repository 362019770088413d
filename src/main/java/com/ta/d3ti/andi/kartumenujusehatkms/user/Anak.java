/*
 * Mutable bean for one child: register number, name, sex, birth date, token and picture, all kept
 * as strings. Callers fill it through setters, and AnakAdapter reads it back through getters to
 * fill one list row.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

/**
 * Plain holder for one child of the parent, shown by AnakAdapter.
 */
public class Anak {
    /**
     * Every field, the date and sex included, is a plain string and stays null until its setter is
     * called.
     */
    String no_register,nama,jenis_kelamin,tanggal_lahir,token,gambar;

    public void setNo_register(String no_register){
        this.no_register=no_register;
    }
    public String getNo_register(){
        return no_register;
    }
    public void setNama(String nama){
        this.nama=nama;
    }
    public String getNama(){
        return nama;
    }
    public void setJenis_kelamin(String jenis_kelamin){
        this.jenis_kelamin=jenis_kelamin;
    }
    public String getJenis_kelamin(){
        return jenis_kelamin;
    }
    public void setTanggal_lahir(String tanggal_lahir){
        this.tanggal_lahir=tanggal_lahir;
    }
    public String getTanggal_lahir(){
        return tanggal_lahir;
    }
    public void setToken(String token){
        this.token=token;
    }
    public String getToken(){
        return token;
    }
    public void setGambar(String gambar){
        this.gambar=gambar;
    }
    public String getGambar(){
        return gambar;
    }
}
