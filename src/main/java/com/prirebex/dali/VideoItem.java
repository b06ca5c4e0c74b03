/*
 * Mutable holder of one game's strings, filled through setters by whatever builds a list and read
 * back by the list rows and the database code. Each field stays null until its setter runs. There
 * is no equals override, so a list removal such as the one in oyun_cikar matches only the same
 * instance.
 */
package com.prirebex.dali;

// Bir oyunun bilgileri: sunucudan gelen ya da veritabanında saklanan
public class VideoItem {

    private String id;
    private String title;
    private String description;
    /**
     * Loaded by Picasso into each row's image in oyun_anasayfa.oyun_satiri.
     */
    private String thumbnailURL;
    private String sql_id;
    private String kategori;
    private String resim1;
    private String cocukmu;
    private String reklam;
    private String metod;
    private String video_kategori;

    // id oyunun adresidir (oyun_adresi)
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    /**
     * Title and description fill the row's two text views; the tests also use the title to tell
     * games apart.
     */
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getThumbnailURL() { return thumbnailURL; }
    public void setThumbnailURL(String thumbnailURL) { this.thumbnailURL = thumbnailURL; }

    // Veritabanındaki satırın id'si
    public String getSql_id() { return sql_id; }
    public void setSql_id(String sql_id) { this.sql_id = sql_id; }

    public String getkategori() { return kategori; }
    public void setkategori(String kategori) { this.kategori = kategori; }

    public String getResim1() { return resim1; }
    public void setResim1(String resim1) { this.resim1 = resim1; }

    public String getCocukmu() { return cocukmu; }
    public void setCocukmu(String cocukmu) { this.cocukmu = cocukmu; }

    public String getReklam() { return reklam; }
    public void setReklam(String reklam) { this.reklam = reklam; }

    public String getMetod() { return metod; }
    public void setMetod(String metod) { this.metod = metod; }

    public void setVideo_kategori(String video_kategori) { this.video_kategori = video_kategori; }
}
