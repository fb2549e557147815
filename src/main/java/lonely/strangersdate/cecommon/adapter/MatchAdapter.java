/*
 * Shows ChatUserInfo entries in a RecyclerView, each with an avatar, a name, a profile summary and
 * a delete button. Data comes in through setItems. onCreateViewHolder and onBindViewHolder hand
 * off to createHolder and bindHolder. The delete button calls removeBlock on the SessionManager
 * singleton with the entry's UserId, drops the entry from the local list and redraws every row.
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
import lonely.strangersdate.cecommon.data.ChatUserInfo;
import lonely.strangersdate.cecommon.thirdparty.roundedimageview.RoundedImageView;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.ProfileOptions;

public class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created empty in the constructor and only added to or removed from after that.
     */
    private List<ChatUserInfo> items;
    private Context context;

    public MatchAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MatchViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null or empty input returns early, so passing clearOld true with no data does not clear. The
     * RecyclerView is not notified here, so the caller has to refresh it.
     */
    public void setItems(List<ChatUserInfo> chatUserInfos, boolean clearOld) {
        if (chatUserInfos == null || chatUserInfos.size() == 0) {
            return;
        }
        if (clearOld) {
            items.clear();
        }
        items.addAll(chatUserInfos);
    }

    public void bindHolder(MatchViewHolder holder, int position) {

        final ChatUserInfo item = items.get(position);

        ImageLoader.getInstance().displayImage(item.IconUrl, holder.headView, ImageOptions.avatarOptions);
        holder.nicknameView.setText(item.Name);

        // The summary is age, height, weight, then area. Each of the first three is followed by a
        // separator made by running replace on a literal with a resource string. ProfileOptions
        // formats height and weight from the entry.
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.kgzzkecpvurp, item.Age)).append("received. ".replace(AppUtils.getString2(R.string.qyrbvdyeyxli), ""));
        sb.append(ProfileOptions.formatHeight(item)).append(" bonded.".replace(AppUtils.getString2(R.string.pryswghltimb), ""));
        sb.append(ProfileOptions.formatWeight(item)).append(" Taalas".replace(AppUtils.getString2(R.string.hgkkbakupoch), ""));
        sb.append(item.Area);

        holder.profileView.setText(sb.toString());

        // The captured entry object, not the position, is what gets removed, so the right row goes
        // even after earlier removals shift positions.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.getInstance().removeBlock(item.UserId);
                items.remove(item);
                notifyDataSetChanged();
            }
        });
    }

    public MatchViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's XML root layout params are not applied by the
        // inflater.
        return new MatchViewHolder(View.inflate(context, R.layout.qqyzftpkmyxd, null));
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView headView;
        TextView nicknameView;
        TextView profileView;
        ImageView deleteButton;

        /**
         * The child ids looked up here must exist in the inflated layout, or the holder field is
         * null.
         */
        public MatchViewHolder(View itemView) {
            super(itemView);
            headView = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_blacklist_item_head_view);
            nicknameView = (TextView) itemView.findViewById(R.id.ce_inflater_blacklist_item_nickname);
            profileView = (TextView) itemView.findViewById(R.id.ce_inflater_blacklist_item_profile_view);
            deleteButton = (ImageView) itemView.findViewById(R.id.ce_inflater_blacklist_item_delete_button);
        }

    }
}
