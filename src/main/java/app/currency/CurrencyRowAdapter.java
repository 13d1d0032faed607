/*
 * Binds a list of CurrencyConversion items to rows that show a code, display text, an icon, a
 * dropdown of rate names and a popup menu. Each RowHolder casts rowListener to HomeAdapterListener
 * to reach its fragment. A touched spinner selection calls selectRate on the fragment's item and
 * refreshes that row, a row tap calls selectionListener.onItemSelected, and a menu choice calls
 * onItemUpdated. The constructor builds one spinner adapter per item position, and every bind
 * reuses them.
 */
package app.currency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetra.scrapmetalcalculator.R;

import java.util.ArrayList;

public class CurrencyRowAdapter extends RecyclerView.Adapter {
    /**
     * Static, so it holds the context of the most recently constructed adapter; the popup menus of
     * all RowHolders use it.
     */
    public static Context context;
    public ArrayList<CurrencyConversion> items;
    /**
     * Handed to each RowHolder in onCreateViewHolder. It must be a HomeAdapterListener when row
     * events fire, because the holder casts it.
     */
    public RowActionListener rowListener;
    /**
     * One adapter per item position, built from that item's names; onBindViewHolder picks the
     * adapter by position.
     */
    public ArrayList<ArrayAdapter<String>> spinnerAdapters;

    public interface RowActionListener {
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public PopupMenu popupMenu;
        public Spinner dropdownSpinner;
        /**
         * Set by a touch and cleared after the selection that follows it is handled. Selections
         * made only by setSelection in onBindViewHolder therefore do not call selectRate.
         */
        public boolean spinnerTouched;
        public TextView titleView;
        public TextView subtitleView;
        public TextView menuButton;

        public RowHolder(View view, final RowActionListener listener) {
            super(view);
            this.iconView = view.findViewById(R.id.imageView);
            this.titleView = view.findViewById(R.id.textView1);
            this.subtitleView = view.findViewById(R.id.textView2);
            this.dropdownSpinner = view.findViewById(R.id.dropdown_option);
            this.menuButton = view.findViewById(R.id.popup_menu);
            this.spinnerTouched = false;
            this.dropdownSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view2, MotionEvent motionEvent) {
                    RowHolder.this.spinnerTouched = true;
                    // Returning false leaves the touch to the spinner, so it still opens its
                    // dropdown.
                    return false;
                }
            });
            this.dropdownSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view2, int position, long id) {
                    RowHolder rowHolder = RowHolder.this;
                    if (rowHolder.spinnerTouched) {
                        int adapterPosition = rowHolder.getAdapterPosition();
                        ((HomeAdapterListener) listener).fragment.items.get(adapterPosition).selectRate(position);
                        ((HomeAdapterListener) listener).fragment.adapter.notifyItemRangeChanged(adapterPosition, 1);
                        // Cleared after handling, so the setSelection in the rebind does not count
                        // as a user choice.
                        RowHolder.this.spinnerTouched = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    int adapterPosition = RowHolder.this.getAdapterPosition();
                    // NO_POSITION is dropped, so onItemSelected never receives it.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        ((HomeAdapterListener) listener).fragment.selectionListener.onItemSelected(adapterPosition);
                    }
                }
            });
            this.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    // A new PopupMenu is created on each tap, using the shared static context.
                    RowHolder.this.popupMenu = new PopupMenu(CurrencyRowAdapter.context, view2);
                    RowHolder.this.popupMenu.inflate(R.menu.dropdown_menu_1);
                    RowHolder.this.popupMenu.show();
                    RowHolder.this.popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            int itemId = menuItem.getItemId();
                            // Only option_0 is mapped to 0; any other item passes its raw menu id,
                            // so onItemUpdated must handle both forms.
                            int option = itemId == R.id.option_0 ? 0 : itemId;
                            int adapterPosition = RowHolder.this.getAdapterPosition();
                            ((HomeAdapterListener) listener).fragment.selectionListener.onItemUpdated(adapterPosition, option);
                            // Returning false reports the click as not consumed by this listener.
                            return false;
                        }
                    });
                }
            });
        }
    }

    public CurrencyRowAdapter(ArrayList<CurrencyConversion> arrayList, Context context2) {
        this.items = arrayList;
        context = context2;
        this.spinnerAdapters = new ArrayList<>();
        // The constructor reads positions 0 to 9, so the list must hold at least ten items, and
        // onBindViewHolder finds an adapter only for positions 0 to 9.
        this.spinnerAdapters.add(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayList.get(0).names));
        this.spinnerAdapters.add(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayList.get(1).names));
        this.spinnerAdapters.add(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayList.get(2).names));
        this.spinnerAdapters.add(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayList.get(3).names));
        this.spinnerAdapters.add(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayList.get(4).names));
        this.spinnerAdapters.add(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayList.get(5).names));
        this.spinnerAdapters.add(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayList.get(6).names));
        this.spinnerAdapters.add(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayList.get(7).names));
        this.spinnerAdapters.add(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayList.get(8).names));
        this.spinnerAdapters.add(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayList.get(9).names));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowHolder rowHolder = (RowHolder) holder;
        CurrencyConversion currencyConversion = this.items.get(position);
        rowHolder.titleView.setText(currencyConversion.code);
        rowHolder.subtitleView.setText(currencyConversion.display);
        rowHolder.iconView.setImageResource(currencyConversion.id);
        // The adapter is set before setSelection, so the stored index refers to this item's names.
        rowHolder.dropdownSpinner.setAdapter(this.spinnerAdapters.get(position));
        // Restores the stored choice on every bind, because holders are reused for different
        // positions.
        rowHolder.dropdownSpinner.setSelection(currencyConversion.selectedIndex);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each new holder keeps the rowListener value it had when the holder was created.
        return new RowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.labeltype_2, viewGroup, false), this.rowListener);
    }
}
