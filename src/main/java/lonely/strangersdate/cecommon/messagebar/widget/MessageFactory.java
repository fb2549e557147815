/*
 * Creates TopMessage bars for an activity and shows them at once. Both public entry points pass a
 * duration of NONE, so display queues no auto-dismiss, and the bar stays until the user taps it,
 * taps its close icon or swipes it. Each build method makes a fresh TopMessage and runs initView
 * before display. initView puts the view into the activity's decor view, and the show message that
 * display posts then animates that layout.
 */
package lonely.strangersdate.cecommon.messagebar.widget;

import lonely.strangersdate.cecommon.R;
import android.app.Activity;


public class MessageFactory {
    public static TopMessage makeMessage(final Activity activity, final String message, final String filter,
                                         final TopMessage.ClickListener listener) {
        // When the listener is non-null, a tap on the bar's body closes the bar and then runs
        // listener.onClick. The close icon closes the bar either way.
        return buildMessage(activity, message, TopMessage.DURATION.NONE, filter, listener,
                null, null, null, null, null, null, null);
    }

    private static TopMessage buildMessage(final Activity activity, final String message,
                                           final TopMessage.DURATION duration, final String filter, final TopMessage.ClickListener listener,
                                           final TopMessage.ContentCallback contentCallback, final String contentSpecialTag,
                                           final TopMessage.LayoutCallback layoutCallback, final String token,
                                           final String receiver, final TopMessage.ActionCallback actionCallback, final String actionSpecialTag,
                                           final String... params) {

        final TopMessage bar = new TopMessage();

        // The background is one fixed colour resource, so every bar from this factory has the same
        // colour.
        bar.initView(activity, message, R.color.mijwmbnadhzi,
                listener);
        // NONE maps to a delay of 0, which scheduleDismiss skips, so no dismiss message is queued
        // here.
        bar.display(duration);
        return bar;
    }

    public static TopMessage makeNamedMessage(final Activity activity, final String message, final String filter,
                                              final TopMessage.ClickListener listener) {
        // Goes through the same steps and colour as makeMessage, so the resulting bar looks and
        // behaves the same.
        return buildNamedMessage(activity, message, TopMessage.DURATION.NONE, filter, listener,
                null, null, null, null, null,
                null, null);
    }

    private static TopMessage buildNamedMessage(final Activity activity, final String message,
                                                final TopMessage.DURATION duration, final String filter, final TopMessage.ClickListener listener,
                                                final TopMessage.ContentCallback contentCallback, final String contentSpecialTag,
                                                final TopMessage.LayoutCallback layoutCallback, final String token,
                                                final String receiver, final TopMessage.ActionCallback actionCallback, final String tag,
                                                final String... params) {

        final TopMessage bar = new TopMessage();
        bar.initView(activity, message, R.color.mijwmbnadhzi,
                listener);
        bar.display(duration);
        return bar;
    }
}
