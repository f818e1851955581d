/*
 * Shows a three-page sign-up ViewPager: the mobile number page at position 0, the OTP page at 1
 * and the name page at any other position. The pager sits in a public static field, so code
 * without a reference to the activity, such as the tests, can read and move it. The field is
 * assigned again on each onCreate.
 */
package tech.eltavel.myride.android.user.MVC.View.mActicities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import tech.eltavel.myride.android.user.MVC.View.mFragments.DetailsFragmnets;
import tech.eltavel.myride.android.user.MVC.View.mFragments.MobileNumberFragment;
import tech.eltavel.myride.android.user.MVC.View.mFragments.OtpFragments;
import tech.eltavel.myride.android.user.R;

/**
 * Launcher: the sign-up pager of mobile number, OTP and name. The pages move it through the static
 * viewPagger.
 */
public class HomeScreen extends FragmentActivity {

    public static ViewPager viewPagger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);
        viewPagger = findViewById(R.id.viewPagger);
        viewPagger.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new MobileNumberFragment();
                    case 1:
                        return new OtpFragments();
                    default:
                        return new DetailsFragmnets();
                }
            }

            @Override
            public int getCount() {
                // This count must stay in step with getItem; raising it without adding a case
                // would make each extra page another DetailsFragmnets.
                return 3;
            }
        });
    }
}
