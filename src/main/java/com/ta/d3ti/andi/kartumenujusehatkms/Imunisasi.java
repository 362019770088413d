/*
 * Plain string holder: nomor, tanggal, kode_imunisasi and nama_imunisasi each have a setter and a
 * getter. no_register and id_petugas have no accessors and are reachable only as package-visible
 * fields.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

public class Imunisasi {
    String nomor,tanggal,no_register,kode_imunisasi,id_petugas,nama_imunisasi;
    public void setNomor(String nomor){
        this.nomor=nomor;
    }
    public void setTanggal(String tanggal){
        this.tanggal=tanggal;
    }
    public void setKode_imunisasi(String kode_imunisasi){
        this.kode_imunisasi = kode_imunisasi;
    }
    public void setNama_imunisasi(String nama_imunisasi){
        this.nama_imunisasi = nama_imunisasi;
    }
    public String getTanggal(){
        return tanggal;
    }
    public String getNomor(){
        return nomor;
    }
    public String getKode_imunisasi(){
        return kode_imunisasi;
    }
    public String getNama_imunisasi(){
        return nama_imunisasi;
    }
}
