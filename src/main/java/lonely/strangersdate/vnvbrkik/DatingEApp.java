/*
 * After the shared application start-up runs, its intentFactory field is set to an
 * AppIntentFactory.
 */
package lonely.strangersdate.vnvbrkik;

import lonely.strangersdate.cecommon.LonelyApplication;

public class DatingEApp extends LonelyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        intentFactory = new AppIntentFactory();
    }
}
