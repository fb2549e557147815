/*
 * Exposes BodyShowAdapter under this package, passing the context straight to its constructor and
 * adding nothing.
 */
package lonely.strangersdate.vnvbrkik.adapter;

import android.content.Context;

import lonely.strangersdate.cecommon.adapter.BodyShowAdapter;

public class ContextBaseAdapter extends BodyShowAdapter {
    public ContextBaseAdapter(Context context) {
        super(context);
    }
}
