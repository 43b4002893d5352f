/*
 * Shows VehiclenoSuarch records as list rows with ten labelled text fields. It narrows the rows to
 * those whose getSL_NO() value contains the query, ignoring case. getCount, getItem and getView
 * read a final list reference, which starts as the constructor's list. ItemFilter always scans the
 * untouched base list and builds a new list, and publishResults swaps that list in and refreshes
 * the view. Each row keeps its ViewHolder in the view's tag so recycled rows skip the view
 * lookups.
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

import com.BriveLia.kolkatapolice.R;
import com.BriveLia.kolkatapolice.VehiclenoSuarch;

import java.util.ArrayList;

public class VechSuarchAdapter extends ArrayAdapter<VehiclenoSuarch> implements Filterable {
    private final Context mContext;
    private final int mResourceID;
    /**
     * Rows currently shown; replaced by each filter result, so every position in getItem and
     * getView refers to this list.
     */
    private ArrayList<VehiclenoSuarch> mFinalVechSurch;
    /**
     * Full record list that each filter pass scans; it is set once here and never reassigned.
     */
    private ArrayList<VehiclenoSuarch> mBaseVechSurch;
    /**
     * One holder field shared across rows; each getView call overwrites it with the holder of the
     * row being bound.
     */
    private VechSuarchAdapter.ViewHolder mViewHolder;
    public VechSuarchAdapter(Context context, int resource,
                             ArrayList<VehiclenoSuarch> mbaseVechSurch) {
        super(context, resource, mbaseVechSurch);
        this.mContext = context;
        mResourceID = resource;
        mFinalVechSurch = mbaseVechSurch;
        // Both references start on the same list; only the final one is reassigned by filtering,
        // so the complete set stays reachable.
        this.mBaseVechSurch = mFinalVechSurch;
    }

    @Override
    public int getCount() {
        return mFinalVechSurch.size();
    }

    @Override
    public VehiclenoSuarch getItem(int position) {
        return mFinalVechSurch.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position in the filtered list, so an item's id can change after a filter
        // pass.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row, so inflate the layout and cache all ten
        // TextViews; otherwise reuse the cached holder from the tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(mResourceID, parent, false);
            mViewHolder = new VechSuarchAdapter.ViewHolder();
            mViewHolder.SL_NO = convertView
                    .findViewById(R.id.sSlno);
            mViewHolder.VECHNO = convertView
                    .findViewById(R.id.sVechno);
            mViewHolder.VECH_TYPE = convertView
                    .findViewById(R.id.sVtype);
            mViewHolder.OWNRNM = convertView
                    .findViewById(R.id.sOwnrnm);
            mViewHolder.OWNRADD = convertView
                    .findViewById(R.id.sOwnradd);
            mViewHolder.CHASNO = convertView
                    .findViewById(R.id.sChasno);
            mViewHolder.VECHCOLOR = convertView
                    .findViewById(R.id.sVcolor);
            mViewHolder.MANFNM = convertView
                    .findViewById(R.id.sMngf);
            mViewHolder.RTONM = convertView
                    .findViewById(R.id.sRtono);
            mViewHolder.SPINC = convertView
                    .findViewById(R.id.sPinno);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (VechSuarchAdapter.ViewHolder) convertView.getTag();
        }

        // Values come from the filtered list at this position. For example, SL_NO "5" shows as "SL
        // No :5 .".
        mViewHolder.SL_NO.setText("SL No :"+mFinalVechSurch.get(position).getSL_NO()+" .");
        mViewHolder.VECHNO.setText("Vehicle No :"+mFinalVechSurch.get(position).getVECHNO());
        mViewHolder.VECH_TYPE.setText("Vehicle Type :"+mFinalVechSurch.get(position).getVECH_TYPE());
        mViewHolder.OWNRNM.setText("Owner Name :"+mFinalVechSurch.get(position).getOWNRNM());
        mViewHolder.OWNRADD.setText("Owner Address :"+mFinalVechSurch.get(position).getOWNRADD());
        mViewHolder.CHASNO.setText("Chas No :"+mFinalVechSurch.get(position).getCHASNO());
        mViewHolder.VECHCOLOR.setText("Vehicle Colour :"+mFinalVechSurch.get(position).getVECHCOLOR());
        mViewHolder.MANFNM.setText("Maf Name :"+mFinalVechSurch.get(position).getMANFNM());
        mViewHolder.RTONM.setText("RTO Name :"+mFinalVechSurch.get(position).getRTONM());
        mViewHolder.SPINC.setText("Pin Code :"+mFinalVechSurch.get(position).getSPINC());

        return convertView;

    }

    public class ViewHolder {
        TextView SL_NO;
        TextView VECHNO;
        TextView VECH_TYPE;
        TextView OWNRNM;
        TextView OWNRADD;
        TextView CHASNO;
        TextView VECHCOLOR;
        TextView MANFNM;
        TextView RTONM;
        TextView SPINC;
    }

    /**
     * A single filter object is shared by all getFilter callers.
     */
    private final ItemFilter mFilter = new ItemFilter();

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        /**
         * Android runs this off the UI thread and then calls publishResults on it. The constraint
         * must be non-null, and an empty query keeps every record, because any string contains "".
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final ArrayList<VehiclenoSuarch> base = mBaseVechSurch;
            int count = base.size();
            final ArrayList<VehiclenoSuarch> finallist = new ArrayList<>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                // Matching uses the SL_NO value only, so the query "1" keeps SL_NO values such as
                // "1", "10" and "21". Each SL_NO must be non-null for toLowerCase.
                filterableString = base.get(i).getSL_NO();
                if (filterableString.toLowerCase().contains(filterString) ) {
                    finallist.add(base.get(i));
                }
            }
            results.values = finallist;
            results.count = finallist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swapping the reference leaves the base list intact for the next query, and
            // notifyDataSetChanged makes the list re-read getCount and getView.
            mFinalVechSurch = (ArrayList<VehiclenoSuarch>) results.values;
            notifyDataSetChanged();
        }
    }

}
