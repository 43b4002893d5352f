/*
 * Shows DriverDtls records as list rows, writing eleven labelled values into TextViews cached in a
 * per-row ViewHolder. The adapter keeps the constructor's list as the base for filtering and a
 * displayed list that count, item lookup and binding read. Its filter keeps records whose
 * insert-date text contains the query, then makes those matches the displayed list and refreshes
 * the view.
 */
package com.BriveLia.kolkatapolice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.BriveLia.kolkatapolice.DriverDtls;
import com.BriveLia.kolkatapolice.R;

import java.util.ArrayList;
import java.util.List;

public class DriverDetailsAdapter extends ArrayAdapter<DriverDtls> implements Filterable
{

    private final Context mContext;
    private final int mResourceID;
    /**
     * Both references point to the constructor's list at first. Filtering reassigns only
     * mFinalDriverDtls, so the base list always holds the full set.
     */
    private ArrayList<DriverDtls> mBaseDriverDtls, mFinalDriverDtls;
    /**
     * Points at the holder of whichever row is being bound and is overwritten on each getView
     * call.
     */
    private ViewHolder mViewHolder;

    public DriverDetailsAdapter(Context c, int textViewResourceId, ArrayList<DriverDtls> objects) {
        super(c, textViewResourceId, objects);

        this.mContext = c;
        this.mResourceID = textViewResourceId;
        this.mFinalDriverDtls = objects;
        this.mBaseDriverDtls = objects;
    }

    @Override
    public int getCount() {
        return mFinalDriverDtls.size();
    }

    @Override
    public DriverDtls getItem(int position) {
        return mFinalDriverDtls.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Returns the displayed-list position, so a record's id changes when a filter alters that
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated and their eleven views looked up once. Recycled rows recover them
        // from the tag, so only the text is rewritten.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(mResourceID, parent, false);

            // Declare and initialize the view holder
            mViewHolder = new ViewHolder();

            // Set the values to the appropriate text views
            mViewHolder.SL_NO = convertView.findViewById(R.id.mTextSL_NO);
            mViewHolder.GUARD = convertView.findViewById(R.id.mTextGUARD);
            mViewHolder.VECH_NO = convertView.findViewById(R.id.mTextVECH_NO);
            mViewHolder.USER_NM = convertView.findViewById(R.id.mTextUSER_NM);
            mViewHolder.RT_NO = convertView.findViewById(R.id.mTextRT_NO);
            mViewHolder.ROUTE_NM = convertView.findViewById(R.id.mTextROUTE_NM);
            mViewHolder.LCNS_NO = convertView.findViewById(R.id.mTextLCNS_NO);
            mViewHolder.DNAME = convertView.findViewById(R.id.mTextDNAME);
            mViewHolder.MNO = convertView.findViewById(R.id.mTextMNO);
            mViewHolder.INS_DT = convertView.findViewById(R.id.mTextINS_DT);
            mViewHolder.END_DT = convertView.findViewById(R.id.mTextEND_DT);

            // Keep the view holder on convertView
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Set the data into each list row
        mViewHolder.SL_NO.setText(mFinalDriverDtls.get(position).getSL_NO() +" .");
        mViewHolder.GUARD.setText("Guard Code :" + mFinalDriverDtls.get(position).getGUARD());
        mViewHolder.VECH_NO.setText("Vehicle No :" + mFinalDriverDtls.get(position).getVECH_NO());
        mViewHolder.USER_NM.setText("User Name :" + mFinalDriverDtls.get(position).getUSER_NM());
        mViewHolder.RT_NO.setText("Route No :" + mFinalDriverDtls.get(position).getRT_NO());
        mViewHolder.ROUTE_NM.setText("Route Name :" + mFinalDriverDtls.get(position).getROUTE_NM());
        mViewHolder.LCNS_NO.setText("License No :" + mFinalDriverDtls.get(position).getLCNS_NO());
        mViewHolder.DNAME.setText("Driver Name :" + mFinalDriverDtls.get(position).getDNAME());
        mViewHolder.MNO.setText("Mobile :" + mFinalDriverDtls.get(position).getMNO());
        mViewHolder.INS_DT.setText("Insert Date :" + mFinalDriverDtls.get(position).getINS_DT());
        mViewHolder.END_DT.setText("End Date :" + mFinalDriverDtls.get(position).getEND_DT());

        return convertView;
    }

    private final ItemFilter mFilter = new ItemFilter();

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing the query and each insert date makes the match case-insensitive. An
            // empty query returns every record.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // The search always starts from the base list rather than the current matches, so
            // editing the query can both narrow and widen the result.
            final List<DriverDtls> list = mBaseDriverDtls;
            int count = list.size();
            final ArrayList<DriverDtls> nlist = new ArrayList<DriverDtls>(count);

            DriverDtls item;

            for (int i = 0; i < count; i++) {
                item = list.get(i);

                // Matches on the insert date
                if (item.getINS_DT().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Called on the UI thread with the list built in performFiltering. After the swap,
            // getCount and getView cover only the matching drivers until the next filter pass.
            mFinalDriverDtls = (ArrayList<DriverDtls>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        TextView SL_NO, GUARD, VECH_NO, USER_NM, RT_NO, ROUTE_NM, LCNS_NO, DNAME, MNO, INS_DT, END_DT;
    }
}
