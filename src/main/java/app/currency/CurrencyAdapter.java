package app.currency;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetra.scrapmetalcalculator.Activity_Preferred_Currencies;
import com.gartetra.scrapmetalcalculator.Activity_Settings;
import com.gartetra.scrapmetalcalculator.R;

import java.util.ArrayList;

/**
 * Adapter used to display the rows of the settings list in the settings activity.
 */
public class CurrencyAdapter extends RecyclerView.Adapter {

    /**
     * Has no methods; CurrencyViewHolder handles clicks itself and requires the listener to be a
     * SettingsItemClickListener.
     */
    public interface ItemClickListener { }

    /** A list of descriptions to be displayed on screen. */
    public ArrayList<CurrencyItem> items;

    /** Handler for when an item has been selected. */
    public ItemClickListener listener;

    /**
     * Constructor.
     * @param newItems The rows to display.
     */
    public CurrencyAdapter(ArrayList<CurrencyItem> newItems) {
        // The list is kept by reference, not copied; callers that change it must notify the
        // adapter.
        items = newItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View viewHolder = layoutInflater.inflate(R.layout.labeltype_4, parent, false);
        // The listener is captured when the holder is created, so it must be assigned before rows
        // are first laid out; later assignments do not reach existing holders.
        CurrencyViewHolder holder = new CurrencyViewHolder(viewHolder, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Every holder comes from onCreateViewHolder, so this cast always holds.
        CurrencyViewHolder holder = (CurrencyViewHolder) viewHolder;
        CurrencyItem currentItem = items.get(position);
        holder.title.setText(currentItem.title);
        holder.detail.setText(currentItem.subtitle);
    }

    @Override
    public int getItemCount() { return items.size(); }

    /**
     * ViewHolder used to show descriptions for each row in the settings list of e.g.
     * currencies and internet access.
     */
    public static class CurrencyViewHolder extends RecyclerView.ViewHolder {

        /** Holds the title of the row. */
        public TextView title;

        /** Holds the second line of the row. */
        public TextView detail;

        /**
         * Constructor.
         * @param itemView The row view.
         * @param listener Handler for row clicks, may be null.
         */
        public CurrencyViewHolder(View itemView, final ItemClickListener listener) {

            super(itemView);
            title = itemView.findViewById(R.id.textView1);
            detail = itemView.findViewById(R.id.textView2);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing when there is no listener, when the position is
                    // NO_POSITION, or while currenciesChanged is true. Only rows 0 and 1 act.
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {

                            // Any listener other than SettingsItemClickListener throws
                            // ClassCastException here.
                            Activity_Settings owner = ((SettingsItemClickListener) listener)
                                .settings;

                            if (!owner.currenciesChanged) {
                                switch (position) {
                                    case 0: {
                                        // show internet access update dialog
                                        InternetAccessDialog alert = new InternetAccessDialog(
                                            owner.preferences.internetMode);

                                        alert.show(owner.getSupportFragmentManager(), "Internet access");

                                        // listen for internet access dialog dismissal
                                        alert.listener = new SettingsDialogListener(owner);
                                        break;
                                    }
                                    // Row 1 opens the currency picker with a clone of the
                                    // selections, so the preferences array itself is never handed
                                    // over. Request code 1 identifies this launch when the result
                                    // returns.
                                    case 1: {

                                        // get copy of the user's currency selections
                                        int[] selections = owner.preferences.items.clone();

                                        // get the preferred currency activity
                                        Intent intent = new Intent(owner,
                                            Activity_Preferred_Currencies.class);

                                        // pass user's currency selections
                                        intent.putExtra("user_currencies", selections);

                                        // launch preferred currency activity
                                        owner.startActivityForResult(intent, 1);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
