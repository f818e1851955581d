/*
 * Robolectric tests of the sign-up pager, starting HomeScreen from the package's launch intent.
 * Pages are found by the tag FragmentPagerAdapter gives each attached fragment, and views inside
 * them by id. The pager is moved through the static HomeScreen.viewPagger, and the main looper is
 * idled after each click or move so posted work finishes before any assertion. Each test checks
 * one page's input rules and toasts, and which page each button or dot leads to.
 */
package tech.eltavel.myride.android.user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.balysv.materialripple.MaterialRippleLayout;
import com.hbb20.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tech.eltavel.myride.android.user.MVC.View.mActicities.HomeScreen;
import tech.eltavel.myride.android.user.MVC.View.mActicities.MapConatinerScreen;
import tech.eltavel.myride.android.user.MVC.View.mFragments.MobileNumberFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tech.eltavel.myride.android.user.Support.field;
import static tech.eltavel.myride.android.user.Support.idle;

/** The sign-up pager of HomeScreen, launched as the launcher intent starts it. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private HomeScreen activity;

    @Before
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is another activity, before any page assertion
        // runs.
        assertEquals(HomeScreen.class.getName(), launcher.getComponent().getClassName());
        activity = Robolectric.buildActivity(HomeScreen.class, launcher).setup().get();
        idle();
    }

    private Fragment page(int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPagger + ":" + position);
    }

    private <T extends View> T view(int position, int id) {
        // getView() is null until the page has created its view.
        return page(position).getView().findViewById(id);
    }

    private void click(int position, int id) {
        view(position, id).performClick();
        idle();
    }

    private static void assertPage(int position) {
        assertEquals(position, HomeScreen.viewPagger.getCurrentItem());
    }

    private static void goTo(int position) {
        HomeScreen.viewPagger.setCurrentItem(position);
        idle();
    }

    /** Each of the views, clicked on page from, moves the pager to page to. */
    private void assertClicksMove(int from, int to, int... ids) {
        for (int id : ids) {
            // Going back to the from page before each click makes every id start from the same
            // page, so one click's move cannot hide another's.
            goTo(from);
            click(from, id);
            assertPage(to);
        }
    }

    @Test
    public void appStartsOnTheMobileNumberPage() {
        assertEquals(3, HomeScreen.viewPagger.getAdapter().getCount());
        assertPage(0);
        assertTrue(page(0) instanceof MobileNumberFragment);
    }

    @Test
    public void getOtpNeedsANumberThenHidesTheKeyboardAndMovesOn() {
        click(0, R.id.getOtp_btn);
        // An empty number must give the toast and keep the pager on page 0.
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        assertPage(0);

        EditText number = view(0, R.id.mobile_editText);
        number.setText("9876543210");
        // Focus is set by hand because CommonFunctions.hideKeyboard does nothing when the activity
        // has no focused view.
        shadowOf(activity).setCurrentFocus(number);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(number, 0);
        click(0, R.id.getOtp_btn);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertPage(1);
        // The second and third dots must also lead from page 0 to page 1.
        assertClicksMove(0, 1, R.id.dot2, R.id.dot3);
    }

    @Test
    public void pickingACountryPutsItsCodeInTheDisabledField() {
        CountryCodePicker picker = view(0, R.id.ccp);
        EditText code = view(0, R.id.country_code_tv);
        // The code field cannot be typed in; only the picker fills it, as "+<code>-", so 91 gives
        // "+91-" and 44 gives "+44-".
        assertFalse(code.isEnabled());
        picker.setCountryForPhoneCode(91);
        assertEquals("+91-", code.getText().toString());
        picker.setCountryForPhoneCode(44);
        assertEquals("+44-", code.getText().toString());
    }

    @Test
    public void socialTextTogglesBothButtonsWithTheirSlides() throws Exception {
        View google = view(0, R.id.google_btn_rev), facebook = view(0, R.id.fb_btn_rev);
        assertTrue(google.getParent() instanceof MaterialRippleLayout);
        Fragment fragment = page(0);
        // Not idled: a finished animation is cleared from its view.
        view(0, R.id.social_media_tv).performClick();
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals(View.VISIBLE, facebook.getVisibility());
        // Animations are compared by identity with the fragment's private fields: showing uses
        // right_swipe on Google and left_swipe2 on Facebook, and hiding uses left_swipe and
        // right_swipe2.
        assertSame(field(fragment, "right_swipe"), google.getAnimation());
        assertSame(field(fragment, "left_swipe2"), facebook.getAnimation());

        view(0, R.id.social_media_tv).performClick();
        assertEquals(View.GONE, google.getVisibility());
        assertEquals(View.GONE, facebook.getVisibility());
        assertSame(field(fragment, "left_swipe"), google.getAnimation());
        assertSame(field(fragment, "right_swipe2"), facebook.getAnimation());
    }

    @Test
    public void otpDigitsMoveFocusOnAndTheFourthOpensTheNamePage() {
        goTo(1);
        // With no digits entered, verify must refuse with a toast and stay on page 1.
        click(1, R.id.verifyOtp_btn);
        assertEquals("Please enter valid code.", ShadowToast.getTextOfLatestToast());
        assertPage(1);

        int[] digits = {R.id.digit1_editText, R.id.digit2_editText, R.id.digit3_editText, R.id.digit4_editText};
        // A digit in each of the first three boxes must move focus to the next box; the fourth
        // digit alone opens page 2, with no verify click.
        for (int i = 0; i < 3; i++) {
            ((EditText) view(1, digits[i])).setText(String.valueOf(i + 1));
            assertTrue(view(1, digits[i + 1]).hasFocus());
        }
        ((EditText) view(1, digits[3])).setText("4");
        assertPage(2);
        // From page 1, back and the first dot must lead to page 0, and the third dot to page 2.
        assertClicksMove(1, 0, R.id.back_rev, R.id.dot1);
        assertClicksMove(1, 2, R.id.dot3);
    }

    @Test
    public void namePageNeedsBothNamesThenOpensTheMap() {
        goTo(2);
        click(2, R.id.continue_btn);
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        ((EditText) view(2, R.id.name_editText)).setText("Asha");
        click(2, R.id.continue_btn);
        assertEquals("Please enter last name", ShadowToast.getTextOfLatestToast());
        // With only a first name, no activity may be started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) view(2, R.id.lastName_editText)).setText("Rao");
        click(2, R.id.continue_btn);
        assertEquals(MapConatinerScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // From page 2, back and the second dot must return to page 1, and the first dot to page 0.
        assertClicksMove(2, 1, R.id.back_rev_d, R.id.dot2);
        assertClicksMove(2, 0, R.id.dot1);
    }
}
