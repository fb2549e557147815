/*
 * Groups a member's profile with that member's private photo and body show lists.
 */
package lonely.strangersdate.cecommon.data;

import java.util.List;

/**
 * 获取用户详细信息结构体
 */
public class ProfileDetail {
	public UserProfile Member;

	public List<PrivatePhoto> PrivatePhotos;

	public List<BodyShow> BodyShows;
}
