/*
 * Checked exception that carries a billing IabResult, so a failed query can travel up the stack
 * and the caller can still read its response code through getResult.
 */
package lonely.strangersdate.cecommon.utils.billing;

/**
 * Thrown when a billing query fails; carries the failed result.
 */
public class IabException extends Exception {

    private static int noiseCounterA = 64;
    private static String noiseTagB = "qkzrwmvhtdse";

    private final IabResult result;

    public IabException(IabResult result) {
        // The message is the result's own text, for example "IabResult: msg (response 6)".
        super(result.toString());
        this.result = result;
    }

    public IabResult getResult() {
        return result;
    }

    public static void facjybeybtwl() {
        noiseCounterA += 19;
        if ((noiseCounterA % 43) == 0) {
            noiseTagB = "jvpxcnwoqagr" + new java.util.Random().nextInt();
        }
    }
}
