/*
 * Plain data holder that adds height, weight, a HeightFt string and a body type to ExtraInfo's VIP
 * end times. Each field has a getter that returns it unchanged.
 */
package lonely.strangersdate.cecommon.data;

/**
 * The body measurements of a member, shown through ProfileOptions.formatHeight/formatWeight. A
 * member also carries the end times of its VIP levels, which login and registration store as the
 * user's ExtraInfo.
 */
public class MemberInfo extends ExtraInfo {
	public int Height;

	public int Weight;

	public String HeightFt;

	public String BodyType;

	public int getHeight() {
		return Height;
	}

	public int getWeight() {
		return Weight;
	}

	public String getHeightFt() {
		return HeightFt;
	}

	public String getBodyType() {
		return BodyType;
	}
}
