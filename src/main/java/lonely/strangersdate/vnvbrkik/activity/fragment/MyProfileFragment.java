/*
 * Shows the signed-in user's avatar, name, id, and two horizontal photo strips: body-show photos
 * and private photos. onActivityCreated binds the views and adapters, wires the click targets,
 * then fills every section. Each editable section opens its own activity with its own request
 * code: 2 for photos, 3 for private photos, 4 for the head photo, 5 for the profile. On return,
 * onActivityResult re-reads the profile and reloads only that section. The photo strips load from
 * the server asynchronously and update on the UI thread.
 */
package lonely.strangersdate.vnvbrkik.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.adapter.ImageGridAdapter;
import lonely.strangersdate.cecommon.base.BaseFragment;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.BodyShow;
import lonely.strangersdate.cecommon.data.PhotoData;
import lonely.strangersdate.cecommon.data.PrivatePhoto;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.BodyShowApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.thirdparty.roundedimageview.RoundedImageView;
import lonely.strangersdate.cecommon.ui.activity.photo.UploadHeadPhotoActivity;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.main.R;
import lonely.strangersdate.main.activity.BuyVipActivity;
import lonely.strangersdate.main.activity.EditProfileActivity;
import lonely.strangersdate.main.activity.ProfileBarActivity;
import lonely.strangersdate.main.activity.ProfileBarActivity2;
import lonely.strangersdate.main.activity.SettingsActivity2;

public class MyProfileFragment extends BaseFragment {
    private static final String TAG = MyProfileFragment.class.getSimpleName();
    private RoundedImageView headView;
    private TextView nameView, idView;
    private HListView myPhotoList, privatePhotoList;
    private ImageGridAdapter myPhotoAdapter, privatePhotoAdapter;
    /**
     * Snapshot of the profile taken from CurrentUser. showNameAndId and loadHeadIcon read it, so
     * it must be set before either runs. The photo loads look up the user id on their own instead.
     */
    private UserProfile currentUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_profile, container, false);
    }

    private void openMyPhotos() {
        Intent intent = new Intent(getActivity(), ProfileBarActivity.class);
        // Request code 2 routes the return to loadMyPhotos.
        startActivityForResult(intent, 2);
    }

    private void openPrivatePhotos() {
        Intent intent = new Intent(getActivity(), ProfileBarActivity2.class);
        // Request code 3 routes the return to loadPrivatePhotos.
        startActivityForResult(intent, 3);
    }

    /**
     * The first two steps are synchronous view updates from currentUser. The last two start
     * network requests whose results arrive later.
     */
    private void loadAll() {
        loadHeadIcon();
        showNameAndId();
        loadMyPhotos();
        loadPrivatePhotos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a section reloads whether the opened screen saved anything
        // or was backed out of. Each case re-reads the profile first, so the reload shows the
        // latest cached data. Unknown codes do nothing.
        switch (requestCode) {
            case 2:
                currentUser = CurrentUser.getUserProfile();
                loadMyPhotos();
                break;
            case 3:
                currentUser = CurrentUser.getUserProfile();
                loadPrivatePhotos();
                break;
            case 4:
                currentUser = CurrentUser.getUserProfile();
                loadHeadIcon();
                break;
            case 5:
                currentUser = CurrentUser.getUserProfile();
                showNameAndId();
                break;
        }
    }

    /**
     * Maps photos to their icon URLs in the same order. Accepts any PhotoData subtype, such as
     * BodyShow.
     */
    private List<String> extractPhotoUrls(List<? extends PhotoData> list) {
        List<String> result = new ArrayList<String>();
        // A null list yields an empty result instead of failing. For example, three photos give
        // three URLs, and null gives none.
        if (list != null) {
            for (PhotoData photo : list) {
                result.add(photo.PhotoUrlIcon);
            }
        }

        return result;
    }

    private void showNameAndId() {
        nameView.setText(currentUser.Name);
        // The id is placed into the my_profile_id_format string resource rather than shown bare.
        idView.setText(String.format(getString(R.string.my_profile_id_format),
                currentUser.Id));
    }

    private void loadHeadIcon() {
        // The image loads asynchronously into the round avatar view, using the shared round-avatar
        // display options.
        ImageLoader.getInstance().displayImage(currentUser.IconUrl, headView,
                ImageOptions.roundAvatarOptions);
    }

    private void loadMyPhotos() {
        // Uses the id from UserCache, while loadPrivatePhotos uses CurrentUser's id. The second
        // argument is always 1.
        BodyShowApi.getBodyShowList(UserCache.getInstance()
                .getUserId(), 1, new ApiCallback<List<BodyShow>>() {
            @Override
            public void onSuccess(final List<BodyShow> list) {
                // Posted to the UI thread because the strip and its adapter are view state.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or null result hides the strip with INVISIBLE, so it keeps its
                        // space in the layout. The adapter is still reset below, which clears any
                        // old thumbnails.
                        if (list == null || list.size() == 0) {
                            myPhotoList.setVisibility(View.INVISIBLE);
                        } else {
                            myPhotoList.setVisibility(View.VISIBLE);
                        }
                        // extractPhotoUrls turns a null list into an empty one, so the adapter
                        // always gets a list.
                        myPhotoAdapter.setItems(extractPhotoUrls(list));
                        myPhotoAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }
        }, null);
    }

    private void loadPrivatePhotos() {
        // Same flow as loadMyPhotos, but the URLs come from PrivatePhoto.getUrlsList.
        UserApi.getPrivatePhotoList(CurrentUser.getUserId(),
                1, new ApiCallback<List<PrivatePhoto>>() {
                    @Override
                    public void onSuccess(final List<PrivatePhoto> list) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (list == null || list.size() == 0) {
                                    privatePhotoList.setVisibility(View.INVISIBLE);
                                } else {
                                    privatePhotoList.setVisibility(View.VISIBLE);
                                }
                                privatePhotoAdapter.setItems(PrivatePhoto.getUrlsList(list));
                                privatePhotoAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Request request,
                                          Response response, Exception e) {

                    }
                }, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before loadAll, because showNameAndId and loadHeadIcon dereference currentUser.
        currentUser = CurrentUser.getUserProfile();
        headView = (RoundedImageView) findView(R.id.e_fragment_my_profile_head_view);
        nameView = (TextView) findView(R.id.e_fragment_my_profile_name_view);
        idView = (TextView) findView(R.id.e_fragment_my_profile_id_view);
        myPhotoList = (HListView) findView(R.id.e_fragment_my_profile_my_photo_list_view);
        privatePhotoList = (HListView) findView(R.id.e_fragment_my_profile_my_private_photo_list_view);

        // The adapters exist before any load starts, since the load callbacks call setItems on
        // them.
        myPhotoAdapter = new ImageGridAdapter(getActivity());
        privatePhotoAdapter = new ImageGridAdapter(getActivity());

        myPhotoList.setAdapter(myPhotoAdapter);
        privatePhotoList.setAdapter(privatePhotoAdapter);

        // Listeners are bound before loading, so the rows respond while the strips are still
        // empty.
        bindClickListeners();

        loadAll();
    }

    private void bindClickListeners() {
        findView(R.id.e_fragment_my_profile_my_photo_line).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMyPhotos();
                    }
                });

        findView(R.id.e_fragment_my_profile_my_private_photo_line)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPrivatePhotos();
                    }
                });

        // Tapping any thumbnail opens the same screen as the row itself. The item position is
        // ignored.
        myPhotoList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent,
                            View view,
                            int position, long id) {
                        openMyPhotos();
                    }
                });

        privatePhotoList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent,
                            View view,
                            int position, long id) {
                        openPrivatePhotos();
                    }
                });

        // Buy VIP and settings are started without a request code, so returning from them reloads
        // nothing here.
        findView(R.id.e_fragment_my_profile_buy_vip_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                BuyVipActivity.class);
                        startActivity(intent);
                    }
                });

        findView(R.id.e_fragment_my_profile_setting_line).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                SettingsActivity2.class);
                        startActivity(intent);
                    }
                });

        findView(R.id.e_fragment_my_profile_head_area).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                UploadHeadPhotoActivity.class);
                        // Request code 4 makes onActivityResult reload only the avatar.
                        startActivityForResult(intent, 4);
                    }
                });

        findView(R.id.e_fragment_my_profile_edit_profile).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                EditProfileActivity.class);
                        // Request code 5 makes onActivityResult refresh only the name and id.
                        startActivityForResult(intent, 5);
                    }
                });
    }
}
