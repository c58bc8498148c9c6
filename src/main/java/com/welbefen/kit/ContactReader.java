/*
 * Reads the device address book and call log through the content resolver. loadContacts walks
 * every contact id, runs a second query per contact for its data rows and builds a LocalContactPO
 * with a display name, phone numbers, the contact URI and a photo from loadContactPhoto.
 * loadContactPhoto falls back to a bundled avatar drawable when the contact has no photo.
 * printCallLog reads call entries in the provider's default sort order and writes one formatted
 * line per call to standard output.
 */
package com.welbefen.kit;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import com.welbefen.kit.internal.common.bean.LocalContactPO;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ContactReader {

    /**
     * Builds the contact URI from the id and decodes its stored photo, so the result is the
     * default avatar whenever that decode gives nothing; a null contactId fails when it is unboxed
     * for withAppendedId.
     */
    public Bitmap loadContactPhoto(Context context, ContentResolver contentResolver, Long contactId) {

        Bitmap contactPhoto = null;
        Uri contactPhotoUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
        // The platform returns null when the contact has no photo, and decodeStream on a null
        // stream returns null, which sends control to the fallback below.
        InputStream photoDataStream = Contacts.openContactPhotoInputStream(contentResolver, contactPhotoUri);
        contactPhoto = BitmapFactory.decodeStream(photoDataStream);

        if (contactPhoto == null) {
            contactPhoto = BitmapFactory.decodeResource(context.getResources(), R.drawable.mx_default_icon_avatar);
        }

        return contactPhoto;
    }

    /**
     * Costs one query for all ids plus, for each contact, one data query and one photo load, so
     * the work grows with the size of the address book. A contact with no phone rows is still
     * added, just with no numbers.
     */
    public ArrayList<LocalContactPO> loadContacts(Context context) {

        ArrayList<LocalContactPO> contactList = new ArrayList<LocalContactPO>();

        ContentResolver resolver = context.getContentResolver();
        Cursor contactsCursor = resolver.query(Contacts.CONTENT_URI, new String[]{Contacts._ID}, null, null, null);

        while (contactsCursor.moveToNext()) {

            // The id is kept as text because it is spliced into the selection of the data query
            // and parsed into a Long below.
            String contactId = contactsCursor.getString(contactsCursor.getColumnIndex(Contacts._ID));
            // Queries the data rows of one contact. Each phone row adds one number, and
            // the last row's display name is the one kept.
            Cursor contactInfoCursor = resolver.query(Data.CONTENT_URI, new String[]{Data.CONTACT_ID, Data.MIMETYPE, Data.DISPLAY_NAME, Phone.NUMBER}, Data.CONTACT_ID + "=" + contactId, null, null);

            LocalContactPO contact = new LocalContactPO();

            // Parsing the id text throws NumberFormatException if it is not numeric.
            Long contactIdl = new Long(contactId);
            Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactIdl);
            contact.setPhotoUri(uri);

            // The same contact URI is stored twice, as a Uri and as its string form.
            contact.setPhoto(uri.toString());
            contact.setPhotoBitmap(loadContactPhoto(context, resolver, contactIdl));

            while (contactInfoCursor.moveToNext()) {
                String sname = contactInfoCursor.getString(contactInfoCursor.getColumnIndex(Data.DISPLAY_NAME));
                String strPhoneNumber = contactInfoCursor.getString(contactInfoCursor.getColumnIndex(Phone.NUMBER));
                contact.setDiaplayName(sname);
                if (Phone.CONTENT_ITEM_TYPE.equals(contactInfoCursor.getString(contactInfoCursor.getColumnIndex(Data.MIMETYPE)))) {
                    contact.addPhoneNumberList(strPhoneNumber);
                }
            }

            contactInfoCursor.close();

            contactList.add(contact);
        }

        contactsCursor.close();

        return contactList;
    }

    @SuppressLint("SimpleDateFormat")
    protected void printCallLog(Context context) {

        // Values are read below by position, so indexes 0 to 4 follow this projection's order:
        // number, cached name, type, date, duration.
        Cursor cursor = context.getContentResolver().query(Calls.CONTENT_URI, new String[]{Calls.NUMBER, Calls.CACHED_NAME, Calls.TYPE, Calls.DATE, Calls.DURATION}, null, null, Calls.DEFAULT_SORT_ORDER);

        StringBuffer sb = new StringBuffer();

        // Visiting positions 0 to getCount() - 1 in turn keeps the output in the provider's
        // default order, and an empty log prints nothing.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            String number = cursor.getString(0);
            String name = cursor.getString(1);
            int type = cursor.getInt(2);
            // The date column holds epoch milliseconds; it is read as text and parsed, so a null
            // value would throw here.
            long date = Long.parseLong(cursor.getString(3));
            long duration = cursor.getLong(4);

            // Duration is appended as the provider's raw value, which counts seconds.
            String log = "Number=" + number + ",Name=" + name + ",CallTime=" + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(date)) + ",Duration=" + duration;

            // 3: missed call, 2: outgoing call, otherwise incoming call
            if (type == 3) {
                log += "--\u672b\u63a5";
            } else if (type == 2) {
                log += "--\u62e8\u51fa";
            } else {
                log += "--\u6765\u7535";
            }

            sb.append(log);

            System.out.println(log);

        }

        cursor.close();
    }

}
