/*
 * Stores game entries in a local SQLite database with two identically shaped tables, one main and
 * one for child mode, and maps their rows to and from VideoItem objects. Most public methods first
 * read the "cocukmu" value from the "SQL" preferences file through kuki, then set the shared
 * TABLE_oyun and cocuk_where fields, so the chosen table and filter stay on the instance until the
 * next such call. The category lookup and the address update read no preference and use whatever
 * table those fields last held. Each database method opens the database, runs one query, insert,
 * delete or update, and closes it.
 */
package com.prirebex.dali;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class veritabani extends SQLiteOpenHelper
{
	
	// TABLONUN adı
	private String TABLE_oyun = "oyun";
	// Veritabanın adı
	private static final String DATABASE_NAME = "deneme";
	
	/**
	 * Rows whose cocukmu is null or any value other than "0" or "1" are excluded even in normal
	 * mode.
	 */
	String cocuk_where = "cocukmu='0' or cocukmu='1'";

	private static final String TABLE_oyun_cocuk = "oyun_cocuk";
	/**
	 * Last preference value read by kuki, or "hayır" when the key is unset.
	 */
	String cocukmu;
	
	
	/**
	 * onUpgrade is empty, so raising this version would leave the existing schema unchanged.
	 */
	public veritabani(Context ctx)
	{
		// Bizim oluşturacağımız veritabanının adını belirtiyoruz. 
		// 1 degeri bizim veritabanı versiyonumuzu gösteriyor 			
		super(ctx, DATABASE_NAME, null, 1);
	}
	
	
	
	
	
	@Override
	public void onCreate(SQLiteDatabase db) { 
		
		// Both tables have the same ten columns, so the row mapping below works on either; id is
		// INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out, as
		// Veri_ekle_oyun does.
		final String TABLO_OYUN = "CREATE TABLE "+ TABLE_oyun +
	                "(id INTEGER PRIMARY KEY,oyun_adi TEXT,oyun_aciklama TEXT,oyun_adresi TEXT,oyun_resmi TEXT,kategori TEXT,oyun_resmi_arkaplan TEXT, cocukmu TEXT, reklam TEXT , metod TEXT)";
		
		db.execSQL(TABLO_OYUN);
		
		final String TABLO_COCUK_OYUN = "CREATE TABLE "+ TABLE_oyun_cocuk +
                "(id INTEGER PRIMARY KEY,oyun_adi TEXT,oyun_aciklama TEXT,oyun_adresi TEXT,oyun_resmi TEXT,kategori TEXT,oyun_resmi_arkaplan TEXT,cocukmu TEXT, reklam TEXT , metod TEXT)";
	
		
		db.execSQL(TABLO_COCUK_OYUN);
		
		

			
	}

	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			
	}
	
	/* Veritabanına Kaydedilen Tüm Oyunları rastgele sırayla çeker */
	
	public List<VideoItem> veri_tabani_sonuclari_tum_oyunlar( Activity act) { 
		
		List<VideoItem> videolar = new ArrayList<VideoItem>();
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Only the exact value "evet" selects child mode; the default "hayır" and any other value
		// select the main table.
		cocukmu=kuki("SQL","cocukmu","hayır",act);
		
		// Çocuk modu açıksa çocuk tablosu ve filtresi kullanılır
		if(cocukmu.equals("evet")) 
		{
					 
			// This assignment persists on the instance; the else branch below turns it back to
			// the main table once the preference is anything other than "evet".
			TABLE_oyun = TABLE_oyun_cocuk;
			cocuk_where = "cocukmu='1'";
			
		}
		else
		{
			TABLE_oyun = "oyun";
			cocuk_where = "cocukmu='0' or cocukmu='1'";
		}
		
        // RANDOM() gives a fresh shuffle on every call, and the column order here fixes the
        // indexes read below.
        Cursor cursor = db.query(TABLE_oyun, new String[] { "oyun_adresi","oyun_adi","oyun_aciklama","oyun_resmi"
        								,"id","kategori","oyun_resmi_arkaplan","reklam","metod" }, cocuk_where, null, null, null, "RANDOM()");
			        
        while (cursor.moveToNext()) {
                
            VideoItem sonuc = new VideoItem();
            
            // The oyun_adresi column becomes the item's id, while the table's row id goes to
            // Sql_id; Veri_ekle_oyun writes getId back into oyun_adresi, so the pair round-trips.
            sonuc.setId(cursor.getString(0)); // set id
            sonuc.setTitle(cursor.getString(1)); // set title
            sonuc.setDescription(cursor.getString(2)); // set description
            sonuc.setThumbnailURL(cursor.getString(3)); // set thumb
            sonuc.setSql_id(cursor.getString(4)); // set sql_id
            sonuc.setkategori(cursor.getString(5)); // set kategori
            sonuc.setResim1(cursor.getString(6)); // set arkaplan resmi
            sonuc.setReklam(cursor.getString(7));
            sonuc.setMetod(cursor.getString(8));
            
            videolar.add(sonuc);
        }
        
        cursor.close();
        db.close();
        return videolar;
	}
	
	public void Veri_ekle_oyun( VideoItem video_eki,Activity act) { 
				
		SQLiteDatabase db = this.getWritableDatabase();
		
		cocukmu=kuki("SQL","cocukmu","hayır",act);
		
		if(cocukmu.equals("evet")) 
		{
					 
			TABLE_oyun = TABLE_oyun_cocuk;
			cocuk_where = "cocukmu='1'";
			
		}
		else
		{
			TABLE_oyun = "oyun";
			cocuk_where = "cocukmu='0' or cocukmu='1'";
		}
			
	    ContentValues values = new ContentValues();
	    
	    values.put("oyun_adresi", video_eki.getId()); // id
	    values.put("oyun_adi", video_eki.getTitle()); // title
	    values.put("oyun_aciklama", video_eki.getDescription()); // description
	    values.put("oyun_resmi", video_eki.getThumbnailURL()); // thumb
	    values.put("kategori", video_eki.getkategori()); // kategori
	    values.put("oyun_resmi_arkaplan", video_eki.getResim1()); // arkaplan resmi
	    // The flag comes from the item, not the preference: in child mode the row still goes to
	    // the child table, and if its flag is not "1" the child filter then hides it.
	    values.put("cocukmu", video_eki.getCocukmu()); // cocukmu
	    values.put("reklam", video_eki.getReklam()); // reklam
	    values.put("metod", video_eki.getMetod()); // metod
	    
	    db.insert(TABLE_oyun, null, values);
				  
		db.close();
	
	}
	

	public void Veri_sil_oyun( VideoItem video_idi,Activity act) { 
				
		SQLiteDatabase db = this.getReadableDatabase();
		
		cocukmu=kuki("SQL","cocukmu","hayır",act);
		
		if(cocukmu.equals("evet")) 
		{
					 
			TABLE_oyun = TABLE_oyun_cocuk;
			cocuk_where = "cocukmu='1'";
			
		}
		else
		{
			TABLE_oyun = "oyun";
			cocuk_where = "cocukmu='0' or cocukmu='1'";
		}
	    // sql id ye göre siler
	    					
	    db.delete(TABLE_oyun, "id=?", new String[] { String.valueOf(video_idi.getSql_id()) });
	    			
		db.close();
	
	}
	
	public int veri_tabani_kac_tane_var_adrese_gore_oyun( String gelen,Activity act) { 
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		cocukmu=kuki("SQL","cocukmu","hayır",act);
		
		if(cocukmu.equals("evet")) 
		{
					 
			TABLE_oyun = TABLE_oyun_cocuk;
			cocuk_where = "cocukmu='1'";
			
		}
		else
		{
			TABLE_oyun = "oyun";
			cocuk_where = "cocukmu='0' or cocukmu='1'";
		}
				
		int gelen1;
		
        // Only oyun_adresi is matched, without cocuk_where; a result of 0 means no row in the
        // chosen table has that address.
        Cursor cursor = db.query(TABLE_oyun, new String[] { "id" }, "oyun_adresi=?", new String[] { String.valueOf(gelen) }, null, null, null);
       
        gelen1 = cursor.getCount();
         
        cursor.close();
        db.close();
        return gelen1;
	}
	
	public int veri_tabani_kac_tane_oyun( Activity act) { 
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		cocukmu=kuki("SQL","cocukmu","hayır",act);
		
		if(cocukmu.equals("evet")) 
		{
					 
			TABLE_oyun = TABLE_oyun_cocuk;
			cocuk_where = "cocukmu='1'";
			
		}
		else
		{
			TABLE_oyun = "oyun";
			cocuk_where = "cocukmu='0' or cocukmu='1'";
		}
		
		int gelen;
		
        // Counts only rows that pass the mode filter, e.g. in child mode rows flagged "0" are not
        // counted.
        Cursor cursor = db.query(TABLE_oyun, new String[] { "id" }, cocuk_where, null, null, null, null);
        
        
        gelen = cursor.getCount();
        
        cursor.close();
        db.close();
        return gelen;
	}
	
	public List<VideoItem> veri_tabani_sonuclari_kategoriye_gore_oyun( String gelen) { 
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		List<VideoItem> videolar = new ArrayList<VideoItem>();
		
		// kategori is requested twice, so index 6 repeats index 5.
		Cursor cursor = db.query(TABLE_oyun, new String[] { "oyun_adresi","oyun_adi","oyun_aciklama","oyun_resmi","id","kategori","kategori" }, "kategori=?", new String[] { String.valueOf(gelen) }, null, null, "RANDOM()");
			
        while (cursor.moveToNext()) {
                
            VideoItem sonuc = new VideoItem();
            
            sonuc.setId(cursor.getString(0)); // set id
            sonuc.setTitle(cursor.getString(1)); // set title
            sonuc.setDescription(cursor.getString(2)); // set description
            
            // Only the first matching substring pattern is swapped everywhere it occurs; URLs
            // without "hqdefault.jpg" pass through unchanged.
            sonuc.setThumbnailURL(cursor.getString(3).replace("hqdefault.jpg", "maxresdefault.jpg"));
            
            sonuc.setSql_id(cursor.getString(4)); // set sql_id
            
            // Every item gets the constant "3" here, while the stored category goes to
            // Video_kategori below.
            sonuc.setkategori("3"); // set kategori
            
            sonuc.setVideo_kategori(cursor.getString(6));
            
            videolar.add(sonuc);
        }        
        cursor.close();
        db.close();
        return videolar;
	}
	
	public void Veri_degis_oyun( String video_idi, String video_id_degis) { 
			
		SQLiteDatabase db = this.getWritableDatabase();
		
		 ContentValues values = new ContentValues();
		    
		    values.put("oyun_adresi", video_id_degis); // yeni video id
		   
		   // Every row with the old address is changed, not only one; with no match nothing
		   // changes.
		   db.update(TABLE_oyun, values , "oyun_adresi=?", new String[] { String.valueOf(video_idi) });
				  
		db.close();
	
	}
	
	// SharedPreferences dosyasından bir değer okur, yoksa varsayılanı döner
	public String kuki(String dosya_adi,String veri_adi,String veri_icerigi,Activity act) {
		// MODE_PRIVATE keeps the file to this app; getString returns veri_icerigi when veri_adi is
		// absent.
		SharedPreferences kuki = act.getSharedPreferences(dosya_adi,Context.MODE_PRIVATE);
		
		return kuki.getString(veri_adi, veri_icerigi);
		
		
	}

}
