/*
 * Backs a list view of countries: setListCountry swaps in a whole list, and getView inflates or
 * reuses an item_country row, shows the country's name and binds a click that hands that row's
 * Country to the listener. The listener is the context itself, so the adapter must be built with a
 * context that implements Listener, or the constructor's cast throws ClassCastException.
 */
package com.dranorex.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranorex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of countries of the sign-up screen; a row tap hands its country to the listener.
 */
public class CountryPhoneNumberAdapter extends BaseAdapter {

    public interface Listener {
        void clickOnCountry(Country country);
    }

    public class Country implements Comparable<Country> {
        public String code;
        public String name;

        public Country(String code, String name) {
            this.code = code;
            this.name = name;
        }

        /**
         * Orders countries by name, ignoring case, so sorting a list of them gives alphabetical
         * order whatever the capitalisation.
         */
        @Override public int compareTo(Country another) {
            return name.compareToIgnoreCase(another.name);
        }
    }

    private final Context context;
    private final Listener listener;
    private List<Country> listCountry = new ArrayList<>();

    public CountryPhoneNumberAdapter(Context context) {
        this.context = context;
        this.listener = (Listener) context;
    }

    public void setListCountry(List<Country> listCountry) {
        // The given list is kept by reference, not copied, and this method does not call
        // notifyDataSetChanged, so the caller must do that for the view to redraw.
        this.listCountry = listCountry;
    }

    @Override public int getCount() {
        return listCountry.size();
    }

    @Override public Country getItem(int position) {
        return listCountry.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
        }
        final Country country = getItem(position);
        ((TextView) convertView.findViewById(R.id.txtCountry)).setText(country.name);
        // A fresh click listener is set on every bind, so a recycled row always reports the
        // country it now shows, not the one it was first inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.clickOnCountry(country);
            }
        });
        return convertView;
    }
}
