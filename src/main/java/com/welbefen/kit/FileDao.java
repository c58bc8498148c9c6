/*
 * Stores and reads file records in the WBFile table through a WelbefenDbHelper built from the
 * context. saveAll inserts each FilePO, tagging it with the current identity's id in EXT_1 and its
 * download_at value as text in EXT_2. findByExt reads back the rows for one such id, ordered by
 * EXT_2 descending, and maps the columns by position. existsByDownloadUrl counts rows with a given
 * download URL, and deleteFile removes rows by id. Each method opens the database, does its work
 * and closes it before returning, so no connection is held between calls.
 */
package com.welbefen.kit;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welbefen.kit.internal.common.bean.FilePO;

import java.util.ArrayList;

public class FileDao{
	private WelbefenDbHelper dbHelper;
	public FileDao(Context context){
		dbHelper = new WelbefenDbHelper(context);
	}
	/**
	 * Columns are read by index, so this mapping holds only while WBFile keeps its column order:
	 * index 0 is never read, and index 23 must be the column that saveAll fills with the text form
	 * of download_at.
	 */
	public ArrayList<FilePO> findByExt(int ext_1){
		ArrayList<FilePO> fileList = new ArrayList<FilePO>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = db.rawQuery("select * from WBFile where EXT_1 = ? order by EXT_2 DESC", new String[]{String.valueOf(ext_1)});
		// moveToFirst plus one moveToNext per pass steps through the rows, with getCount bounding
		// the loop, so an empty result never enters the body.
		c.moveToFirst();
		for(int i=0;i<c.getCount();i++){
			String access_control = c.getString(1);
			String api_url = c.getString(2);
			String catalog = c.getString(3);
			String conversation_id = c.getString(4);
			String created_at  = c.getString(5);
			int creator_id = c.getInt(6);
			String description = c.getString(7);
			String download_url = c.getString(8);
			String group_id = c.getString(9);
			String icon = c.getString(10);
			int id = c.getInt(11);
			String is_followed_by = c.getString(12);
			String name = c.getString(13);
			String preview_url = c.getString(14);
			int size = c.getInt(15);
			String thumbnail_url = c.getString(16);
			String type = c.getString(17);
			String update_at = c.getString(18);
			int update_count = c.getInt(19);
			String open_preview_url = c.getString(20);
			String content_type = c.getString(21);
			String download_at = c.getString(23);
			
			FilePO file = new FilePO();
			file.setAccess_control(access_control);
			file.setApi_url(api_url);
			file.setCatalog(catalog);
			file.setConversation_id(conversation_id);
			file.setCreated_at(created_at);
			file.setCreator_id(creator_id);
			file.setDescription(description);
			file.setDownload_url(download_url);
			file.setGroup_id(group_id);
			file.setIcon(icon);
			file.setId(id);
			// The flag comes back as text; a stored "1" or "true" (in any letter case) gives
			// true.
			file.setIs_followed_by("1".equals(is_followed_by) || Boolean.parseBoolean(is_followed_by));
			file.setName(name);
			file.setPreview_url(preview_url);
			file.setSize(size);
			file.setThumbnail_url(thumbnail_url);
			file.setType(type);
			file.setUpdate_at(update_at);
			file.setUpdate_count(update_count);
			file.setOpen_preview_url(open_preview_url);
			file.setContent_type(content_type);
			// A null or empty download_at leaves the FilePO's own default; any other text must
			// parse as a long, for example "1700000000000", or parseLong throws.
			if(download_at!=null&&!"".equals(download_at)){
				file.setDownload_at(Long.parseLong(download_at));
			}
			fileList.add(file);
			c.moveToNext();
		}
		c.close();
		db.close();
		return fileList;
	}
	
	/**
	 * String.valueOf turns a null download URL into the text "null", so the query then matches
	 * only rows that stored that exact text.
	 */
	public boolean existsByDownloadUrl(FilePO file){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		Cursor c =  db.rawQuery("select count(1) as num from WBFile where download_url = ?", new String[]{String.valueOf(file.getDownload_url())});
		// A count(1) query with no grouping returns exactly one row, so the loop assigns count
		// once.
		while(c.moveToNext()){
			count = c.getInt(0);
		}
		c.close();
		db.close();
		
		if(count>0){
			return true;
		}else{
			return false;
		}
	}
	
	public void deleteFile(FilePO file){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes every row with this id; an id with no row leaves the table unchanged.
		db.delete("WBFile", "id = ?", new String[]{String.valueOf(file.getId())});
		db.close();
	}
	
	/**
	 * Each file gets its own execSQL call with no enclosing transaction, so a failure partway
	 * leaves the earlier rows stored. No duplicate check happens here, and an empty list opens and
	 * closes the database without writing.
	 */
	public void saveAll(ArrayList<FilePO> fileList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for(FilePO file : fileList){
			// Values bind in the listed column order. The Boolean is_followed_by is bound as 1 or
			// 0, which findByExt reads back as the text "1". EXT_1 receives the current identity's
			// id as text, which is the value findByExt matches on.
			db.execSQL("insert into WBFile ( access_control, api_url, catalog, conversation_id, " +
					"created_at, creator_id, description, download_url, group_id, icon, id, " +
					"is_followed_by, name, preview_url, size, thumbnail_url, type, update_at, " +
					"updates_count, open_preview_url, content_type, EXT_1, EXT_2) " +
					"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
							new Object[] {
								file.getAccess_control(),
								file.getApi_url(),
								file.getCatalog(),
								file.getConversation_id(),
								file.getCreated_at(),
								file.getCreator_id(),
								file.getDescription(),
								file.getDownload_url(),
								file.getGroup_id(),
								file.getIcon(),
								file.getId(),
								file.isIs_followed_by(),
								file.getName(),
								file.getPreview_url(),
								file.getSize(),
								file.getThumbnail_url(),
								file.getType(),
								file.getUpdate_at(),
								file.getUpdate_count(),
								file.getOpen_preview_url(),
								file.getContent_type(),
								String.valueOf(UserCache.getInstance().getUserAccount().getCurrentIdentity().getId()),
								String.valueOf(file.getDownload_at())
							});
		}
		db.close();
	}
}
