/*
 * Tests the result screen reached after cooling. It checks that the shown temperature is one of
 * ten listed values, and that Back starts home and finishes. It also checks that Rate opens a
 * store page with ACTION_VIEW, and that feedback sends a message/rfc822 mail intent or shows a
 * toast when nothing handles it. The click handlers are called with a null View, so these tests
 * pass only if the handlers never use their argument.
 */
package net.brironor.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import net.brironor.booster.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OptimizeActivityTest {

    /** The result shows a listed temperature, and Back returns home. */
    @Test
    public void showsTemperatureAndBackGoesHome() {
        Utils.interstitialAd = null;
        OptimizeActivity done = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        String temp = ((TextView) done.findViewById(R.id.tempText)).getText().toString();
        // The shown value is not fixed, so any of these ten strings is accepted and the actual one
        // is the failure message.
        assertTrue(temp, Arrays.asList("1.0", "1.3", "1.5", "1.6", "1.9", "2.0", "2.3", "2.5", "2.7", "3.0").contains(temp));
        done.Back(null);
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    /** Rate opens the store page; feedback sends an email, or warns when no app takes it. */
    @Test
    public void rateAndFeedback() {
        Utils.interstitialAd = null;
        OptimizeActivity done = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        done.RateUs(null);
        Intent rate = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        done.FeedBack(null);
        Intent mail = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());

        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Feedback must catch that and show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        done.FeedBack(null);
        assertEquals("Please Install app for email", ShadowToast.getTextOfLatestToast());
    }
}
