/*
 * Checks the text filter of each list adapter the app uses, each on a different row field. rows
 * builds an ArrayList by creating one object per value and setting that value through the given
 * setter. keeps applies a constraint, waits for the filtered count, and compares the kept rows in
 * order. It then clears the constraint and waits until every row is back, so each adapter must
 * restore its full list on an empty constraint.
 */
package com.BriveLia.kolkatapolice;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;

import com.BriveLia.kolkatapolice.adaptee.VahanDataAdapter;
import com.BriveLia.kolkatapolice.adapter.CasesDetailsAdapter;
import com.BriveLia.kolkatapolice.adapter.DriverDetailsAdapter;
import com.BriveLia.kolkatapolice.adapter.MobileDetailsAdapter;
import com.BriveLia.kolkatapolice.adapter.PositiveAdapter;
import com.BriveLia.kolkatapolice.adapter.VechSuarchAdapter;

import java.util.ArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FilterTest extends AppTest {

    private static <T> ArrayList<T> rows(Supplier<T> row, BiConsumer<T, String> set, String... values) {
        ArrayList<T> rows = new ArrayList<>();
        for (String value : values) {
            T t = row.get();
            set.accept(t, value);
            rows.add(t);
        }
        return rows;
    }

    /** The constraint keeps just the rows with the given values; an empty one brings all back. */
    private static <T> void keeps(ArrayAdapter<T> adapter, Function<T, String> field, String constraint,
                                  String... kept) throws InterruptedException {
        // The count is taken before filtering so that the reset to an empty constraint can be
        // checked against it.
        int all = adapter.getCount();
        adapter.getFilter().filter(constraint);
        // ArrayAdapter filtering publishes its result through the main looper, so the count is
        // polled with waitFor instead of read right after filter.
        waitFor(() -> adapter.getCount() == kept.length);
        for (int i = 0; i < kept.length; i++) {
            assertEquals(kept[i], field.apply(adapter.getItem(i)));
        }
        adapter.getFilter().filter("");
        waitFor(() -> adapter.getCount() == all);
    }

    @Test
    public void eachListFiltersOnItsOwnField() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        String[] serials = {"1", "2", "10", "21"};
        // With serials 1, 2, 10 and 21 and the constraint "1", the rows 1, 10 and 21 stay and 2
        // drops, so a match can sit anywhere in the value, not only at its start.
        keeps(new VahanDataAdapter(main, R.layout.vahan_data, rows(VahanData::new, VahanData::setSL_NO, serials)),
                VahanData::getSL_NO, "1", "1", "10", "21");
        keeps(new VechSuarchAdapter(main, R.layout.vehicle_suarch_dtls,
                        rows(VehiclenoSuarch::new, VehiclenoSuarch::setSL_NO, serials)),
                VehiclenoSuarch::getSL_NO, "1", "1", "10", "21");
        // From pending amounts 12, 3, 120 and 7, the constraint "12" keeps 12 and 120.
        keeps(new CasesDetailsAdapter(main, R.layout.cases_dtls_now,
                        rows(CasesDtls::new, CasesDtls::setPending, "12", "3", "120", "7")),
                CasesDtls::getPending, "12", "12", "120");
        // "dEc" keeps both December dates although they are written in different cases, so this
        // filter ignores case; the November row drops.
        keeps(new DriverDetailsAdapter(main, R.layout.driver_details_list_row,
                        rows(DriverDtls::new, DriverDtls::setINS_DT, "01-Dec-2026", "02-DEC-2026", "03-Nov-2026")),
                DriverDtls::getINS_DT, "dEc", "01-Dec-2026", "02-DEC-2026");
        // "das" keeps "Ratan Das" and "SUMAN DAS" but not "ANIL SEN", so matching here also
        // ignores case.
        keeps(new MobileDetailsAdapter(main, R.layout.mobileno_dtls_now,
                        rows(MobileDtls::new, MobileDtls::settname, "Ratan Das", "ANIL SEN", "SUMAN DAS")),
                MobileDtls::gettname, "das", "Ratan Das", "SUMAN DAS");
        // "GOPAL" keeps both gopal names whatever their case and drops "ANIL SEN".
        keeps(new PositiveAdapter(main, R.layout.positivevw,
                        rows(PositivePoint::new, PositivePoint::setOname, "Gopal Ghosh", "ANIL SEN", "gopal roy")),
                PositivePoint::getOname, "GOPAL", "Gopal Ghosh", "gopal roy");
    }
}
