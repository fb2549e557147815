/*
 * Shows blocked user profiles in a RecyclerView and lets the user unblock each one. The host fills
 * the list through setItems. onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindHolder, which inflate a row and fill in the avatar, the name and a one-line profile summary.
 * Tapping a row's delete button removes the block in the SessionManager singleton, drops that
 * profile from the adapter's list and redraws every row.
 */
package lonely.strangersdate.cecommon.adapter;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.thirdparty.roundedimageview.RoundedImageView;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.ProfileOptions;

public class BlacklistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list and creates it empty in the constructor. setItems adds into it
     * and never replaces the reference.
     */
    private List<UserProfile> items;
    private Context context;

    public BlacklistAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BlacklistViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null or empty input returns at once, so an empty list with clearOld true leaves the current
     * rows in place. Nothing here notifies the RecyclerView, so the caller has to refresh it
     * afterwards.
     */
    public void setItems(List<UserProfile> userProfiles, boolean clearOld) {
        if (userProfiles == null || userProfiles.size() == 0) {
            return;
        }
        if (clearOld) {
            items.clear();
        }
        items.addAll(userProfiles);
    }

    public void bindHolder(BlacklistViewHolder holder, int position) {
        final UserProfile item = items.get(position);

        ImageLoader.getInstance().displayImage(item.IconUrl, holder.headView, ImageOptions.avatarOptions);
        holder.nicknameView.setText(item.Name);

        // The summary is age, height, weight, then area, with a separator after each of the first
        // three. Each separator comes from running replace on a literal with a resource string.
        // Height and weight are formatted by ProfileOptions from this profile.
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.kgzzkecpvurp, item.Age)).append(" C,".replace(AppUtils.getString2(R.string.buuoaftzixjc), ""));
        sb.append(ProfileOptions.formatHeight(item)).append("Jr's ".replace(AppUtils.getString2(R.string.olukgzhrkwpu), ""));
        sb.append(ProfileOptions.formatWeight(item)).append(" raising".replace(AppUtils.getString2(R.string.vhybarnafmqh), ""));
        sb.append(item.Area);

        holder.profileView.setText(sb.toString());

        // The listener captures the profile object rather than the position. items.remove(item)
        // therefore removes the first equal profile even if the row has moved since it was bound.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.getInstance().removeBlock(item.Id);
                items.remove(item);
                notifyDataSetChanged();
            }
        });
    }

    public BlacklistViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the inflater applies no layout params from the row's
        // XML root.
        return new BlacklistViewHolder(View.inflate(context, R.layout.hwolyalevnmd, null));
    }

    public class BlacklistViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView headView;
        TextView nicknameView;
        TextView profileView;
        ImageView deleteButton;

        /**
         * The four child views are looked up once per holder, so bindHolder only sets their
         * content.
         */
        public BlacklistViewHolder(View itemView) {
            super(itemView);
            headView = (RoundedImageView) itemView.findViewById(R.id.c_inflater_blacklist_item_head_view);
            nicknameView = (TextView) itemView.findViewById(R.id.c_inflater_blacklist_item_nickname);
            profileView = (TextView) itemView.findViewById(R.id.c_inflater_blacklist_item_profile_view);
            deleteButton = (ImageView) itemView.findViewById(R.id.c_inflater_blacklist_item_delete_button);
        }


    }
}
