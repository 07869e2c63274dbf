/*
 * Mounts the lock-screen preview fragment in a bare activity and checks its time text, date,
 * footer and phone-case background.
 */
package com.ai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.camera.repository.AiResultBean;
import app.main.entity.CreateResult;
import app.main.entity.ShareResourceEntity;
import app.resource.model.StyleInfo;

import com.tortevia.wallpaperaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lock-screen mock: the created picture in the phone case under the fixed preview time. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenPreviewFragmentTest {

    @Test
    public void showsThePictureInThePhoneCaseUnderTheFixedTime() {
        // The result picture points at loopback port 1. The test checks layout only, not the
        // loaded image.
        CreateResult result = new CreateResult(0, new StyleInfo(),
                new AiResultBean("http://127.0.0.1:1/result.png", null, "r1"), "sea", null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = LockScreenPreviewFragment.PreviewFragmentFactory
                .newInstance(new ShareResourceEntity(result, "me", R.drawable.on));
        // commitNow builds the fragment's view synchronously, so requireView on the next line does
        // not throw.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View view = fragment.requireView();
        TextView time = view.findViewById(R.id.time);
        // The time text is fixed and does not follow the device clock.
        assertEquals("12:30", time.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.date).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.foot_action).getVisibility());
        // The phone case only needs some background drawable set, not a particular image.
        assertNotNull(view.findViewById(R.id.phone_case).getBackground());
    }
}
