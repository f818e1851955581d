/*
 * Stand-in for the AutoCompleteLocation widget (not served, and its suggestions come from Google
 * Places): a text field. Clearing its text calls onTextClear(); its IME action turns typed
 * "latitude,longitude" into a Place and calls onItemSelected(place).
 */
package com.jota.autocompletelocation;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class AutoCompleteLocation extends AutoCompleteTextView {

    public interface AutoCompleteLocationListener {
        void onTextClear();

        void onItemSelected(Place selectedPlace);
    }

    private AutoCompleteLocationListener listener;

    public AutoCompleteLocation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0 && listener != null) {
                    listener.onTextClear();
                }
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String[] parts = getText().toString().split(",");
                if (parts.length != 2 || listener == null) {
                    return false;
                }
                try {
                    LatLng latLng = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                    listener.onItemSelected(new Place(latLng));
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        });
    }

    public void setAutoCompleteTextListener(AutoCompleteLocationListener listener) {
        this.listener = listener;
    }
}
