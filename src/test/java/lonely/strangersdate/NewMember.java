package lonely.strangersdate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import org.robolectric.Robolectric;

import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.main.activity.AgeGenderRegisterActivity;
import lonely.strangersdate.main.activity.VersionRouterActivity;
import lonely.strangersdate.vnvbrkik.R;

/** Registers a fresh member through the app's own register screen and waits until it is stored. */
public final class NewMember {
    private NewMember() {
    }

    public static UserProfile register() throws Exception {
        // through the launcher, as the app starts (it also sets the app version)
        Intent next = shadowOf(Robolectric.buildActivity(VersionRouterActivity.class).setup().get()).getNextStartedActivity();
        AgeGenderRegisterActivity screen = Robolectric.buildActivity(AgeGenderRegisterActivity.class, next).setup().get();
        TestServer.start(); // after the screen's own CEConfig.reloadFromResources()
        ((CheckBox) screen.findViewById(R.id.e_cb_register_activity_accept_protocol)).setChecked(true);
        UserProfile before = UserCache.getInstance().getProfile();
        screen.registerViewClick(screen.findViewById(R.id.activity_register_male));
        waitFor(() -> UserCache.getInstance().getProfile() != null && UserCache.getInstance().getProfile() != before);
        return UserCache.getInstance().getProfile();
    }

    /** Idles the main looper until the condition holds, for at most 5 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
