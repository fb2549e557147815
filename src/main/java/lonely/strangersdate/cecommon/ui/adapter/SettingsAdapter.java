/*
 * Backs a settings menu with three fixed rows: blacklist, change password and terms. The
 * constructor builds the entries, binding copies each entry's icon and title into its row, and a
 * tap maps the row's adapter position to the screen to open. The order of entries and the cases in
 * onClick must stay in step.
 */
package lonely.strangersdate.cecommon.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.ui.activity.BlacklistActivity;
import lonely.strangersdate.cecommon.ui.activity.setting.ModifyPasswordActivity;
import lonely.strangersdate.cecommon.ui.activity.setting.TermsActivity;

public class SettingsAdapter extends RecyclerView.Adapter {
    private android.content.Context context;
    /**
     * The order matters: the position of each entry decides which screen its tap opens.
     */
    private List<SettingEntry> entries;

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public SettingsAdapter(Context context) {
        this.context = context;

        entries = new ArrayList<>();
        entries.add(new SettingEntry(R.mipmap.pic_setting_user, R.string.setting_blacklist));
        entries.add(new SettingEntry(R.mipmap.pic_setting_password, R.string.setting_password));
        entries.add(new SettingEntry(R.mipmap.pic_setting_terms, R.string.setting_terms));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSettingViewHolder(parent, viewType);
    }

    public SettingViewHolder createSettingViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new SettingViewHolder(inflater.inflate(R.layout.list_item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEntry((SettingViewHolder) holder, position);
    }

    public void bindEntry(SettingViewHolder holder, int position) {
        SettingsAdapter.SettingEntry entry = entries.get(position);
        holder.icon.setImageResource(entry.iconRes);
        holder.title.setText(entry.titleRes);
    }

    class SettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView title;

        public SettingViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.adapter_setting_item_icon);
            title = (TextView) itemView.findViewById(R.id.adapter_setting_item_title);

            // The holder is its own click listener, so every tap on a row goes to onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = null;
            // getAdapterPosition returns NO_POSITION (-1) for a holder that is no longer bound;
            // that matches no case and leaves intent null. A tap on position 1 opens the password
            // screen.
            switch (getAdapterPosition()) {
                case 0:
                    intent = new Intent(context, BlacklistActivity.class);
                    break;
                case 1:
                    intent = new Intent(context, ModifyPasswordActivity.class);
                    break;
                case 2:
                    intent = new Intent(context, TermsActivity.class);
                    break;
            }

            // The null check covers positions with no matching case, so such taps do nothing.
            if (intent != null)
                context.startActivity(intent);
        }
    }

    /**
     * Holds only resource ids; bindEntry turns them into an image and a text.
     */
    private class SettingEntry {
        int iconRes;
        int titleRes;

        public SettingEntry(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }
    }
}
