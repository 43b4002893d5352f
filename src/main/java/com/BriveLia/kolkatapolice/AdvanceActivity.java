/*
 * Runs a multi-field vehicle search and shows the matches in a dialog. onCreate binds eight input
 * fields and a submit button. onClick sends the uppercased, trimmed inputs to a remote search
 * service through Retrofit, and SurchData parses the JSON reply into VehiclenoSuarch rows listed
 * in that dialog. The dialog can then start a background download of a PDF for the same search
 * into a timestamped file on external storage. The input strings live in shared fields that both
 * onClick and the dialog's PDF button refill from the EditTexts, so onCreate must have bound those
 * views first.
 */
package com.BriveLia.kolkatapolice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.BriveLia.kolkatapolice.adapter.VechSuarchAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AdvanceActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "upload";
    /**
     * Kept as the activity's own Context so code inside the anonymous callbacks can build the
     * AlertDialog without qualifying this.
     */
    final Context context = this;
    EditText suvtype, surto, suownm, suownadd, suvcolor, sumanf, suvech, supin;
    /**
     * Uppercased, trimmed copies of the form inputs, written in onClick before the search and
     * again by the PDF button, so each request carries the form's current text.
     */
    String svech, svtype;
    String srto;
    String sownm;
    String sownadd;
    String scolr;
    String smfg;
    String spn;

    public String PlaceOrBeatNumber = "";
    String SU_URL;
    VechSuarchAdapter adapter;
    Button susub;

    TextView tv;
    private ImageView mImageView;
    private Button mTakePhoto;
    ListView mListView;
    String dataa;
    /**
     * Result rows of the latest search, replaced with a new list on each status 1 reply and never
     * appended to across searches.
     */
    ArrayList<VehiclenoSuarch> mFinalVechSurch;
    LinearLayout layone, linearlayoutdetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advnc);

        tv = findViewById(R.id.tv);
        suvech = findViewById(R.id.suvech);
        suvtype = findViewById(R.id.suvtype);
        surto = findViewById(R.id.surto);
        suownm = findViewById(R.id.suownm);
        suownadd = findViewById(R.id.suownadd);
        suvcolor = findViewById(R.id.suvcolor);
        sumanf = findViewById(R.id.sumanf);
        supin = findViewById(R.id.supin);

        susub = findViewById(R.id.susub);
        // The activity itself is the listener, so a tap on this button is what starts a search.
        susub.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The endpoint and the service proxy are rebuilt on every click, and the request's shape
        // comes from the RegisterAPI interface.
        SU_URL = "http://vehicle-records.example:6002/vehiclecheck/Vehiclesearch/";
        RegisterAPI apiService = new RestAdapter.Builder().setEndpoint(SU_URL).build().create(RegisterAPI.class);
        // Non-cancelable, so it stays up until the callback dismisses it; each of the three exits
        // (parsed success, IOException, failure) calls cancel.
        final ProgressDialog su = new ProgressDialog(AdvanceActivity.this);
        su.setCancelable(false);
        su.setMessage("Please wait...");
        su.show();

        String spassword = "YOUR_API_KEY";
        // Uppercasing and trimming means, for example, " wb02ab1234 " is sent as "WB02AB1234".
        svech = suvech.getText().toString().toUpperCase().trim();
        svtype = suvtype.getText().toString().toUpperCase().trim();
        srto = surto.getText().toString().toUpperCase().trim();
        sownm = suownm.getText().toString().toUpperCase().trim();
        sownadd = suownadd.getText().toString().toUpperCase().trim();
        scolr = suvcolor.getText().toString().toUpperCase().trim();
        smfg = sumanf.getText().toString().toUpperCase().trim();
        spn = supin.getText().toString().toUpperCase().trim();

        // Arguments follow the key-then-eight-fields order of getVehiclesearch. On Android,
        // Retrofit 1 delivers success and failure on the main thread, which SurchData needs
        // because it builds views.
        apiService.getVehiclesearch(spassword, svech, svtype, srto, sownm, sownadd, scolr, smfg, spn, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try {
                    // Only the first line of the body is read, so the JSON reply must arrive on a
                    // single line; a reply split across lines would reach SurchData cut short and
                    // fail to parse there.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                    String resp = reader.readLine();
                    SurchData(resp);
                    su.cancel();
                } catch (IOException e) {
                    su.cancel();
                    e.printStackTrace();
                    Toast.makeText(AdvanceActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                su.cancel();
                Toast.makeText(AdvanceActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Handles the search reply: status 1 fills mFinalVechSurch and shows the results dialog,
     * status 0 shows the server's message as a toast, and any other status shows nothing. A
     * missing status or message key, or malformed JSON, lands in the JSONException branch.
     */
    private void SurchData(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            // status is read as a string and then parsed, so both "status":"1" and "status":1 give
            // 1.
            int status = Integer.parseInt(jsonObj.getString("status").toString());
            String message = jsonObj.getString("message").toString();
            if (status == 1) {
                JSONArray jsonArray = jsonObj.optJSONArray("result");
                mFinalVechSurch = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    VehiclenoSuarch vechSuarch = new VehiclenoSuarch();
                    /** Vehicle details set to model class */
                    int SL_NO = Integer.parseInt(object.optString("slno").toString());
                    // optString yields an empty string for a missing key, so an absent field shows
                    // blank instead of failing the whole parse.
                    String VECHNO = object.optString("vech").toString();
                    String VECH_TYPE = object.optString("vechtype").toString();
                    String OWNRNM = object.optString("ownnm").toString();
                    String OWNRADD = object.optString("ownadd").toString();
                    String CHESNO = object.optString("chsno").toString();
                    String MANFNM = object.optString("manf").toString();
                    String VECHCOLOR = object.optString("vechcolor").toString();
                    String RTONM = object.optString("rto").toString();
                    String PIN = object.optString("pin").toString();


                    // Concatenating with "" turns the parsed number back into text, so "007" from
                    // the server is stored as "7".
                    vechSuarch.setSL_NO("" + SL_NO);
                    vechSuarch.setVECHNO(VECHNO);
                    vechSuarch.setVECH_TYPE(VECH_TYPE);
                    vechSuarch.setOWNRNM(OWNRNM);
                    vechSuarch.setOWNRADD(OWNRADD);
                    vechSuarch.setCHASNO(CHESNO);
                    vechSuarch.setMANFNM(MANFNM);
                    vechSuarch.setVECHCOLOR(VECHCOLOR);
                    vechSuarch.setRTONM(RTONM);
                    vechSuarch.setSPINC(PIN);

                    mFinalVechSurch.add(vechSuarch);
                }

                LayoutInflater inflaterr = getLayoutInflater();
                // Inflated with a null parent because the AlertDialog supplies its own container
                // through setView.
                View dialogLayoutt = inflaterr.inflate(R.layout.activity_vehicle_list, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(dialogLayoutt);
                builder.setTitle("Search Vehicle Details");

                mListView = dialogLayoutt.findViewById(R.id.listVw);

                // Each row of listVw uses the vehicle_suarch_dtls layout passed to the adapter.
                adapter = new VechSuarchAdapter(this, R.layout.vehicle_suarch_dtls, mFinalVechSurch);
                mListView.setAdapter(adapter);

                // With cancel turned off, the dialog closes only through its PDF Generator or
                // Cancel button.
                builder.setCancelable(false).setPositiveButton("PDF Generator", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The form is read again here, not taken from the search call, so the PDF
                        // request uses the same text the fields show now.
                        svech = suvech.getText().toString().toUpperCase().trim();
                        svtype = suvtype.getText().toString().toUpperCase().trim();
                        srto = surto.getText().toString().toUpperCase().trim();
                        sownm = suownm.getText().toString().toUpperCase().trim();
                        sownadd = suownadd.getText().toString().toUpperCase().trim();
                        scolr = suvcolor.getText().toString().toUpperCase().trim();
                        smfg = sumanf.getText().toString().toUpperCase().trim();
                        spn = supin.getText().toString().toUpperCase().trim();

                        final ProgressDialog su = new ProgressDialog(AdvanceActivity.this);
                        su.setCancelable(false);
                        su.setMessage("Please wait...");
                        su.show();
                        // Query values are encoded so that user input cannot add or break parameters
                        String URL = "http://vehicle-records.example:6002/vehiclecheck/pdf/vech_surch.php?vech_no=" + Uri.encode(svech) + "&vech_type=" + Uri.encode(svtype) + "&reg_place=" + Uri.encode(srto) + "&own_nm=" + Uri.encode(sownm) + "&own_addr=" + Uri.encode(sownadd) + "&vech_color=" + Uri.encode(scolr) + "&manf_nm=" + Uri.encode(smfg) + "&pincode=" + Uri.encode(spn);
                        String file_name = "First.pdf";
                        new PDFDownloadFile().execute(URL, file_name);
                        su.cancel();
                    }

                    // Downloads the PDF off the main thread. params[0] is the request URL, and the
                    // file goes into a pdfupload folder at the root of external storage.
                    class PDFDownloadFile extends AsyncTask<String, Void, Void> {

                        @Override
                        protected Void doInBackground(String... params) {
                            String contentUrl = params[0];

                            File folder = new File(Environment.getExternalStorageDirectory() + "/pdfupload");
                            if (!folder.exists()) {
                                folder.mkdir();
                            }

                            // Millisecond precision in the yyyyMMdd_HHmmssSSS name keeps two
                            // downloads started within the same second from getting the same file
                            // name.
                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
                            File pdfFile = new File(folder, timeStamp + ".pdf");
                            try {
                                // A failure here is only logged, and the download call still runs
                                // with the same File.
                                pdfFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The write is handed to FileDownloader.downloadFile with the URL and
                            // the target file, and nothing is reported back to the screen when it
                            // returns.
                            FileDownloader.downloadFile(contentUrl, pdfFile);
                            return null;
                        }
                    }


                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Cancel only closes the dialog; the rows stay in mFinalVechSurch until
                        // the next successful search replaces them.
                        dialog.cancel();
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();

            }

            if (status == 0) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures show a generic toast, and the stack trace goes only to the log.
            Toast.makeText(this, "Something going wrong", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finishes this activity, returning to whatever screen lies beneath it.
     */
    public void closeme(View view) {
        finish();
    }

    /**
     * Opens MainActivity and then finishes this activity, so pressing back there does not return
     * to this search screen.
     */
    public void backpage(View view) {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
