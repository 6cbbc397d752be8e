/*
 * Reads every phone number from the device contacts provider and pairs it with its contact's
 * display name. Each pair is returned as a ContactBean, with the +86 prefix and spaces removed
 * from the number. Querying the provider needs the contacts read permission.
 */
package com.ll.ustone.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ll.ustone.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    public static final String NAME = "display_name";
    /**
     * These match the contacts provider's column names for the number and the display name.
     */
    public static final String NUM = "data1";
    private Context context;

    public PhoneUtil(Context context){
        this.context = context;
    }

    public List<ContactBean> getPhone(){
        List<ContactBean> phoneBeanList = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(phoneUri, new String[] { NUM, NAME }, null, null, null);
        // A contact with several numbers yields one bean per number, so names can repeat in the
        // list.
        while(cursor.moveToNext()){
            ContactBean contactBean = new ContactBean(cursor.getString(cursor.getColumnIndex(NAME)), cursor.getString(cursor.getColumnIndex(NUM)));
            // 去掉国家区号和空格
            contactBean.setTel(contactBean.getTel().replaceAll("\\+86", "").replaceAll(" ", ""));
            phoneBeanList.add(contactBean);
        }
        cursor.close();
        return phoneBeanList;
    }
}
