/*
 * Records attendance end to end under Robolectric. Budi saves his own, then records Siti's after
 * scanning the QR her ID screen drew, and a stale code or an employee not allowed to scan is
 * refused. The scanned text comes from decoding ScanIdActivity's real bitmap, so the encoding path
 * is covered too. The list helpers from AttendanceListTest confirm what was saved, and Joda's
 * clock offset ages the code.
 */
package com.zalmedor.net;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalmedor.net.ui.attendance.AttendanceActivity;
import com.zalmedor.net.ui.attendance.AttendanceOtherEmployeeActivity;
import com.zalmedor.net.ui.main.MainActivity;
import com.zalmedor.net.ui.myattendance.MyAttendanceActivity;
import com.zalmedor.net.ui.scanid.ScanIdActivity;
import com.zalmedor.net.ui.scanme.ScanMeActivity;
import com.zalmedor.net.ui.staffattendance.StaffAttendanceActivity;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import attendanceserver.AttendanceServer;

import static com.zalmedor.net.AttendanceListTest.row;
import static com.zalmedor.net.AttendanceListTest.rows;
import static com.zalmedor.net.TestSupport.next;
import static com.zalmedor.net.TestSupport.poll;
import static com.zalmedor.net.TestSupport.scan;
import static com.zalmedor.net.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * Application context; each test logs in on it as the employee whose turn it is.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AttendanceServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears any Joda offset even when a test fails before resetting it.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Picks "Come out" in the type dialog and saves, waiting for the banner. */
    private static void save(AttendanceActivity activity) throws Exception {
        activity.findViewById(R.id.lyt_attendance_type).performClick();
        // Idling lets the dialog fragment commit so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("attendance_type");
        dialog.getDialog().findViewById(R.id.lyt_come_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.come_out),
                ((TextView) activity.findViewById(R.id.tv_attendance_type)).getText().toString());
        activity.findViewById(R.id.btn_save).performClick();
        // Waits for the saved banner, which arrives once the server has answered.
        TestSupport.idleUntil(() -> TestSupport.alert(activity).contains(activity.getString(R.string.attendance_saved)));
    }

    /** The text of the QR code that ScanIdActivity shows for the logged-in employee. */
    private static String myIdQr() throws Exception {
        ImageView image = start(ScanIdActivity.class, null).findViewById(R.id.img_qr);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB pixels row by row, the layout RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // PURE_BARCODE suits an image that holds only the code and its margin, so detection is
        // skipped.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void ownAttendanceIsSaved() throws Exception {
        TestSupport.login(context, 1001, "1001", "budi123");
        AttendanceActivity activity = start(AttendanceActivity.class, null);
        assertTrue(TestSupport.texts(activity).contains("Budi Santoso"));
        save(activity);

        MyAttendanceActivity mine = start(MyAttendanceActivity.class, null);
        // Budi now has 29 records, so there is still a full first page with a footer, and the new
        // record comes first.
        rows(mine, 26);
        // imei-test is the device ID of the test login, the same one LoginTest's logout check
        // posts.
        assertEquals("imei-test, Mobile app", row(mine, 0, R.id.tv_device_sn_location));
    }

    @Test
    public void colleagueScanRecordsTheirAttendance() throws Exception {
        TestSupport.login(context, 1001, "1002", "siti123");
        // The code is produced while Siti is logged in, then read as Budi, the scanner.
        String qr = myIdQr();
        TestSupport.login(context, 1001, "1001", "budi123");
        MainActivity main = start(MainActivity.class, null);
        // scan returns the capture request MainActivity fired, which must open ScanMeActivity.
        Intent request = scan(main, R.id.lyt_scan_colleague, qr);
        assertEquals(ScanMeActivity.class.getName(), request.getComponent().getClassName());

        // next(main) is the screen MainActivity opens after accepting the scanned code.
        AttendanceOtherEmployeeActivity other = start(AttendanceOtherEmployeeActivity.class, next(main));
        assertTrue(TestSupport.texts(other).contains("Siti Rahma"));
        save(other);

        StaffAttendanceActivity staff = start(StaffAttendanceActivity.class, null);
        // Newest first, so Siti's new record heads the company list.
        rows(staff, 26);
        assertEquals("Siti Rahma", row(staff, 0, R.id.tv_name));
        TestSupport.login(context, 1001, "1002", "siti123");
        MyAttendanceActivity mine = start(MyAttendanceActivity.class, null);
        // Her 4 records plus the new one make 5 rows, with no footer.
        rows(mine, 5);
        assertEquals("imei-test, Mobile app", row(mine, 0, R.id.tv_device_sn_location));
    }

    @Test
    public void colleagueScanRefusals() throws Exception {
        TestSupport.login(context, 1001, "1002", "siti123");
        String qr = myIdQr();

        // older than Budi's app_scan_timeout of 5 minutes
        TestSupport.login(context, 1001, "1001", "budi123");
        // Moves Joda's clock six minutes ahead, past the 5-minute limit, so the code's
        // app_date_time is stale.
        DateTimeUtils.setCurrentMillisOffset(6 * 60 * 1000);
        refused(qr, R.string.invalid_scanid);
        // Back to real time, so Andi's refusal is about permission alone.
        DateTimeUtils.setCurrentMillisSystem();

        // Andi may not record a colleague's attendance
        TestSupport.login(context, 1001, "1003", "andi123");
        refused(qr, R.string.cant_scan_other_employee);
    }

    private void refused(String qr, int warning) {
        MainActivity main = start(MainActivity.class, null);
        scan(main, R.id.lyt_scan_colleague, qr);
        // A refusal shows the warning and opens nothing.
        assertTrue(TestSupport.alert(main).contains(main.getString(warning)));
        assertNull(poll(main));
    }
}
