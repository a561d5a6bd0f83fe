package com.zalmedor.net.ui.scanme;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Capture screen for scanning a colleague's ID; MainActivity reads the result.
 */
public class ScanMeActivity extends CaptureActivity {
}
