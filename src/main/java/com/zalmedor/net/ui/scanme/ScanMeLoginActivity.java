package com.zalmedor.net.ui.scanme;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Capture screen for scanning the company's QR code; LoginNewActivity reads the result.
 */
public class ScanMeLoginActivity extends CaptureActivity {
}
