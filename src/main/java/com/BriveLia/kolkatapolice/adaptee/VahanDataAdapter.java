/*
 * Binds a list of VahanData records to list rows, writing fourteen labelled values into TextViews
 * that are cached in a ViewHolder on each row view. Two list references are kept: the base list
 * given to the constructor, and the displayed list that count, item lookup and row binding all
 * read. The filter scans the base list for serial numbers that contain the query. It then replaces
 * the displayed list with the matches and notifies the list view so the rows redraw.
 */
package com.BriveLia.kolkatapolice.adaptee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.BriveLia.kolkatapolice.R;
import com.BriveLia.kolkatapolice.VahanData;

import java.util.ArrayList;
import java.util.List;

public class VahanDataAdapter extends ArrayAdapter<VahanData> implements Filterable
{

    private final Context mContext;
    private final int mResourceID;
    /**
     * Both references start as the same list object. Filtering only reassigns mFinalVahanData, so
     * mBaseVahanData stays the full set that every filter pass searches.
     */
    private ArrayList<VahanData> mBaseVahanData, mFinalVahanData;
    /**
     * Holds the holder of the row currently being bound and is reassigned on every getView call.
     * It carries nothing from one row to the next.
     */
    private ViewHolder mViewHolder;

    public VahanDataAdapter(Context c, int textViewResourceId, ArrayList<VahanData> objects) {
        super(c, textViewResourceId, objects);

        this.mContext = c;
        this.mResourceID = textViewResourceId;
        this.mFinalVahanData = objects;
        this.mBaseVahanData = objects;
    }

    @Override
    public int getCount() {
        return mFinalVahanData.size();
    }

    @Override
    public VahanData getItem(int position) {
        return mFinalVahanData.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id is the position in the displayed list, so a record gets a different id once
        // filtering changes that list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only for a new row. A recycled row reuses the holder
        // stored in its tag, which avoids repeating findViewById on every bind.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(mResourceID, parent, false);

            // Declare and initialize the view holder
            mViewHolder = new ViewHolder();

            // Set the values to the appropriate text views
            mViewHolder.SL_NO = convertView.findViewById(R.id.sSlno);
            mViewHolder.VECHNO = convertView.findViewById(R.id.sVechno);
            mViewHolder.REG_DATE = convertView.findViewById(R.id.sRegdt);
            mViewHolder.OWNRNM = convertView.findViewById(R.id.sOwnrnm);
            mViewHolder.OWNRADD = convertView.findViewById(R.id.sOwnradd);
            mViewHolder.OWNRADD1 = convertView.findViewById(R.id.sOwnradd1);
            mViewHolder.MOBILENO = convertView.findViewById(R.id.sMobile);
            mViewHolder.EMAIL = convertView.findViewById(R.id.sEmail);
            mViewHolder.CHASNO = convertView.findViewById(R.id.sChasno);
            mViewHolder.VECHCOLOR = convertView.findViewById(R.id.sVcolor);
            mViewHolder.MANFNM = convertView.findViewById(R.id.sMngf);
            mViewHolder.MDISC = convertView.findViewById(R.id.sMdesc);
            mViewHolder.RTONM = convertView.findViewById(R.id.sRtono);
            mViewHolder.UUTODATE = convertView.findViewById(R.id.sPinno);

            // Keep the view holder on convertView
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Set the data into each list row
        mViewHolder.SL_NO.setText("SL No :" + mFinalVahanData.get(position).getSL_NO() +" .");
        mViewHolder.VECHNO.setText("Vehicle No :" + mFinalVahanData.get(position).getVECHNO());
        mViewHolder.REG_DATE.setText("Registration Rate :" + mFinalVahanData.get(position).getREG_DATE());
        mViewHolder.OWNRNM.setText("Owner Name :" + mFinalVahanData.get(position).getOWNRNM());
        mViewHolder.OWNRADD.setText("Owner Address :" + mFinalVahanData.get(position).getOWNRADD());
        mViewHolder.OWNRADD1.setText("Permanent Address :" + mFinalVahanData.get(position).getOWNRADD1());
        mViewHolder.MOBILENO.setText("Mobile No :" + mFinalVahanData.get(position).getMOBILENO());
        mViewHolder.EMAIL.setText("Email id :" + mFinalVahanData.get(position).getEMAIL());
        mViewHolder.CHASNO.setText("Chas No :" + mFinalVahanData.get(position).getCHASNO());
        mViewHolder.VECHCOLOR.setText("Vehicle Colour :" + mFinalVahanData.get(position).getVECHCOLOR());
        mViewHolder.MANFNM.setText("Maf Name :" + mFinalVahanData.get(position).getMANFNM());
        mViewHolder.MDISC.setText("Manufacturing Description :" + mFinalVahanData.get(position).getMDISC());
        mViewHolder.RTONM.setText("RTO Name :" + mFinalVahanData.get(position).getRTONM());
        mViewHolder.UUTODATE.setText("Last Update :" + mFinalVahanData.get(position).getUUTODATE());

        return convertView;
    }

    /**
     * A single filter instance is created per adapter and returned by every getFilter call.
     */
    private final ItemFilter mFilter = new ItemFilter();

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing both the query and the serial makes the match case-insensitive. An empty
            // query keeps every record, because every string contains "". For example, the query
            // "1" keeps serials "1", "10" and "21" but drops "2".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // The search reads the base list, not the displayed one. Narrowing to "12" and then
            // typing "1" therefore widens the result again.
            final List<VahanData> list = mBaseVahanData;
            int count = list.size();
            final ArrayList<VahanData> nlist = new ArrayList<VahanData>(count);

            VahanData item;

            for (int i = 0; i < count; i++) {
                item = list.get(i);

                // Matches on the serial number
                if (item.getSL_NO().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread after performFiltering has finished on a worker thread.
            // Replacing the reference before notifying makes getCount, getItem and getView all use
            // the matches.
            mFinalVahanData = (ArrayList<VahanData>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        TextView SL_NO, VECHNO, REG_DATE, OWNRNM, OWNRADD, OWNRADD1, MOBILENO, EMAIL, CHASNO, VECHCOLOR, MANFNM, MDISC, RTONM, UUTODATE;
    }
}
