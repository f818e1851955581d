/*
 * Collects a four-part one-time code from four text fields and, once every field holds text,
 * advances the pager held in a static field on HomeScreen. Text watchers move focus from field to
 * field as each one fills. The fourth field's watcher, the verify button and dot3 all call
 * moveToNextScreen, which uses getOtpValues to read and check the code. The back area and dot1
 * move the pager back one page. HomeScreen.viewPagger must already be set before any of these
 * handlers run.
 */
package tech.eltavel.myride.android.user.MVC.View.mFragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tech.eltavel.myride.android.user.MVC.Controller.CommonFunctions;
import tech.eltavel.myride.android.user.MVC.View.mActicities.HomeScreen;
import tech.eltavel.myride.android.user.R;

public class OtpFragments extends Fragment implements View.OnClickListener{

    private Activity mActivity;
    private EditText digit1_editText, digit2_editText, digit3_editText, digit4_editText;
    private TextView verifyOtp_btn;
    /**
     * Hold the last text read from each field; only getOtpValues rewrites them.
     */
    private String value1, value2, value3, value4;
    private RelativeLayout back_rev;
    /**
     * Reset to empty at the start of every getOtpValues call, so a failed check never returns an
     * earlier code.
     */
    private String otp_string = "";
    private ImageView dot1, dot3;

    public OtpFragments() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.otp_fragment_layout, container, false);
        // Kept for showing toasts and hiding the keyboard in moveToNextScreen and getOtpValues.
        mActivity = getActivity();

        assignId(rootView);
        return rootView;
    }

    /**
     * Must run on the freshly inflated root view, because every lookup goes through it. It wires
     * this fragment as the click handler for four views, then attaches the focus-chaining
     * watchers.
     */
    private void assignId(View view) {

        back_rev = view.findViewById(R.id.back_rev);
        verifyOtp_btn = view.findViewById(R.id.verifyOtp_btn);
        digit1_editText = view.findViewById(R.id.digit1_editText);
        digit2_editText = view.findViewById(R.id.digit2_editText);
        digit3_editText = view.findViewById(R.id.digit3_editText);
        digit4_editText = view.findViewById(R.id.digit4_editText);
        dot1 = view.findViewById(R.id.dot1);
        dot3 = view.findViewById(R.id.dot3);

        back_rev.setOnClickListener(this);
        verifyOtp_btn.setOnClickListener(this);
        dot1.setOnClickListener(this);
        dot3.setOnClickListener(this);

        addTextChangeListnerOnEditText();
    }

    private void addTextChangeListnerOnEditText() {
        digit1_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the field's whole text length rather than the count argument, so focus
                // moves whenever the field holds at least one character. Clearing the field does
                // not move focus back.
                if (digit1_editText.getText().length() >= 1)
                    digit2_editText.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        digit2_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (digit2_editText.getText().length() >= 1)
                    digit3_editText.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        digit2_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (digit2_editText.getText().length() >= 1)
                    digit3_editText.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        digit3_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (digit3_editText.getText().length() >= 1)
                    digit4_editText.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        digit4_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filling the last field starts validation and paging at once, with no button
                // press. For example, typing 1, 2, 3 and 4 yields "1234" and advances the pager.
                if (digit4_editText.getText().length() >= 1)
                    moveToNextScreen();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * getOtpValues returns an empty string when any field is empty, and
     * CommonFunctions.isNullValue decides whether that result counts as missing. When a field is
     * empty, getOtpValues shows the message first, and the else branch here shows it again.
     */
    private void moveToNextScreen() {
        String otp_string = getOtpValues();

        if (!CommonFunctions.isNullValue(otp_string)) {
            CommonFunctions.hideKeyboard(mActivity);
            // Moves relative to the current page, so from page 1 this goes to page 2.
            HomeScreen.viewPagger.setCurrentItem(HomeScreen.viewPagger.getCurrentItem() + 1);
        } else {
            CommonFunctions.showToast(mActivity, "Please enter valid code.");
        }
    }


    @Override
    public void onClick(View view) {
        // Views without a matching case are ignored.
        switch (view.getId()) {
            case R.id.back_rev:
                HomeScreen.viewPagger.setCurrentItem(HomeScreen.viewPagger.getCurrentItem() - 1);
                break;

            case R.id.verifyOtp_btn:
                moveToNextScreen();
                break;

            // Behaves the same as back_rev; dot3 below behaves the same as the verify button.
            case R.id.dot1:
                HomeScreen.viewPagger.setCurrentItem(HomeScreen.viewPagger.getCurrentItem() - 1);
                break;

            case R.id.dot3:
                moveToNextScreen();
                break;
        }
    }

    /**
     * Checks the fields in order and stops at the first empty one, returning "". Only emptiness is
     * tested, so any non-empty text in each field is accepted. For example, "4", "0", "7" and "1"
     * give "4071".
     */
    private String getOtpValues() {
        otp_string = "";
        value1 = digit1_editText.getText().toString();
        value2 = digit2_editText.getText().toString();
        value3 = digit3_editText.getText().toString();
        value4 = digit4_editText.getText().toString();

        if (value1.equalsIgnoreCase("")) {
            CommonFunctions.showToast(mActivity, "Please enter valid code.");
        } else if (value2.equalsIgnoreCase("")) {
            CommonFunctions.showToast(mActivity, "Please enter valid code.");
        } else if (value3.equalsIgnoreCase("")) {
            CommonFunctions.showToast(mActivity, "Please enter valid code.");
        } else if (value4.equalsIgnoreCase("")) {
            CommonFunctions.showToast(mActivity, "Please enter valid code.");
        } else
            otp_string = value1 + value2 + value3 + value4;

        return otp_string;

    }
}
