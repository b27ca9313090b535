package com.ixvitor.app.activity.sip;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Live-stream account login (its form comes with the SIP account screens).
 */
public class SipLoginActivity extends AppCompatActivity {
}
