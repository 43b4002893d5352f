/*
 * Shows PositivePoint records as list rows with nine labelled text fields, and narrows the rows to
 * those whose getOname() contains the query, ignoring case. It keeps two list references: the base
 * list from the constructor, and the final list that getCount, getItem and getView read. Both
 * start as the same list. ItemFilter scans the base list into a new list, and publishResults
 * points the final reference at that new list and refreshes the view. Rows reuse inflated views
 * through a ViewHolder kept in each view's tag.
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

import com.BriveLia.kolkatapolice.MainActivity;
import com.BriveLia.kolkatapolice.PositivePoint;
import com.BriveLia.kolkatapolice.R;

import java.util.ArrayList;

public class PositiveAdapter extends ArrayAdapter<PositivePoint> implements Filterable {
    private final Context mContext;
    private final int mResourceID;
    /**
     * Current filtered rows; publishResults replaces it with each filter result, so positions
     * passed to getItem and getView index this list, not the base.
     */
    private ArrayList<PositivePoint> mFinalPositiveDtls;
    /**
     * Full list that every filter pass scans; never reassigned, so a later query is never narrowed
     * by an earlier one.
     */
    private ArrayList<PositivePoint> mBasePositiveDtls;
    /**
     * Shared by all rows and reassigned on each getView call; it only holds the row being bound at
     * that moment.
     */
    private ViewHolder mViewHolder;
    public PositiveAdapter(MainActivity context, int resource,
                           ArrayList<PositivePoint> mbasePositiveDtl) {
        super(context, resource, mbasePositiveDtl);
        this.mContext = context;
        mResourceID = resource;
        mFinalPositiveDtls = mbasePositiveDtl;
        // Both fields refer to one list object until the first filter result arrives; filtering
        // swaps only the final reference, so the base list stays whole.
        this.mBasePositiveDtls = mFinalPositiveDtls;
    }

    @Override
    public int getCount() {
        return mFinalPositiveDtls.size();
    }

    @Override
    public PositivePoint getItem(int position) {
        return mFinalPositiveDtls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered list, so the same record can get a
        // different id after a filter pass.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate and look up the nine TextViews only for a new row; a recycled row gets its
        // holder back from the tag without another findViewById.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(mResourceID, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.slno = convertView
                    .findViewById(R.id.mTextslno);
            mViewHolder.ppcd = convertView
                    .findViewById(R.id.mTextppcd);
            mViewHolder.oname = convertView
                    .findViewById(R.id.mTextoname);
            mViewHolder.grd = convertView
                    .findViewById(R.id.mTextgrd);
            mViewHolder.vno = convertView
                    .findViewById(R.id.mTextvno);
            mViewHolder.rtno = convertView
                    .findViewById(R.id.mTextrtno);
            mViewHolder.lcns = convertView
                    .findViewById(R.id.mTextlcns);
            mViewHolder.dname = convertView
                    .findViewById(R.id.mTextdname);
            mViewHolder.mobino = convertView
                    .findViewById(R.id.mTextmobino);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is read from the filtered list at this position, so an slno of 3 shows as "3
        // .".
        mViewHolder.slno.setText(mFinalPositiveDtls.get(position).getSlno()+" .");
        mViewHolder.ppcd.setText("PP Code :"+mFinalPositiveDtls.get(position).getPpcd());
        mViewHolder.oname.setText("Officer Name :"+mFinalPositiveDtls.get(position).getOname());
        mViewHolder.grd.setText("Guard Code :"+mFinalPositiveDtls.get(position).getGrd());
        mViewHolder.vno.setText("Vehicle No :"+mFinalPositiveDtls.get(position).getVno());
        mViewHolder.rtno.setText("Route No :"+mFinalPositiveDtls.get(position).getRtno());
        mViewHolder.lcns.setText("Licence No :"+mFinalPositiveDtls.get(position).getLcns());
        mViewHolder.dname.setText("Driver Name :"+mFinalPositiveDtls.get(position).getDname());
        mViewHolder.mobino.setText("Mobile No :"+mFinalPositiveDtls.get(position).getMobino());

        return convertView;

    }

    public class ViewHolder {
        TextView slno;
        TextView ppcd;
        TextView oname;
        TextView grd;
        TextView vno;
        TextView rtno;
        TextView lcns;
        TextView dname;
        TextView mobino;
    }

    /**
     * One filter instance is returned for every getFilter call.
     */
    private final ItemFilter mFilter = new ItemFilter();

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        /**
         * Under Android's Filter contract this runs on a worker thread and publishResults on the
         * UI thread. The constraint must be non-null because toString is called on it. An empty
         * query matches every row, since any string contains "".
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final ArrayList<PositivePoint> base = mBasePositiveDtls;
            int count = base.size();
            final ArrayList<PositivePoint> finallist = new ArrayList<>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = base.get(i).getOname();
                // Example: the query "Das" becomes "das", and an oname of "R. Das" lowers to "r.
                // das", which contains it, so that record is kept. Each oname must be non-null.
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
            // Assigning the new list, rather than changing the base list, is what lets the next
            // query start again from every record.
            mFinalPositiveDtls = (ArrayList<PositivePoint>) results.values;
            notifyDataSetChanged();
        }
    }

}
