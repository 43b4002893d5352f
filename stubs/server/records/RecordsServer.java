// Stand-in for the records server that the app calls at traffic-api.example, api.records.example
// and vehicle-records.example on port 6002, which can't be had here. It serves the paths the app
// calls from the data in stubs/records.json; stubs/hosts points the three names at this machine.
// Run it alone: mvn -q test-compile exec:java   (it listens on 127.0.0.1:6002 until stopped)
package records;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public class RecordsServer {
    public static final int PORT = 6002;
    private static RecordsServer running;

    private final Map<String, List<Map<String, Object>>> data;
    /** One entry for each access that citation_aap_access_log.php recorded: vech_no|username|quarytype. */
    public final List<String> accessLog = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        new RecordsServer(Path.of(args.length > 0 ? args[0] : "stubs/records.json"));
        System.out.println("Records server stand-in on http://127.0.0.1:" + PORT);
    }

    /** Starts the stand-in once for this JVM on stubs/records.json, and returns it. */
    public static synchronized RecordsServer startOnce() throws IOException {
        if (running == null) {
            running = new RecordsServer(Path.of("stubs/records.json"));
        }
        return running;
    }

    public RecordsServer(Path dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile)) {
            data = new Gson().fromJson(in, new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
        }
        start();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Stops answering, so that callers find the server unreachable until start() is called. */
    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Object answer;
        synchronized (this) {
            switch (name) {
                case "getLoginDetails": answer = login(p); break;
                case "getVahandata": answer = vahan(p.get("vech_no")); break;
                case "getVehiclesearch": answer = search(p); break;
                case "getMobileupdate": answer = update(p.get("vechno"), "phoneno", p.get("mobileno")); break;
                case "getVechtypeupdate": answer = update(p.get("vechno"), "vechtype", p.get("vechtype")); break;
                case "getOwnerupdate": answer = ownerUpdate(p.get("vechno")); break;
                case "owner_case_dtls_refcursor.php": answer = ownerCases(p.get("vech_no")); break;
                case "lcns_vech.php": answer = drivers(p.get("vech_no")); break;
                case "lcns_vech_mobileno.php": answer = mobiles(p.get("vech_no")); break;
                case "positive_vpoint.php": answer = Map.of("positive_vech", numbered(data.get("positive"), "slno")); break;
                case "bus_all_dtls.php": answer = Map.of("Busall_dtls", busDuty(p)); break;
                case "citation_aap_access_log.php": answer = accessLog(p); break;
                case "vahan_datapdf.php": answer = pdf("Vahan Data " + p.get("vech_no"), rows(vahan(p.get("vech_no")))); break;
                case "vech_surch.php": answer = pdf("Search Vehicle Details", rows(search(p))); break;
                case "bus_driver_dtlspdf.php": answer = pdf("Bus Details " + p.get("vech_no"), busDuty(p)); break;
                default: answer = null;
            }
        }
        byte[] body;
        if (answer == null) {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, body.length);
        } else {
            boolean pdf = answer instanceof byte[];
            body = pdf ? (byte[]) answer : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", pdf ? "application/pdf" : "application/json");
            ex.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query string's parameters, then those of a form body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8).trim());
            }
        }
        return p;
    }

    private static Map<String, Object> status(int status, String message, List<?> result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", String.valueOf(status));
        m.put("message", message);
        m.put("result", result);
        return m;
    }

    private static String text(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : v.toString();
    }

    private Map<String, Object> vehicle(String vechNo) {
        for (Map<String, Object> v : data.get("vehicles")) {
            if (text(v, "vech").equalsIgnoreCase(vechNo == null ? "" : vechNo.trim())) {
                return v;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> row, String key) {
        return (List<Map<String, Object>>) row.get(key);
    }

    /** Copies of the rows, each with its whole serial number under key, from 1. */
    private static List<Map<String, Object>> numbered(List<Map<String, Object>> rows, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(key, out.size() + 1);
            m.putAll(row);
            out.add(m);
        }
        return out;
    }

    private Object login(Map<String, String> p) {
        String user = p.getOrDefault("ppcd", ""), pass = p.getOrDefault("pass", "");
        if (user.isEmpty() || pass.isEmpty()) {
            return status(0, "Enter the user name and the password", List.of());
        }
        Map<String, Object> result = new LinkedHashMap<>(Map.of("Long", "0", "Apik", "", "Sup", "0"));
        for (Map<String, Object> u : data.get("users")) {
            if (text(u, "ppcd").equalsIgnoreCase(user) && text(u, "pass").equalsIgnoreCase(pass)) {
                result.put("Long", "1");
                result.put("Apik", text(u, "apik"));
                result.put("Sup", text(u, "sup"));
            }
        }
        return status(1, "Login checked", List.of(result));
    }

    private Map<String, Object> vahan(String vechNo) {
        Map<String, Object> v = vehicle(vechNo);
        if (v == null) {
            return status(0, "No Vahan record for " + vechNo, List.of());
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) v.get("vahan"));
        row.put("vech", v.get("vech"));
        return status(1, "Vahan data", numbered(List.of(row), "slno"));
    }

    private Map<String, Object> search(Map<String, String> p) {
        String[][] fields = {{"vech_no", "vech"}, {"vech_type", "vechtype"}, {"reg_place", "regplace"},
                {"own_nm", "ownname"}, {"own_addr", "onraddress"}, {"vech_color", "vechcol"},
                {"manf_nm", "mnfnm"}, {"pincode", "pin"}};
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : data.get("vehicles")) {
            boolean match = true;
            for (String[] f : fields) {
                String wanted = p.getOrDefault(f[0], "").toUpperCase();
                match &= text(v, f[1]).toUpperCase().contains(wanted);
            }
            if (match) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("vech", v.get("vech"));
                row.put("vechtype", v.get("vechtype"));
                row.put("ownnm", v.get("ownname"));
                row.put("ownadd", v.get("onraddress"));
                row.put("chsno", v.get("chsno"));
                row.put("manf", v.get("mnfnm"));
                row.put("vechcolor", v.get("vechcol"));
                row.put("rto", v.get("regplace"));
                row.put("pin", v.get("pin"));
                rows.add(row);
            }
        }
        return rows.isEmpty() ? status(0, "No vehicle matches the search", List.of())
                : status(1, "Vehicles found", numbered(rows, "slno"));
    }

    private Object update(String vechNo, String field, String value) {
        Map<String, Object> v = vehicle(vechNo);
        if (v == null) {
            return status(0, "No vehicle " + vechNo + " to update", List.of());
        }
        v.put(field, value);
        return status(1, "Updated", List.of(Map.of("success", "1")));
    }

    private Object ownerUpdate(String vechNo) {
        Map<String, Object> v = vehicle(vechNo);
        if (v == null) {
            return status(0, "No vehicle " + vechNo + " to update", List.of());
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> vahan = (Map<String, Object>) v.get("vahan");
        v.put("ownname", vahan.get("ownnm"));
        v.put("onraddress", vahan.get("ownadd"));
        return status(1, "Updated", List.of(Map.of("success", "1")));
    }

    private Object ownerCases(String vechNo) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, Object> v = vehicle(vechNo);
        if (v != null) {
            Map<String, Object> owner = new LinkedHashMap<>();
            owner.put("vechno", v.get("vech"));
            for (String key : new String[]{"registdt", "ownname", "onraddress", "vechtype", "phoneno", "chsno",
                    "vechcol", "regplace", "mnfnm"}) {
                owner.put(key, v.get(key));
            }
            answer.put("OwnerDtls", owner);
        }
        answer.put("CaseDetails", v == null ? List.of() : numbered(list(v, "cases"), "slno"));
        return answer;
    }

    private Object drivers(String vechNo) {
        Map<String, Object> v = vehicle(vechNo);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : v == null ? List.<Map<String, Object>>of() : list(v, "drivers")) {
            Map<String, Object> row = new LinkedHashMap<>(d);
            row.put("VECH_NO", v.get("vech"));
            rows.add(row);
        }
        if (rows.isEmpty()) {
            rows.add(Map.of("VECH_NO", "NA"));
        }
        return Map.of("Driver_dtls", rows);
    }

    private Object mobiles(String vechNo) {
        Map<String, Object> v = vehicle(vechNo);
        return Map.of("mobile_dtls", v == null ? List.of() : numbered(list(v, "mobiles"), "slno"));
    }

    /** The vehicle's duty records that begin and end within stdt and enddt (d-M-yyyy). */
    private List<Map<String, Object>> busDuty(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        try {
            SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy");
            format.setLenient(false);
            Date from = format.parse(p.getOrDefault("stdt", "")), to = format.parse(p.getOrDefault("enddt", ""));
            for (Map<String, Object> d : data.get("busduty")) {
                if (text(d, "VECH_NO").equalsIgnoreCase(p.getOrDefault("vech_no", ""))
                        && !format.parse(text(d, "INS_DT")).before(from)
                        && !format.parse(text(d, "END_DT")).after(to)) {
                    rows.add(d);
                }
            }
        } catch (ParseException e) {
            return List.of();
        }
        return numbered(rows, "SL_NO");
    }

    private Object accessLog(Map<String, String> p) {
        accessLog.add(p.get("vech_no") + "|" + p.get("username") + "|" + p.get("quarytype"));
        return Map.of("Caseno", List.of(Map.of("CaseNo", String.valueOf(accessLog.size()))));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> answer) {
        return (List<Map<String, Object>>) answer.get("result");
    }

    /** A PDF with the title and each row's fields, one line a field. */
    private static byte[] pdf(String title, List<Map<String, Object>> rows) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add(title);
        if (rows.isEmpty()) {
            lines.add("No record found");
        }
        for (Map<String, Object> row : rows) {
            lines.add("");
            row.forEach((k, v) -> lines.add(k + ": " + v));
        }
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            int perPage = 50;
            for (int first = 0; first < lines.size(); first += perPage) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream s = new PDPageContentStream(doc, page)) {
                    s.beginText();
                    s.setFont(font, 10);
                    s.setLeading(14);
                    s.newLineAtOffset(50, 750);
                    for (String line : lines.subList(first, Math.min(lines.size(), first + perPage))) {
                        s.showText(line);
                        s.newLine();
                    }
                    s.endText();
                }
            }
            doc.save(out);
            return out.toByteArray();
        }
    }
}
