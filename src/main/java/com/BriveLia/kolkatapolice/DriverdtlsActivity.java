/*
 * Lets the user pick a start and an end date, then fetches bus driver records for the vehicle
 * number saved in shared preferences over HTTP and shows them in a list. submitbt builds the query
 * URL and runs DownloadWebPageTask, whose onPostExecute passes the raw reply to processJSON on the
 * UI thread. processJSON fills mDriverDtlsList, binds a DriverDetailsAdapter and reveals the PDF
 * button only when records came back. pdf reuses the startdt and enddt that submitbt stored, so a
 * PDF request carries the range of the last search. Both actions also send an access-log request
 * through DownloadWebPageTask10, whose reply processLOG reads into name.
 */
package com.BriveLia.kolkatapolice;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.BriveLia.kolkatapolice.adapter.DriverDetailsAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener only for the two calendar buttons; search, PDF, close and back are
 * handled by the public methods that take a View.
 */
public class DriverdtlsActivity extends AppCompatActivity implements View.OnClickListener {

    ListView mListView;
    DriverDetailsAdapter adapter;


    /**
     * Replaced by a new list on each processJSON call that finds a Busall_dtls array, so rows from
     * an earlier search never mix with new ones.
     */
    ArrayList<DriverDtls> mDriverDtlsList;
    /**
     * Read from the "vechno" preference at each submit or PDF request, so the latest saved vehicle
     * is used rather than the one present at onCreate.
     */
    String vechno;
    int data;
    EditText sdt, edt, searchtext;
    ImageButton scalender, ecalender, submit;
    Button gpdf;
    LinearLayout layone;
    LinearLayout linearlayoutdetails;

    /**
     * startdt and enddt are set only in submitbt, as the uppercased, trimmed text of the date
     * fields; pdf reads them after the fields have been cleared.
     */
    String startdt, enddt, grdcode, username, password;
    /**
     * mYear, mMonth and mDay are overwritten with today's date on each calendar tap and serve only
     * as the picker's initial date.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    String imei = "";
    /**
     * Receives the last CaseNo value from an access-log reply; starts as a single space.
     */
    String name = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dtls);
        sdt = findViewById(R.id.sdt);
        edt = findViewById(R.id.edt);
        searchtext = findViewById(R.id.search_text);
        mListView = findViewById(R.id.listView);
        scalender = findViewById(R.id.scalender);
        ecalender = findViewById(R.id.ecalender);
        submit = findViewById(R.id.sub);
        layone = findViewById(R.id.lin);

        gpdf = findViewById(R.id.pdf);
        scalender.setOnClickListener(this);
        ecalender.setOnClickListener(this);
        // The search box and PDF button stay hidden until processJSON finds at least one record.
        searchtext.setVisibility(View.GONE);
        gpdf.setVisibility(View.GONE);


        // These keys are written by LoginActivity after a successful login and default to empty
        // strings otherwise; of them only username goes into the log URLs.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        grdcode = prefs.getString("grdcode", "");
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        imei = prefs.getString("imei", "");
    }

    @Override
    public void onClick(View v) {


        // The two checks are separate ifs, but a view can equal only one button, so at most one
        // dialog opens per click.
        if (v == scalender) {

            // Process to get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            // Launch Date Picker Dialog
            DatePickerDialog dpd = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // Display Selected date in Edit text
                            sdt.setText(dayOfMonth + "-"
                                    + (monthOfYear + 1) + "-" + year);

                        }
                    }, mYear, mMonth, mDay);
            dpd.show();

        }
        if (v == ecalender) {

            // Process to get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            // Launch Date Picker Dialog
            DatePickerDialog dpd = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // Display Selected date in Edit text
                            edt.setText(dayOfMonth + "-"
                                    + (monthOfYear + 1) + "-" + year);

                        }
                    }, mYear, mMonth, mDay);
            dpd.show();
        }
    }

    /**
     * Expects an object holding a "Busall_dtls" array whose elements become DriverDtls rows. An
     * empty or malformed reply, including "" from a failed download, or a missing key, throws
     * JSONException, which hides the PDF button and shows "No record found"; in that case and for
     * an empty array the list view keeps whatever adapter it had.
     */
    public void processJSON(String result) {
        try {
            JSONObject jsonObject1 = new JSONObject(result);

            JSONArray jsonmain_node = jsonObject1.getJSONArray("Busall_dtls");
            mDriverDtlsList = new ArrayList<>();
            if (jsonmain_node.length() > 0) {
                for (int i = 0; i < jsonmain_node.length(); i++) {
                    JSONObject jsonChildNode = jsonmain_node.getJSONObject(i);

                    DriverDtls driverdtl = new DriverDtls();
                    // The int round trip normalises the serial number, for example "007" becomes
                    // "7".
                    int slno = Integer.parseInt(jsonChildNode.optString("SL_NO").toString());
                    String guard = jsonChildNode.optString("GUARD").toString();
                    // This local vechno shadows the field, so parsing never changes the vehicle
                    // number used for requests.
                    String vechno = jsonChildNode.optString("VECH_NO").toString();
                    String uname = jsonChildNode.optString("USER_NM").toString();
                    String rtNo = jsonChildNode.optString("RT_NO").toString();
                    String rtnm = jsonChildNode.optString("ROUTE_NM").toString();
                    String Licence = jsonChildNode.optString("LCNS_NO").toString();
                    String DriverName = jsonChildNode.optString("DNAME").toString();

                    String MobNo = jsonChildNode.optString("MNO").toString();

                    String FrmDate = jsonChildNode.optString("INS_DT").toString();
                    String ToDate = jsonChildNode.optString("END_DT").toString();


                    driverdtl.setSL_NO("" + slno);
                    driverdtl.setGUARD(guard);
                    driverdtl.setVECH_NO(vechno);
                    driverdtl.setUSER_NM(uname);
                    driverdtl.setRT_NO(rtNo);
                    driverdtl.setROUTE_NM(rtnm);
                    driverdtl.setLCNS_NO(Licence);
                    driverdtl.setDNAME(DriverName);
                    driverdtl.setMNO(MobNo);
                    driverdtl.setINS_DT(FrmDate);
                    driverdtl.setEND_DT(ToDate);


                    mDriverDtlsList.add(driverdtl);
                }
                gpdf.setVisibility(View.VISIBLE);
                searchtext.setVisibility(View.GONE);
                // A new adapter is built for each result set rather than refreshing the old one.
                adapter = new DriverDetailsAdapter(this, R.layout.driver_details_list_row, mDriverDtlsList); //Set the Adapter
                mListView.setAdapter(adapter);

            } else {


                searchtext.setVisibility(View.GONE);
                gpdf.setVisibility(View.GONE);

                Toast.makeText(DriverdtlsActivity.this, "No record found", Toast.LENGTH_LONG).show();
            }


        } catch (JSONException e) {
            gpdf.setVisibility(View.GONE);
            Toast.makeText(DriverdtlsActivity.this, "No record found", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    /**
     * Hides the keyboard for both date fields, captures the dates, then starts the search and the
     * access-log request. Values are percent-encoded with Uri.encode, so a space in the vehicle
     * number is sent as %20 and the dates go out as typed, such as "5-3-" plus the year.
     */
    public void submitbt(View view) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sdt.getWindowToken(), 0);

        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);


        startdt = sdt.getText().toString().toUpperCase().trim();
        enddt = edt.getText().toString().toUpperCase().trim();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        vechno = prefs.getString("vechno", "");
        String search_url = "http://traffic-api.example:6002/jsoncitation/lcnsvech/bus_all_dtls.php?api_key=YOUR_API_KEY&vech_no=" + Uri.encode(vechno) + "&stdt=" + Uri.encode(startdt) + "&enddt=" + Uri.encode(enddt) + "";
        // Runs asynchronously; the toast and field clearing below happen at once, before any
        // result arrives.
        new DownloadWebPageTask().execute(search_url);

        //For Log

        String log_url = "http://traffic-api.example:6002/jsoncitation/lcnsvech/citation_aap_access_log.php" +
                "?api_key=YOUR_API_KEY" +
                "&vech_no=" + Uri.encode(vechno) +
                "&username=" + Uri.encode(username) +
                "&quarytype=" + "VehicleBusDetails" + "";
        // task10 keeps only the newest log task; a second call replaces the reference without
        // cancelling the first task.
        task10 = new DownloadWebPageTask10();
        task10.execute(new String[]{log_url});


        Toast.makeText(DriverdtlsActivity.this, "Please wait...........", Toast.LENGTH_SHORT).show();

        // The dates were already copied into startdt and enddt, so clearing the fields does not
        // change what pdf sends.
        sdt.setText("");
        edt.setText("");


    }

    /**
     * Downloads, in the background, a PDF for the same vehicle and date range as the last search
     * into external storage, and logs the access as VehiclePdfDetails.
     */
    public void pdf(View view) {


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        vechno = prefs.getString("vechno", "");

        new DownloadFile().execute("http://traffic-api.example:6002/jsoncitation/lcnsvech/bus_driver_dtlspdf.php?vech_no=" + Uri.encode(vechno) + "&stdt=" + Uri.encode(startdt) + "&enddt=" + Uri.encode(enddt) + "", "First.pdf");

        //For Log

        String log_url = "http://traffic-api.example:6002/jsoncitation/lcnsvech/citation_aap_access_log.php" +
                "?api_key=YOUR_API_KEY" +
                "&vech_no=" + Uri.encode(vechno) +
                "&username=" + Uri.encode(username) +
                "&quarytype=" + "VehiclePdfDetails" + "";
        task10 = new DownloadWebPageTask10();
        task10.execute(new String[]{log_url});


        Toast.makeText(DriverdtlsActivity.this, "PDF Pownloaded.........", Toast.LENGTH_SHORT).show();

    }

    public void closeme(View view) {

        // Closes only this screen, returning to whatever is below it on the back stack.
        finish();
    }

    public void backpage(View view) {

        // Starts MainActivity and then finishes, so this screen is not left on the back stack.
        Intent intent = new Intent(DriverdtlsActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    //Log////

    DownloadWebPageTask10 task10;

    /**
     * Fetches each URL in turn and concatenates all reply lines into one string; any exception is
     * printed and keeps what was read so far, so a failed request yields "" and the JSON parse in
     * processLOG fails quietly.
     */
    private class DownloadWebPageTask10 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            for (String url : urls) {
                DefaultHttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    InputStream content = execute.getEntity().getContent();

                    BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
                    String s = "";
                    // readLine drops line breaks, so a multi-line body is joined into one line,
                    // which JSON parsing tolerates.
                    while ((s = buffer.readLine()) != null) {
                        response += s;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success or a caught failure alike, so each URL's client is shut down.
                client.getConnectionManager().shutdown();
            }
            return response;

        }

        @Override
        protected void onPostExecute(String result) {

            // onPostExecute runs on the main thread, so the reply is handed over there.
            processLOG(result);
        }
    }

    /**
     * Reads a "Caseno" array; each element overwrites name, so only the last CaseNo is kept and an
     * empty array leaves name unchanged. Parse errors are printed only.
     */
    public void processLOG(String result) {
        try {
            JSONObject object = new JSONObject(result);


            JSONArray array = object.getJSONArray("Caseno");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json_data = array.getJSONObject(i);
                name = json_data.optString("CaseNo").toString();


            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

    }
    ///Log/////


    private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        /**
         * Same fetch-and-concatenate loop as the log task; its reply goes to processJSON, which
         * lets that method touch views because onPostExecute runs on the main thread.
         */
        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            for (String url : urls) {
                DefaultHttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    InputStream content = execute.getEntity().getContent();

                    BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
                    String s = "";
                    while ((s = buffer.readLine()) != null) {
                        response += s;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                client.getConnectionManager().shutdown();
            }
            return response;

        }

        @Override
        protected void onPostExecute(String result) {

            processJSON(result);
        }
    }

    /**
     * Static, so it holds no reference to the activity and makes no UI changes; it only writes the
     * file.
     */
    static class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            // mkdir creates only the last folder level; if the folder cannot be made,
            // createNewFile throws an IOException that is printed, and the download's own open
            // fails and is printed as well.
            String folder = (Environment.getExternalStorageDirectory() + "/pdfupload");
            File directory = new File(folder);
            if (!directory.exists()) {

                directory.mkdir();
            }

            // The saved file is named by the current timestamp
            SimpleDateFormat DateFor = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
            // The pattern gives 8 date digits, an underscore and 9 time digits down to
            // milliseconds in the default time zone, so downloads made in different milliseconds
            // get different names.
            String stringDate = DateFor.format(new Date());
            File pdfFile = new File(folder, stringDate + ".pdf");


            try {
                // Returns false without error when the file already exists; FileDownloader
                // truncates and writes it either way.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }
    }
}
