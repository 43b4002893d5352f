/*
 * Shows MobileDtls records as three-column list rows: a serial, a name and a mobile number. The
 * displayed list feeds count, item lookup and row binding, while the constructor's list is kept as
 * the base for filtering. The filter keeps records whose name contains the query, ignoring case,
 * and swaps them in as the displayed list before refreshing the view.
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
import com.BriveLia.kolkatapolice.MobileDtls;
import com.BriveLia.kolkatapolice.R;

import java.util.ArrayList;
import java.util.List;

public class MobileDetailsAdapter extends ArrayAdapter<MobileDtls> implements Filterable
{

    private final Context mContext;
    private final int mResourceID;
    /**
     * Both start as the constructor's list. Filtering reassigns only mFinalMobileDtls, so each
     * pass searches the full original set.
     */
    private ArrayList<MobileDtls> mBaseMobileDtls, mFinalMobileDtls;
    private ViewHolder mViewHolder;

    /**
     * Requires a MainActivity, which is used only as the Context for the superclass and for the
     * layout inflater.
     */
    public MobileDetailsAdapter(final MainActivity c, int textViewResourceId, ArrayList<MobileDtls> objects) {
        super(c, textViewResourceId, objects);

        this.mContext = c;
        this.mResourceID = textViewResourceId;
        this.mFinalMobileDtls = objects;
        this.mBaseMobileDtls = objects;
    }

    @Override
    public int getCount() {
        return mFinalMobileDtls.size();
    }

    @Override
    public MobileDtls getItem(int position) {
        return mFinalMobileDtls.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id is the position in the displayed list and changes after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and has its three views looked up. A recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(mResourceID, parent, false);

            // Declare and initialize the view holder
            mViewHolder = new ViewHolder();

            // Set the values to the appropriate text views
            mViewHolder.slno = convertView.findViewById(R.id.mTextslno);
            mViewHolder.tname = convertView.findViewById(R.id.mTexttname);
            mViewHolder.mobileno = convertView.findViewById(R.id.mTextmobileno);


            // Keep the view holder on convertView
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Set the data into each list row
        mViewHolder.slno.setText(mFinalMobileDtls.get(position).getslno() +" .");
        mViewHolder.tname.setText(mFinalMobileDtls.get(position).gettname());
        mViewHolder.mobileno.setText(mFinalMobileDtls.get(position).getmobileno());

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
            // Query and name are both lowercased, so "sto" keeps a name such as "STORE". An empty
            // query keeps every record.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // Reads the base list, so removing characters from the query brings back records that
            // were filtered out earlier.
            final List<MobileDtls> list = mBaseMobileDtls;
            int count = list.size();
            final ArrayList<MobileDtls> nlist = new ArrayList<MobileDtls>(count);

            MobileDtls item;

            for (int i = 0; i < count; i++) {
                item = list.get(i);

                // Matches on the name
                if (item.gettname().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread after the background pass. Replacing the displayed list
            // and then notifying makes the list show only the matching names.
            mFinalMobileDtls = (ArrayList<MobileDtls>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        TextView slno, tname, mobileno;
    }
}
