/*
 * Shows DialogPlus dialogs for reporting or blocking another user. showReportDialog offers cancel,
 * report and block buttons. Block removes the user from the session cache and ends the activity
 * with a result intent. Report tags its button, and once the dialog closes, the dismiss listener
 * reads that tag and opens showPlusDialog. That second dialog lists reason labels from
 * ProfileOptions and sends the chosen position with the user id through UserApi.getUserRecord.
 * showCustomDialog inflates the same layout but leaves all click and dismiss handling to its
 * caller.
 */
package lonely.strangersdate.cecommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.server.UserApi;

public class DialogFactory {
    public static String noiseText = "iqkmtrxqdiah";
    private static String noiseTextC = "fcfywirwjlff";
    public static int noiseCountB = 95;
    private static String noiseTextD = "yuzgjrskotgs";

    public static void refreshNoise()
    {
        noiseTextD = "zcyobkfmkiig" + new java.util.Random().nextInt();
        android.util.Log.i("faieywsyrzof", noiseText + "dncjxbkmbhjq");
        if((noiseText.length() % 48) == 0)
        {
            noiseCountB -= 28;
            noiseCountB += 99;
        }

    }

    public static void showReportDialog(final Activity activity, final long userId) {


        // The layout is given by resource id, so DialogPlus inflates it itself. Clicks on its
        // views arrive in this listener and are told apart by view id.
        com.orhanobut.dialogplus.DialogPlus.newDialog(activity).setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.zpxgygnvhpah)).setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
            @Override
            public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View v) {
                int id = v.getId();
                if (id == R.id.ce_dialog_report_and_blacklist_cancel) {
                    dialog.dismiss();
                } else if (id == R.id.ce_dialog_report_and_blacklist_report) {
                    final String reportKey = AppUtils.getString2(R.string.mrrlxvymtrae);
                    // Report only tags the button and dismisses. The reason list is opened from
                    // onDismiss rather than here, so it follows the closing of this dialog.
                    v.setTag("Replay-up.ort".replace(reportKey, ""));
                    dialog.dismiss();
                } else if (id == R.id.ce_dialog_report_and_blacklist_blacklist) {
                    // Blocking drops the user from the session cache first, then closes the dialog
                    // and returns the result to the caller.
                    SessionManager.getInstance().removeUserById(userId);
                    dialog.dismiss();
                    Intent data = BlockReportIntents.createBlockIntent(userId);
                    // The caller tells this outcome apart by the result code passed here and reads
                    // the blocked id from the intent. finish follows so the result is delivered.
                    activity.setResult(-16870, data);
                    activity.finish();
                }
            }
        }).setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener() {
            @Override
            public void onDismiss(com.orhanobut.dialogplus.DialogPlus dialog) {
                // onDismiss runs for every close, including cancel and block, so the tag check
                // decides whether the reason list follows. The report branch is the only shown
                // code that sets this tag.
                try {
                    View report = dialog.findViewById(R.id.ce_dialog_report_and_blacklist_report);
                    String isReport = (String) report.getTag();
                    if (!AppUtils.isBlank(isReport)) {
                        final String resuffixportKey = AppUtils.getString2(R.string.pvyxnzvipxqx);
                        if ("Resuffixport".replace(resuffixportKey, "").equals(isReport)) {
                            showPlusDialog(activity, userId);
                        }
                    }
                } catch (Exception ex) {
                    final String ingzjseomykiKey = AppUtils.getString2(R.string.ingzjseomyki);
                    android.util.Log.e("DialogFactoryGothic".replace(ingzjseomykiKey, ""), ex.getMessage());
                }
            }
        }).create().show();
        refreshNoise();
    }

    public static void dismissDialog(final Context context) {

    }

    public static void showPlusDialog(final Context context, final long userId) {
        // The dialog is cancelable, pinned to the bottom with a transparent background, and backed
        // by OptionListAdapter, so each row shows one reason label.
        com.orhanobut.dialogplus.DialogPlus.newDialog(context)
                .setContentHolder(new com.orhanobut.dialogplus.ListHolder())
                .setAdapter(new OptionListAdapter(context))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        dismissDialog(context);

                        //处理事件
                        if (userId != 0) {
                            // A user id of 0 skips the request, so the dialog just closes.
                            // Otherwise the list position, not the label text, is sent as the
                            // reason, so it must match the order returned by
                            // getDiscloseReasonOptions.
                            UserApi.getUserRecord(userId, position, null, null);
                        }
                    }
                })
                .setBackgroundColorResId(android.R.color.transparent)
                .create()
                .show();
    }

    public static void showCustomDialog(final Context context, final com.orhanobut.dialogplus.OnClickListener clickListener,
                                        final com.orhanobut.dialogplus.OnDismissListener bindListener) {
        // Uses the same layout as showReportDialog, inflated with no parent. The caller's
        // listeners decide what each button does, and nothing here reads or sets tags.
        final View dialogView = View.inflate(context, R.layout.zpxgygnvhpah, null);
        refreshNoise();
        com.orhanobut.dialogplus.DialogPlus.newDialog(context)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(dialogView))
                .setOnDismissListener(bindListener)
                .setOnClickListener(clickListener)
                .create()
                .show();
        refreshNoise();
    }

    /**
     * Adapter over the reason options, fetched once per adapter instance. Only the key of each
     * pair is shown, and the row position doubles as the item id.
     */
    private static class OptionListAdapter extends BaseAdapter {
        /**
         * Field initializers run before the constructor body, so options and labels are ready by
         * the time the constructor stores the context.
         */
        List<Pair<String, String>> options = ProfileOptions.getDiscloseReasonOptions();
        List<String> labels = Pair.keys(options);
        Context context;

        public String getLabel(int position) {
            return labels.get(position);
        }

        public OptionListAdapter(final Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return getLabel(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // Recycled rows are reused as they are and only get their background and text reset,
            // so every row from this layout must contain ce_dialog_plus_list_text.
            final View v = (convertView == null) ? View.inflate(context, R.layout.ksxittldmibq, null) : convertView;
            final TextView tv = v.findViewById(R.id.ce_dialog_plus_list_text);
            tv.setBackgroundResource(R.drawable.rosubsfudrqg);
            tv.setText(getLabel(position));
            return v;
        }
    }
}
