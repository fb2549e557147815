/*
 * Plain data holder for one area: a key, a value and an abbreviation string.
 */
package lonely.strangersdate.cecommon.data;

public class AreaInfo {
	public String Key;

	public String Value;

	public String Abbr;
}
