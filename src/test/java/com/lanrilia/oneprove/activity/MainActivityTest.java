/*
 * Checks the bottom navigation: three radio tabs, each tied by position to one of three fragments
 * in the support fragment manager. assertTab checks every tab's top icon (index 1 of the left,
 * top, right, bottom compound drawables) for the selected or normal resource, and its text colour.
 * It also checks that only the selected tab's fragment is shown. The second test recreates the
 * activity first, to show that the tabs switch the restored fragments and no extra ones are added.
 */
package com.lanrilia.oneprove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MainActivityTest extends AppTest {

    private void assertTab(MainActivity activity, int selected) {
        // Fragment list positions are assumed to match tab order pager1, pager2, pager3.
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        int[] ids = {R.id.pager1, R.id.pager2, R.id.pager3};
        int[] icons = {R.drawable.icon_main_bot_1, R.drawable.icon_main_bot_2, R.drawable.icon_main_bot_3};
        int[] selectedIcons = {R.drawable.icon_main_bot_1_sel, R.drawable.icon_main_bot_2_sel, R.drawable.icon_main_bot_3_sel};
        for (int i = 0; i < 3; i++) {
            RadioButton tab = activity.findViewById(ids[i]);
            int icon = i == selected ? selectedIcons[i] : icons[i];
            // Drawables loaded from the same resource share a constant state, so equal states mean
            // the tab uses that icon resource.
            assertEquals(activity.getResources().getDrawable(icon).getConstantState(),
                    tab.getCompoundDrawables()[1].getConstantState());
            // The selected tab is #1384FF and the others are #666666.
            assertEquals(Color.parseColor(i == selected ? "#1384FF" : "#666666"), tab.getCurrentTextColor());
            assertEquals(i != selected, tabs.get(i).isHidden());
        }
    }

    @Test
    public void theTabsSwitchTheirFragmentsWithTheSelectedIconAndColour() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        assertFalse(tabs.get(0).isHidden());
        assertTrue(tabs.get(1).isHidden() && tabs.get(2).isHidden());

        ((RadioButton) activity.findViewById(R.id.pager2)).performClick();
        // The hide and show may be applied later than the click, so the test waits for the first
        // fragment to be hidden before checking.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertTab(activity, 1);
        ((RadioButton) activity.findViewById(R.id.pager3)).performClick();
        // The list captured above still holds the same fragment objects, so their hidden state can
        // be polled directly.
        waitFor(() -> !tabs.get(2).isHidden());
        assertTab(activity, 2);
        ((RadioButton) activity.findViewById(R.id.pager1)).performClick();
        waitFor(() -> !tabs.get(0).isHidden());
        assertTab(activity, 0);
    }

    @Test
    public void afterARecreationTheTabsSwitchTheRestoredFragments() {
        // recreate destroys and rebuilds the activity. The count staying at three shows that
        // restored fragments are reused rather than added again.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        ((RadioButton) activity.findViewById(R.id.pager3)).performClick();
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().get(2).isHidden());
        assertTab(activity, 2);
    }
}
