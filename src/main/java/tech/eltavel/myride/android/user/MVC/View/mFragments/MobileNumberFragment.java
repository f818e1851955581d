/*
 * Mobile-number page of the pager that HomeScreen exposes statically. It reads a number, shows the
 * chosen country dialing code in a read-only field, and slides a pair of social sign-in buttons in
 * and out. onCreateView inflates the layout and hands it to assignId, which loads four slide
 * animations, binds the views, wraps four of them in ripple effects and registers this fragment as
 * their click listener. onClick sends the OTP button and both dots to moveToNextScreen, which
 * advances the pager one page only when a number was entered, and the social label to a visibility
 * toggle.
 */
package tech.eltavel.myride.android.user.MVC.View.mFragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.hbb20.CountryCodePicker;

import tech.eltavel.myride.android.user.MVC.Controller.CommonFunctions;
import tech.eltavel.myride.android.user.MVC.View.mActicities.HomeScreen;
import tech.eltavel.myride.android.user.R;

public class MobileNumberFragment extends Fragment implements View.OnClickListener {

    private Activity mActivity;
    private Button getOtp_btn;
    private EditText mobile_editText, country_code_tv;
    private RelativeLayout google_btn_rev, fb_btn_rev;
    private TextView social_media_tv;
    private Animation right_swipe, right_swipe2, left_swipe, left_swipe2;
    private CountryCodePicker countryCodePicker;
    private ImageView dot2, dot3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mobile_fragment_layout, container, false);
        mActivity = getActivity();
        assignId(rootView);
        return rootView;
    }

    private void assignId(View rootView) {
        // Loaded once here and reused on every toggle in onClick.
        right_swipe = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right);
        right_swipe2 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right2);
        left_swipe = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left);
        left_swipe2 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left2);

        social_media_tv = rootView.findViewById(R.id.social_media_tv);
        country_code_tv = rootView.findViewById(R.id.country_code_tv);
        // Disabled so the user cannot type into it; the only writer is the country picker listener
        // below.
        country_code_tv.setEnabled(false);
        mobile_editText = rootView.findViewById(R.id.mobile_editText);
        google_btn_rev = rootView.findViewById(R.id.google_btn_rev);
        fb_btn_rev = rootView.findViewById(R.id.fb_btn_rev);
        getOtp_btn = rootView.findViewById(R.id.getOtp_btn);
        countryCodePicker = rootView.findViewById(R.id.ccp);
        dot2 = rootView.findViewById(R.id.dot2);
        dot3 = rootView.findViewById(R.id.dot3);

        // Each of these four views gets a ripple with alpha 0.2 and hover enabled; only the color
        // differs.
        MaterialRippleLayout.on(social_media_tv)
                .rippleColor(ContextCompat.getColor(mActivity, R.color.textBlackColor))
                .rippleAlpha(0.2f)
                .rippleHover(true)
                .create();
        MaterialRippleLayout.on(google_btn_rev)
                .rippleColor(ContextCompat.getColor(mActivity, R.color.gray_bg))
                .rippleAlpha(0.2f)
                .rippleHover(true)
                .create();
        MaterialRippleLayout.on(fb_btn_rev)
                .rippleColor(ContextCompat.getColor(mActivity, R.color.gray_bg))
                .rippleAlpha(0.2f)
                .rippleHover(true)
                .create();
        MaterialRippleLayout.on(getOtp_btn)
                .rippleColor(ContextCompat.getColor(mActivity, R.color.gray_bg))
                .rippleAlpha(0.2f)
                .rippleHover(true)
                .create();

        social_media_tv.setOnClickListener(this);
        google_btn_rev.setOnClickListener(this);
        fb_btn_rev.setOnClickListener(this);
        getOtp_btn.setOnClickListener(this);
        dot2.setOnClickListener(this);
        dot3.setOnClickListener(this);

        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                String countrycode = countryCodePicker.getSelectedCountryCode();
                Log.e("countrycode", "" + countrycode);
                // The picked code is wrapped as "+" code "-", so code 44 shows "+44-".
                country_code_tv.setText("+" + countrycode + "-");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The OTP button and both dots run the same check and advance, so any of them moves
            // forward only when a number is entered.
            case R.id.getOtp_btn:
                moveToNextScreen();
                break;
            case R.id.dot2:
                moveToNextScreen();
                break;
            case R.id.dot3:
                moveToNextScreen();
                break;
            case R.id.social_media_tv:
                // Only fb_btn_rev's visibility decides the direction; the Google button is assumed
                // to be in the same state. Each view's visibility is set before its animation
                // starts.
                if (fb_btn_rev.getVisibility() == View.GONE) {
                    google_btn_rev.setVisibility(View.VISIBLE);
                    google_btn_rev.startAnimation(right_swipe);

                    fb_btn_rev.setVisibility(View.VISIBLE);
                    fb_btn_rev.startAnimation(left_swipe2);
                } else {

                    google_btn_rev.setVisibility(View.GONE);
                    google_btn_rev.startAnimation(left_swipe);

                    fb_btn_rev.setVisibility(View.GONE);
                    fb_btn_rev.startAnimation(right_swipe2);
                }
                break;
        }
    }

    private void moveToNextScreen() {
        // Only empty text is rejected; the number's length and format are not checked.
        if (mobile_editText.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.showToast(mActivity, "Please enter mobile number");
        } else {
            // The keyboard is hidden before the page changes; the pager then moves one page
            // forward from its current item.
            CommonFunctions.hideKeyboard(mActivity);
            HomeScreen.viewPagger.setCurrentItem(HomeScreen.viewPagger.getCurrentItem() + 1);
        }
    }
}
