package net.brironor.booster;

import android.app.Application;
import android.graphics.Typeface;

import com.ralralor.appcloner.classes.CloneSettings;
import com.ralralor.appcloner.classes.WelcomeMessage;

/**
 * The Application: holds the Roboto typefaces every screen sets and shows the welcome message.
 */
public class App extends Application {

    /**
     * Assigned in onCreate, so they are null for any code that runs before the application is
     * created.
     */
    public static Typeface RobotoRegular, RobotoLight, RobotoBold;

    @Override
    public void onCreate() {
        super.onCreate();
        // Roboto is the system sans-serif family.
        RobotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
        RobotoLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
        RobotoBold = Typeface.create("sans-serif", Typeface.BOLD);

        // The settings asset is read again on every process start.
        new WelcomeMessage(new CloneSettings(this)).init(this);
    }
}
