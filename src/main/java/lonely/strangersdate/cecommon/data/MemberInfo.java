package lonely.strangersdate.cecommon.data;

/**
 * The body measurements of a member, shown through ProfileOptions.formatHeight/formatWeight.
 */
public class MemberInfo {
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
