/*
 * String holder for one entry of a section or category list, set field by field and read by the
 * list screens; unset fields stay null.
 */
package com.prirebex.dali;

// Sunucudan gelen bir bölüm ya da kategori
public class bolum_kategori_item {

    private String id;
    /**
     * Category entries carry their section's bolum_adi too, so a category can still name the
     * section it came from.
     */
    private String bolum_adi;
    private String kategori_adi;
    private String dil;
    private String resim1;
    private String resim2;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getBolum_adi() { return bolum_adi; }
    public void setBolum_adi(String bolum_adi) { this.bolum_adi = bolum_adi; }

    public String getkategori_adi() { return kategori_adi; }
    public void setKategori_adi(String kategori_adi) { this.kategori_adi = kategori_adi; }

    public void setDil(String dil) { this.dil = dil; }

    public String getResim1() { return resim1; }
    public void setResim1(String resim1) { this.resim1 = resim1; }

    public String getResim2() { return resim2; }
    public void setResim2(String resim2) { this.resim2 = resim2; }
}
