/*
 * Checks the second tab of the main screen, the fragment at index 1: once its list has an adapter
 * it holds all 12 lessons of the scene, and tapping the seventh row starts the video page for
 * dzbyd07.
 */
package com.lanrilia.oneprove.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainFragment2Test extends AppTest {

    @Test
    public void theCourseListShowsTheWholeSceneAndOpensALesson() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recy = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recy);
        waitFor(() -> recy.getAdapter() != null);
        assertEquals(12, recy.getAdapter().getItemCount());
        recy.measure(0, 0);
        // The 4000-pixel height leaves room for position 6, so findViewByPosition can return that
        // row.
        recy.layout(0, 0, 720, 4000);
        View row = recy.getLayoutManager().findViewByPosition(6);
        assertEquals("第7讲 所有权与共有", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        row.performClick();
        assertEquals("dzbyd07", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }
}
