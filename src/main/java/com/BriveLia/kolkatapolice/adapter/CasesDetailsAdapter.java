/*
 * Shows CasesDtls records as list rows with six text columns and alternating background colours.
 * The displayed list drives count, item lookup and binding, while the constructor's list stays as
 * the source for filtering. The filter keeps records whose pending value contains the query, then
 * swaps them in as the displayed list and refreshes the view.
 */
package com.BriveLia.kolkatapolice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.BriveLia.kolkatapolice.CasesDtls;
import com.BriveLia.kolkatapolice.MainActivity;
import com.BriveLia.kolkatapolice.R;

import java.util.ArrayList;
import java.util.List;

public class CasesDetailsAdapter extends ArrayAdapter<CasesDtls> implements Filterable
{

    private final Context mContext;
    private final int mResourceID;
    /**
     * Both references start as the constructor's list. Only mFinalCasesDtls is reassigned by
     * filtering, so each pass searches the full original set.
     */
    private ArrayList<CasesDtls> mBaseCasesDtls, mFinalCasesDtls;
    private ViewHolder mViewHolder;

    /**
     * A MainActivity is required, but it is used only as the Context for the superclass and for
     * obtaining the layout inflater.
     */
    public CasesDetailsAdapter(final MainActivity c, int textViewResourceId, ArrayList<CasesDtls> objects) {
        super(c, textViewResourceId, objects);

        this.mContext = c;
        this.mResourceID = textViewResourceId;
        this.mFinalCasesDtls = objects;
        this.mBaseCasesDtls = objects;
    }

    @Override
    public int getCount() {
        return mFinalCasesDtls.size();
    }

    @Override
    public CasesDtls getItem(int position) {
        return mFinalCasesDtls.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id equals the position in the displayed list, so it shifts after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and has its views looked up. A recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(mResourceID, parent, false);

            // Declare and initialize the view holder
            mViewHolder = new ViewHolder();

            // Set the values to the appropriate text views
            mViewHolder.sl_no = convertView.findViewById(R.id.mTextsl);
            mViewHolder.pending = convertView.findViewById(R.id.mTextpending);
            mViewHolder.fin = convertView.findViewById(R.id.mTextfin);
            mViewHolder.as = convertView.findViewById(R.id.mTextas);
            mViewHolder.bkc = convertView.findViewById(R.id.mTextbkc);
            mViewHolder.sld = convertView.findViewById(R.id.mTextsld);


            // Keep the view holder on convertView
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Set the data into each list row
        mViewHolder.sl_no.setText(mFinalCasesDtls.get(position).getSlno());
        mViewHolder.pending.setText(mFinalCasesDtls.get(position).getPending());
        mViewHolder.fin.setText(mFinalCasesDtls.get(position).getFin());
        mViewHolder.as.setText(mFinalCasesDtls.get(position).getAs());
        mViewHolder.bkc.setText(mFinalCasesDtls.get(position).getBkc());
        mViewHolder.sld.setText(mFinalCasesDtls.get(position).getSld());


        // Odd positions (1, 3, …) get the first colour and even positions (0, 2, …) get the
        // second. Both branches set a colour, so a recycled row never keeps the shade from its
        // previous position.
        if (position % 2 == 1) {
            convertView.setBackgroundColor(Color.parseColor("#b9f6ca"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#e6ee9c"));
        }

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
            // Both sides are lowercased, so the match ignores case. An empty query keeps every
            // record.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // Filtering reads the untouched base list, so a shorter query can bring back records
            // that a longer one removed.
            final List<CasesDtls> list = mBaseCasesDtls;
            int count = list.size();
            final ArrayList<CasesDtls> nlist = new ArrayList<CasesDtls>(count);

            CasesDtls item;

            for (int i = 0; i < count; i++) {
                item = list.get(i);

                // Matches on the pending value
                if (item.getPending().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread once the background filtering pass completes. Replacing
            // the displayed list and then notifying makes the view redraw with only the matches.
            mFinalCasesDtls = (ArrayList<CasesDtls>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        TextView sl_no, pending, fin, as, bkc, cp, sld;
    }
}
