/*
 * Runs the main vehicle-lookup screen. On start it reads saved login fields from the default
 * SharedPreferences, re-checks them with a Retrofit login call, and sends the user to
 * LoginActivity unless both the stored flag and the returned flag equal "1". Lookup handlers take
 * the plate typed into vech and fire Volley POST requests; the JSON replies are parsed into an
 * HTML text block, a ListView or a list dialog, and each lookup is paired with an access-log
 * request. Users whose login reply carries Sup 1 also get buttons that post mobile, vehicle-type
 * and owner updates through Retrofit. Each resume also checks for a newer app version, both by
 * scraping the store page and by asking the Play Core update manager.
 */
package com.BriveLia.kolkatapolice;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.BriveLia.kolkatapolice.adaptee.VahanDataAdapter;
import com.BriveLia.kolkatapolice.adapter.CasesDetailsAdapter;
import com.BriveLia.kolkatapolice.adapter.MobileDetailsAdapter;
import com.BriveLia.kolkatapolice.adapter.PositiveAdapter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Loaded from preferences in onCreate. An empty value skips the startup login check; any other
     * value triggers LoginnDatafirst.
     */
    String imei = "";
    /**
     * Login flag read from preferences; only the value "1" keeps the user on this screen.
     * processLOG later overwrites this field with case numbers from the log reply, and those are
     * not saved back to preferences.
     */
    String name = "";
    /**
     * grdcode, username, password and apik come from preferences in onCreate. va, OWNUP and MOBUP
     * are assigned just before the Retrofit calls that use them.
     */
    String grdcode,ap,username,password,apik,va,OWNUP,MOBUP,vn,supad;
    final Context context = this;
    TextView tv,mTextsl1,mTextpending2,mTextfin3,mTextas5,mTextbkc6,mTextsld7;
    /**
     * Plate text captured by each lookup, upper-cased and trimmed. The update dialogs send
     * whatever value the last lookup left here, so it stays null until a lookup has run.
     */
    String vech_no,mname="",mapik;
    DownloadWebPageTask10 task10;
    String ROOT_URL;
    String VAHANDATA;
    EditText vech;
    Button btn,driver,drivdt,vup,oup,vtup,button,vahan;
    ListView mListView,mListView1,mListView2;
    /**
     * Holds the update dialog built in showUpdateDialog so that its button listener can dismiss
     * it. The three update methods use local variables of the same name instead of this field.
     */
    AlertDialog alertDialog;
    VahanDataAdapter adaptee;

    ImageButton advnc;
    ImageButton mob;
    ArrayList<VahanData> mVahanList;
    ArrayList<MobileDtls> mMobileDtlsList;
    MobileDetailsAdapter adapter;
    ArrayList<PositivePoint> mPositiveList;
    PositiveAdapter adapte;
    ArrayList<CasesDtls> mCasesDtlsList;
    CasesDetailsAdapter adapterr;
    /**
     * Set from the Sup field of the login reply. The value 1 reveals the advanced button and,
     * after a vehicle lookup, the three update buttons. It stays 0 until the login reply arrives.
     */
    int supadm;
    private static final int REQUEST_EXTERNAL_STORAGE = 1234;
    private static final String STORAGE_READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String STORAGE_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Request code handed to the in-app update flow; onActivityResult passes every result to super
     * without checking it.
     */
    private int APP_UPADATE_REQ_CODE = 2222;
    private int HIGH_PRIORITY_UPDATE = 5;
    AppUpdateManager appUpdateManager;
    /**
     * One Volley queue shared by every ExuteTask method. It is created lazily on first use and
     * stopped in onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * Binds the views and hides the case-result labels and admin update buttons until a lookup
     * succeeds, then restores the saved credentials. Order matters here: the fields read from
     * preferences must be set before LoginnDatafirst builds its request from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appUpdateManager = AppUpdateManagerFactory.create(this);
        tv= findViewById(R.id.tv);
        mTextsl1= findViewById(R.id.mTextsl);
        mTextpending2= findViewById(R.id.mTextpending);
        mTextfin3= findViewById(R.id.mTextfin);
        mTextas5= findViewById(R.id.mTextas);
        mTextbkc6= findViewById(R.id.mTextbkc);
        mTextsld7= findViewById(R.id.mTextsld);
        vup= findViewById(R.id.vupdt);
        vtup= findViewById(R.id.vtupdt);
        oup= findViewById(R.id.oupdt);
        // These labels and buttons start hidden. processCASE shows them once a vehicle reply
        // parses, and shows the update buttons only when supadm is 1.
        mTextsl1.setVisibility(View.GONE);
        mTextpending2.setVisibility(View.GONE);
        mTextfin3.setVisibility(View.GONE);
        mTextas5.setVisibility(View.GONE);
        mTextbkc6.setVisibility(View.GONE);
        mTextsld7.setVisibility(View.GONE);
        vup.setVisibility(View.GONE);
        vtup.setVisibility(View.GONE);
        oup.setVisibility(View.GONE);


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        grdcode=prefs.getString("grdcode","");
        username=prefs.getString("username","");
        password=prefs.getString("password","");
        imei = prefs.getString("imei", "");
        apik=prefs.getString("apik","");

        // An empty saved imei means no device login is on record, so the server check is skipped.
        // Otherwise the stored credentials are re-sent, and ParseData may still send the user back
        // to login.
        if (imei.matches("")) {

        }else{

            LoginnDatafirst();
        }

        name=prefs.getString("name", "");
        // Only a stored name of "1" counts as logged in. finish() does not return from onCreate,
        // so the view setup below still runs before the activity closes.
        if (name.equals("1")){

        }else{
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        }
        mListView1 = findViewById(R.id.listVw1);
        vech= findViewById(R.id.vech);
        btn= findViewById(R.id.btn);
        // driver is bound to the same view as btn.
        driver= findViewById(R.id.btn);
        drivdt= findViewById(R.id.d);
        mob= findViewById(R.id.mob);
        advnc= findViewById(R.id.advnc);
        advnc.setVisibility(View.GONE);
        // Only btn gets a listener here. The other public handlers that take a View are not
        // attached in this method.
        btn.setOnClickListener(this);




        String[] PERMS_INITIAL = {
                STORAGE_READ,
                STORAGE_WRITE

        };
        // READ is checked first; if it is missing, both permissions are requested together. If
        // READ is granted but WRITE is not, the same pair is requested again, so the system dialog
        // covers whichever one is absent.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions(this, PERMS_INITIAL, REQUEST_EXTERNAL_STORAGE);
        }
        else
        {

            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){

                ActivityCompat.requestPermissions(this, PERMS_INITIAL, REQUEST_EXTERNAL_STORAGE);
            }

        }


    }

    /**
     * Re-checks the stored login with a Retrofit call to the login endpoint. The group code and
     * password are upper-cased and trimmed, the username is only trimmed, and imei is sent as
     * stored, so a saved password "abc1 " goes out as "ABC1".
     */
    private void LoginnDatafirst() {
        ROOT_URL="http://api.records.example:6002/vehiclecheck/Login/";
        RestAdapter adapter=new RestAdapter.Builder().setEndpoint(ROOT_URL).build();
        RegisterAPI api=adapter.create(RegisterAPI.class);
        api.getLoginDetails( grdcode.toString().toUpperCase().trim() ,username.toString().trim() ,password.toString().toUpperCase().trim() ,imei, new Callback<Response>() {
            @Override
            public void success(Response s, Response response) {
                BufferedReader reader = null;
                String output = "";

                try {
                    // Only the first line of the body is read, so the reply must be single-line
                    // JSON. A body split over several lines would reach ParseData cut short and
                    // fail to parse.
                    reader = new BufferedReader(new InputStreamReader(s.getBody().in()));
                    output = reader.readLine();

                    ParseData(output);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {

                // Network and HTTP failures show the raw RetrofitError text, and the user stays on
                // this screen.
                Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_LONG).show();

            }
        });
    }
    /**
     * Handles the login reply. With status 1 it walks the result array, storing Long in mname, Sup
     * in supadm and Apik in mapik for each entry, so with several entries the last one wins. Any
     * other status is ignored, and message is read but never shown.
     */
    public void ParseData(String allData) {

        try {

            JSONObject jsonObj = new JSONObject(allData);
            // status arrives as a string and must parse as an integer. A non-numeric value throws
            // NumberFormatException, which the JSONException handler below does not catch.
            int status = Integer.parseInt(jsonObj.getString("status").toString());
            String message = jsonObj.getString("message").toString();


            if (status == 1) {

                // optJSONArray returns null when result is absent, so a status-1 reply has to
                // carry the array.
                JSONArray resArr = jsonObj.optJSONArray("result");

                for (int i = 0; i < resArr.length(); i++) {
                    JSONObject jsonObjj = resArr.getJSONObject(i);
                    mname = jsonObjj.optString("Long").toString();
                    supadm = Integer.parseInt(jsonObjj.optString("Sup").toString());
                    mapik = jsonObjj.optString("Apik").toString();

                    // Sup of 1 reveals the advanced button. Other values leave it as onCreate set
                    // it, hidden.
                    if(supadm ==1){
                        advnc.setVisibility(View.VISIBLE);
                    }
                    // An entry whose Long is not "1" sends the user back to login and closes this
                    // screen, even if an earlier entry passed.
                    if(mname.equals("1")){
                    }
                    else{
                        Intent i1 = new Intent(this, LoginActivity.class);
                        startActivity(i1);
                        finish();
                    }



                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the given URL with Volley and shows a progress dialog until either callback fires.
     * The reply goes to processPOSPOINT, and an error goes to an alert showing the error message.
     * ExuteTask4, 6 and 7 repeat this pattern with different parsers.
     */
    private void ExuteTask8(String task8) {
     ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, task8, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TASK8_RESPONSE->", "" + response);
                pDialog.dismiss();
                processPOSPOINT(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("", "Error: " + error.getMessage());
                showErrorAlert(error.getMessage());
                pDialog.dismiss();

            }
        }) {
        };
        // Creating the queue on first use makes every task share one queue, which onDestroy stops.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        // Applies the shared 10-second timeout policy from setRetryPolicy.
        setRetryPolicy(stringRequest);

    }

    /**
     * Handles btn, which runs the owner and case lookup. The plate is upper-cased, trimmed and
     * saved together with apik; commit writes synchronously, before the requests start.
     */
    public void onClick(View v) {

        vech = findViewById(R.id.vech);
        vech_no = vech.getText().toString().toUpperCase().trim();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("vechno", vech_no);
        editor.putString("apik", apik);
        editor.commit();
        // Hides the soft keyboard so the results below the input field are visible.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(vech.getWindowToken(), 0);
        vech_no = vech.getText().toString().toUpperCase().trim();
        // Uri.encode escapes the plate for the query string. A typed "wb 12 ab 1234 " is
        // upper-cased and trimmed to "WB 12 AB 1234", and encoding turns it into
        // "WB%2012%20AB%201234".
        String task7 = "http://api.records.example:6002/jsoncitation/lcnsvech/owner_case_dtls_refcursor.php?api_key=YOUR_API_KEY&vech_no=" + Uri.encode(vech_no)+"";
        ExuteTask7(task7);
        // Each lookup also posts an access-log request carrying the plate and the username, always
        // with the same query type label whichever lookup ran. processLOG handles its reply, and
        // its errors are only logged.
        String task10 = "http://api.records.example:6002/jsoncitation/lcnsvech/citation_aap_access_log.php?api_key=YOUR_API_KEY&vech_no=" + Uri.encode(vech_no)+"&username="+Uri.encode(username)+"&quarytype=VehicleCaseDetails";
        ExuteTask10(task10);

    }
    /**
     * Fetches driver details for the typed plate. It then clears the input and hides the case
     * list, labels and update buttons, so earlier case results are not shown beside the driver
     * text. Both requests are already queued when the field is cleared, so the plate held in
     * vech_no is what gets sent.
     */
    public void driverme (View view){
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(vech.getWindowToken(), 0);
        vech_no = vech.getText().toString().toUpperCase().trim();
        String task4 = "http://api.records.example:6002/jsoncitation/lcnsvech/lcns_vech.php?api_key=YOUR_API_KEY&vech_no=" + Uri.encode(vech_no)+"";
        ExuteTask4(task4);
        String task10 = "http://api.records.example:6002/jsoncitation/lcnsvech/citation_aap_access_log.php?api_key=YOUR_API_KEY&vech_no=" + Uri.encode(vech_no)+"&username="+Uri.encode(username)+"&quarytype=VehicleCaseDetails";
        ExuteTask10(task10);
        vech.setText("");
        mListView1.setVisibility(View.GONE);
        mTextsl1.setVisibility(View.GONE);
        mTextpending2.setVisibility(View.GONE);
        mTextfin3.setVisibility(View.GONE);
        mTextas5.setVisibility(View.GONE);
        mTextbkc6.setVisibility(View.GONE);
        mTextsld7.setVisibility(View.GONE);
        vup.setVisibility(View.GONE);
        vtup.setVisibility(View.GONE);
        oup.setVisibility(View.GONE);
    }
    /**
     * Saves the plate under vechno for DriverdtlsActivity to read, then replaces this screen with
     * that activity.
     */
    public void detailsme (View view){
        vech = findViewById(R.id.vech);
        vech_no = vech.getText().toString().toUpperCase().trim();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("vechno", vech_no);
        editor.commit();
        Intent i = new Intent(this, DriverdtlsActivity.class);
        startActivity(i);
                finish();
    }
    public void closeme (View view){
        finish();
    }
    /**
     * Logs out by storing name as "0", so the next onCreate sends the user to LoginActivity. It
     * then opens that screen directly and closes this one.
     */
    public void backpage (View view){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("name", String.valueOf(0));
        editor.commit();
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        finish();

    }

    /**
     * Looks up the mobile numbers on record for the plate through ExuteTask6 and logs the access.
     */
    public void mobpup (View view){
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(vech.getWindowToken(), 0);
        vech_no = vech.getText().toString().toUpperCase().trim();          //mobileno
        String task6 = "http://api.records.example:6002/jsoncitation/lcnsvech/lcns_vech_mobileno.php?api_key=YOUR_API_KEY&vech_no=" + Uri.encode(vech_no)+"";
        ExuteTask6(task6);
        String task10 = "http://api.records.example:6002/jsoncitation/lcnsvech/citation_aap_access_log.php?api_key=YOUR_API_KEY&vech_no=" + Uri.encode(vech_no)+"&username="+Uri.encode(username)+"&quarytype=VehicleCaseDetails";
        ExuteTask10(task10);
    }

    /**
     * Opens the advanced screen and closes this one. It is reached from advnc, which only becomes
     * visible for users with Sup 1.
     */
    public void advnce (View view){
        Intent i = new Intent(this, AdvanceActivity.class);
        startActivity(i);
                finish();
    }
    /**
     * Fetches registration data through Retrofit behind a non-cancelable progress dialog. Each
     * outcome (success, read failure or network failure) cancels that dialog. The plate is stored
     * in va as a side effect of evaluating the argument.
     */
    public void vahanclick (View view) {

        VAHANDATA = "http://api.records.example:6002/vehiclecheck/Vahandata/";
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(VAHANDATA).build();
        RegisterAPI api = adapter.create(RegisterAPI.class);
        ProgressDialog su=new ProgressDialog(MainActivity.this);
        su.setCancelable(false);
        su.setMessage("Please wait...");
        su.show();
        api.getVahandata("YOUR_VAHAN_API_KEY", va=vech.getText().toString().toUpperCase().trim() , new Callback<Response>() {
            @Override
            public void success(Response ss, Response response) {
                BufferedReader reader = null;
                String output = "";

                try {
                    // Vahandata receives only the first line of the body.
                    reader = new BufferedReader(new InputStreamReader(ss.getBody().in()));
                    output = reader.readLine();
                    Vahandata(output);
                    // The dialog is cancelled after Vahandata returns, so it stays up while the
                    // result dialog is being built.
                    su.cancel();
                } catch (IOException e) {
                    su.cancel();
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                su.cancel();
                Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_LONG).show();

            }
        });
    }
    /**
     * Parses the registration reply. With status 1 it builds one VahanData per result entry and
     * shows them in a list dialog titled with the current input. With status 0 it shows the server
     * message as a toast, and any other status shows nothing.
     */
    private void Vahandata(String allData) {
        try {

            JSONObject jsonObj = new JSONObject(allData);
            int status = Integer.parseInt(jsonObj.getString("status").toString());
            String message = jsonObj.getString("message").toString();

            if (status == 1) {

                JSONArray resArr = jsonObj.optJSONArray("result");
                mVahanList = new ArrayList<VahanData>();

                for (int i = 0; i < resArr.length(); i++) {
                    JSONObject jsonObjj = resArr.getJSONObject(i);
                    VahanData vechnoData= new VahanData();

                    // slno is parsed to an int and turned back into a string, so "07" is stored as
                    // "7". A non-numeric slno throws NumberFormatException, which is not a
                    // JSONException.
                    int slnoo = Integer.parseInt(jsonObjj.optString("slno").toString());
                    String vecno = jsonObjj.optString("vech").toString();
                    String regdt = jsonObjj.optString("regndt").toString();
                    String ownername = jsonObjj.optString("ownnm").toString();
                    String ownerdtadd = jsonObjj.optString("ownadd").toString();
                    String ownerdtadd1 = jsonObjj.optString("ownadd1").toString();
                    String mobnoo = jsonObjj.optString("mobileno").toString();
                    String emall = jsonObjj.optString("email").toString();
                    String mchassno = jsonObjj.optString("chais").toString();
                    String mvehcolor = jsonObjj.optString("color").toString();
                    String manfname= jsonObjj.optString("makemodel").toString();
                    String mdesc=jsonObjj.optString("mdesc").toString();
                    String mrtoname=jsonObjj.optString("rto").toString();

                    String lastupdate=jsonObjj.optString("update").toString();

                    vechnoData.setSL_NO(slnoo+"");
                    vechnoData.setVECHNO(vecno);
                    vechnoData.setREG_DATE(regdt);
                    vechnoData.setOWNRNM(ownername);
                    vechnoData.setOWNRADD(ownerdtadd);
                    vechnoData.setOWNRADD1(ownerdtadd1);
                    vechnoData.setMOBILENO(mobnoo);
                    vechnoData.setEMAIL(emall);
                    vechnoData.setCHASNO(mchassno);
                    vechnoData.setVECHCOLOR(mvehcolor);
                    vechnoData.setMANFNM(manfname);
                    vechnoData.setMDISC(mdesc);
                    vechnoData.setRTONM(mrtoname);
                    vechnoData.setUUTODATE(lastupdate);

                    mVahanList.add(vechnoData);
                }
                // The title uses the input field's current text, not va, so editing the field
                // after the request changes the title.
                final String str = vech.getText().toString().toUpperCase().trim();

                LayoutInflater li = getLayoutInflater();
                View dialogView = li.inflate(R.layout.activity_vehicle_list, null);
                AlertDialog.Builder alertBuilderUserInput = new AlertDialog.Builder(context);
                alertBuilderUserInput.setView(dialogView);
                alertBuilderUserInput.setTitle("Vahan Data (" + str.trim() + ")");
                mListView = dialogView.findViewById(R.id.listVw);
                adaptee = new VahanDataAdapter(this, R.layout.vahan_data, mVahanList);
                mListView.setAdapter(adaptee);
                // Back and outside taps do not close this dialog; the user must choose PDF
                // Generator or Cancel.
                alertBuilderUserInput.setCancelable(false)
                        .setPositiveButton("PDF Generator",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Re-reads the plate from the input at the moment the
                                        // button is pressed.
                                        va=vech.getText().toString().toUpperCase().trim();
                                        ProgressDialog s=new ProgressDialog(MainActivity.this);
                                        s.setCancelable(false);
                                        s.setMessage("Please wait...");
                                        s.show();
                                        // execute() returns as soon as the task is queued, so s is
                                        // cancelled at once and does not cover the download. The
                                        // task only reads its first argument, the URL.
                                        new PDFDownloadFile().execute("http://api.records.example:6002/vehiclecheck/pdf/vahan_datapdf.php?vech_no="+Uri.encode(va), "First.pdf");
                                        s.cancel();
                                    }
                                    // Downloads the PDF on a background thread into a pdfupload
                                    // folder at the root of external storage, passing
                                    // FileDownloader the file to fill. Nothing is reported back to
                                    // the UI.
                                    class PDFDownloadFile extends AsyncTask<String, Void, Void> {

                                        @Override
                                        protected Void doInBackground(String... strings) {
                                            String fileURL = strings[0];

                                            File folder = new File(Environment.getExternalStorageDirectory() + "/pdfupload");

                                            // have the object build the directory structure, if needed.
                                            if (!folder.exists()) {
                                                // mkdir creates only this one level, and its result
                                                // is not checked.
                                                folder.mkdir();
                                            }
                                            // Names the file from the current time down to
                                            // milliseconds: year first, then an underscore and the
                                            // time of day. Repeated downloads therefore do not
                                            // overwrite each other unless they happen in the same
                                            // millisecond.
                                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
                                            File pdffile = new File(folder, timeStamp + ".pdf");

                                            try{
                                                // An empty file is created first. If that fails, the
                                                // error is only printed and the download is still
                                                // attempted.
                                                pdffile.createNewFile();
                                            }catch (IOException e)
                                            {
                                                e.printStackTrace();
                                            }
                                            FileDownloader.downloadFile(fileURL, pdffile);
                                            return null;
                                        }

                                    }
                                }).setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialogAndroid = alertBuilderUserInput.create();

                // show it
                alertDialogAndroid.show();

            }
            if (status == 0) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The positive-point vehicle list does not depend on the plate; the plate is used only in the
     * access-log entry.
     */
    public void pospoint (View view){

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(vech.getWindowToken(), 0);
        vech_no = vech.getText().toString().toUpperCase().trim();          //positive vech
        String task8 = "http://api.records.example:6002/jsoncitation/lcnsvech/positive_vpoint.php?api_key=YOUR_API_KEY";
        ExuteTask8(task8);
        String task10 = "http://api.records.example:6002/jsoncitation/lcnsvech/citation_aap_access_log.php?api_key=YOUR_API_KEY&vech_no=" + Uri.encode(vech_no)+"&username="+Uri.encode(username)+"&quarytype=VehicleCaseDetails";
        ExuteTask10(task10);

    }

    /**
     * Prompts for a mobile number and remarks, then posts them with apik and the last looked-up
     * plate to the mobile update endpoint. The dialog can only be closed with Submit or Cancel.
     */
    public void vupdate (View view){
        vech = findViewById(R.id.vech);
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.prompts, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        final EditText upmobile = promptsView.findViewById(R.id.mno);
        final EditText upremarks = promptsView.findViewById(R.id.upremaks);

        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Submit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Both inputs are upper-cased and trimmed before they are sent.
                                String mupmobile=upmobile.getText().toString().toUpperCase().trim();
                                String mupremarks= upremarks.getText().toString().toUpperCase().trim();
                                MOBUP="http://api.records.example:6002/vehiclecheck/Mobileupdate/";
                                RestAdapter adapter=new RestAdapter.Builder().setEndpoint(MOBUP).build();
                                RegisterAPI api=adapter.create(RegisterAPI.class);
                                ProgressDialog up=new ProgressDialog(MainActivity.this);
                                up.setCancelable(false);
                                up.setMessage("Please wait...");
                                up.show();
                                // vech_no comes from the last lookup, not from the current text in
                                // the input field.
                                api.getMobileupdate(apik,mupmobile ,mupremarks,vech_no , new Callback<Response>() {
                                    @Override
                                    public void success(Response s, Response response) {
                                        BufferedReader reader = null;
                                        String output = "";

                                        try {
                                            reader = new BufferedReader(new InputStreamReader(s.getBody().in()));
                                            output = reader.readLine();
                                            Mobileup(output);
                                            up.cancel();
                                        } catch (IOException e) {
                                            up.cancel();
                                            e.printStackTrace();
                                        }

                                    }
                                    // On status 1, writes vech_no back into the input once per
                                    // result entry; the success field is read but not shown.
                                    // Status 0 shows the server message as a toast, and other
                                    // statuses do nothing.
                                    private void Mobileup(String allData) {
                                        try {

                                            JSONObject jsonObj = new JSONObject(allData);
                                            int status = Integer.parseInt(jsonObj.getString("status").toString());
                                            String message= jsonObj.getString("message").toString();

                                            if (status == 1) {

                                                JSONArray resArr = jsonObj.optJSONArray("result");

                                                for (int i = 0; i < resArr.length(); i++) {
                                                    JSONObject explrObject = resArr.getJSONObject(i);

                                                    String success=explrObject.optString("success").toString();
                                                    vech.setText(vech_no + "");

                                                }

                                            }
                                            if (status == 0) {
                                                Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();

                                            }

                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    @Override
                                    public void failure(RetrofitError error) {
                                        up.cancel();
                                        Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_LONG).show();

                                    }
                                });



                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                            });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Same flow as vupdate, except the new value comes from a spinner of vehicle type codes and is
     * sent through getVechtypeupdate, on the same endpoint base as mobile updates.
     */
    public void vtupdate (View view){
        vech = findViewById(R.id.vech);
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.promptsvtype, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        final Spinner  upvechtype = promptsView.findViewById(R.id.vtye);
        final EditText upremarks = promptsView.findViewById(R.id.upremaks);
        List<String> list = new ArrayList<String>();
        // The first entry is a prompt. getSelectedItem returns whichever entry is showing, so the
        // prompt itself is sent if the user leaves the selection unchanged.
        list.add("select Vehicle Type");
        list.add("S/BUS");
        list.add("P/BUS");
        list.add("M/BUS");
        list.add("L/BUS");
        list.add("SB");
        list.add("TAXI");
        list.add("L/TAXI");
        list.add("AUTO");
        list.add("LGV");
        list.add("MGV");
        list.add("HGV");
        list.add("P/CAR");
        list.add("JEEP");
        list.add("TWO");
        list.add("AMBU");
        // The dropdown layout is set separately from the layout of the closed spinner.
        ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        upvechtype.setAdapter(dataAdapter);


        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Submit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The spinner value is sent unchanged, while the remarks are
                                // upper-cased and trimmed.
                                String mvechupdate=upvechtype.getSelectedItem().toString();
                                String mupremarks= upremarks.getText().toString().toUpperCase().trim();
                                MOBUP="http://api.records.example:6002/vehiclecheck/Mobileupdate/";
                                RestAdapter adapter=new RestAdapter.Builder().setEndpoint(MOBUP).build();
                                RegisterAPI api=adapter.create(RegisterAPI.class);
                                ProgressDialog up=new ProgressDialog(MainActivity.this);
                                up.setCancelable(false);
                                up.setMessage("Please wait...");
                                up.show();
                                api.getVechtypeupdate(apik,mvechupdate ,mupremarks,vech_no , new Callback<Response>() {
                                    @Override
                                    public void success(Response s, Response response) {
                                        BufferedReader reader = null;
                                        String output = "";

                                        try {
                                            reader = new BufferedReader(new InputStreamReader(s.getBody().in()));
                                            output = reader.readLine();
                                            Vechtypeup(output);
                                            up.cancel();
                                        } catch (IOException e) {
                                            up.cancel();
                                            e.printStackTrace();
                                        }

                                    }
                                    private void Vechtypeup(String allData) {
                                        try {

                                            JSONObject jsonObj = new JSONObject(allData);
                                            int status = Integer.parseInt(jsonObj.getString("status").toString());
                                            String message= jsonObj.getString("message").toString();

                                            if (status == 1) {

                                                JSONArray resArr = jsonObj.optJSONArray("result");

                                                for (int i = 0; i < resArr.length(); i++) {
                                                    JSONObject explrObject = resArr.getJSONObject(i);

                                                    String success=explrObject.optString("success").toString();
                                                    vech.setText(vech_no + "");

                                                }

                                            }
                                            if (status == 0) {
                                                Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();

                                            }

                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    @Override
                                    public void failure(RetrofitError error) {
                                        up.cancel();
                                        Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_LONG).show();

                                    }
                                });



                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }
    /**
     * Confirms an owner update for the last looked-up plate. No fields from the inflated owprompts
     * layout are read here, so only the plate and the upper-cased username are posted.
     */
    public void oupdate (View view){
        vech = findViewById(R.id.vech);
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.owprompts, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);

        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Submit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // vech_no must have been set by an earlier lookup; while it is
                                // null, toString throws before any request is made.
                                String mvehicleno=vech_no.toString().toUpperCase().trim();
                                String username1= username.toString().toUpperCase().trim();
                                OWNUP="http://api.records.example:6002/vehiclecheck/Ownerupdate/";
                                RestAdapter adapter=new RestAdapter.Builder().setEndpoint(OWNUP).build();
                                RegisterAPI api=adapter.create(RegisterAPI.class);
                                ProgressDialog up=new ProgressDialog(MainActivity.this);
                                up.setCancelable(false);
                                up.setMessage("Please wait...");
                                up.show();
                                api.getOwnerupdate(mvehicleno ,username1, new Callback<Response>() {
                                    @Override
                                    public void success(Response s, Response response) {
                                        BufferedReader reader = null;
                                        String output = "";

                                        try {
                                            reader = new BufferedReader(new InputStreamReader(s.getBody().in()));
                                            output = reader.readLine();
                                            Ownerup(output);
                                            up.cancel();
                                        } catch (IOException e) {
                                            up.cancel();
                                            e.printStackTrace();
                                        }

                                    }
                                    private void Ownerup(String allData) {
                                        try {

                                            JSONObject jsonObj = new JSONObject(allData);
                                            int status = Integer.parseInt(jsonObj.getString("status").toString());
                                            String message= jsonObj.getString("message").toString();

                                            if (status == 1) {

                                                JSONArray resArr = jsonObj.optJSONArray("result");

                                                for (int i = 0; i < resArr.length(); i++) {
                                                    JSONObject explrObject = resArr.getJSONObject(i);

                                                    String success=explrObject.optString("success").toString();
                                                    vech.setText(vech_no + "");

                                                }

                                            }
                                            if (status == 0) {
                                                Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();

                                            }

                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    @Override
                                    public void failure(RetrofitError error) {
                                        up.cancel();
                                        Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_LONG).show();

                                    }
                                });


                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }
    /**
     * Both version checks run on every resume, so returning from the store or from another screen
     * repeats them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new GetVersionCode().execute();
        checkNewAppVersionState();
    }
    @Override
    protected void onDestroy() {
        // Stopping the shared queue means its pending Volley requests are no longer dispatched
        // once the activity is gone.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
    /**
     * Scrapes the app's public store page on a background thread and compares the text it finds
     * with the installed versionName. Any exception, including the 30-second timeout or a missing
     * element, yields null, which skips the comparison.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                // Selects the cells matching the combined class selector and takes the own text of
                // the one at index 7. If fewer cells match, get(7) throws and the catch returns
                // null.
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName())
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select(".hAyfc .htlgb")
                        .get(7)
                        .ownText();
                return newVersion;
            } catch (Exception e) {
                Log.e("Exception_up", e + "");
                e.printStackTrace();
                return newVersion;
            }
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            Log.e("newVersion", onlineVersion + "");
            // null means the scrape failed, so no dialog appears.
            if (onlineVersion != null) {

                try {
                    String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    Log.e("currentVersion", "" + currentVersion);
                    // This is a plain string comparison, so any difference, older or newer, opens
                    // the dialog.
                    if (!onlineVersion.equals(currentVersion)) {
                        showUpdateDialog(onlineVersion, currentVersion);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    Log.e("Exception_up_", e + "");
                }

            }
        }

        /**
         * Inflates the custom layout against the content view, for layout parameters only, without
         * attaching it. It fills both version lines and shows a non-cancelable dialog, so the
         * update button is the only way to close it.
         */
        private void showUpdateDialog(String onlineVersion, String currentVersion) {
            ViewGroup viewGroup = findViewById(android.R.id.content);

            final View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_update_dialog, viewGroup, false);
            ((TextView) dialogView.findViewById(R.id.tv_new_version)).setText("New Version: " + onlineVersion);
            ((TextView) dialogView.findViewById(R.id.tv_current_version)).setText("Current Version: " + currentVersion);

            dialogView.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The store app is tried through the market scheme first. If no activity
                    // handles that, ActivityNotFoundException falls back to the web page.
                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    // alertDialog is the field assigned below, and it is set before the user can
                    // press this button.
                    alertDialog.dismiss();
                }
            });
            final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setView(dialogView);
            alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

    }

    /**
     * Asks the Play Core update manager for the update state and acts only when a
     * developer-triggered update is already in progress, which it resumes. A newly available
     * update is left to the scraped check, and a failed query has no listener.
     */
    private void checkNewAppVersionState() {
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {

                        if (appUpdateInfo.updateAvailability()
                                == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            // If an in-app update is already running, resume the update.
                            startAppUpdateImmediate(appUpdateInfo);
                        }
                    }
                });
    }

    /**
     * Restarts the immediate, full-screen update flow with APP_UPADATE_REQ_CODE. A
     * SendIntentException is swallowed, leaving the app running as before.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    // pass the latest appUpdateInfo
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    //current activity
                    MainActivity.this,
                    APP_UPADATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {


        }
    }

    /**
     * Passes every result to super; the result of the update flow is not checked here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * Driver lookup request; processDRIVER renders the reply into tv.
     */
    private void ExuteTask4(String task4) {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, task4, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TASK4_RESPONSE->", "" + response);
                pDialog.dismiss();
                processDRIVER(response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("", "Error: " + error.getMessage());
                showErrorAlert(error.getMessage());
                pDialog.dismiss();

            }
        }) {
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        setRetryPolicy(stringRequest);

    }

    /**
     * Builds an HTML block from the Driver_dtls array. Each entry whose VECH_NO is not "NA"
     * appends a driver section, and an "NA" entry replaces everything built so far with a
     * no-record line. With entries [A, NA] only the no-record line shows; with [NA, A] that line
     * is followed by A's section. An empty array leaves tv blank.
     */
    public void processDRIVER(String s) {

        String strDrvr = "";
        String vechnoo , lcnsnoo, routeno, routes, drivername, driverfather,roaddress,issusauth,issusdt,validupt,mobnooo;
        try {
            JSONObject jsonObjectt = new JSONObject(s);
            // getJSONArray throws if Driver_dtls is missing, and the handler only prints the
            // error, so tv keeps its earlier text.
            JSONArray resArr = jsonObjectt.getJSONArray("Driver_dtls");

            for (int i = 0; i < resArr.length(); i++) {
                JSONObject jsonObj = resArr.getJSONObject(i);

                vechnoo =jsonObj.optString("VECH_NO").toString();
                lcnsnoo =jsonObj.optString("LCNS_NO").toString();
                routeno =jsonObj.optString("RT_NO").toString();
                routes = jsonObj.optString("ROUTE").toString();
                drivername = jsonObj.optString("NAME").toString();
                driverfather = jsonObj.optString("FATHER_NM").toString();
                roaddress = jsonObj.optString("ADDR").toString();
                issusauth = jsonObj.optString("ISSUE_AUTH").toString();
                issusdt = jsonObj.optString("ISSUE_DT").toString();
                validupt = jsonObj.optString("VALID_UPTO").toString();
                mobnooo = jsonObj.optString("MNO").toString();

                if (vechnoo.equals("NA")){

                }else {
                    // Html.fromHtml ignores the \n characters; line breaks come only from the <br>
                    // tags.
                    strDrvr = strDrvr + "<b><u>Bus Driver Details</u></b>" + "<br>" + "Vech No=<b>" + vechnoo + "</b>" + "<br>\n" + " Licence No=" + " <b>" + lcnsnoo + "</b>" + "<br>" + " \n" + " Route No=<b>" + routeno + "</b>" + " " + "<br>\n"
                            + " Route=<b>" + routes + "</b>" + " " + "<br>\n" + "Driver Name=" + " <b>" + drivername + "</b>" + " " + "<br>\n"
                            + " Father Name=<b>" + driverfather + "</b>" + "<br>" + " \n" + " Address=" + " <b>" + roaddress + "</b>" + "<br>" + " \n" + " Registration Place=" + " <b>" + issusauth + "</b>" + " " + "<br>\n" + " Issue_Date=" + " <b>" + issusdt + "</b>" + "<br>" + " \n" + " Valid Upto=" + " <b>" + validupt + "</b>" + " " + "<br>"
                            + " " + "</b>" + " \n" + " Phone No=" + " <b>" + mobnooo + "</b>" + " " + "<br>\n";
                }
                if (vechnoo.equals("NA")){
                    strDrvr = "<b><i>No Record Found" + "</i></b>";
                }

            }

            // Html.fromHtml turns the bold, underline, italic and break tags into styled text.
            tv.setText(Html.fromHtml(strDrvr));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Mobile number lookup; processMOBILE handles the reply.
     */
    private void ExuteTask6(String task6) {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, task6, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TASK6_RESPONSE->", "" + response);
                pDialog.dismiss();
                processMOBILE(response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("", "Error: " + error.getMessage());
                showErrorAlert(error.getMessage());
                pDialog.dismiss();

            }
        }) {
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        setRetryPolicy(stringRequest);

    }
    /**
     * Builds MobileDtls rows from mobile_dtls and shows them in a dialog titled with the input
     * text. A missing array or malformed JSON raises a No record found alert instead, while an
     * empty array still opens the dialog with no rows.
     */
    private void processMOBILE(String s) {
//Parseing the fetched Json String in the Activity.

        try {
            JSONObject mobiledtl = new JSONObject(s);
            JSONArray resArr = mobiledtl.getJSONArray("mobile_dtls");
            mMobileDtlsList = new ArrayList<MobileDtls>();

            for (int i = 0; i < resArr.length(); i++) {
                JSONObject jsonObj = resArr.getJSONObject(i);
                MobileDtls mobilelist = new MobileDtls();
                //Creating  an object of the MobileDetails class to map the parameter to the Json Objects from database

                int slno = Integer.parseInt( jsonObj.optString("slno").toString());
                String tname = jsonObj.optString("tname").toString();
                String mobileno = jsonObj.optString("mobileno").toString();

                mobilelist.setslno(slno + "");
                mobilelist.settname(tname);
                mobilelist.setmobileno(mobileno);

                mMobileDtlsList.add(mobilelist);
            }

            final String str = vech.getText().toString().toUpperCase().trim();
            AlertDialog.Builder alertBuilderUserInput = new AlertDialog.Builder(this);
            LayoutInflater li = getLayoutInflater();
            View dialogView = li.inflate(R.layout.activity_showmobile, null);
            alertBuilderUserInput.setView(dialogView);
            alertBuilderUserInput.setTitle("Mobile Details (" + str.trim() + ")");
            mListView = dialogView.findViewById(R.id.listVw);
            adapter = new MobileDetailsAdapter(this, R.layout.mobileno_dtls_now, mMobileDtlsList);
            mListView.setAdapter(adapter);


            // show() creates and displays the dialog in one step. It has no buttons, so it is
            // closed with back or an outside tap.
            alertBuilderUserInput.show();

        }

        catch (JSONException e) {
            showErrorAlert("No record found");
            e.printStackTrace();
        }
    }
    /**
     * Owner and case lookup for btn; processCASE fills tv and the case list from the reply.
     */
    private void ExuteTask7(String task7) {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, task7, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TASK7_RESPONSE->", "" + response);
                pDialog.dismiss();
                processCASE(response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("", "Error: " + error.getMessage());
                showErrorAlert(error.getMessage());
                pDialog.dismiss();

            }
        }) {
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        setRetryPolicy(stringRequest);


    }

    /**
     * Reads OwnerDtls into an HTML vehicle block for tv and CaseDetails into CasesDtls rows for
     * mListView1. On success the result views are shown, and the three update buttons appear only
     * when supadm is 1.
     */
    public void processCASE(String s) {
        String strCase = "";

        String vechno, regdate, onamee, onerdt, virtcl, phoneno,chassno,vehcolor,regplace,manfname;
        try {
            JSONObject jsonObject = new JSONObject(s);
            //Parseing the fetched Json String in the Activity.
            JSONObject explrObject = jsonObject.getJSONObject("OwnerDtls");

            vechno = explrObject.optString("vechno").toString();
            regdate = explrObject.optString("registdt").toString();
            onamee = explrObject.optString("ownname").toString();
            onerdt = explrObject.optString("onraddress").toString();
            virtcl = explrObject.optString("vechtype").toString();
            phoneno = explrObject.optString("phoneno").toString();
            chassno = explrObject.optString("chsno").toString();
            vehcolor = explrObject.optString("vechcol").toString();
            regplace= explrObject.optString("regplace").toString();
            manfname = explrObject.optString("mnfnm").toString();

            if (vech.getText().toString().toUpperCase().trim()=="Vehicle No"){
                tv.setVisibility(View.GONE);
                mListView1.setVisibility(View.GONE);
                mTextsl1.setVisibility(View.GONE);
                mTextpending2.setVisibility(View.GONE);
                mTextfin3.setVisibility(View.GONE);
                mTextas5.setVisibility(View.GONE);
                mTextbkc6.setVisibility(View.GONE);
                mTextsld7.setVisibility(View.GONE);
                vup.setVisibility(View.GONE);
                vtup.setVisibility(View.GONE);
                oup.setVisibility(View.GONE);
            }
            else {

                tv.setVisibility(View.VISIBLE);
                mListView1.setVisibility(View.VISIBLE);
                mTextsl1.setVisibility(View.VISIBLE);
                mTextpending2.setVisibility(View.VISIBLE);
                mTextfin3.setVisibility(View.VISIBLE);
                mTextas5.setVisibility(View.VISIBLE);
                mTextbkc6.setVisibility(View.VISIBLE);
                mTextsld7.setVisibility(View.VISIBLE);
                // supadm comes from the login reply, so an admin whose login reply has not arrived
                // yet sees no update buttons.
                if(supadm ==1){
                    vup.setVisibility(View.VISIBLE);
                    vtup.setVisibility(View.VISIBLE);
                    oup.setVisibility(View.VISIBLE);
                }
            }
            strCase = "<b><u>Vehicle Details</u></b>" + "<br>" + "Vech No=<b>" + vechno + "</b>" + "<br>\n" + " Registration Date=" + " <b>" + regdate + "</b>" + "<br> \n"
                    + " Owner Name=<b>" + onamee + "</b>" + " " + "<br>\n" + " Owner Address=" + " <b>" + onerdt + "</b>" + " " + "<br>\n"
                    + " Vehicle Type=<b>" + virtcl + "</b>" + "<br> \n" + " Phone No=" + " <b>" + phoneno + "</b>" + "<br> \n" + " Chassis No=" + " <b>" + chassno + "</b>" + " " + "<br>\n" + " Vehicle Colour=" + " <b>" + vehcolor + "</b>" + "<br> \n" + " Registration Place=" + " <b>" + regplace + "" +
                    "</b>" + " <br> </b> \n"+ " Manufacturer Name=" + " <b>" + manfname + "</b>" + " " + "<br>\n";


            // tv is filled before the case list is read. If a later JSONException occurs, the
            // catch block changes visibility but does not clear this text.
            tv.setText(Html.fromHtml(strCase));


            // optJSONArray yields null when CaseDetails is absent, so the reply has to include the
            // array, even if it is empty.
            JSONArray resArr = jsonObject.optJSONArray("CaseDetails");
            mCasesDtlsList = new ArrayList<CasesDtls>();

            for (int i = 0; i < resArr.length(); i++) {
                JSONObject jsonObj = resArr.getJSONObject(i);
                CasesDtls newdata = new CasesDtls();
               // Every case field is kept as a string, including slno, so a non-numeric slno is
               // stored unchanged instead of failing.
               String  slnonew = jsonObj.optString("slno").toString();
                String  pendcasenew = jsonObj.optString("pending").toString();
                String  findcasenew = jsonObj.optString("fin").toString();
                String  cpcasenew = jsonObj.optString("cp").toString();
                String  ascasenew = jsonObj.optString("as").toString();
                String  bkccasenew = jsonObj.optString("bkc").toString();
                String  sldcasenew = jsonObj.optString("sld").toString();

                newdata.setSlno(slnonew+"");
                newdata.setPending(pendcasenew);
                newdata.setFin(findcasenew);
                newdata.setCp(cpcasenew);
                newdata.setAs(ascasenew);
                newdata.setBkc(bkccasenew);
                newdata.setSld(sldcasenew);
                mCasesDtlsList.add(newdata);

            }

            // A new adapter replaces the previous list on each lookup.
            adapterr = new CasesDetailsAdapter(this,R.layout.cases_dtls_now, mCasesDtlsList);
            mListView1.setAdapter(adapterr);




        }

        catch (JSONException e) {
            // On a parse failure, the result views are hidden or shown depending on the input
            // text, and a No record found alert is raised either way.
            if (vech.getText().toString().toUpperCase().trim()!="Vehicle No"){
                tv.setVisibility(View.GONE);
                mListView1.setVisibility(View.GONE);
                mTextsl1.setVisibility(View.GONE);
                mTextpending2.setVisibility(View.GONE);
                mTextfin3.setVisibility(View.GONE);
                mTextas5.setVisibility(View.GONE);
                mTextbkc6.setVisibility(View.GONE);
                mTextsld7.setVisibility(View.GONE);
                vup.setVisibility(View.GONE);
                vtup.setVisibility(View.GONE);
                oup.setVisibility(View.GONE);
            }
            else {

                tv.setVisibility(View.VISIBLE);
                mListView1.setVisibility(View.VISIBLE);
                mTextsl1.setVisibility(View.VISIBLE);
                mTextpending2.setVisibility(View.VISIBLE);
                mTextfin3.setVisibility(View.VISIBLE);
                mTextas5.setVisibility(View.VISIBLE);
                mTextbkc6.setVisibility(View.VISIBLE);
                mTextsld7.setVisibility(View.VISIBLE);
                if(supadm ==1){
                    vup.setVisibility(View.VISIBLE);
                    vtup.setVisibility(View.VISIBLE);
                    oup.setVisibility(View.VISIBLE);
                }
            }
            showErrorAlert("No record found");
            e.printStackTrace();

        }



    }
    /**
     * Posts the access-log entry without a progress dialog. Errors are only logged, so the log
     * request never interrupts a lookup.
     */
    private void ExuteTask10(String task10) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, task10, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TASK10_RESPONSE->", "" + response);
                processLOG(response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("", "Error: " + error.getMessage());


            }
        }) {
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        setRetryPolicy(stringRequest);
    }
    /**
     * Reads the Caseno array and assigns each CaseNo to the name field, so the value from the last
     * entry remains. A reply without the array only prints the exception.
     */
    public void processLOG(String s) {
        try {
        JSONObject jsonObject = new JSONObject(s);
            JSONArray resArr = jsonObject.getJSONArray("Caseno");

            for (int i = 0; i < resArr.length(); i++) {
                JSONObject jsonObj = resArr.getJSONObject(i);
                name = jsonObj.optString("CaseNo").toString();


            }


}
            catch (JSONException e) {
            e.printStackTrace();

        }
    }
            /**
             * Fetches each given URL with a blocking HTTP GET on a background thread and joins the
             * lines of all bodies into one string, which onPostExecute hands to processLOG. The
             * tasks for 8, 7, 6 and 4 have the same shape, each feeding its own parser.
             */
            private class DownloadWebPageTask10 extends AsyncTask<String, Void, String> {
                ProgressDialog pDialog;

                @Override

                protected void onPreExecute()

                {

                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(String... urls) {

                    String response = "";
                    for (String url : urls) {
                        // A fresh client is created per URL. A failure on one URL is printed and
                        // the loop moves on, so the result holds only what was actually read.
                        DefaultHttpClient client = new DefaultHttpClient();
                        HttpGet httpGet = new HttpGet(url);
                        try {
                            HttpResponse execute = client.execute(httpGet);
                            InputStream content = execute.getEntity().getContent();

                            BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
                            String s = "";
                            while ((s = buffer.readLine()) != null) {
                                // Lines are joined with no separator. A body made of the lines
                                // {"a": and 1} becomes {"a":1}, which still parses, but text that
                                // was split across lines loses its line break.
                                response += s;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String result) {
                    processLOG(result);


                }
            }
    /**
     * Builds PositivePoint rows from positive_vech and shows them in a dialog. str holds the input
     * text, but the dialog title is fixed.
     */
    private void processPOSPOINT(String s) {
//Parseing the fetched Json String in the Activity.

        try {
            JSONObject positivedtl = new JSONObject(s);
            JSONArray resArr = positivedtl.getJSONArray("positive_vech");
            mPositiveList = new ArrayList<PositivePoint>();

            for (int i = 0; i < resArr.length(); i++) {
                JSONObject jsonObj = resArr.getJSONObject(i);
                PositivePoint newdatapoin = new PositivePoint();

                // slno must be an integer string; "05" is stored as "5".
                int slnomove = Integer.parseInt(jsonObj.optString("slno").toString());
                String ppcdmove = jsonObj.optString("ppcd").toString();
                String onamemove = jsonObj.optString("oname").toString();
                String grdmove = jsonObj.optString("grd").toString();
                String vnomove = jsonObj.optString("vech").toString();
                String rtnomove = jsonObj.optString("rtno").toString();
                String lcnsnomove = jsonObj.optString("lcns").toString();
                String dnamemove = jsonObj.optString("dname").toString();
                String monomove = jsonObj.optString("nmo").toString();

                newdatapoin.setSlno(slnomove + "");
                newdatapoin.setPpcd(ppcdmove);
                newdatapoin.setOname(onamemove);
                newdatapoin.setGrd(grdmove);
                newdatapoin.setVno(vnomove);
                newdatapoin.setRtno(rtnomove);
                newdatapoin.setLcns(lcnsnomove);
                newdatapoin.setDname(dnamemove);
                newdatapoin.setMobino(monomove);

                mPositiveList.add(newdatapoin);
            }

            final String str = vech.getText().toString().toUpperCase().trim();
            AlertDialog.Builder alertBuilderUserInput = new AlertDialog.Builder(this);
            LayoutInflater li = getLayoutInflater();
            View dialogView = li.inflate(R.layout.activity_positivelist, null);
            alertBuilderUserInput.setView(dialogView);
            alertBuilderUserInput.setTitle("Positive Point Vehicle");
            mListView2 = dialogView.findViewById(R.id.listPo);
            adapte = new PositiveAdapter(this, R.layout.positivevw, mPositiveList);
            mListView2.setAdapter(adapte);


            alertBuilderUserInput.show();

        }
        catch (JSONException e) {
            showErrorAlert("No record found");
            e.printStackTrace();
        }
    }
    /**
     * Gives a request a 10,000 ms socket timeout while keeping Volley's default retry count and
     * backoff multiplier.
     */
    private void setRetryPolicy(StringRequest stringRequest) {
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
    }
    /**
     * Shows a dismissible Error!! dialog with msg. msg may be null when a VolleyError carries no
     * message.
     */
    private void showErrorAlert(String msg) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("Error!!").setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
    /**
     * Same GET-and-join task as DownloadWebPageTask10, but it delivers its text to
     * processPOSPOINT. An empty result from a failed fetch makes that parser raise its No record
     * found alert.
     */
    private class DownloadWebPageTask8 extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override

        protected void onPreExecute()

        {

            super.onPreExecute();
        }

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
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            processPOSPOINT(result);

        }
    }
    /**
     * Unlike the other GET tasks, this one shows a progress dialog from onPreExecute until
     * onPostExecute, then passes the joined text to processCASE.
     */
    private class DownloadWebPageTask7 extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override

        protected void onPreExecute()

        {
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.show();
            super.onPreExecute();
        }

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
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            processCASE(result);

        }
    }
    /**
     * Feeds the joined body to processMOBILE; an empty body fails to parse there and shows the No
     * record found alert.
     */
    private class DownloadWebPageTask6 extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override

        protected void onPreExecute()

        {

            super.onPreExecute();
        }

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
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
           processMOBILE(result);

        }
    }
    /**
     * Feeds the joined body to processDRIVER; an empty body throws JSONException there, which is
     * only printed.
     */
    private class DownloadWebPageTask4 extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override

        protected void onPreExecute()

        {

            super.onPreExecute();
        }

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
            }
            return response;

        }

        @Override
        protected void onPostExecute(String result) {

                processDRIVER(result);

        }
    }
}
