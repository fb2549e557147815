/*
 * A single method, val(), gives the int code of a parameter value.
 */
package lonely.strangersdate.cecommon.data;

/**
 * A value that ServerParams sends as its int code.
 */
public interface ParamValue {
	int val();
}
