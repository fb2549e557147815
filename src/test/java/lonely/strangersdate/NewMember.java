package lonely.strangersdate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import org.robolectric.Robolectric;

import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.main.activity.AgeGenderRegisterActivity;
import lonely.strangersdate.vnvbrkik.R;

/** Registers a fresh member through the app's own register screen and waits until it is stored. */
public final class NewMember {
    private NewMember() {
    }

    public static UserProfile register() throws Exception {
        AgeGenderRegisterActivity screen = Robolectric.buildActivity(AgeGenderRegisterActivity.class).setup().get();
        TestServer.start(); // after the screen's own CEConfig.reloadFromResources()
        ((CheckBox) screen.findViewById(R.id.e_cb_register_activity_accept_protocol)).setChecked(true);
        Long before = UserCache.getInstance().getUserId();
        screen.registerViewClick(screen.findViewById(R.id.activity_register_male));
        waitFor(() -> UserCache.getInstance().getUserId() != null && !UserCache.getInstance().getUserId().equals(before));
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
