/*
 * Shows a name-entry page inside the pager that HomeScreen exposes statically, and opens
 * MapConatinerScreen once both name fields are filled. onCreateView inflates the layout and hands
 * the root to assignID, which binds the views and registers this fragment as the click listener
 * for the back layout, both page dots and the continue button. onClick then dispatches on the
 * clicked view's id. Page moves change HomeScreen.viewPagger's current item by a relative offset,
 * so this fragment expects a fixed position in that pager.
 */
package tech.eltavel.myride.android.user.MVC.View.mFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tech.eltavel.myride.android.user.MVC.Controller.CommonFunctions;
import tech.eltavel.myride.android.user.MVC.View.mActicities.HomeScreen;
import tech.eltavel.myride.android.user.MVC.View.mActicities.MapConatinerScreen;
import tech.eltavel.myride.android.user.R;

public class DetailsFragmnets extends Fragment implements View.OnClickListener {
    private Activity mActivity;
    private EditText name_editText,lastName_editText;
    private TextView continue_btn;
    private ImageView dot1, dot2;
    private RelativeLayout back_rev_d;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.details_fragment_layout, container, false);
        // Kept for the toasts and for starting the next activity from onClick.
        mActivity = getActivity();
        assignID(rootView);
        return rootView;
    }

    private void assignID(View rootView) {
        back_rev_d = rootView.findViewById(R.id.back_rev_d);
        name_editText = rootView.findViewById(R.id.name_editText);
        lastName_editText = rootView.findViewById(R.id.lastName_editText);
        continue_btn = rootView.findViewById(R.id.continue_btn);
        dot1 = rootView.findViewById(R.id.dot1);
        dot2 = rootView.findViewById(R.id.dot2);

        // All four listeners point back to onClick, which tells them apart by view id.
        back_rev_d.setOnClickListener(this);
        continue_btn.setOnClickListener(this);
        dot1.setOnClickListener(this);
        dot2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rev_d:
                // The back layout and dot2 both step one page back, while dot1 steps two; from
                // index 2, for example, dot1 lands on 0 and back or dot2 on 1.
                HomeScreen.viewPagger.setCurrentItem(HomeScreen.viewPagger.getCurrentItem() - 1);
                break;
            case R.id.dot1:
                HomeScreen.viewPagger.setCurrentItem(HomeScreen.viewPagger.getCurrentItem() - 2);
                break;
            case R.id.dot2:
                HomeScreen.viewPagger.setCurrentItem(HomeScreen.viewPagger.getCurrentItem() - 1);
                break;
            case R.id.continue_btn:
                // equalsIgnoreCase("") is true only for an empty string, so text made only of
                // spaces passes. The first name is checked before the last name, and only the
                // first missing field gets a toast.
                if(name_editText.getText().toString().equalsIgnoreCase("")){
                    CommonFunctions.showToast(mActivity,"Please enter name");
                }else if(lastName_editText.getText().toString().equalsIgnoreCase("")){
                    CommonFunctions.showToast(mActivity,"Please enter last name");
                }else {
                    // The intent carries no extras, so the entered names are not passed to the map
                    // screen.
                    mActivity.startActivity(new Intent(mActivity,MapConatinerScreen.class));
                }

                break;
        }
    }
}
