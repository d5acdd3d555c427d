// Stand-in for android.support.v7.app.AlertDialog (appcompat-v7, not served here):
// its Builder is the framework's android.app.AlertDialog.Builder (no AppCompat theme needed).
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
