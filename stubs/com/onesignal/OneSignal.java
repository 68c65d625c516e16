// Stand-in for OneSignal, which is not served here: no push service is registered.
package com.onesignal;

import android.content.Context;
import android.util.Log;

/** Push notification setup. init() only records the chosen settings in the log. */
public class OneSignal {
    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        // Ignores the context, which OneSignal's builder keeps.
        return new Builder();
    }

    /** How a notification arriving while the app is in front is shown. */
    public enum OSInFocusDisplayOption {
        /**
         * OneSignal also offers None and InAppAlert.
         */
        Notification
    }

    /** Collects the settings that init() applies. */
    public static class Builder {
        private OSInFocusDisplayOption inFocusDisplay;
        private boolean unsubscribeWhenNotificationsDisabled;

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplay = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsDisabled(boolean unsubscribe) {
            unsubscribeWhenNotificationsDisabled = unsubscribe;
            return this;
        }

        public void init() {
            Log.i("OneSignal", "Push is not served; in-focus display " + inFocusDisplay
                    + ", unsubscribe when disabled " + unsubscribeWhenNotificationsDisabled);
        }
    }
}
