/*
 * Plain string holder read by JurnalAdapter. setId and getId map to no_jurnal, and tanggal,
 * diagnosa, perlakuan, obat and catatan each have a setter and a getter.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

public class Jurnal {
    /**
     * no_register and id_petugas have no accessors; code in this package can reach them only
     * directly as fields.
     */
    String no_jurnal,no_register;
    String id_petugas;
    String tanggal;
    String diagnosa,catatan,perlakuan,obat;
 
    public void setId(String no_jurnal){
        this.no_jurnal=no_jurnal;
    }
        public String getId(){
        return no_jurnal;
    }
    public void setTanggal(String tanggal){
        this.tanggal=tanggal;
    }
    
    public String getTanggal(){
        return tanggal;
    }
    public void setDiagnosa(String diagnosa){
        this.diagnosa=diagnosa;
    }
     public String getDiagnosa(){
        return diagnosa;
    }
     public void setPerlakuan(String perlakuan){
        this.perlakuan=perlakuan;
    }
     public String getPerlakuan(){
        return perlakuan;
    }
     public void setObat(String obat){
        this.obat=obat;
    }
     public String getObat(){
        return obat;
    }
     public void setCatatan(String catatan){
        this.catatan=catatan;
    }
     public String getCatatan(){
        return catatan;
    }
     
}
