package com.dortera.theholybible_malayalam.NavigationBase;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the image service for the address of a picture to show behind Today's Verse. Callers
 * override onPostExecute to use the address, which is "" when the service cannot be reached.
 */
public class UrlFetch extends AsyncTask<Void, Void, String> {

    // Short, so a missing service only delays the fallback briefly.
    private static final int TIMEOUT_MS = 5000;

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            // The service is a setting, read on every fetch, so that a run or a test can point
            // elsewhere. The default is the stand-in image service (stubs/imageservice) on its
            // default port on this machine.
            String imageService = System.getProperty("bible.imageService", "http://localhost:8765/random");
            connection = (HttpURLConnection) new URL(imageService).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // The whole body is the picture's address.
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
            }
            return body.toString().trim();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
    }
}
