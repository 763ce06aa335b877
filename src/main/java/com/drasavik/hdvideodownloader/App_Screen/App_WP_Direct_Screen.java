/*
 * Builds a WhatsApp send link from the picker's country code, the cleaned number and the
 * URL-encoded message, then opens it with an ACTION_VIEW intent. Nothing is stored between clicks;
 * every send reads the fields again.
 */
package com.drasavik.hdvideodownloader.App_Screen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.downloader.videodownload.R;
import com.hbb20.CountryCodePicker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens a WhatsApp chat with a number that need not be a contact: country code from the picker,
 * the typed number and an optional message.
 */
public class App_WP_Direct_Screen extends AppCompatActivity {

    CountryCodePicker ccp;
    EditText number, message;
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_wp_direct);

        ccp = findViewById(R.id.ccp);
        number = findViewById(R.id.number);
        message = findViewById(R.id.message);
        send = findViewById(R.id.send);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the digits of the typed number are kept, without leading zeros (a trunk 0), so
                // "98765 43210", "98-765" or "07700 900123" work.
                String phone = number.getText().toString().replaceAll("[^0-9]", "").replaceFirst("^0+", "");
                if (phone.isEmpty()) {
                    Toast.makeText(App_WP_Direct_Screen.this, "Please enter a mobile number", Toast.LENGTH_SHORT).show();
                    return;
                }
                String text;
                try {
                    // Form encoding turns spaces into "+" and "&" into "%26", so "Hi there" is
                    // sent as "Hi+there" and cannot cut the query. UTF-8 is a standard charset on
                    // every Java platform, so the empty fallback is not expected to run.
                    text = URLEncoder.encode(message.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    text = "";
                }
                // The picker's code goes directly before the digits: code 91 with "98765 43210"
                // gives phone=919876543210, and code 44 with "07700 900123" gives 447700900123.
                String url = "https://api.whatsapp.com/send?phone=" + ccp.getSelectedCountryCode() + phone + "&text=" + text;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(App_WP_Direct_Screen.this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
