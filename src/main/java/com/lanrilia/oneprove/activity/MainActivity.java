/*
 * Hosts three fragments in one frame layout and switches among them from a radio group of three
 * tabs, hiding the others rather than replacing them, so each stays attached. onCreate adds the
 * fragments on a fresh start or fetches the restored ones. setFragment then commits a transaction
 * that shows the first fragment and installs the tab listener. Each tab change goes through
 * switchFragment, which starts a fresh transaction, swaps the tab icons and text colours, and
 * shows the matching fragment. The colours come from AdjustmentUI and the icons from setFragment,
 * so both must be set before any tab switch.
 */
package com.lanrilia.oneprove.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.activity.fragment.MainFragment1;
import com.lanrilia.oneprove.activity.fragment.MainFragment2;
import com.lanrilia.oneprove.activity.fragment.MainFragment3;
import com.lanrilia.oneprove.basic.BasicActivity;
import com.lanrilia.oneprove.databinding.ActivityMainBinding;

public class MainActivity extends BasicActivity<ActivityMainBinding> {

    private FragmentManager fragmentManager;
    /**
     * Shared between onCreate, setFragment and switchFragment. The transaction begun in onCreate
     * is committed once in setFragment, and since a committed transaction cannot be committed
     * again, switchFragment replaces it with a new one each time.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Selected and normal icons for each tab; setFragment loads only the ones for tabs 1 to 3, and
     * switchFragment applies those.
     */
    private Drawable tabIconNormal1;
    private Drawable tabIconSelected1;
    private Drawable tabIconNormal2;
    private Drawable tabIconSelected2;
    private Drawable tabIconNormal3;
    private Drawable tabIconSelected3;
    private Drawable tabIconNormal4;
    private Drawable tabIconSelected4;
    private Drawable tabIconNormal5;
    private Drawable tabIconSelected5;

    /**
     * Text colours for the selected tab and for the others, parsed in AdjustmentUI and applied in
     * switchFragment.
     */
    private int selColor,normalColor;


    private MainFragment1 mainFragment1;
    private MainFragment2 mainFragment2;
    private MainFragment3 mainFragment3;

    @Override
    protected ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean topView() {
        return false;
    }

    @Override
    protected void initView() {
        // Fresh instances; on recreation onCreate replaces them with the ones the fragment manager
        // restored.
        mainFragment1 = new MainFragment1();
        mainFragment2 = new MainFragment2();
        mainFragment3 = new MainFragment3();
    }

    @Override
    protected void AdjustmentUI() {
        selColor = Color.parseColor("#1384FF");
        normalColor = Color.parseColor("#666666");
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void setClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transaction is begun only when none exists yet, and setFragment later commits this
        // one.
        if (fragmentTransaction == null) {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        // Adds the fragments only on a fresh start; after recreation the fragment manager brings
        // back the ones it had, and the tabs switch those.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.main_frameLayout, mainFragment1);
            fragmentTransaction.add(R.id.main_frameLayout, mainFragment2);
            fragmentTransaction.add(R.id.main_frameLayout, mainFragment3);
        } else {
            // Takes the restored fragments by position, so each cast depends on the list order
            // matching the order of the adds above: index 0 is the first fragment, 1 the second
            // and 2 the third.
            mainFragment1 = (MainFragment1) fragmentManager.getFragments().get(0);
            mainFragment2 = (MainFragment2) fragmentManager.getFragments().get(1);
            mainFragment3 = (MainFragment3) fragmentManager.getFragments().get(2);
        }
        setFragment();
    }

    //主页面切换。
    private void setFragment() {
        tabIconSelected1 = getResources().getDrawable(R.drawable.icon_main_bot_1_sel);
        tabIconSelected2 = getResources().getDrawable(R.drawable.icon_main_bot_2_sel);
        tabIconSelected3 = getResources().getDrawable(R.drawable.icon_main_bot_3_sel);
        tabIconNormal1 = getResources().getDrawable(R.drawable.icon_main_bot_1);
        tabIconNormal2 = getResources().getDrawable(R.drawable.icon_main_bot_2);
        tabIconNormal3 = getResources().getDrawable(R.drawable.icon_main_bot_3);
        // Starts with the first fragment visible; the tab icons and colours change only once
        // switchFragment runs.
        fragmentTransaction.show(mainFragment1).hide(mainFragment2).hide(mainFragment3);
        fragmentTransaction.commit();
        // Maps the three radio button ids to indexes 0, 1 and 2; any other id is ignored.
        vb.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.pager1:
                    switchFragment(0);
                    break;
                case R.id.pager2:
                    switchFragment(1);
                    break;
                case R.id.pager3:
                    switchFragment(2);
                    break;
            }
        });
    }

    /**
     * Shows the fragment at index 0 to 2 and hides the other two. Its tab gets the selected icon
     * and selColor, and the others get their normal icon and normalColor. For example, index 1
     * gives pager2 tabIconSelected2 and selColor, gives pager1 and pager3 their normal icons, and
     * shows mainFragment2. Any other index changes nothing and commits nothing.
     */
    public void switchFragment(int index) {
        // Each switch needs a new transaction because the previous one has already been committed.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        switch (index) {
            case 0:
                vb.pager1.setCompoundDrawablesWithIntrinsicBounds(null, tabIconSelected1, null, null);
                vb.pager2.setCompoundDrawablesWithIntrinsicBounds(null, tabIconNormal2, null, null);
                vb.pager3.setCompoundDrawablesWithIntrinsicBounds(null, tabIconNormal3, null, null);
                vb.pager1.setTextColor(selColor);
                vb.pager2.setTextColor(normalColor);
                vb.pager3.setTextColor(normalColor);
                fragmentTransaction.show(mainFragment1).hide(mainFragment2).hide(mainFragment3);
                fragmentTransaction.commit();
                break;
            case 1:
                vb.pager1.setCompoundDrawablesWithIntrinsicBounds(null, tabIconNormal1, null, null);
                vb.pager2.setCompoundDrawablesWithIntrinsicBounds(null, tabIconSelected2, null, null);
                vb.pager3.setCompoundDrawablesWithIntrinsicBounds(null, tabIconNormal3, null, null);
                vb.pager1.setTextColor(normalColor);
                vb.pager2.setTextColor(selColor);
                vb.pager3.setTextColor(normalColor);
                fragmentTransaction.show(mainFragment2).hide(mainFragment1).hide(mainFragment3);
                fragmentTransaction.commit();
                break;
            case 2:
                vb.pager1.setCompoundDrawablesWithIntrinsicBounds(null, tabIconNormal1, null, null);
                vb.pager2.setCompoundDrawablesWithIntrinsicBounds(null, tabIconNormal2, null, null);
                vb.pager3.setCompoundDrawablesWithIntrinsicBounds(null, tabIconSelected3, null, null);
                vb.pager1.setTextColor(normalColor);
                vb.pager2.setTextColor(normalColor);
                vb.pager3.setTextColor(selColor);
                fragmentTransaction.show(mainFragment3).hide(mainFragment2).hide(mainFragment1);
                fragmentTransaction.commit();
                break;
            default:
                break;

        }
    }
}
