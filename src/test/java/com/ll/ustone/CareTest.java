package com.ll.ustone;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.ll.ustone.ui.AddCareActivity;
import com.ll.ustone.ui.CareApplyActivity;
import com.ll.ustone.ui.CareDetailActivity;
import com.ll.ustone.ui.CarePersonInfoActivity;
import com.ll.ustone.ui.MyCareActivity;
import com.ll.ustone.ui.PhoneContactActivity;
import com.ll.ustone.ui.SearchCareActivity;
import com.ll.ustone.ui.SearchCareDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CareTest extends AppTestBase {

    /** The phone's contacts, as the contacts provider serves them. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Column names are those of the contacts phone data; the first number has a country
            // code and spaces, which the screen must reduce to "13800000003" to match the
            // registered user.
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1"});
            cursor.addRow(new Object[]{"王磊", "+86 138 0000 0003"});
            cursor.addRow(new Object[]{"老同学", "13912345678"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The one-element array lets the lambda store the intent it found.
     */
    private Intent waitForStart(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    private String opened(Activity activity) throws Exception {
        // Strips the package part of the short class name: ".ui.MyQRCodeActivity" becomes
        // "MyQRCodeActivity".
        return waitForStart(activity).getComponent().getShortClassName().replace(".ui.", "");
    }

    private void grant(String... permissions) {
        // Granted on the application, so it applies to activities started later as well.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void myCareListsThePeopleAndLeadsToAddingAndRequests() throws Exception {
        login("13800000001", "123456");
        MyCareActivity care = start(MyCareActivity.class);
        ListView list = care.findViewById(R.id.lv_main);
        // Two rows are one cared person plus the summary row; the dot means a request is pending.
        waitFor(() -> list.getAdapter().getCount() == 2 && care.findViewById(R.id.v_point).getVisibility() == View.VISIBLE);
        assertEquals("李秀英", text(row(list, 0), R.id.tv_name));
        assertEquals("共1位牵挂的人", ((TextView) row(list, 1)).getText().toString());
        list.performItemClick(null, 0, 0);
        Intent detail = nextStarted(care);
        assertEquals(CareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));
        click(care, R.id.llayout_newcare);
        assertEquals("CareApplyActivity", opened(care));
        click(care, R.id.btn_right_add_care);
        assertEquals("AddCareActivity", opened(care));

        AddCareActivity add = start(AddCareActivity.class);
        click(add, R.id.tv_search);
        assertEquals("SearchCareActivity", opened(add));
        click(add, R.id.tv_phone_contact);
        assertEquals("PhoneContactActivity", opened(add));
        click(add, R.id.tv_my_qrcode);
        assertEquals("MyQRCodeActivity", opened(add));
    }

    @Test
    public void acceptingARequestMakesTheRequesterCareForMe() throws Exception {
        login("13800000001", "123456");
        CareApplyActivity apply = start(CareApplyActivity.class);
        ListView list = apply.findViewById(R.id.lv_main);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View request = row(list, 0);
        assertEquals("王磊", text(request, R.id.tv_name));
        assertEquals("我是王磊", text(request, R.id.tv_desc));
        click(request.findViewById(R.id.btn_accept));
        waitFor(() -> list.getAdapter().getCount() == 0);
        String token = token("13800000003");
        // The requester, user 3, now has user 1 in its care list.
        JSONArray cares = api("/api/user/getMyCare", "token", token).getJSONArray("data");
        assertEquals(1, cares.getJSONObject(0).getInt("id"));
    }

    @Test
    public void searchFindsAPersonAndAsksToCareWithARemark() throws Exception {
        login("13800000004", "123456");
        SearchCareActivity search = start(SearchCareActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("13800000002");
        assertEquals("搜索:13800000002", text(search.getWindow().getDecorView(), R.id.tv_search_content));
        click(search, R.id.llayout_search_content);
        SearchCareDetailActivity detail = start(SearchCareDetailActivity.class, waitForStart(search));
        assertEquals("李秀英", text(detail.getWindow().getDecorView(), R.id.tv_name));
        click(detail, R.id.llayout_remark);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("阿姨");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("阿姨", text(detail.getWindow().getDecorView(), R.id.tv_remark));
        click(detail, R.id.btn_add_care);
        waitForToast("申请已发送,等待对方同意");
        assertTrue(detail.isFinishing());
        // The request is checked as its receiver, who sees requester id 4 and the remark.
        String token = login("13800000002", "123456");
        JSONObject request = api("/api/user/newCare", "token", token).getJSONArray("data").getJSONObject(0);
        assertEquals(4, request.getInt("id"));
        assertEquals("阿姨", request.getString("tips"));
    }

    @Test
    public void unknownUserShowsNoSuchUserAndARepeatedCareIsRefused() throws Exception {
        login("13800000001", "123456");
        SearchCareActivity search = start(SearchCareActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("13899999999");
        click(search, R.id.llayout_search_content);
        View noUser = search.findViewById(R.id.tv_user_no);
        waitFor(() -> noUser.getVisibility() == View.VISIBLE);
        assertEquals("该用户不存在", text(search.getWindow().getDecorView(), R.id.tv_user_no));
        // An unknown number opens no screen.
        assertNull(nextStarted(search));

        ((EditText) search.findViewById(R.id.et_search)).setText("2");
        click(search, R.id.llayout_search_content);
        SearchCareDetailActivity detail = start(SearchCareDetailActivity.class, waitForStart(search));
        click(detail, R.id.btn_add_care);
        waitForToast("对方已在你的牵挂列表中");
        // A refused request leaves the detail screen open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void phoneContactsMarkTheRegisteredOnes() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        login("13800000004", "123456");
        PhoneContactActivity denied = start(PhoneContactActivity.class);
        // Without the permission, the screen only asks for it.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(denied).getAction());
        // With a rationale due, a new screen still goes straight to the request.
        shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        PhoneContactActivity again = start(PhoneContactActivity.class);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(again).getAction());

        grant(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        PhoneContactActivity contacts = start(PhoneContactActivity.class);
        ListView list = contacts.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The screen that was denied does not load the contacts after the permission is granted.
        assertEquals(0, ((ListView) denied.findViewById(R.id.lv)).getAdapter().getCount());
        View registered = row(list, 0), other = row(list, 1);
        assertEquals("13800000003", text(registered, R.id.tv_phone));
        // A number with no account gets no detail button.
        assertEquals(View.GONE, other.findViewById(R.id.btn_detail).getVisibility());
        click(registered.findViewById(R.id.btn_detail));
        Intent next = waitForStart(contacts);
        assertEquals(SearchCareDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, new JSONObject(next.getStringExtra("data")).getInt("id"));
    }

    @Test
    public void caredPersonShowsFiguresLocationsAndCalls() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.01);
        here.setLongitude(118.70);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        login("13800000001", "123456");

        ActivityController<CareDetailActivity> screen = Robolectric.buildActivity(CareDetailActivity.class,
                new Intent(context(), CareDetailActivity.class).putExtra("id", 2)).setup();
        CareDetailActivity detail = screen.get();
        View root = detail.getWindow().getDecorView();
        BaiduMap map = ((MapView) detail.findViewById(R.id.bmapView)).getMap();
        waitFor(() -> map.getMarkers().size() == 1 && map.getLocationData() != null);
        // The marker is the cared person's position from the server; the location data below is
        // this phone's last GPS fix.
        assertEquals(32.0415, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(32.01, map.getLocationData().latitude, 1e-9);
        assertEquals("李秀英", text(root, R.id.tv_name));
        assertEquals("13800000002", text(root, R.id.tv_id));
        assertEquals("78", text(root, R.id.tv_heart_rate));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_adress).getVisibility());
        click(detail, R.id.rl_heart);
        GridView cells = detail.findViewById(R.id.gv_heart_rate);
        assertEquals(View.VISIBLE, cells.getVisibility());
        String[] expected = {"126", "61", "80", "3200", "3.2", "140"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(cells.getAdapter().getView(i, null, cells), R.id.tv_value));
        }

        click(detail, R.id.bt_call);
        // Calling without the phone permission shows a toast and starts nothing.
        assertEquals("缺少拨打电话权限", ShadowToast.getTextOfLatestToast());
        grant(Manifest.permission.CALL_PHONE);
        click(detail, R.id.bt_call);
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());

        click(detail, R.id.rl_select);
        // Item 0 is the Baidu map app; when it is not installed, the screen points to its store
        // page.
        chooseMapApp(0);
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.baidu.BaiduMap", nextStarted(detail).getDataString());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(detail.getPackageManager()).installPackage(amap);
        click(detail, R.id.rl_select);
        // Item 1 opens the installed app at the cared person's coordinates.
        chooseMapApp(1);
        assertTrue(nextStarted(detail).getDataString().contains("&lat=32.0415&lon=118.7842"));

        click(detail, R.id.llayout_goto_detail);
        Intent info = nextStarted(detail);
        assertEquals(CarePersonInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("2", info.getStringExtra("user_id"));

        // After destroy, a newer fix at 32.02 must not reach the map, so location updates end with
        // the screen.
        screen.pause().stop().destroy();
        here.setLatitude(32.02);
        here.setTime(System.currentTimeMillis() + 60000);
        shadowOf(manager).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        assertEquals(32.01, map.getLocationData().latitude, 1e-9);
    }

    private static void chooseMapApp(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, which, which);
        // Runs the click handler that the list click posted.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theSwitchHidesMyLocationFromTheCaredPerson() throws Exception {
        login("13800000001", "123456");
        CarePersonInfoActivity info = start(CarePersonInfoActivity.class,
                new Intent(context(), CarePersonInfoActivity.class).putExtra("user_id", "2"));
        View root = info.getWindow().getDecorView();
        Switch see = info.findViewById(R.id.switch_see);
        waitFor(() -> text(root, R.id.tv_phone).equals("13800000002"));
        assertEquals("李秀英", text(root, R.id.tv_name));
        assertEquals("女", text(root, R.id.tv_gender));
        assertEquals("62", text(root, R.id.tv_age));
        assertTrue(see.isChecked());
        click(info, R.id.rlayout_scan_pic);
        assertEquals("MyQRCodeActivity", opened(info));
        String token = token("13800000002");
        // Each tap flips is_see, and the server state is awaited before the next tap; the loop
        // ends at "0", which the second half depends on.
        for (String shown : new String[]{"0", "1", "0"}) {
            click(see);
            waitFor(() -> api("/api/user/getCareDetail", "token", token, "user_id", "1")
                    .getJSONObject("data").getString("is_see").equals(shown));
        }
        login("13800000002", "123456");
        CareDetailActivity detail = start(CareDetailActivity.class,
                new Intent(context(), CareDetailActivity.class).putExtra("id", 1));
        // With is_see at "0", the cared person's screen hides the address and shows no marker.
        waitForToast("对方未允许你查看他的位置!");
        assertEquals(View.GONE, detail.findViewById(R.id.ll_adress).getVisibility());
        assertTrue(((MapView) detail.findViewById(R.id.bmapView)).getMap().getMarkers().isEmpty());
    }
}
